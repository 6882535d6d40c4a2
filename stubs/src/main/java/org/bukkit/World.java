// Stand-in of the Bukkit server API, for running this plug-in here.
// A flat world: STONE below y=64, AIR above, until set.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;

public class World {
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	final List<FallingBlock> falling = new ArrayList<FallingBlock>();

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block b = blocks.get(key);
		if (b == null) blocks.put(key, b = new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
		return b;
	}

	// The AIR block just above the highest non-AIR block of the column
	public Block getHighestBlockAt(Location loc) {
		int y = 255;
		while (y > 0 && getBlockAt(loc.x, y - 1, loc.z).getType() == Material.AIR) y--;
		return getBlockAt(loc.x, y, loc.z);
	}

	public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
		FallingBlock fb = new FallingBlock(loc.clone(), material, data);
		falling.add(fb);
		return fb;
	}

	// Power 0 and effects change no block
	public boolean createExplosion(Location loc, float power) { return false; }
	public <T> void playEffect(Location loc, Effect effect, T data) {}

	// Every falling block moves down one block or lands; true while some still fall
	boolean tick() {
		for (FallingBlock fb : new ArrayList<FallingBlock>(falling)) fb.tick();
		falling.removeIf(FallingBlock::isDead);
		return !falling.isEmpty();
	}
}
