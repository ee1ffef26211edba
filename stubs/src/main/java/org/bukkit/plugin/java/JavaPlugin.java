/* Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, with its data folder plugins/NAME. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;

	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		this.dataFolder = new File("plugins", description.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			System.out.println("[" + description.getName() + "] " + (enabled ? "Enabling " : "Disabling ")
					+ description.getName() + " v" + description.getVersion());
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		// The server's command of that name is returned even when another plugin owns it, while
		// Bukkit's getCommand gives null in that case.
		return server.getPluginCommand(name);
	}

	// Copies the jar's resource into the data folder, unless it is there and replace is false.
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// Returns without a message here, while Bukkit logs that the file already exists.
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.out.println("Could not save " + out + ": " + e);
		}
	}
}
