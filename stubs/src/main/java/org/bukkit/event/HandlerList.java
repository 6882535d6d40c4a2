// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.event;

import java.util.*;

import org.bukkit.plugin.*;

public class HandlerList {
	private static final List<HandlerList> all = new ArrayList<HandlerList>();
	private final List<RegisteredListener> listeners = new ArrayList<RegisteredListener>();

	public HandlerList() { all.add(this); }

	/**
	 * There are no priorities here: listeners run in registration order, unlike Bukkit's priority
	 * order.
	 */
	public void register(RegisteredListener listener) { listeners.add(listener); }
	public RegisteredListener[] getRegisteredListeners() { return listeners.toArray(new RegisteredListener[0]); }

	public static void unregisterAll() {
		for (HandlerList h : all) h.listeners.clear();
	}
}
