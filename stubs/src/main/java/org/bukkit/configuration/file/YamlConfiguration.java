/* Stand-in for the Bukkit API's YamlConfiguration: a YAML file loaded and saved with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {

	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	// Empty when the file is missing or can't be read.
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		Object data = null;
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				data = new Yaml().load(in);
			} catch (IOException | YAMLException e) {
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		// A top level that is not a map gives an empty configuration without a message here, while
		// Bukkit logs that it cannot load the file.
		return new YamlConfiguration(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>());
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, out);
		}
	}
}
