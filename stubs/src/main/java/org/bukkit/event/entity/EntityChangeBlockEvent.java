// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntityChangeBlockEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;

	public EntityChangeBlockEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public static HandlerList getHandlerList() { return handlers; }
}
