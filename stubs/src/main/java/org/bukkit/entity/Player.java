/*
 * Stand-in for the Bukkit API's Player: an online player of the stand-in Server. What he is sent,
 * hears and is shown is printed as "[NAME] ...".
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final Location location = new Location();
	private InventoryView view;

	// The UUID is made from the name, as an offline-mode server does.
	public Player(String name, boolean op) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOp() {
		return op;
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	public boolean hasPermission(String permission) {
		// Being op grants every permission here, while in Bukkit an op still lacks a permission
		// whose default is false.
		return op || permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public World getWorld() {
		return Bukkit.getServer().getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public InventoryView openInventory(Inventory inventory) {
		// A view that is already open is replaced here without an InventoryCloseEvent, while
		// Bukkit closes it first and fires that event.
		view = new InventoryView(this, inventory);
		showInventory();
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void closeInventory() {
		if (view != null) {
			InventoryView closed = view;
			view = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
		}
	}

	public void showInventory() {
		Inventory inventory = view.getTopInventory();
		sendMessage("inventory \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				sendMessage("  slot " + slot + ": " + item);
			}
		}
	}
}
