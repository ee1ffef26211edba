/* Stand-in for the Bukkit API's InventoryClickEvent: a player clicks a raw slot of his open view, the top inventory's then his own. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int rawSlot) {
		this.view = view;
		this.slotType = slotType;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public InventoryView getView() {
		return view;
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/**
	 * Only stored here; in Bukkit cancelling stops the click from moving items.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
