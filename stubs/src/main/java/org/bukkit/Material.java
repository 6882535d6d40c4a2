// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit;

public enum Material {
	AIR(false), STONE(true), GRASS(true), DIRT(true), WATER(false), LAVA(false),
	STEP(true), DOUBLE_STEP(true), CHEST(true), DIAMOND(false), IRON_INGOT(false), BREAD(false);

	private final boolean solid;

	Material(boolean solid) { this.solid = solid; }

	public boolean isSolid() { return solid; }
}
