/*
 * Handles clicks in the rewards GUI. When the clicked raw slot matches a configured reward, the
 * handler checks that reward's permission, then its cost and cooldown. On success it takes the
 * cost, saves a cooldown entry, runs the reward's commands from the console, sends its messages
 * and plays a sound. ECONOMY rewards cost balance from the static IntervalBonuses.econ, VOTE
 * rewards need enough stored votes, and TIME rewards are limited only by cooldown. Every click
 * that reaches the GUI ends cancelled, so items cannot be taken out of it.
 */
package com.zalvalor.events;

import com.zalvalor.Constructor;
import com.zalvalor.Cooldown;
import com.zalvalor.IntervalBonuses;
import com.zalvalor.Rewards;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class playerInteract implements Listener
{

	IntervalBonuses instance;
	/**
	 * Fetched from the plugin once, in the constructor; all three reward types use this same
	 * object to test and record cooldowns per reward name and player UUID.
	 */
	Cooldown cooldown;

	public playerInteract(IntervalBonuses instance)
	{
		this.instance = instance;
		this.cooldown = instance.getCooldown();
	}

	@EventHandler
	public void playerInt(InventoryClickEvent event)
	{
		// Non-player clickers return here, before the cast below.
		if (!(event.getWhoClicked() instanceof Player))
			return;

		// Clicks outside the window return without being cancelled.
		if (event.getSlotType() == InventoryType.SlotType.OUTSIDE)
			return;

		Player player = (Player) event.getWhoClicked();
		// The GUI is recognised only by its title: the configured gui-name (default "&a&lRewards")
		// with & colour codes translated, compared ignoring case. config.yml is reloaded on every
		// click, so a renamed GUI takes effect without a restart; other inventories return
		// uncancelled.
		if (!event.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', YamlConfiguration.loadConfiguration(new File("plugins/IntervalBonuses/config.yml")).getString("IntervalBonuses.gui-name", "&a&lRewards"))))
			return;

		// There is no break after a match, so if two rewards share a slot, each one is processed
		// for the same click.
		for (Rewards rw : instance.getAllRewards())
		{
			// Configured slots count from one and raw slots from zero, so a reward set to slot 5
			// answers raw slot 4.
			if (event.getRawSlot() != rw.getSlot() - 1)
				continue;

			// The type is matched by its string form, ignoring case. A type other than ECONOMY,
			// VOTE or TIME does nothing here, but the click is still cancelled at the end.
			if (rw.getRt().toString().equalsIgnoreCase("ECONOMY"))
			{
				// The permission check comes first; rewards without it go straight to the balance
				// and cooldown test in the else branch.
				if (rw.isNeedpermission())
				{
					// The node is built from the reward name; a reward named daily needs
					// IntervalBonus.daily.
					if (!player.hasPermission("IntervalBonus." + rw.getName()))
					{
						for (String message : rw.getNeedPermissionLore())
						{
							// %name% is replaced with the player's name before the colour codes
							// are translated.
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						try
						{
							// Sound.valueOf throws IllegalArgumentException for a name that is not
							// a Sound constant, so a misspelt sound in the config plays nothing
							// and the handler goes on.
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}

						// A missing permission closes the GUI, while a failed cost or cooldown
						// check leaves it open.
						event.getView().close();
						event.setCancelled(true);
					}

					else
					{
						// Fails if the balance is below the price or the reward is still cooling
						// for this UUID. The test is strictly less-than: a balance of 40 with 50
						// needed fails, and 50 passes.
						if (IntervalBonuses.econ.getBalance(player) < rw.getNeededInt() || cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
						{
							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}
							event.setCancelled(true);
						}

						else
						{
							// The price is taken before the cooldown is saved and before any
							// reward command runs.
							IntervalBonuses.econ.withdrawPlayer(player, rw.getNeededInt());

							// Records the claim under the reward name with the player's UUID, the
							// reward's cooldown and the current time in milliseconds;
							// isUUIDCooling is later queried with the same name and UUID.
							cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

							for (String commands : rw.getCommands())
							{
								// Commands run as the console, so the player's own permissions do
								// not limit them.
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
							}
							for (String message : rw.getMessage())
							{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
							}
							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}

						}

					}
				}

				else
				{
					// This is the same balance and cooldown test as above, for rewards that need
					// no permission.
					if (IntervalBonuses.econ.getBalance(player) < rw.getNeededInt() || cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
					{
						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
						event.setCancelled(true);
					}

					else
					{
						IntervalBonuses.econ.withdrawPlayer(player, rw.getNeededInt());

						cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

						for (String commands : rw.getCommands())
						{
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
						}
						for (String message : rw.getMessage())
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
					}
				}
				// Whatever the outcome, a click on a reward slot is cancelled so the shown item
				// stays in place.
				event.setCancelled(true);
			} else if (rw.getRt().toString().equalsIgnoreCase("VOTE"))
			{
				if (rw.isNeedpermission())
				{
					if (!player.hasPermission("IntervalBonus." + rw.getName()))
					{
						for (String message : rw.getNeedPermissionLore())
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}

						event.getView().close();
						event.setCancelled(true);
					}

					else
					{
						// Passes with at least the needed number of stored votes and no active
						// cooldown; for example, 3 votes with 3 needed pass.
						if (instance.getPlayervotes().getPlayerVotes(player) >= rw.getNeededInt() && !cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
						{
							// Votes are spent through the vote store before the cooldown is
							// recorded and the commands run.
							instance.getPlayervotes().removePlayerVote(player);

							cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

							for (String commands : rw.getCommands())
							{
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
							}
							for (String message : rw.getMessage())
							{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
							}
							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}
						}

						else
						{
							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}
							event.setCancelled(true);
						}

					}
				}

				else
				{
					if (instance.getPlayervotes().getPlayerVotes(player) >= rw.getNeededInt() && !cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
					{
						instance.getPlayervotes().removePlayerVote(player);

						cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

						for (String commands : rw.getCommands())
						{
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
						}
						for (String message : rw.getMessage())
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
					}

					else
					{
						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
						event.setCancelled(true);
					}
				}
				event.setCancelled(true);
			} else if (rw.getRt().toString().equalsIgnoreCase("TIME"))
			{
				if (rw.isNeedpermission())
				{
					if (!player.hasPermission("IntervalBonus." + rw.getName()))
					{
						for (String message : rw.getNeedPermissionLore())
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}

						event.getView().close();
						event.setCancelled(true);
					}

					else
					{
						// TIME rewards have no cost, so after the permission check the cooldown is
						// the only gate.
						if (!cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
						{
							for (String commands : rw.getCommands())
							{
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
							}
							for (String message : rw.getMessage())
							{
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
							}

							// Here the cooldown is saved after the commands and messages, whereas
							// the ECONOMY and VOTE branches save it first.
							cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}
						}

						else
						{
							try
							{
								player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
							} catch (IllegalArgumentException e)
							{
							}
							event.setCancelled(true);
						}

					}
				}

				else
				{
					if (!cooldown.isUUIDCooling(rw.getName(), player.getUniqueId()))
					{
						for (String commands : rw.getCommands())
						{
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commands.replace("%name%", player.getName()));
						}
						for (String message : rw.getMessage())
						{
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("%name%", player.getName())));
						}

						cooldown.saveCooldown(rw.getName(), new Constructor(rw.getName(), player.getUniqueId(), rw.getCooldown(), System.currentTimeMillis()));

						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getSuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
					}

					else
					{
						try
						{
							player.getWorld().playSound(player.getLocation(), Sound.valueOf(rw.getUnsuccessfullSound()), 1, 1);
						} catch (IllegalArgumentException e)
						{
						}
						event.setCancelled(true);
					}
				}
				event.setCancelled(true);
			}
		}
		// Reached by every click in the GUI, including empty or unconfigured slots, so the whole
		// inventory stays read-only.
		event.setCancelled(true);
	}
}
