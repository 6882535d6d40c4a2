// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.block;

import org.bukkit.inventory.*;

public class Chest extends BlockState {
	Chest(Block block) { super(block); }

	// A single chest: 27 slots, kept with its block
	public Inventory getBlockInventory() {
		if (block.inventory == null) block.inventory = new Inventory(27);
		return block.inventory;
	}
}
