/* Stand-in for the Bukkit API's ItemStack: a material with its data value, an amount and a name and lore. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final short data;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		// Gives the live meta here, unlike Bukkit, which returns a copy.
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return amount + " x " + type + ":" + data + " \"" + meta.getDisplayName() + "\" " + meta.getLore();
	}
}
