/*
 * Checks a landing spot of five columns for a drop and then spawns ten falling double slabs above
 * it. The five columns are the looked-at block and its four neighbours. Each column's top block
 * needs a solid, non-slab block under it and must pass the configured protection plugins' event
 * listeners. The falling blocks are kept so the landing handler can find this drop and the base
 * block.
 */
package me.allenia.carepackage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventException;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.RegisteredListener;

public class Drop {
	private CarePackage pack;
	private FallingBlock baseBlock;
	private ArrayList<FallingBlock> blocks = new ArrayList<FallingBlock>();
	
	public Drop(CarePackage pack) {
		this.pack = pack;
	}
	
	public CarePackage getPackage() {
		return this.pack;
	}
	
	public FallingBlock getBaseBlock() {
		return this.baseBlock;
	}
	
	public List<FallingBlock> getBlocks() {
		return this.blocks;
	}
	
	@SuppressWarnings("deprecation")
	public boolean drop(Location loc, Player p) {
		// The column's top block is taken one level below what getHighestBlockAt returns. The drop
		// is refused unless the block looked at is that top block, so nothing may sit above it.
		Block center = loc.getWorld().getHighestBlockAt(loc).getLocation().add(0, -1, 0).getBlock();
		
		if (!loc.getBlock().equals(center)) return false;
		Block east = loc.getWorld().getHighestBlockAt(loc.clone().add(1, 0, 0)).getLocation().add(0, -1, 0).getBlock();
		Block west = loc.getWorld().getHighestBlockAt(loc.clone().add(-1, 0, 0)).getLocation().add(0, -1, 0).getBlock();
		Block south = loc.getWorld().getHighestBlockAt(loc.clone().add(0, 0, 1)).getLocation().add(0, -1, 0).getBlock();
		Block north = loc.getWorld().getHighestBlockAt(loc.clone().add(0, 0, -1)).getLocation().add(0, -1, 0).getBlock();
		Block[] checked = {center, east, west, south, north};
		for (Block block : checked) {
			Block down = block.getLocation().add(0, -1, 0).getBlock();
			if (down.getType().equals(Material.STEP) || !down.getType().isSolid()) return false; // To make sure the block below the box isnt a thin block
			// Ask the configured protection plugins whether the player may build here
			if (down.getType().equals(Material.AIR) || down.getType().equals(Material.WATER) || down.getType().equals(Material.LAVA)) {
				BlockPlaceEvent e = new BlockPlaceEvent(block, down.getState(), down, null, p, true);
				e.setCancelled(false);
				for (RegisteredListener l : BlockPlaceEvent.getHandlerList().getRegisteredListeners()) {
					if (Main.pl.getConfig().getStringList("protection-plugins").contains(l.getPlugin().getName())) {
						try {
							l.callEvent(e);
						} catch (EventException ex) {}
					}
					if (e.isCancelled() || !e.canBuild()) return false;
				}
			} else {
				// For solid ground, a break event for the top block goes only to listeners of
				// plugins named in protection-plugins. A cancellation seen after any listener
				// refuses the drop, and listener exceptions are ignored.
				BlockBreakEvent e = new BlockBreakEvent(block, p);
				e.setCancelled(false);
				for (RegisteredListener l : BlockBreakEvent.getHandlerList().getRegisteredListeners()) {
					if (Main.pl.getConfig().getStringList("protection-plugins").contains(l.getPlugin().getName())) {
						try {
							l.callEvent(e);
						} catch (EventException ex) {}
					}
					if (e.isCancelled()) return false;
				}
				
			}
		}
		
		Integer[] heights = {center.getY(), east.getY(), west.getY(), south.getY(), north.getY()};
		Integer lowest=null;
		for (Integer height : heights) {
			if (lowest == null || height < lowest) lowest = height;
		}
		
	
		// The base sits 47 above the center, with arms at 48 and 49 on each side and a cap at 50.
		// With the center at y 64, the base spawns at 111 and the cap at 114.
		Location[] plus = {center.getLocation().add(1, 48, 0),
					center.getLocation().add(1, 49, 0),
					center.getLocation().add(-1, 48, 0),
					center.getLocation().add(-1, 49, 0),
					center.getLocation().add(0, 48, 1),
					center.getLocation().add(0, 49, 1),
					center.getLocation().add(0, 48, -1),
					center.getLocation().add(0, 49, -1),
					center.getLocation().add(0, 50, 0)};
		
		Location base = center.getLocation().add(0, 47, 0);
		
		// The base is kept apart because only its landing makes the handler place the chest and
		// set the other blocks down.
		FallingBlock fb = center.getWorld().spawnFallingBlock(base, Material.DOUBLE_STEP, (byte) -128); // base drop block
		this.baseBlock = fb;
		blocks.add(fb);
		
		for (Location l : plus) {
			blocks.add(l.getWorld().spawnFallingBlock(l, Material.DOUBLE_STEP, (byte)-128));
		}
		
		
		return true;
	}
}
