// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
