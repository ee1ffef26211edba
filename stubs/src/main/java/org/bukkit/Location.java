/* Stand-in for the Bukkit API's Location: the place where one online player stands. */
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's.
 */
public class Location {
}
