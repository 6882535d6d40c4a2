// Stand-in of the Bukkit server, for running this plug-in here: loads it through plugin.yml,
// then reads console lines (see the README) until standard input ends.
package org.bukkit;

import java.io.*;
import java.util.*;

import net.milkbowl.vault.economy.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.*;

/**
 * Unlike Bukkit, where Server is an interface, this stub is a concrete class; its public fields
 * out and vault decide where messages are printed and whether an economy service is registered at
 * start.
 */
public class Server {
	public PrintStream out = System.out;
	public boolean vault = true;
	private final File folder;
	private final World world = new World();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final CommandSender console = new CommandSender("CONSOLE");
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<String, Player>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.line(line);
	}

	public Server(File folder) {
		this.folder = folder;
		console.op = true;
	}

	public ServicesManager getServicesManager() { return servicesManager; }

	// Creates plugin.yml's main class, gives it its name, data folder and server, registers its commands and the economy (unless vault is false), and enables it
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins" + File.separator + name), this);
		for (String command : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(command, new Command(command));
		if (vault) servicesManager.register(Economy.class, economy);
		plugin.onEnable();
	}

	// One console line, then ticks until no block falls
	public void line(String line) {
		String[] a = line.trim().split(" +");
		try {
			if (a[0].startsWith("/")) command(console, a, 0);
			else if (a.length > 1 && a[1].startsWith("/")) command(player(a[0]), a, 1);
			else if (a[0].equals("op")) player(a[1]).op = true;
			else if (a[0].equals("perm")) player(a[1]).permissions.add(a[2]);
			else if (a[0].equals("money")) economy.balances.put(player(a[1]).getName(), Double.parseDouble(a[2]));
			else if (a[0].equals("block")) block(a, 1).setType(Material.valueOf(a[4]));
			else if (a[0].equals("chest")) chest(a);
			else if (a[0].equals("look")) player(a[1]).target = block(a, 2);
			else if (a[0].equals("show")) out.println(show(block(a, 1)));
			else out.println("unknown line: " + line);
			// Falling blocks move only here, for up to 1000 ticks after each console line. A
			// running Bukkit server ticks on its own, but here a line's drops have landed before
			// the next line is read.
			for (int tick = 0; tick < 1000 && world.tick(); tick++);
		} catch (RuntimeException e) {
			out.println("error: " + e);
		}
	}

	private void command(CommandSender sender, String[] a, int i) {
		String label = a[i].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) out.println("unknown command: " + label);
		else plugin.onCommand(sender, command, label, Arrays.copyOfRange(a, i + 1, a.length));
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	// chest <x> <y> <z> [<slot>:<MATERIAL>:<amount> ...]
	private void chest(String[] a) {
		Block b = block(a, 1);
		b.setType(Material.CHEST);
		Inventory inv = ((Chest) b.getState()).getBlockInventory();
		for (int i = 4; i < a.length; i++) {
			String[] item = a[i].split(":");
			inv.setItem(Integer.parseInt(item[0]), new ItemStack(Material.valueOf(item[1]), Integer.parseInt(item[2])));
		}
	}

	private static String show(Block b) {
		StringBuilder text = new StringBuilder(b.getType().name());
		if (b.getType() == Material.CHEST) {
			Inventory inv = ((Chest) b.getState()).getBlockInventory();
			for (int i = 0; i < inv.getSize(); i++) {
				ItemStack item = inv.getItem(i);
				if (item != null) text.append(' ').append(i).append(':').append(item.getType()).append(':').append(item.getAmount());
			}
		}
		return text.toString();
	}
}
