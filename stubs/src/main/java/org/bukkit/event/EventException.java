// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.event;

public class EventException extends Exception {
	public EventException(Throwable cause) { super(cause); }
}
