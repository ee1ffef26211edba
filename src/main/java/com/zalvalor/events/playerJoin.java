/*
 * On each join, if update-check in config.yml is true, compares the version string from the
 * plugin's checkVersion with the version in the plugin description, and when they differ shows
 * operators a download notice.
 */
package com.zalvalor.events;

import com.zalvalor.IntervalBonuses;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class playerJoin implements Listener {


	IntervalBonuses instance;
	
	public playerJoin(IntervalBonuses instance) {
		this.instance = instance;
	}
	
	@EventHandler 
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		
		// config.yml is reloaded on every join; a missing key reads as false.
		if(YamlConfiguration.loadConfiguration(new File("plugins/IntervalBonuses/config.yml")).getBoolean("IntervalBonuses.update-check"))
		{
			// Any difference sets off the notice, not only a newer version; the comparison ignores
			// case.
			if(!(instance.checkVersion().equalsIgnoreCase(instance.getDescription().getVersion()))) 
			{
				// Only operators see the notice.
				if(p.isOp())
				{
					p.sendMessage("");
					p.sendMessage("§r              §bNew version found!§r                   ");
					p.sendMessage("§r             §bPlease download at:§r                   ");
					p.sendMessage(" §e§nhttps://www.spigotmc.org/resources/intervalbonuses.23098/ ");
					p.sendMessage("          §aYou can disable this in the §econfig.yml           ");
					p.sendMessage("");
				}
			}
		}
	}
}
