// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.plugin;

import java.lang.reflect.*;

import org.bukkit.*;
import org.bukkit.event.*;

public class PluginManager {
	// Adds each @EventHandler method to the HandlerList of its event class
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class)) handlers(m.getParameterTypes()[0]).register(new RegisteredListener(listener, m, plugin));
	}

	public void callEvent(Event event) {
		for (RegisteredListener l : handlers(event.getClass()).getRegisteredListeners()) {
			try {
				l.callEvent(event);
			} catch (EventException e) {
				Bukkit.getServer().out.println("error: " + e.getCause());
			}
		}
	}

	private static HandlerList handlers(Class<?> event) {
		try {
			return (HandlerList) event.getMethod("getHandlerList").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
