// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.event.entity.*;

public class FallingBlock extends Entity {
	private final Material material;
	private final byte data;

	public FallingBlock(Location location, Material material, byte data) {
		super(location);
		this.material = material;
		this.data = data;
	}

	public Material getMaterial() { return material; }
	public byte getBlockData() { return data; }

	// Moves down one block, or lands on a solid block: the block is set unless the event is cancelled
	public void tick() {
		if (isDead()) return;
		Location below = getLocation().add(0, -1, 0);
		if (!below.getBlock().getType().isSolid()) {
			location = below;
			return;
		}
		EntityChangeBlockEvent e = new EntityChangeBlockEvent(this);
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) return;
		Block b = location.getBlock();
		b.setType(material);
		b.setData(data);
		remove();
	}
}
