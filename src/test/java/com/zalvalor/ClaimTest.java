/*
 * Drives claims through the reward GUI: each test starts the server, joins Steve, opens /rewards
 * and clicks a slot, then checks the printed tail, the economy balance, the vote count or
 * cooldowns.yml. Slot 0 holds Money, slot 1 Vote and slot 2 Daily, the order in which the rewards
 * load. A refused claim leaves the balance and the votes as they were.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClaimTest extends ServerSession {

	/**
	 * The whole output of a refused claim that sends no other message: only the sound, with no
	 * console command.
	 */
	private static final String FAILED = "[Steve] sound ENTITY_VILLAGER_NO\n";

	/**
	 * Reads the balance through the plug-in's static economy handle, so the test sees the account
	 * the plug-in withdrew from.
	 */
	private double balance() {
		return IntervalBonuses.econ.getBalance(server.getPlayer("Steve"));
	}

	@Test
	void economyClaimWithdrawsAndSavesTheCooldown() throws Exception {
		start(true);
		// Steve's 150 coins cover the Money reward's need of 100, so 150 - 100 = 50 is left.
		String claimed = run("join Steve", "money Steve 150", "Steve /rewards", "click Steve 0");
		assertTrue(claimed.endsWith("[console] give Steve diamond 1\n[Steve] §aEnjoy your diamond, Steve!\n[Steve] sound ENTITY_PLAYER_LEVELUP\n"), claimed);
		assertEquals(50, balance());
		List<String> saved = read("cooldowns.yml").getStringList("Cooldowns.Money");
		assertEquals(1, saved.size());
		// Parses the saved line with the plug-in's own parser, showing that it holds the reward
		// name, Steve's UUID and 3600 seconds, the one hour that Money's lore shows.
		Constructor entry = plugin.getCooldown().stringToConstructor(saved.get(0));
		assertEquals("Money", entry.getReward());
		assertEquals(uuid("Steve"), entry.getUuid());
		assertEquals(3600L, (long) entry.getCooldown());
	}

	@Test
	void voteClaimTakesOneVote() throws Exception {
		start(true);
		// Two votes, then the one-vote reward is claimed, leaving 2 - 1 = 1.
		String claimed = run("join Steve", "vote Steve A", "vote Steve B", "Steve /rewards", "click Steve 1");
		assertTrue(claimed.endsWith("[console] give Steve emerald 1\n[Steve] §aThanks for voting, Steve!\n[Steve] sound ENTITY_PLAYER_LEVELUP\n"), claimed);
		assertEquals(1, votes("Steve"));
	}

	@Test
	void timeClaimWaitsOnlyForTheCooldown() throws Exception {
		start(true);
		String claimed = run("join Steve", "Steve /rewards", "click Steve 2");
		assertTrue(claimed.endsWith("[console] give Steve bread 5\n[Steve] §aHere is your daily bread, Steve!\n[Steve] sound ENTITY_PLAYER_LEVELUP\n"), claimed);
		// A second click straight away meets Daily's cooldown, the only thing that stops this
		// reward, since it needs no money or votes.
		assertEquals(FAILED, run("click Steve 2"));
	}

	@Test
	void eachRewardCostsItsOwnNeededValue() throws Exception {
		set("rewards.yml", "Rewards.Vote.type", "ECONOMY");
		start(true);
		// Vote is now an economy reward as well, yet Money still takes only its own 100 rather
		// than 100 plus Vote's 1, so 150 - 100 = 50.
		run("join Steve", "money Steve 150", "Steve /rewards", "click Steve 0");
		assertEquals(50, balance());
	}

	@Test
	void clickInThePlayersOwnInventoryClaimsNothing() throws Exception {
		start(true);
		run("join Steve", "money Steve 150", "Steve /rewards");
		// Slot 36 lies past the 9-slot GUI, in Steve's own inventory, so nothing is printed and no
		// money moves.
		assertEquals("", run("click Steve 36"));
		assertEquals(150, balance());
	}

	@Test
	void tooLittleMoneyWithdrawsNothing() throws Exception {
		start(true);
		run("join Steve", "money Steve 99", "Steve /rewards");
		// 99 is one coin short of the 100 needed.
		assertEquals(FAILED, run("click Steve 0"));
		assertEquals(99, balance());
	}

	@Test
	void tooFewVotesTakeNone() throws Exception {
		set("rewards.yml", "Rewards.Vote.needed_value", 2);
		start(true);
		run("join Steve", "vote Steve A", "Steve /rewards");
		// With needed_value raised to 2 and a single vote, the claim is refused and that vote
		// stays.
		assertEquals(FAILED, run("click Steve 1"));
		assertEquals(1, votes("Steve"));
	}

	@Test
	void withoutPermissionTheLoreIsSentAndTheGuiClosed() throws Exception {
		set("rewards.yml", "Rewards.Money.need-permission", true);
		start(true);
		run("join Steve", "money Steve 500", "Steve /rewards");
		// Without the permission, the lore line is sent before the refusal sound, the GUI is
		// closed and the plug-in's open-GUI map no longer holds Steve.
		assertEquals("[Steve] §cYou need permission for this reward.\n" + FAILED, run("click Steve 0"));
		assertNull(server.getPlayer("Steve").getOpenInventory());
		assertFalse(plugin.hasInvOpen.containsKey(server.getPlayer("Steve")));
		assertEquals(500, balance());
	}
}
