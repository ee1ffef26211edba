/* Stand-in for the Bukkit API's Material: DIRT and the materials that the shipped rewards.yml names. */
package org.bukkit;

public enum Material {
	DIRT, GOLD_INGOT, EMERALD, WATCH, STAINED_GLASS_PANE, BARRIER;

	// null for a name that is no material
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
