/*
 * Checks vote handling: a vote for an online player is counted in playervotes.yml and thanked at
 * once, while votes for an offline player are credited when he joins, with one message naming the
 * first service and the total.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VoteTest extends ServerSession {

	@Test
	void voteForAnOnlinePlayerIsCountedAndAnnounced() throws Exception {
		start(true);
		String said = run("join Steve", "vote Steve TopList");
		assertTrue(said.contains("[Steve] §aThanks for voting on §eTopList§a, Steve! You have §e1 §avotes.\n[Steve] §7Vote from 127.0.0.1 at "), said);
		assertEquals(1, votes("Steve"));
	}

	@Test
	void offlineVotesAreCreditedOnJoinWithOneMessage() throws Exception {
		start(true);
		String said = run("vote Steve TopList", "vote Steve Other", "join Steve");
		// Splitting with limit -1 keeps trailing empty parts, so the number of pieces minus one is
		// the number of messages.
		assertEquals(1, said.split("Thanks for voting", -1).length - 1, said);
		assertTrue(said.contains("[Steve] §aThanks for voting on §eTopList§a, Steve! You have §e2 §avotes."), said);
		assertEquals(2, votes("Steve"));
	}
}
