// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.block;

public class BlockState {
	final Block block;

	BlockState(Block block) { this.block = block; }
}
