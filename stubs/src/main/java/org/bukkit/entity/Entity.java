// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
	Location location;
	private boolean dead;

	Entity(Location location) { this.location = location; }

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public void remove() { dead = true; }
	public boolean isDead() { return dead; }
}
