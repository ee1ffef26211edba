/* Stand-in for the Bukkit API's Sound: the sounds that the shipped rewards.yml names; valueOf throws for others. */
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO
}
