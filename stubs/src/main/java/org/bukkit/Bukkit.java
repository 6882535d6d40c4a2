// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit;

import org.bukkit.entity.*;
import org.bukkit.plugin.*;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.pluginManager; }
	public static Player getPlayer(String name) { return server.players.get(name); }
}
