/* Stand-in for the Bukkit API's World: a sound is heard by the player standing where it plays. */
package org.bukkit;

import org.bukkit.entity.Player;

public class World {

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			// Only a player holding this very Location object hears it here, unlike Bukkit, which
			// plays to nearby players.
			if (player.getLocation() == location) {
				System.out.println("[" + player.getName() + "] sound " + sound);
			}
		}
	}
}
