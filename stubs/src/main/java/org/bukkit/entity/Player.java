// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.command.*;

public class Player extends CommandSender {
	public Block target;

	public Player(String name) { super(name); }

	// The block set with the console's "look" line
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) { return target; }
}
