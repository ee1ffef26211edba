/*
 * Checks the cooldown bookkeeping: claims add entries to cooldowns.yml and to the plug-in's
 * Cooldown, entries expire while ticks run, /rewards removecooldown clears one player's entry or
 * reports an error, and /rewards reload rereads the files and restarts only the plug-in's own
 * tasks.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CooldownTest extends ServerSession {

	@Test
	void expiredCooldownLeavesTheFileAndTheRewardIsAvailableAgain() throws Exception {
		set("rewards.yml", "Rewards.Daily.cooldown", 1);
		start(true);
		// With a 1-second cooldown, waiting 2.5 seconds runs about 50 ticks at 20 a second, time
		// enough for the expired entry to leave the file.
		run("join Steve", "Steve /rewards", "click Steve 2", "wait 2.5");
		assertTrue(read("cooldowns.yml").getStringList("Cooldowns.Daily").isEmpty());
		// The GUI is still open, so the same slot can be clicked again without reopening it.
		assertTrue(run("click Steve 2").contains("[console] give Steve bread 5"));
	}

	@Test
	void cooldownIsPerPlayerAndPerReward() throws Exception {
		start(true);
		// Both players join but only Steve claims Daily, so only the pair of Steve and Daily is
		// cooling.
		run("join Steve", "join Alex", "Steve /rewards", "click Steve 2");
		Cooldown cooldown = plugin.getCooldown();
		assertTrue(cooldown.isUUIDCooling("Daily", uuid("Steve")));
		assertFalse(cooldown.isUUIDCooling("Daily", uuid("Alex")));
		assertFalse(cooldown.isUUIDCooling("Money", uuid("Steve")));
	}

	@Test
	void removeCooldownLeavesAnotherPlayersCooldown() throws Exception {
		start(true);
		// Steve is op and may remove cooldowns; both players claim Daily, so there are two entries
		// and the removal must leave Steve's alone.
		run("join Steve op", "join Alex", "Steve /rewards", "click Steve 2", "Alex /rewards", "click Alex 2");
		assertEquals("[Steve] §a§lSUCCESS: §aremoved Daily cooldown for player Alex\n", run("Steve /rewards removecooldown Alex Daily"));
		assertFalse(plugin.getCooldown().isUUIDCooling("Daily", uuid("Alex")));
		assertTrue(plugin.getCooldown().isUUIDCooling("Daily", uuid("Steve")));
		// One line left in the file shows that removal rewrites cooldowns.yml as well as memory.
		assertEquals(1, read("cooldowns.yml").getStringList("Cooldowns.Daily").size());
	}

	@Test
	void removeCooldownErrors() throws Exception {
		start(true);
		run("join Steve", "join Alex op", "Steve /rewards", "click Steve 2");
		// The non-op Steve is refused; Alex, an op, gets the offline-player error for Bob, the
		// usage error when the reward is missing, and the no-cooldown error for Money, which Steve
		// never claimed.
		assertEquals("[Steve] §4§lERROR: §cDo not have permission to execute command.\n", run("Steve /rewards removecooldown Steve Daily"));
		assertEquals("[Alex] §4§lERROR: §cPlayer must be online in order to remove its cooldown!\n", run("Alex /rewards removecooldown Bob Daily"));
		assertEquals("[Alex] §4§lERROR: §cUsage: /rewards removecooldown <player> <reward>\n", run("Alex /rewards removecooldown Steve"));
		assertEquals("[Alex] §4§lERROR: §cPlayer don't have a current cooldown on that reward.\n", run("Alex /rewards removecooldown Steve Money"));
		// None of the failed calls removed Steve's Daily cooldown.
		assertTrue(plugin.getCooldown().isUUIDCooling("Daily", uuid("Steve")));
	}

	@Test
	void reloadReadsTheFilesAgainAndRestartsTheTasks() throws Exception {
		start(true);
		run("join Steve op", "join Alex", "Steve /rewards", "click Steve 2");
		set("rewards.yml", "Rewards.Daily.cooldown", 1);
		// A repeating task owned by Vault counts its runs, to show that the reload cancels only
		// the plug-in's own tasks.
		final int[] vaultRuns = {0};
		server.getScheduler().scheduleSyncRepeatingTask(server.getPluginManager().getPlugin("Vault"), () -> vaultRuns[0]++, 1, 1);
		// A reload by a non-op prints nothing at all.
		assertEquals("", run("Alex /rewards reload"));
		// The cooldown was set to 1 second on disk before this reload, so Steve no longer cooling
		// 2.5 seconds later shows that the file was read again.
		String reloaded = run("Steve /rewards reload", "wait 2.5");
		assertTrue(reloaded.startsWith("[Steve] §f§l[!] §aReloading config files...\n[Steve] §f§l[!] §aConfig files reloaded successfully!\n"), reloaded);
		assertFalse(plugin.getCooldown().isUUIDCooling("Daily", uuid("Steve")));
		assertTrue(vaultRuns[0] > 0, "another plug-in's task still runs");
	}
}
