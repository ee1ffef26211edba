/*
 * Base of every test class: before each test it wipes plugins/ and captures System.out, and after
 * each test it stops the server and restores the stream. Tests call set to seed the YAML files
 * before start, start to boot with or without an economy, and run to feed console lines and get
 * back only what those lines printed; read and votes look at the plug-in's files on disk.
 */
package com.zalvalor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// Starts the stand-in server on a fresh plugins/ folder and runs console lines, as the start command does.
abstract class ServerSession {

	/**
	 * The plug-in's data folder, relative to the working directory; its parent plugins/ is deleted
	 * before each test.
	 */
	static final File FOLDER = new File("plugins/IntervalBonuses");

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;
	Server server;
	IntervalBonuses plugin;

	@BeforeEach
	void freshFolder() throws IOException {
		delete(new File("plugins"));
		console = System.out;
		// Everything printed, players' messages included, lands in this buffer; autoflush keeps
		// output() up to date.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@AfterEach
	void stopServer() {
		if (server != null) {
			server.stop();
		}
		// The real stream is restored even when no server was started.
		System.setOut(console);
	}

	void start(boolean economy) throws ReflectiveOperationException {
		server = new Server(economy);
		server.start();
		// Kept so that tests can reach the plug-in's fields and its Cooldown directly.
		plugin = (IntervalBonuses) server.getPluginManager().getPlugin("IntervalBonuses");
	}

	String output() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	// Runs the lines and returns what they printed.
	String run(String... lines) {
		// Measured in characters of the decoded text, so the substring holds only what these lines
		// added.
		int from = output().length();
		for (String line : lines) {
			server.line(line);
		}
		return output().substring(from);
	}

	UUID uuid(String name) {
		return server.getPlayer(name).getUniqueId();
	}

	int votes(String name) {
		// Vote counts live in playervotes.yml under the player's UUID and are read from disk on
		// each call.
		return read("playervotes.yml").getInt(uuid(name) + ".votes");
	}

	static YamlConfiguration read(String file) {
		return YamlConfiguration.loadConfiguration(new File(FOLDER, file));
	}

	// Sets a value in one of the plug-in's files, starting from the shipped one.
	static void set(String file, String path, Object value) throws IOException {
		File target = new File(FOLDER, file);
		if (!target.exists()) {
			FOLDER.mkdirs();
			// Copies the shipped file from the test classpath first, so every key other than the
			// one set keeps its shipped value.
			Files.copy(ServerSession.class.getResourceAsStream("/" + file), target.toPath());
		}
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(target);
		yaml.set(path, value);
		yaml.save(target);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
