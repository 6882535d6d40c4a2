package me.allenia.carepackage;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Care Packages is a fun plugin designed to mimic supply drops.
 */
public class Main extends JavaPlugin implements Listener {
	private static File packagesfile;
	public static Main pl;
	private static FileConfiguration packages;
	private static String lineSeparator = System.getProperty("line.separator");
	public static Economy economy = null;
	
	@Override
	public void onEnable() {
		pl=this;
		Bukkit.getPluginManager().registerEvents(this, this);
		
		File config = new File(this.getDataFolder()+File.separator+"config.yml");
		if (!config.exists()) {
			getConfig().options().header("IMPORTANT!!!! The protection-plugins option is a list of protection plugins your server runs. These plugins will be"+lineSeparator+
					"checked to prevent players from placing care packages in places they cannot build in."+lineSeparator+
					"Do NOT add anticheat plugins!! List may include custom/unpopular plugins."+lineSeparator+lineSeparator+
					"The use-vault setting allows you to charge players an amount of money with Vault for each care package."+lineSeparator+
					"This feature requires the Vault plugin and an economy plugin."+lineSeparator+lineSeparator+
					"Care Packages can be created and configured in-game."+lineSeparator);
			getConfig().addDefault("use-vault", false);
			getConfig().addDefault("protection-plugins", Arrays.asList("WorldGuard","Factions"));
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		
		packagesfile = new File(this.getDataFolder()+File.separator+"packages.yml");
		packages = YamlConfiguration.loadConfiguration(packagesfile);
	
		if (packagesfile.exists()) {
			for (String str : getPackagesFile().getKeys(false)) {
				CarePackage.createPackage(str);
			}
		} else {
			getPackagesFile().options().header("DO NOT EDIT THIS DATA."+lineSeparator+"This file stores your care packages. Care packages are created and configured in-game.");
			getPackagesFile().options().copyDefaults(true);
			savePackages();
		}
		
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp != null) economy = rsp.getProvider();
	}
	
	public static FileConfiguration getPackagesFile() {
		return packages;
	}
	
