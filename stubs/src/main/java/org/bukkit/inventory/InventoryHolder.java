/* Stand-in for the Bukkit API's InventoryHolder: the owner of an inventory; the rewards GUI has none. */
package org.bukkit.inventory;

public class InventoryHolder {
}
