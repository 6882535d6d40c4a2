// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
	// Empty when the file is missing; the leading "# " lines are the header
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			StringBuilder header = new StringBuilder();
			for (String line : text.split("\\r?\\n")) {
				if (!line.startsWith("#")) break;
				header.append(header.length() > 0 ? "\n" : "").append(line.replaceFirst("^# ?", ""));
			}
			if (header.length() > 0) config.options().header(header.toString());
			Object data = read(new Yaml().load(text));
			if (data instanceof Map) config.root.putAll((Map<String, Object>) data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}
}
