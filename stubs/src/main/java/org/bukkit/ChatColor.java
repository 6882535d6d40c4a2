// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), RED('c');

	private final String code;

	ChatColor(char c) { code = "\u00a7" + c; }

	@Override
	public String toString() { return code; }
}
