// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.inventory.*;
import org.yaml.snakeyaml.*;

// Dotted paths make nested sections; keys keep the order they were set in
public class FileConfiguration {
	final Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	public static class Options {
		String header;
		boolean copyDefaults;

		public Options header(String header) { this.header = header; return this; }
		public Options copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; return this; }
	}

	public Options options() { return options; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }

	/**
	 * This reads only values that were set. Bukkit's getters fall back to values given by
	 * addDefault, but here defaults show only after save runs with copyDefaults on.
	 */
	private Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		return o;
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		Object o = get(path);
		List<String> list = new ArrayList<String>();
		// Every element becomes text here, even null or a map; Bukkit keeps only strings and
		// primitive wrappers.
		if (o instanceof List) for (Object e : (List<?>) o) list.add(String.valueOf(e));
		return list;
	}

	public ItemStack getItemStack(String path) {
		Object o = get(path);
		return o instanceof ItemStack ? (ItemStack) o : null;
	}

	// Section and value paths, depth first; never the inside of an item
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		keys(root, "", deep, keys);
		return keys;
	}

	private static void keys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<?, ?> e : section.entrySet()) {
			keys.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map) keys((Map<?, ?>) e.getValue(), prefix + e.getKey() + ".", deep, keys);
		}
	}

	// A null value removes the path
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = section.get(keys[i]);
			if (!(o instanceof Map)) {
				if (value == null) return;
				section.put(keys[i], o = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) o;
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) for (Map.Entry<String, Object> d : defaults.entrySet()) if (get(d.getKey()) == null) set(d.getKey(), d.getValue());
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\\r?\\n")) text.append("# ").append(line).append('\n');
			text.append('\n');
		}
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!root.isEmpty()) text.append(new Yaml(dump).dump(plain(root)));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	// Items as their maps, for writing
	private static Object plain(Object o) {
		if (o instanceof ItemStack) return ((ItemStack) o).serialize();
		if (!(o instanceof Map)) return o;
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(e.getKey(), plain(e.getValue()));
		return m;
	}

	// Item maps back as items, for reading
	static Object read(Object o) {
		if (!(o instanceof Map)) return o;
		Map<?, ?> m = (Map<?, ?>) o;
		// Only ItemStack maps become objects again here; Bukkit deserializes any registered class
		// named by "==".
		if ("ItemStack".equals(m.get("=="))) return ItemStack.deserialize(m);
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : m.entrySet()) section.put(String.valueOf(e.getKey()), read(e.getValue()));
		return section;
	}
}
