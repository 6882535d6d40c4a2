// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class BlockBreakEvent extends Event {
	private static final HandlerList handlers = new HandlerList();

	public BlockBreakEvent(Block block, Player player) {}

	public static HandlerList getHandlerList() { return handlers; }
}
