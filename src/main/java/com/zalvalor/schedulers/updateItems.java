/*
 * Redraws the reward icons in the inventories that online players have open, as mapped in
 * instance.hasInvOpen. For each reward of type ECONOMY, VOTE or TIME it chooses a display name, a
 * material with its data value and lore, picking the available, locked or need-permission look.
 * The choice rests on the reward's permission flag, its requirement (balance for ECONOMY, vote
 * count for VOTE, none for TIME) and cooldown.isUUIDCooling. Locked lore gets %time% and
 * %needed_value% filled from the shared Cooldown entries. The stack size shows the remaining
 * seconds when that is 1 to 63, and the item is then written into the reward's slot.
 */
package com.zalvalor.schedulers;

import com.zalvalor.Constructor;
import com.zalvalor.Cooldown;
import com.zalvalor.IntervalBonuses;
import com.zalvalor.Rewards;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class updateItems implements Runnable {

	/**
	 * Plugin instance that supplies the reward list, the open-inventory map and the vote counts.
	 */
	IntervalBonuses instance;
	/**
	 * Cooldown store taken once at construction; its allconstructors list is read on every run to
	 * work out remaining times.
	 */
	Cooldown cooldown;

	public updateItems(IntervalBonuses ib) {
		instance = ib;
		cooldown = ib.getCooldown();
	}

	@Override
	public void run() {
		// Only players with an entry in hasInvOpen are redrawn, and the mapped Inventory is
		// changed in place.
		for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
			if (instance.hasInvOpen.containsKey(pl)) {
				Inventory inv = instance.hasInvOpen.get(pl);
				UUID uuid = pl.getUniqueId();
				// p is the same player looked up again by UUID; it is used for the permission,
				// balance and vote checks.
				Player p = Bukkit.getPlayer(uuid);
				// Rewards of any other type fall through every branch and leave their slot
				// unchanged.
				for (Rewards rw : instance.getAllRewards()) {
					if (rw.getRt().equals(Rewards.rewardTypes.ECONOMY)) {
						
						// Reward slots count from 1 and the item is stored at slot - 1, so slot 1
						// lands at index 0.
						int slot = rw.getSlot();
						String displayname = "";
						List<String> lore = new ArrayList<String>();
						Material material = Material.DIRT;
						int data = 0;
						// finaltiming stays 1 unless a matching cooldown entry is found, which
						// gives a stack size of 1 by default.
						long finaltiming = 1;
						// With the permission flag set, a player lacking IntervalBonus.<reward
						// name> gets the need-permission look whatever their balance or cooldown.
						if (rw.isNeedpermission()) {
							if (p.hasPermission("IntervalBonus." + rw.getName())) {
								// With the requirement met, the look depends only on the cooldown
								// state.
								if (IntervalBonuses.econ.getBalance(p) >= rw.getNeededInt()) {
									if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
										displayname = ChatColor.translateAlternateColorCodes('&',
												rw.getOnCooldownName());
										// Material strings take the form NAME;data. For example,
										// STONE;1 gives STONE with data 1. A string without ';'
										// throws ArrayIndexOutOfBoundsException and a non-numeric
										// data part throws NumberFormatException, either of which
										// ends this run.
										material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
										List<String> finallore = new ArrayList<String>();
										// Each locked lore line is emitted once for every cooldown
										// entry that matches this reward name (case-insensitively)
										// and this player's UUID, and finaltiming keeps the
										// seconds from the last such entry.
										for (String replacementlore : rw.getLockedLore()) {
											for (Constructor cons : cooldown.allconstructors) {
												if(cons.getReward().equalsIgnoreCase(rw.getName())) {
													if(cons.getUuid().equals(uuid)) {
														// Remaining ms is start + cooldown seconds × 1000 −
														// now. For example, start 1,000,000, cooldown 300 s
														// and now 1,120,000 give 180,000 ms, so finaltiming
														// becomes 180 and %time% shows convert(180000).
														long finaltime = cons.getMillis()
																	+ (rw.getCooldown() * 1000L)
																	- System.currentTimeMillis();
															finaltiming = finaltime / 1000;
															finallore.add(replacementlore
																	.replace("%time%",
																			cooldown.convert(finaltime))
																	.replace("%needed_value%",
																			String.valueOf(rw.getNeededInt())));
													}
												}
											}
										}
										// No entry matched, so %time% shows the full cooldown
										// length and finaltiming stays 1.
										if (finallore.isEmpty()) {
											List<String> incaselore = new ArrayList<String>();
											for (String replacementlore : rw.getLockedLore()) {
												incaselore.add(replacementlore
														.replace("%time%",
																cooldown.convert(rw.getCooldown() * 1000L))
														.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
											}
											lore = incaselore;
										} else {
											lore = finallore;
										}
									} else {
										displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
										// Available lore is taken as configured; its color codes
										// are translated later, when the lore is set on the item.
										lore = rw.getAvailableLore();
										material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
									}
								} else {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
									material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
									List<String> finallore = new ArrayList<String>();
									// Same per-entry lore loop as in the cooling case, so a player
									// with an entry still sees the remaining time here.
									for (String replacementlore : rw.getLockedLore()) {
										for (Constructor cons : cooldown.allconstructors) {
											if(cons.getReward().equalsIgnoreCase(rw.getName())) {
												if(cons.getUuid().equals(uuid)) {
													long finaltime = cons.getMillis()
														+ (rw.getCooldown() * 1000L)
														- System.currentTimeMillis();
													finaltiming = finaltime / 1000;
													finallore.add(replacementlore
														.replace("%time%",
																cooldown.convert(finaltime))
														.replace("%needed_value%",
																String.valueOf(rw.getNeededInt())));
												}
											}
										}
									}
									// No entry for this player, so the full cooldown length is
									// shown instead.
									if (finallore.isEmpty()) {
										List<String> incaselore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											incaselore.add(replacementlore
													.replace("%time%",
															cooldown.convert(rw.getCooldown() * 1000L))
													.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
										}
										lore = incaselore;
									} else {
										lore = finallore;
									}
								}
							} else {
								displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
								material = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
								data = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
								lore = rw.getNeedPermissionLore();
							}

						} else {
							if (IntervalBonuses.econ.getBalance(p) >= rw.getNeededInt()) {
								if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
									material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
									List<String> finallore = new ArrayList<String>();
									// Builds the lore per matching entry, as in the permission
									// branch above.
									for (String replacementlore : rw.getLockedLore()) {
										for (Constructor cons : cooldown.allconstructors) {
											if(cons.getReward().equalsIgnoreCase(rw.getName())) {
												if(cons.getUuid().equals(uuid)) {
													long finaltime = cons.getMillis()
															+ (rw.getCooldown() * 1000L)
															- System.currentTimeMillis();
													finaltiming = finaltime / 1000;
													finallore.add(replacementlore
															.replace("%time%",
																	cooldown.convert(finaltime))
															.replace("%needed_value%",
																	String.valueOf(rw.getNeededInt())));
												}
											}
											
										}
									}
									if (finallore.isEmpty()) {
										List<String> incaselore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											incaselore.add(replacementlore
													.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
													.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
										}
										lore = incaselore;
									} else {
										lore = finallore;
									}
								} else {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
									lore = rw.getAvailableLore();
									material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
								}
							} else {
								// A balance that is too low gets the locked look with time
								// placeholders, as in the permission branch.
								displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
								material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
								data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
								List<String> finallore = new ArrayList<String>();
								for (String replacementlore : rw.getLockedLore()) {
									for (Constructor cons : cooldown.allconstructors) {
										if(cons.getReward().equalsIgnoreCase(rw.getName())) {
											if(cons.getUuid().equals(uuid)) {
												long finaltime = cons.getMillis()
														+ (rw.getCooldown() * 1000L)
														- System.currentTimeMillis();
												finaltiming = finaltime / 1000;
												finallore.add(replacementlore
														.replace("%time%",
																cooldown.convert(finaltime))
														.replace("%needed_value%",
																String.valueOf(rw.getNeededInt())));
											}
										}
										
									}
								}
								if (finallore.isEmpty()) {
									List<String> incaselore = new ArrayList<String>();
									for (String replacementlore : rw.getLockedLore()) {
										incaselore.add(replacementlore
												.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
												.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
									}
									lore = incaselore;
								} else {
									lore = finallore;
								}
							}
						}
						// The stack is created with amount 0 and the data value as its damage; the
						// real amount is set below, after the meta is applied.
						ItemStack is = new ItemStack(material, 0, (short) data);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(displayname);
						// The display name was translated already, so only the lore lines are
						// translated here, covering the lore from every branch.
						List<String> finishedlore = new ArrayList<String>();
						for (String almostdonelore : lore) {
							finishedlore.add(ChatColor.translateAlternateColorCodes('&', almostdonelore));
						}
						im.setLore(finishedlore);
						is.setItemMeta(im);
						// The stack size mirrors the remaining seconds only from 1 to 63. For
						// example, 45 s gives 45 items, while 180 s or 0 s gives 1, and a
						// sub-second remainder truncates to 0 and also gives 1.
						if (finaltiming < 64 && finaltiming > 0) {
							is.setAmount((int) finaltiming);
						} else {
							is.setAmount(1);
						}
						inv.setItem(slot - 1, is);
					} else if (rw.getRt().equals(Rewards.rewardTypes.VOTE)) {
						int slot = rw.getSlot();
						String displayname = "";
						List<String> lore = new ArrayList<String>();
						Material material = Material.DIRT;
						int data = 0;
						long finaltiming = 1;
						if (rw.isNeedpermission()) {
							if (p.hasPermission("IntervalBonus." + rw.getName())) {
								// The vote count must reach the needed value; otherwise the locked
								// look in the else branch is shown.
								if (instance.getPlayervotes().getPlayerVotes(p) >= rw.getNeededInt()) {
									if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
										displayname = ChatColor.translateAlternateColorCodes('&',
												rw.getOnCooldownName());
										material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
										List<String> finallore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											for (Constructor cons : cooldown.allconstructors) {
												if(cons.getReward().equalsIgnoreCase(rw.getName())) {
													if(cons.getUuid().equals(uuid)) {
														long finaltime = cons.getMillis()
																+ (rw.getCooldown() * 1000L)
																- System.currentTimeMillis();
														finaltiming = finaltime / 1000;
														finallore.add(replacementlore
																.replace("%time%",
																		cooldown.convert(finaltime))
																.replace("%needed_value%",
																		String.valueOf(rw.getNeededInt())));
													}
												}
												
											}
										}
										if (finallore.isEmpty()) {
											List<String> incaselore = new ArrayList<String>();
											for (String replacementlore : rw.getLockedLore()) {
												incaselore.add(replacementlore
														.replace("%time%",
																cooldown.convert(rw.getCooldown() * 1000L))
														.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
											}
											lore = incaselore;
										} else {
											lore = finallore;
										}
									} else {
										displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
										lore = rw.getAvailableLore();
										material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
									}
								} else {
									// Too few votes gives the locked look with time placeholders,
									// as for a low balance.
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
									material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
									List<String> finallore = new ArrayList<String>();
									for (String replacementlore : rw.getLockedLore()) {
										for (Constructor cons : cooldown.allconstructors) {
											if(cons.getReward().equalsIgnoreCase(rw.getName())) {
												if(cons.getUuid().equals(uuid)) {
													long finaltime = cons.getMillis()
															+ (rw.getCooldown() * 1000L)
															- System.currentTimeMillis();
													finaltiming = finaltime / 1000;
													finallore.add(replacementlore
															.replace("%time%",
																	cooldown.convert(finaltime))
															.replace("%needed_value%",
																	String.valueOf(rw.getNeededInt())));
												}
											}
										}
									}
									if (finallore.isEmpty()) {
										List<String> incaselore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											incaselore.add(replacementlore
													.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
													.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
										}
										lore = incaselore;
									} else {
										lore = finallore;
									}
								}
							} else {
								// A missing permission gives the need-permission material and
								// lore, as in the economy branch.
								displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
								material = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
								data = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
								lore = rw.getNeedPermissionLore();
							}

						} else {
							// No permission is needed here, so only the vote count and cooldown
							// are checked.
							if (instance.getPlayervotes().getPlayerVotes(p) >= rw.getNeededInt()) {
								if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
									material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
									List<String> finallore = new ArrayList<String>();
									for (String replacementlore : rw.getLockedLore()) {
										for (Constructor cons : cooldown.allconstructors) {
											if(cons.getReward().equalsIgnoreCase(rw.getName())) {
												if(cons.getUuid().equals(uuid)) {
													long finaltime = cons.getMillis()
															+ (rw.getCooldown() * 1000L)
															- System.currentTimeMillis();
													finaltiming = finaltime / 1000;
													finallore.add(replacementlore
															.replace("%time%",
																	cooldown.convert(finaltime))
															.replace("%needed_value%",
																	String.valueOf(rw.getNeededInt())));
												}
											}
										}
									}
									if (finallore.isEmpty()) {
										List<String> incaselore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											incaselore.add(replacementlore
													.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
													.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
										}
										lore = incaselore;
									} else {
										lore = finallore;
									}
								} else {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
									lore = rw.getAvailableLore();
									material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
								}
							} else {
								displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
								material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
								data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
								List<String> finallore = new ArrayList<String>();
								for (String replacementlore : rw.getLockedLore()) {
									for (Constructor cons : cooldown.allconstructors) {
										if(cons.getReward().equalsIgnoreCase(rw.getName())) {
											if(cons.getUuid().equals(uuid)) {
												long finaltime = cons.getMillis()
														+ (rw.getCooldown() * 1000L)
														- System.currentTimeMillis();
												finaltiming = finaltime / 1000;
												finallore.add(replacementlore
														.replace("%time%",
																cooldown.convert(finaltime))
														.replace("%needed_value%",
																String.valueOf(rw.getNeededInt())));
											}
										}
									}
								}
								if (finallore.isEmpty()) {
									List<String> incaselore = new ArrayList<String>();
									for (String replacementlore : rw.getLockedLore()) {
										incaselore.add(replacementlore
												.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
												.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
									}
									lore = incaselore;
								} else {
									lore = finallore;
								}
							}
						}
						// Same item assembly, stack-size rule and slot - 1 placement as for
						// economy rewards.
						ItemStack is = new ItemStack(material, 0, (short) data);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(displayname);
						List<String> finishedlore = new ArrayList<String>();
						for (String almostdonelore : lore) {
							finishedlore.add(ChatColor.translateAlternateColorCodes('&', almostdonelore));
						}
						im.setLore(finishedlore);
						is.setItemMeta(im);
						if (finaltiming < 64 && finaltiming > 0) {
							is.setAmount((int) finaltiming);
						} else {
							is.setAmount(1);
						}
						inv.setItem(slot - 1, is);
					} else if(rw.getRt().equals(Rewards.rewardTypes.TIME)) {
						int slot = rw.getSlot();
						String displayname = "";
						List<String> lore = new ArrayList<String>();
						Material material = Material.DIRT;
						int data = 0;
						long finaltiming = 1;
						if (rw.isNeedpermission()) {
							if (p.hasPermission("IntervalBonus." + rw.getName())) {
							
									// While cooling, the locked look shows the remaining time from
									// each matching entry, or the full cooldown when none matches.
									if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
										displayname = ChatColor.translateAlternateColorCodes('&',
												rw.getOnCooldownName());
										material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
										List<String> finallore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											for (Constructor cons : cooldown.allconstructors) {
												if(cons.getReward().equalsIgnoreCase(rw.getName())) {
													if(cons.getUuid().equals(uuid)) {
														long finaltime = cons.getMillis()
																+ (rw.getCooldown() * 1000L)
																- System.currentTimeMillis();
														finaltiming = finaltime / 1000;
														finallore.add(replacementlore
																.replace("%time%",
																		cooldown.convert(finaltime))
																.replace("%needed_value%",
																		String.valueOf(rw.getNeededInt())));
													}
												}
											}
										}
										if (finallore.isEmpty()) {
											List<String> incaselore = new ArrayList<String>();
											for (String replacementlore : rw.getLockedLore()) {
												incaselore.add(replacementlore
														.replace("%time%",
																cooldown.convert(rw.getCooldown() * 1000L))
														.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
											}
											lore = incaselore;
										} else {
											lore = finallore;
										}
									} else {
										displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
										lore = rw.getAvailableLore();
										material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
										data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
									}
							} else {
								// A missing permission gives the need-permission material and
								// lore.
								displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
								material = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
								data = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
								lore = rw.getNeedPermissionLore();
							}

						} else {
							
								// Without the permission flag the look depends only on the
								// cooldown state.
								if (cooldown.isUUIDCooling(rw.getName(), uuid)) {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
									material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
									List<String> finallore = new ArrayList<String>();
									for (String replacementlore : rw.getLockedLore()) {
										for (Constructor cons : cooldown.allconstructors) {
											if(cons.getReward().equalsIgnoreCase(rw.getName())) {
												if(cons.getUuid().equals(uuid)) {
													
														long finaltime = cons.getMillis()
																+ (rw.getCooldown() * 1000L)
																- System.currentTimeMillis();
														finaltiming = finaltime / 1000;
														finallore.add(replacementlore
																.replace("%time%",
																		cooldown.convert(finaltime))
																.replace("%needed_value%",
																		String.valueOf(rw.getNeededInt())));
													
												}
											}
										}
									}
									if (finallore.isEmpty()) {
										List<String> incaselore = new ArrayList<String>();
										for (String replacementlore : rw.getLockedLore()) {
											incaselore.add(replacementlore
													.replace("%time%", cooldown.convert(rw.getCooldown() * 1000L))
													.replace("%needed_value%", String.valueOf(rw.getNeededInt())));
										}
										lore = incaselore;
									} else {
										lore = finallore;
									}
								} else {
									displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
									lore = rw.getAvailableLore();
									material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
									data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
								}
						}
						// The item is built and placed exactly as in the other two branches.
						ItemStack is = new ItemStack(material, 0, (short) data);
						ItemMeta im = is.getItemMeta();
						im.setDisplayName(displayname);
						List<String> finishedlore = new ArrayList<String>();
						for (String almostdonelore : lore) {
							finishedlore.add(ChatColor.translateAlternateColorCodes('&', almostdonelore));
						}
						im.setLore(finishedlore);
						is.setItemMeta(im);
						// Same 1 to 63 rule; finaltiming holds whole seconds from the last
						// matching entry, or 1 if none matched.
						if (finaltiming < 64 && finaltiming > 0) {
							is.setAmount((int) finaltiming);
						} else {
							is.setAmount(1);
						}
						inv.setItem(slot - 1, is);
					}
				}
			}
		}
	}

}