	public static void savePackages() {
		try {
			packages.save(packagesfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd,String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("carepackage")) {
			if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
				s.sendMessage(ChatColor.GRAY+"==============="+ChatColor.GOLD+"CarePackages Help"+ChatColor.GRAY+"==============");
				s.sendMessage(ChatColor.GRAY+"/carepackage help "+ChatColor.GOLD+"Take a guess, genius");
				s.sendMessage(ChatColor.GRAY+"/carepackage list "+ChatColor.GOLD+"List care packages");
				if (s.hasPermission("carepackage.get")) s.sendMessage(ChatColor.GRAY+"/carepackage get <package> "+ChatColor.GOLD+"Call a care package to your eye location");
				if (s.hasPermission("carepackage.give")) s.sendMessage(ChatColor.GRAY+"/carepackage give <package> <player> "+ChatColor.GOLD+"Give a package to a player");
				if (s.hasPermission("carepackage.create")) s.sendMessage(ChatColor.GRAY+"/carepackage create <name> [cost/none] [description] "+ChatColor.GOLD+"Create a care package");
				if (s.hasPermission("carepackage.delete")) s.sendMessage(ChatColor.GRAY+"/carepackage delete <name> "+ChatColor.GOLD+"Delete a care package");
				return true;
			}
			if (args[0].equalsIgnoreCase("list")) {
				s.sendMessage(ChatColor.GRAY+"Care Packages:");
				s.sendMessage(ChatColor.GRAY+"Name - Cost - Description");
				for (CarePackage pack : CarePackage.getPackages()) {
					s.sendMessage(ChatColor.GOLD+pack.getName()+ChatColor.GRAY+" - "+ChatColor.GOLD+pack.getCost()+ChatColor.GRAY+" - "+pack.getDescription());
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("get")) {
				if (!(s instanceof Player)) {
					s.sendMessage(ChatColor.RED+"You must be a player to retrieve a care package.");
					return true;
				}
				Player p = (Player) s;
				if (!p.hasPermission("carepackage.get")) {
					p.sendMessage(ChatColor.RED+"You do not have permission to use this command.");
					return true;
				}
				if (args.length < 2) {
					p.sendMessage(ChatColor.RED+"Too few arguments.");
					p.sendMessage(ChatColor.RED+"/carepackage get <package>");
					return true;
				}
				CarePackage pack = CarePackage.getPackage(args[1]);
				if (pack == null) {
					p.sendMessage(ChatColor.RED+"\""+args[1]+"\" is not a care package.");
					return true;
				}
				if (!p.hasPermission("carepackage.package."+pack.getName().toLowerCase())) {
					p.sendMessage(ChatColor.RED+"You do not have permission to get this care package.");
					return true;
				}
				if (!p.hasPermission("carepackage.bypasscost") && Main.pl.getConfig().getBoolean("use-vault") && pack.getCost() > 0 && economy.getBalance(p.getName()) < pack.getCost()) {
					p.sendMessage(ChatColor.RED+"You do not have enough money to buy this care package!");
					p.sendMessage(ChatColor.RED+"Your balance: "+economy.getBalance(p.getName()));
					p.sendMessage(ChatColor.RED+"Cost: "+pack.getCost());
					return true;
				}
				if (pack.drop().drop(p.getTargetBlock(null, 20).getLocation(), p)) {
					if (!s.hasPermission("carepackage.bypasscost") && getConfig().getBoolean("use-vault")) economy.withdrawPlayer(s.getName(), pack.getCost());
					p.sendMessage(ChatColor.GRAY+"Sending care package "+ChatColor.GOLD+pack.getName()+ChatColor.GRAY+".");
				} else {
					p.sendMessage(ChatColor.RED+"Could not send package to your eye location! You must be looking at solid block with no blocks above it.");
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("give")) {
				if (!s.hasPermission("carepackage.give")) {
					s.sendMessage(ChatColor.RED+"You do not have permission to use this command.");
					return true;
				}
				if (args.length < 3) {
					s.sendMessage(ChatColor.RED+"Too few arguments.");
					s.sendMessage(ChatColor.RED+"/carepackage give <package> <player>");
					return true;
				}
				Player p = Bukkit.getPlayer(args[2]);
				if (p == null) {
					s.sendMessage(ChatColor.RED+"\""+args[2]+"\" is not online.");
					return true;
				}
				CarePackage pack = CarePackage.getPackage(args[1]);
				if (pack == null) {
					s.sendMessage(ChatColor.RED+"\""+args[1]+"\" is not a care package.");
					return true;
				}
				if (!s.hasPermission("carepackage.package."+pack.getName().toLowerCase())) {
					s.sendMessage(ChatColor.RED+"You do not have permission to get this care package.");
					return true;
				}
				if (!s.hasPermission("carepackage.bypasscost") && Main.pl.getConfig().getBoolean("use-vault") && pack.getCost() > 0 && economy.getBalance(s.getName()) < pack.getCost()) {
					s.sendMessage(ChatColor.RED+"You do not have enough money to buy this care package!");
					s.sendMessage(ChatColor.RED+"Your balance: "+economy.getBalance(s.getName()));
					s.sendMessage(ChatColor.RED+"Cost: "+pack.getCost());
					return true;
				}
				if (pack.drop().drop(p.getTargetBlock(null, 20).getLocation(), p)) {
					if (!s.hasPermission("carepackage.bypasscost") && getConfig().getBoolean("use-vault")) economy.withdrawPlayer(s.getName(), pack.getCost());
					s.sendMessage(ChatColor.GRAY+"Care Package sent to player "+ChatColor.GOLD+p.getName());
					p.sendMessage(ChatColor.GOLD+s.getName()+ChatColor.GRAY+" has sent you care package "+ChatColor.GOLD+pack.getName());
				} else {
					s.sendMessage(ChatColor.RED+"Could not send package to "+p.getName()+"'s eye location! Player must be looking at solid block with no blocks above it.");
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("create")) {
				if (!(s instanceof Player)) {
					s.sendMessage(ChatColor.RED+"You must be a player to use this command.");
					return true;
				}
				Player p = (Player) s;
				if (!p.hasPermission("carepackage.create")) {
					p.sendMessage(ChatColor.RED+"You do not have permission to use this command.");
					return true;
				}
				if (args.length < 2) {
					p.sendMessage(ChatColor.RED+"Too few arguments.");
					p.sendMessage(ChatColor.RED+"/carepackage create <name> [cost/none] [description]");
					return true;
				}
				Block bl = p.getTargetBlock(null, 20);
				if (!bl.getType().equals(Material.CHEST)) {
					p.sendMessage(ChatColor.RED+"Please look at a chest with the inventory of the package you are creating while using this command.");
					return true;
				}
				Chest c = (Chest) bl.getState();
				Inventory inv = c.getBlockInventory();
				if (inv.getSize() != 27) {
					p.sendMessage(ChatColor.RED+"Care package chest cannot be double chest.");
					return true;
				}
				Integer cost = 0;
				if (args.length >= 3 && !args[2].equalsIgnoreCase("none")) {
					try {
						cost = Integer.parseInt(args[2]);
					} catch (NumberFormatException nfe) {
						p.sendMessage(ChatColor.RED+"Invalid cost \""+args[2]+"\"");
						p.sendMessage(ChatColor.RED+"Cost argument must be an integer or \"none\"");
						return true;
					}
				}
				String description = "Default package description";
				if (args.length >= 4) {
					description = "";
					for (int i = 3; i < args.length; i ++) {
						description = description + " " + args[i];
					}
					description = description.replaceFirst(" ", "");
				}
				for (String str : getPackagesFile().getKeys(false)) {
					if (str.equalsIgnoreCase(args[1])) {
						p.sendMessage(ChatColor.RED+"A package with that name already exists.");
						return true;
					}
				}
				
				getPackagesFile().set(args[1]+".cost", cost);
				getPackagesFile().set(args[1]+".desc", description);
				HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
				for (int i = 0; i < inv.getSize(); i ++) {
					if (inv.getItem(i) != null) {
						getPackagesFile().set(args[1]+".items."+i, inv.getItem(i));
						items.put(i, inv.getItem(i));
					}
				}
				savePackages();
				CarePackage pack = CarePackage.createPackage(args[1]);
				pack.setItems(items);
				p.sendMessage(ChatColor.GRAY+"Package "+ChatColor.GOLD+args[1]+ChatColor.GRAY+" created!");
				return true;
			}
			if (args[0].equalsIgnoreCase("delete")) {
				if (!s.hasPermission("carepackage.delete")) {
					s.sendMessage(ChatColor.RED+"You do not have permission to use this command.");
					return true;
				}
				if (args.length < 2) {
					s.sendMessage(ChatColor.RED+"Too few arguments.");
					s.sendMessage(ChatColor.RED+"/carepackage delete <name>");
					return true;
				}
				for (String str : getPackagesFile().getKeys(false)) {
					if (str.equalsIgnoreCase(args[1])) {
						getPackagesFile().set(str, null);
						savePackages();
						CarePackage pack = CarePackage.getPackage(args[1]);
						if (pack != null) CarePackage.getPackages().remove(pack);
						s.sendMessage(ChatColor.GRAY+"Package "+ChatColor.GOLD+str+ChatColor.GRAY+" deleted.");
						return true;
					}
				}
				s.sendMessage(ChatColor.RED+"Package \""+args[1]+"\" does not exist.");
				return true;
			}
		}
		return true;
	}
	
	@EventHandler
	public void blockDrop(EntityChangeBlockEvent e) {
		if (e.getEntity() instanceof FallingBlock) {
			Drop d = null;
			for (CarePackage pack : CarePackage.getPackages()) {
				for (Drop drop : pack.getDrops()) {
					if (drop.getBlocks().contains(e.getEntity())) {
						d = drop;
						break;
					}
				}
			}
			// Only the base landing places the chest; a side block that lands first stays where it lands
			if (d == null || e.getEntity() != d.getBaseBlock()) return;
			e.setCancelled(true);
			Block bl = d.getBaseBlock().getLocation().add(0, 1, 0).getBlock();
			bl.setType(Material.CHEST);
			Chest c = (Chest) bl.getState();
			for (Integer i : d.getPackage().getItems().keySet()) {
				ItemStack item = d.getPackage().getItems().get(i);
				c.getBlockInventory().setItem(i, item);
			}
			
			d.getBaseBlock().getWorld().createExplosion(d.getBaseBlock().getLocation(), 0);
			for (FallingBlock fb : d.getBlocks()) {
				fb.getLocation().getBlock().setType(fb.getMaterial());
				fb.getLocation().getBlock().setData(fb.getBlockData());
				
				try {
					fb.getLocation().getWorld().playEffect(fb.getLocation().getBlock().getLocation(), Effect.STEP_SOUND, d.getBaseBlock().getLocation().add(0, -1, 0).getBlock().getType());
				} catch (Exception ex) {}
				fb.remove();
			}
		}
	}
	
}
