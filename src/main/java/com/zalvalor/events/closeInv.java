/*
 * Removes a player from the plugin's hasInvOpen collection when they close the rewards GUI. The
 * GUI is recognised by comparing the inventory title, ignoring case, with the gui-name in
 * config.yml, which is read again from disk on every close.
 */
package com.zalvalor.events;

import com.zalvalor.IntervalBonuses;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class closeInv implements Listener {

	IntervalBonuses instance;
	
	public closeInv(IntervalBonuses instance) {
		this.instance = instance;
	}
	
@EventHandler
public void closeinv(InventoryCloseEvent event) {
	if (event.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', YamlConfiguration.loadConfiguration(new File("plugins/IntervalBonuses/config.yml")).getString("IntervalBonuses.gui-name", "&a&lRewards"))))
	{
		// Closers that are not players are skipped.
		if (!(event.getPlayer() instanceof Player))
			return;
		
		instance.hasInvOpen.remove(event.getPlayer());
	}
}
}
