// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit;

import org.bukkit.block.*;

public class Location {
	private final World world;
	int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public Block getBlock() { return world.getBlockAt(x, y, z); }
	public Location clone() { return new Location(world, x, y, z); }

	public Location add(int x, int y, int z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}
}
