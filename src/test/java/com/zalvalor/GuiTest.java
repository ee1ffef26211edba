/*
 * Checks the /rewards GUI as printed when it opens or on look: the item, name and lore that each
 * reward shows when locked, available or cooling, the countdown while the GUI stays open, the time
 * format of convert, and the GUI size taken from the highest slot or from gui-size rows.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class GuiTest extends ServerSession {

	@Test
	void rewardsShowsOneItemPerReward() throws Exception {
		start(true);
		String shown = run("join Steve", "Steve /rewards");
		// With no money and no votes, Money and Vote show the red pane with their need and their
		// full cooldown time; Daily needs nothing, so it shows its own item and lore.
		assertTrue(shown.contains("[Steve] inventory \"§a§lRewards\" (9 slots)\n"
				+ "[Steve]   slot 0: 1 x STAINED_GLASS_PANE:14 \"§c§lMoney reward\" [§7Needs §e100 §7coins., §7Available in §c§l00:§c§l01:§c§l00:§c§l00]\n"
				+ "[Steve]   slot 1: 1 x STAINED_GLASS_PANE:14 \"§c§lVote reward\" [§7Needs §e1 §7votes., §7Available in §c§l01:§c§l00:§c§l00:§c§l00]\n"
				+ "[Steve]   slot 2: 1 x WATCH:0 \"§b§lDaily reward\" [§7Free bread once a day.]\n"), shown);
	}

	@Test
	void enoughMoneyAndVotesMakeRewardsAvailable() throws Exception {
		start(true);
		// Exactly 100 coins and one vote meet the needs, so both rewards switch to their available
		// item and lore.
		String shown = run("join Steve", "money Steve 100", "vote Steve TopList", "Steve /rewards");
		assertTrue(shown.contains("slot 0: 1 x GOLD_INGOT:0 \"§6§lMoney reward\" [§7Pay 100 coins for a diamond.]"), shown);
		assertTrue(shown.contains("slot 1: 1 x EMERALD:0 \"§a§lVote reward\" [§7Spend a vote for an emerald.]"), shown);
	}

	@Test
	void rewardNeedingPermissionShowsItsLoreUntilGranted() throws Exception {
		set("rewards.yml", "Rewards.Daily.need-permission", true);
		start(true);
		assertTrue(run("join Steve", "Steve /rewards").contains("slot 2: 1 x BARRIER:0 \"§c§lDaily reward\" [§cYou need permission for this reward.]"));
		// Granting IntervalBonus.Daily swaps the barrier for the watch the next time the GUI
		// opens.
		assertTrue(run("perm Steve IntervalBonus.Daily", "Steve /rewards").contains("slot 2: 1 x WATCH:0"));
	}

	private static int secondsLeft(String shown) {
		// Group 1 is the stack size and group 2 the seconds shown; the check that they are equal
		// means the item's count goes down along with the lore.
		Matcher m = Pattern.compile("slot 2: (\\d+) x STAINED_GLASS_PANE:14 \"§c§lDaily reward\" \\[§7Available in §c§l00:§c§l00:§c§l00:§c§l(\\d+)\\]").matcher(shown);
		assertTrue(m.find(), shown);
		assertEquals(m.group(1), m.group(2));
		return Integer.parseInt(m.group(1));
	}

	@Test
	void openGuiCountsTheCooldownDownUntilClosed() throws Exception {
		set("rewards.yml", "Rewards.Daily.cooldown", 30);
		start(true);
		// Claiming with a 30-second cooldown and then waiting 1.5 s leaves at most 29 seconds;
		// after another 1.5 s the figure must be lower, which needs the open GUI to be updated.
		run("join Steve", "Steve /rewards", "click Steve 2", "wait 1.5");
		int first = secondsLeft(run("look Steve"));
		run("wait 1.5");
		int second = secondsLeft(run("look Steve"));
		assertTrue(first <= 29 && second < first, first + " then " + second);
		// Closing removes Steve from the open-GUI map.
		run("close Steve");
		assertFalse(plugin.hasInvOpen.containsKey(server.getPlayer("Steve")));
	}

	@Test
	void convertFillsTheTimeFormat() throws Exception {
		start(true);
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, so one day, one hour, one minute and
		// one second fill the four fields.
		assertEquals("§c§l01:§c§l01:§c§l01:§c§l01", plugin.getCooldown().convert(90061000L));
		set("config.yml", "IntervalBonuses.time-format", "%dd %dh %dm %ds");
		// After time-format changes in config.yml, convert uses the new format; 86399999 ms is one
		// millisecond short of a day, so it shows 59 seconds rather than a full day.
		assertEquals("0d 23h 59m 59s", plugin.getCooldown().convert(86399999L));
	}

	@Test
	void guiSizeFollowsTheHighestSlot() throws Exception {
		start(true);
		commands cmd = new commands(plugin);
		// Pairs of highest slot and expected size: the slot is rounded up to a multiple of 9, so
		// 10 gives 18 and 9 stays 9, up to 46 giving 54.
		int[][] edges = {{9, 9}, {10, 18}, {18, 18}, {19, 27}, {27, 27}, {28, 36}, {36, 36}, {37, 45}, {45, 45}, {46, 54}};
		for (int[] edge : edges) {
			assertEquals(edge[1], (int) cmd.getGuiSlotsNumber(edge[0]), "highest slot " + edge[0]);
		}
	}

	@Test
	void withoutAutoSizeGuiSizeGivesTheRows() throws Exception {
		set("config.yml", "IntervalBonuses.auto-gui-size", false);
		set("config.yml", "IntervalBonuses.gui-size", 4);
		start(true);
		// With auto-size off, gui-size 4 gives 4 rows of 9, that is 36 slots.
		assertTrue(run("join Steve", "Steve /rewards").contains("[Steve] inventory \"§a§lRewards\" (36 slots)\n"));
	}
}
