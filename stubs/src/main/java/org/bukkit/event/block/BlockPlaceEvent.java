// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class BlockPlaceEvent extends Event {
	private static final HandlerList handlers = new HandlerList();
	private final boolean canBuild;

	/**
	 * Only canBuild is kept; Bukkit's event also keeps the placed block, item and player.
	 */
	public BlockPlaceEvent(Block placed, BlockState replaced, Block against, ItemStack item, Player player, boolean canBuild) {
		this.canBuild = canBuild;
	}

	public boolean canBuild() { return canBuild; }

	public static HandlerList getHandlerList() { return handlers; }
}
