/*
 * Checks what enabling the plug-in does: the default files written to its folder, which rewards
 * load and in what order, the disabled state and log record when no economy is registered, and
 * whether metrics start as config.yml says.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerSession {

	/**
	 * Names of the loaded rewards in load order, compared through the list's toString.
	 */
	private List<String> rewardNames() {
		List<String> names = new ArrayList<String>();
		for (Rewards rw : plugin.getAllRewards()) {
			names.add(rw.getName());
		}
		return names;
	}

	@Test
	void enableWritesTheDefaultFilesAndLoadsTheRewards() throws Exception {
		start(true);
		for (String file : new String[] {"config.yml", "rewards.yml", "cooldowns.yml"}) {
			assertTrue(new File(FOLDER, file).exists(), file);
		}
		assertEquals("[Money, Vote, Daily]", rewardNames().toString());
		assertTrue(run("join Steve", "Steve /rewards").contains("[Steve] inventory \"§a§lRewards\" (9 slots)"));
		// With use-metrics left as shipped, no metrics start message is printed.
		assertFalse(output().contains("Metrics started!"));
	}

	@Test
	void disabledRewardIsNotLoaded() throws Exception {
		set("rewards.yml", "Rewards.Vote.enable", false);
		start(true);
		assertEquals("[Money, Daily]", rewardNames().toString());
	}

	@Test
	void withoutAnEconomyThePlugInIsDisabled() throws Exception {
		final List<String> logged = new ArrayList<String>();
		// Collects the messages of records published on the Minecraft logger, where the disabling
		// message goes.
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Added just before start and removed in finally, so the handler can't catch records from
		// later tests.
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			start(false);
		} finally {
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
		// Exactly one record was logged: the missing-Vault message.
		assertEquals("[[IntervalBonuses] - Disabled due to no Vault dependency found!]", logged.toString());
		assertFalse(plugin.isEnabled());
		// The command still reaches the server, which refuses it because the plug-in is disabled.
		assertTrue(run("join Steve", "Steve /rewards").contains("its plug-in is disabled"));
	}

	@Test
	void metricsStartWhenTurnedOn() throws Exception {
		set("config.yml", "IntervalBonuses.use-metrics", true);
		start(true);
		assertTrue(output().contains("[IntervalBonuses] Metrics started!"));
	}
}
