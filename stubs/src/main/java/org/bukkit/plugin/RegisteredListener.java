// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.plugin;

import java.lang.reflect.*;

import org.bukkit.event.*;

public class RegisteredListener {
	private final Listener listener;
	private final Method method;
	private final Plugin plugin;

	public RegisteredListener(Listener listener, Method method, Plugin plugin) {
		this.listener = listener;
		this.method = method;
		this.plugin = plugin;
		method.setAccessible(true);
	}

	public Plugin getPlugin() { return plugin; }

	/**
	 * The handler is always called, even for a cancelled event; Bukkit skips it when
	 * ignoreCancelled is set.
	 */
	public void callEvent(Event event) throws EventException {
		try {
			method.invoke(listener, event);
		} catch (ReflectiveOperationException e) {
			throw new EventException(e instanceof InvocationTargetException ? e.getCause() : e);
		}
	}
}
