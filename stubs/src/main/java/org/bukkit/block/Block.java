// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.*;

// One per position, kept by its World
public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;
	Inventory inventory;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public World getWorld() { return world; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public int getY() { return y; }
	public Material getType() { return type; }
	public void setData(byte data) { this.data = data; }
	public BlockState getState() { return type == Material.CHEST ? new Chest(this) : new BlockState(this); }

	public void setType(Material type) {
		this.type = type;
		data = 0;
		inventory = null;
	}
}
