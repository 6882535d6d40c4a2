// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.command;

import java.util.*;

import org.bukkit.*;

public class CommandSender {
	private final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<String>();

	public CommandSender(String name) { this.name = name; }

	public String getName() { return name; }
	public boolean hasPermission(String node) { return op || permissions.contains(node); }

	// Printed as "[Name] text", colour codes removed
	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
