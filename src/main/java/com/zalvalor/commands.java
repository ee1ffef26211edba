/*
 * Handles the /rewards command for players. With no arguments it builds a reward menu and opens
 * it. "reload" reloads rewards and cooldowns and restarts the plugin's two repeating tasks.
 * "removecooldown" clears one online player's cooldown entry for a named reward. The menu builder
 * reads config.yml from disk on each call and sizes the inventory from it. For each reward it
 * picks a name, material, data value, lore and stack count from one of three looks (needs
 * permission, locked, available), then stores the inventory in the plugin's hasInvOpen under the
 * player. Cooldown lookups and removals all go through the single Cooldown object captured in the
 * constructor.
 */
package com.zalvalor;

import com.zalvalor.schedulers.Cooling;
import com.zalvalor.schedulers.updateItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class commands implements CommandExecutor{

	/**
	 * Plugin object that owns the scheduled tasks and supplies the reward list, vote counts,
	 * reload methods and the hasInvOpen store.
	 */
	IntervalBonuses instance;
	/**
	 * Taken once from the plugin in the constructor and never reassigned. A reload calls
	 * loadCooldowns on this same object rather than replacing it.
	 */
	Cooldown cooldown;
	
	public commands(IntervalBonuses ib) {
		instance = ib;
		cooldown = ib.getCooldown();
	}
	
	/**
	 * Senders that are not players, and command names other than "rewards", fall through with no
	 * reply. The method always returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("rewards")) {
				if(args.length == 0) {
					Inventory inv = generateInv(p.getUniqueId());
					p.openInventory(inv);
				}else if(args.length >= 1) {
					if(args[0].equalsIgnoreCase("reload")) {
						// Without this permission, reload does nothing and sends no message,
						// unlike removecooldown, which reports the denial.
						if(p.hasPermission("IntervalBonus.reload")) {
							p.sendMessage("§f§l[!] §aReloading config files...");
							// Cancels every task this plugin owns before rescheduling, so repeated
							// reloads do not stack duplicate repeating tasks. Rewards and
							// cooldowns are reloaded before the tasks restart.
							Bukkit.getServer().getScheduler().cancelTasks(instance);
							instance.loadRewards();
							cooldown.loadCooldowns();
							// Delay and period are both 20 ticks: the first run comes after 20
							// ticks, then one run every 20 ticks after that.
							Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(instance, new Cooling(instance), 20, 20);
							Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(instance, new updateItems(instance), 20, 20);
							p.sendMessage("§f§l[!] §aConfig files reloaded successfully!");
						}
					}else if(args[0].equalsIgnoreCase("removecooldown")) {
						if(p.hasPermission("IntervalBonus.removecooldown")) {
							// args[0] is the subcommand, so args[1] (player) and args[2] (reward)
							// are both required.
							if(args.length < 3) {
								p.sendMessage("§4§lERROR: §cUsage: /rewards removecooldown <player> <reward>");
								return true;
							}
							// Only online players resolve here; an offline name gives null and the
							// error branch below.
							Player pl = Bukkit.getPlayer(args[1]);
							if(pl != null) {
								// Reward names are compared without regard to case. Each reward
								// that matches is processed in turn.
								for(Rewards rw : instance.getAllRewards()) {
									if(rw.getName().equalsIgnoreCase(args[2])) {
										List<Constructor> constr = new ArrayList<Constructor>();
										// If the file has no Cooldowns section at all, nothing is
										// removed and no message is sent.
										if(cooldown.cooldowns.getConfigurationSection("Cooldowns") != null){
											// Each stored string under "Cooldowns.<reward>" is
											// parsed back into a Constructor so its reward name
											// and UUID can be checked.
											for(String stringcons : cooldown.cooldowns.getStringList("Cooldowns." + rw.getName())) {
												constr.add(cooldown.stringToConstructor(stringcons));
											}
											boolean removed = false;
											// The labelled break stops at the first entry for this
											// player and reward, so one command removes at most
											// one entry.
											loop: for(Constructor cons : constr) {
												if(cons.getReward().equalsIgnoreCase(rw.getName()) && cons.getUuid().equals(pl.getUniqueId())) {
													cooldown.removeCooldown(rw.getName(), cons);
													p.sendMessage("§a§lSUCCESS: §aremoved " + rw.getName() + " cooldown for player " + args[1]);
													removed = true;
													break loop;
												}
											}
											// Reached when the reward exists but the target player
											// has no stored entry for it.
											if(!removed) {
												p.sendMessage("§4§lERROR: §cPlayer don't have a current cooldown on that reward.");
											}
										}
									}
								}
							}else {
								p.sendMessage("§4§lERROR: §cPlayer must be online in order to remove its cooldown!");
							}
						}else {
							p.sendMessage("§4§lERROR: §cDo not have permission to execute command.");
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Rounds a slot count up to a whole number of 9-slot rows, from 9 to 54. For example, 20 gives
	 * 27, 45 gives 45, 46 or any larger value gives 54, and 9, 0 or a negative value gives 9.
	 */
	public Integer getGuiSlotsNumber(int maxitems) {
		if(maxitems > 9 && maxitems <= 18) {
			return 18;
		}
		else if(maxitems > 18 && maxitems <= 27) {
			return 27;
		}
		else if(maxitems > 27 && maxitems <= 36) {
			return 36;
		}
		else if(maxitems > 36 && maxitems <= 45) {
			return 45;
		}
		else if(maxitems > 45) {
			return 54;
		}
		else {
			return 9;
		}
	}
	
	/**
	 * Covers the deprecated calls below, such as building an ItemStack with a numeric data value.
	 */
	@SuppressWarnings("deprecation")
	public Inventory generateInv(UUID uuid) {
		// Ends up as either the highest reward slot number or the configured row count times 9,
		// then goes to getGuiSlotsNumber.
		int maxitems = 0;
		// With auto-gui-size on, the size follows the highest reward slot. For example, slots 3,
		// 12 and 20 give maxitems 20, and getGuiSlotsNumber turns that into 27.
		if(YamlConfiguration.loadConfiguration(
				new File("plugins/IntervalBonuses/config.yml")).getBoolean("IntervalBonuses.auto-gui-size")) {
			for(Rewards rws : instance.getAllRewards()) {
				if(rws.getSlot() >= maxitems) {
					maxitems = rws.getSlot();
				}
			}
		}else {
			// gui-size counts rows, and only 1 to 6 is accepted; for example, 4 gives 36 slots. A
			// value out of range, or a missing key read as 0, falls back to 18 slots.
			if(YamlConfiguration.loadConfiguration(
					new File("plugins/IntervalBonuses/config.yml")).getInt("IntervalBonuses.gui-size") <= 6 
					&& YamlConfiguration.loadConfiguration(
							new File("plugins/IntervalBonuses/config.yml")).getInt("IntervalBonuses.gui-size") >= 1) {
				maxitems = YamlConfiguration.loadConfiguration(
						new File("plugins/IntervalBonuses/config.yml")).getInt("IntervalBonuses.gui-size") * 9;
			}else {
				maxitems = 18;
			}
		}
		// The title comes from gui-name with '&' colour codes translated, or "&a&lRewards" when
		// the key is absent.
		Inventory inv = Bukkit.createInventory(null, getGuiSlotsNumber(maxitems), 
				ChatColor.translateAlternateColorCodes('&', YamlConfiguration.loadConfiguration(
						new File("plugins/IntervalBonuses/config.yml")).getString("IntervalBonuses.gui-name", "&a&lRewards")));
		// p is used for the permission, balance and vote checks and as the key in hasInvOpen, so
		// the uuid is expected to belong to an online player.
		Player p = Bukkit.getPlayer(uuid);
		for(Rewards rw : instance.getAllRewards()) {
			// The three cases share one shape and differ only in how "locked" is decided. A reward
			// type with no case here gets no item in the menu.
			switch (rw.getRt()) {
			/*
			 * ECONOMY TYPE REWARD
			 */
			case ECONOMY:
				// Reward slots are 1-based; the item is placed at slot-1 in the inventory.
				int slot = rw.getSlot();
				String displayname = "";
				List<String> lore = new ArrayList<String>();
				Material material = Material.DIRT;
				int data = 0;
				// Starts at 1, so the stack count stays 1 unless a remaining cooldown time is
				// computed below.
				long finaltiming = 1;
				// First look: the permission is required but missing. The item uses the
				// on-cooldown name with the need-permission material and lore.
				if(rw.isNeedpermission()) {
					if(!p.hasPermission("IntervalBonus." + rw.getName())) {
						displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						// Material settings hold "NAME;data". The part before ';' is looked up as
						// a Material, and the part after is parsed as the data value.
						material = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
						data = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
						lore = rw.getNeedPermissionLore();
					}else {
						// Locked when the balance is below the needed amount or the player is
						// still cooling; either one alone is enough.
						if(IntervalBonuses.econ.getBalance(p) < rw.getNeededInt() ||
								cooldown.isUUIDCooling(rw.getName(), uuid)) {
							displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
							material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
							data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
							List<String> finallore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								// Each lore line is checked against every cooldown entry. Each
								// entry for this reward and player adds a filled-in line. The
								// remaining time is start millis + cooldown seconds * 1000 − now.
								// For example, an entry started 30,000 ms ago with a 60 s cooldown
								// leaves 30,000 ms, so finaltiming is 30.
								for(Constructor cons : cooldown.allconstructors) {
									if(cons.getReward().equalsIgnoreCase(rw.getName())) {
										if(cons.getUuid().equals(uuid)) {
											long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
											finaltiming = finaltime/1000;
											finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
													"%needed_value%", String.valueOf(rw.getNeededInt())));
										}
									}
								}
							}
							// Empty when the player has no cooldown entry here, for example when
							// the item is locked only by a low balance. %time% then shows the full
							// cooldown length instead.
							if(finallore.isEmpty()) {
								List<String> incaselore = new ArrayList<String>();
								for(String replacementlore : rw.getLockedLore()) {
									incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
											"%needed_value%", String.valueOf(rw.getNeededInt())));
								}
								lore = incaselore;
							}else {
								lore = finallore;
							}
						}else {
							displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
							lore = rw.getAvailableLore();
							material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
							data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
						}
					}
				}else {
					// Same locked-or-available choice as above, for rewards that need no
					// permission.
					if(IntervalBonuses.econ.getBalance(p) < rw.getNeededInt() ||
							cooldown.isUUIDCooling(rw.getName(), uuid)) {
						displayname = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						material = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
						data = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
						List<String> finallore = new ArrayList<String>();
						for(String replacementlore : rw.getLockedLore()) {
							for(Constructor cons : cooldown.allconstructors) {
								if(cons.getReward().equalsIgnoreCase(rw.getName())) {
									if(cons.getUuid().equals(uuid)) {
										long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
										finaltiming = finaltime/1000;
										finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
												"%needed_value%", String.valueOf(rw.getNeededInt())));
									}
								}
							}
						}
						if(finallore.isEmpty()) {
							List<String> incaselore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
										"%needed_value%", String.valueOf(rw.getNeededInt())));
							}
							lore = incaselore;
						}else {
							lore = finallore;
						}
					}else {
						displayname = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
						lore = rw.getAvailableLore();
						material = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
						data = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
					}
				}
				// Created with amount 0 and given its real amount below. The data value is cast to
				// short for the data-value constructor.
				ItemStack is = new ItemStack(material, 0, (short) data);
				ItemMeta im = is.getItemMeta();
				im.setDisplayName(displayname);
				List<String> finishedlore = new ArrayList<String>();
				// Colour codes are translated in the lore here, because the lore lists taken from
				// the reward are still raw.
				for(String almostdonelore : lore) {
					finishedlore.add(ChatColor.translateAlternateColorCodes('&', almostdonelore));
				}
				im.setLore(finishedlore);
				is.setItemMeta(im);
				// When 1 to 63 seconds remain, the stack count shows them; for example, 30 s gives
				// 30 items. Longer times, or no computed time, give a single item.
				if(finaltiming < 64 && finaltiming > 0){
					is.setAmount((int) finaltiming);
				}else {
					is.setAmount(1);
				}
				inv.setItem(slot-1, is);
				break;
				
			/*
			 * VOTE TYPE REWARD
			 */
				
			case VOTE:
				// Same as the economy case, except the needed amount is compared with the player's
				// vote count from getPlayervotes.
				int slot2 = rw.getSlot();
				String displayname2 = "";
				List<String> lore2 = new ArrayList<String>();
				Material material2 = Material.DIRT;
				int data2 = 0;
				long finaltiming2 = 1;
				if(rw.isNeedpermission()) {
					if(!p.hasPermission("IntervalBonus." + rw.getName())) {
						displayname2 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						material2 = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
						data2 = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
						lore2 = rw.getNeedPermissionLore();
					}else {
						if(instance.getPlayervotes().getPlayerVotes(p) < rw.getNeededInt() ||
								cooldown.isUUIDCooling(rw.getName(), uuid)) {
							displayname2 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
							material2 = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
							data2 = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
							List<String> finallore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								for(Constructor cons : cooldown.allconstructors) {
									if(cons.getReward().equalsIgnoreCase(rw.getName())) {
										if(cons.getUuid().equals(uuid)) {
											long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
											finaltiming2 = finaltime/1000;
											finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
													"%needed_value%", String.valueOf(rw.getNeededInt())));
										}
									}
								}
							}
							if(finallore.isEmpty()) {
								List<String> incaselore = new ArrayList<String>();
								for(String replacementlore : rw.getLockedLore()) {
									incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
											"%needed_value%", String.valueOf(rw.getNeededInt())));
								}
								lore2 = incaselore;
							}else {
								lore2 = finallore;
							}
						}else {
							displayname2 = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
							lore2 = rw.getAvailableLore();
							material2 = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
							data2 = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
						}
					}
				}else {
					// Vote reward without a permission requirement: locked by too few votes or an
					// active cooldown.
					if(instance.getPlayervotes().getPlayerVotes(p) < rw.getNeededInt() ||
							cooldown.isUUIDCooling(rw.getName(), uuid)) {
						displayname2 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						material2 = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
						data2 = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
						List<String> finallore = new ArrayList<String>();
						for(String replacementlore : rw.getLockedLore()) {
							for(Constructor cons : cooldown.allconstructors) {
								if(cons.getReward().equalsIgnoreCase(rw.getName())) {
									if(cons.getUuid().equals(uuid)) {
										long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
										finaltiming2 = finaltime/1000;
										finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
												"%needed_value%", String.valueOf(rw.getNeededInt())));
									}
								}
							}
						}
						if(finallore.isEmpty()) {
							List<String> incaselore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
										"%needed_value%", String.valueOf(rw.getNeededInt())));
							}
							lore2 = incaselore;
						}else {
							lore2 = finallore;
						}
					}else {
						displayname2 = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
						lore2 = rw.getAvailableLore();
						material2 = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
						data2 = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
					}
				}
				// Same item assembly as the economy case, using this case's own variables.
				ItemStack is2 = new ItemStack(material2, 0, (short) data2);
				ItemMeta im2 = is2.getItemMeta();
				im2.setDisplayName(displayname2);
				List<String> finishedlore2 = new ArrayList<String>();
				for(String almostdonelore2 : lore2) {
					finishedlore2.add(ChatColor.translateAlternateColorCodes('&', almostdonelore2));
				}
				im2.setLore(finishedlore2);
				is2.setItemMeta(im2);
				if(finaltiming2 < 64 && finaltiming2 > 0){
					is2.setAmount((int) finaltiming2);
				}else {
					is2.setAmount(1);
				}
				inv.setItem(slot2-1, is2);
				break;
				
			/*
			 * TIME TYPE REWARD
			 */
			case TIME:
				// Time rewards are locked only by an active cooldown; no amount is checked, though
				// %needed_value% is still filled in.
				int slot3 = rw.getSlot();
				String displayname3 = "";
				List<String> lore3 = new ArrayList<String>();
				Material material3 = Material.DIRT;
				int data3 = 0;
				long finaltiming3 = 1;
				if(rw.isNeedpermission()) {
					if(!p.hasPermission("IntervalBonus." + rw.getName())) {
						displayname3 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						material3 = Material.getMaterial(rw.getNeedPermissionMaterial().split(";")[0]);
						data3 = Integer.parseInt(rw.getNeedPermissionMaterial().split(";")[1]);
						lore3 = rw.getNeedPermissionLore();
					}else {
						if(cooldown.isUUIDCooling(rw.getName(), uuid)) {
							displayname3 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
							material3 = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
							data3 = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
							List<String> finallore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								for(Constructor cons : cooldown.allconstructors) {
									if(cons.getReward().equalsIgnoreCase(rw.getName())) {
										if(cons.getUuid().equals(uuid)) {
											long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
											finaltiming3 = finaltime/1000;
											finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
													"%needed_value%", String.valueOf(rw.getNeededInt())));
										}
									}
								}
							}
							if(finallore.isEmpty()) {
								List<String> incaselore = new ArrayList<String>();
								for(String replacementlore : rw.getLockedLore()) {
									incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
											"%needed_value%", String.valueOf(rw.getNeededInt())));
								}
								lore3 = incaselore;
							}else {
								lore3 = finallore;
							}
						}else {
							displayname3 = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
							lore3 = rw.getAvailableLore();
							material3 = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
							data3 = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
						}
					}
				}else {
					// Time reward without a permission requirement: only the cooldown decides
					// between the locked and available looks.
					if(cooldown.isUUIDCooling(rw.getName(), uuid)) {
						displayname3 = ChatColor.translateAlternateColorCodes('&', rw.getOnCooldownName());
						material3 = Material.getMaterial(rw.getOnCooldownMaterial().split(";")[0]);
						data3 = Integer.parseInt(rw.getOnCooldownMaterial().split(";")[1]);
						List<String> finallore = new ArrayList<String>();
						for(String replacementlore : rw.getLockedLore()) {
							for(Constructor cons : cooldown.allconstructors) {
								if(cons.getReward().equalsIgnoreCase(rw.getName())) {
									if(cons.getUuid().equals(uuid)) {
										long finaltime = cons.getMillis() + (rw.getCooldown()*1000L) - System.currentTimeMillis();
										finaltiming3 = finaltime/1000;
										finallore.add(replacementlore.replace("%time%", cooldown.convert(finaltime)).replace(
												"%needed_value%", String.valueOf(rw.getNeededInt())));
									}
								}
							}
						}
						if(finallore.isEmpty()) {
							List<String> incaselore = new ArrayList<String>();
							for(String replacementlore : rw.getLockedLore()) {
								incaselore.add(replacementlore.replace("%time%", cooldown.convert(rw.getCooldown()*1000L)).replace(
										"%needed_value%", String.valueOf(rw.getNeededInt())));
							}
							lore3 = incaselore;
						}else {
							lore3 = finallore;
						}
					}else {
						displayname3 = ChatColor.translateAlternateColorCodes('&', rw.getAvailableName());
						lore3 = rw.getAvailableLore();
						material3 = Material.getMaterial(rw.getAvailableMaterial().split(";")[0]);
						data3 = Integer.parseInt(rw.getAvailableMaterial().split(";")[1]);
					}
				}
				// Same item assembly as the other cases; the stack count again reflects the
				// remaining seconds.
				ItemStack is3 = new ItemStack(material3, 0, (short) data3);
				ItemMeta im3 = is3.getItemMeta();
				im3.setDisplayName(displayname3);
				List<String> finishedlore3 = new ArrayList<String>();
				for(String almostdonelore3 : lore3) {
					finishedlore3.add(ChatColor.translateAlternateColorCodes('&', almostdonelore3));
				}
				im3.setLore(finishedlore3);
				is3.setItemMeta(im3);
				if(finaltiming3 < 64 && finaltiming3 > 0){
					is3.setAmount((int) finaltiming3);
				}else {
					is3.setAmount(1);
				}
				inv.setItem(slot3-1, is3);
				break;
			}
		}
		// The built inventory is stored under this player in the plugin's hasInvOpen before it is
		// returned and opened.
		instance.hasInvOpen.put(p, inv);
		return inv;
	}
	
}
