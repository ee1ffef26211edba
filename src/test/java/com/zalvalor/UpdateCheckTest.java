/*
 * Checks the update check on enable: enableAndJoin answers the version request with a fixed body
 * from a local HTTP server set as the JVM's HTTP proxy, then starts the plug-in and joins an op
 * and a non-op. A newer version is announced on the console and to the op only; the same version
 * is not announced.
 */
package com.zalvalor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

// Spigot's API is stood in for by a loopback server, reached as the HTTP proxy.
class UpdateCheckTest extends ServerSession {

	private String enableAndJoin(final String latest) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for http.proxyPort.
		HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		spigot.createContext("/api/general.php", exchange -> {
			byte[] body = latest.getBytes(StandardCharsets.UTF_8);
			// The body length is sent before the body, so the reply has a fixed length and is not
			// chunked.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		spigot.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(spigot.getAddress().getPort()));
		// The proxy properties are cleared and the local server stopped in finally, so later tests
		// make no requests through a proxy that is gone.
		try {
			set("config.yml", "IntervalBonuses.update-check", true);
			start(true);
			run("join Steve op", "join Alex");
			return output();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			spigot.stop(0);
		}
	}

	@Test
	void newVersionIsAnnouncedOnTheConsoleAndToOps() throws Exception {
		String said = enableAndJoin("2.0");
		assertTrue(said.contains("#                  New IntervalBonuses version found!       #"), said);
		assertTrue(said.contains("[Steve] §r              §bNew version found!"), said);
		// Alex is not op, so nothing at all is sent to him.
		assertFalse(said.contains("[Alex]"), said);
	}

	@Test
	void sameVersionIsNotAnnounced() throws Exception {
		String said = enableAndJoin("1.0");
		assertFalse(said.contains("version found!"), said);
	}
}
