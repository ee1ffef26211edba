/* Stand-in for the Bukkit API's InventoryClickEvent: a player clicks a slot of his open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final InventoryType.SlotType slotType;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int slot) {
		this.view = view;
		this.slotType = slotType;
		this.slot = slot;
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

	public int getSlot() {
		return slot;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
