// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;

public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }

	// Saved in a configuration as a small map, marked by "=="
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("==", "ItemStack");
		m.put("type", type.name());
		m.put("amount", amount);
		return m;
	}

	public static ItemStack deserialize(Map<?, ?> m) {
		return new ItemStack(Material.valueOf((String) m.get("type")), ((Number) m.get("amount")).intValue());
	}
}
