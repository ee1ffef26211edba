/* Stand-in for an economy plug-in behind Vault: an in-memory account book, by player name. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class AccountBook implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public double getBalance(Player player) {
		return getBalance(player.getName());
	}

	@Override
	public void withdrawPlayer(Player player, double amount) {
		deposit(player.getName(), -amount);
	}

	public double getBalance(String name) {
		Double balance = balances.get(name.toLowerCase());
		return balance == null ? 0 : balance;
	}

	public void deposit(String name, double amount) {
		balances.put(name.toLowerCase(), getBalance(name) + amount);
	}
}
