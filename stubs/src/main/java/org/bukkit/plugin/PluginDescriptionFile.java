/* Stand-in for the Bukkit API's PluginDescriptionFile: a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Set<String> commands;

	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing key becomes the text "null" here, while Bukkit rejects such a plugin.yml.
		name = String.valueOf(yaml.get("name"));
		version = String.valueOf(yaml.get("version"));
		main = String.valueOf(yaml.get("main"));
		Object commands = yaml.get("commands");
		this.commands = commands instanceof Map ? ((Map<String, ?>) commands).keySet() : Collections.<String>emptySet();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	// The names of the commands that plugin.yml declares.
	public Set<String> getCommands() {
		return commands;
	}
}
