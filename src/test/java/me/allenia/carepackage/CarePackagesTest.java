package me.allenia.carepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Starts the plug-in in the stand-in server, as its start command does, and types console lines to it
public class CarePackagesTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private Server server;
	
	//------------------------------
	// Helpers
	//------------------------------
	// Drops what a new JVM would not hold, then starts in the same folder
	@Before
	public void restart() throws Exception {
		restart(true);
	}
	
	private void restart(boolean vault) throws Exception {
		CarePackage.getPackages().clear();
		HandlerList.unregisterAll();
		server = new Server(dir.getRoot());
		server.vault = vault;
		server.start();
	}
	
	private String type(String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		server.out = new PrintStream(out, true);
		for (String line : lines) server.line(line);
		return out.toString();
	}
	
	private File file(String name) {
		return new File(dir.getRoot(), "plugins/CarePackages/"+name);
	}
	
	private String text(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()));
	}
	
	// Op Alice makes "Kit", cost 10, from a chest at 5 64 5
	private void createKit() {
		type("op Alice", "chest 5 64 5 0:DIAMOND:3 13:BREAD:16", "look Alice 5 64 5", "Alice /carepackage create Kit 10 Food and gems");
	}
	
	private static final String KIT_CHEST = "CHEST 0:DIAMOND:3 13:BREAD:16";
	
	//------------------------------
	// Jobs
	//------------------------------
	@Test
	public void startWritesConfigAndPackages() throws Exception {
		FileConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		assertFalse(config.getBoolean("use-vault"));
		assertEquals("[WorldGuard, Factions]", config.getStringList("protection-plugins").toString());
		assertTrue(text("config.yml").startsWith("# IMPORTANT!!!!"));
		assertTrue(text("packages.yml").startsWith("# DO NOT EDIT THIS DATA."));
		// Without Vault too
		restart(false);
		createKit();
		assertTrue(type("look Alice 0 63 0", "Alice /carepackage get Kit").contains("Sending"));
	}
	
	@Test
	public void helpShowsLinesByPermission() {
		assertEquals(7, type("op Alice", "Alice /carepackage help").split("\n").length);
		assertEquals(3, type("Bob /carepackage").split("\n").length);
	}
	
	@Test
	public void listShowsCostAndDescription() {
		createKit();
		assertTrue(type("/carepackage list").contains("[CONSOLE] Kit - 10 - Food and gems"));
	}
	
	@Test
	public void createSavesChestBySlot() {
		createKit();
		FileConfiguration packages = YamlConfiguration.loadConfiguration(file("packages.yml"));
		assertEquals(10, packages.getInt("Kit.cost"));
		assertEquals("Food and gems", packages.getString("Kit.desc"));
		assertEquals(Material.DIAMOND, packages.getItemStack("Kit.items.0").getType());
		assertEquals(16, packages.getItemStack("Kit.items.13").getAmount());
	}
	
	@Test
	public void getDropsChestAboveLandedBase() {
		createKit();
		assertTrue(type("look Alice 0 63 0", "Alice /carepackage get Kit").contains("Sending care package Kit."));
		assertEquals("DOUBLE_STEP\n"+KIT_CHEST+"\n", type("show 0 64 0", "show 0 65 0"));
		// A higher side column: its blocks land before the base
		type("block 11 65 10 STONE", "block 11 66 10 STONE", "look Alice 10 63 10", "Alice /carepackage get Kit");
		assertEquals(KIT_CHEST+"\n", type("show 10 65 10"));
	}
	
	@Test
	public void giveDropsAtOtherPlayersTarget() {
		createKit();
		String out = type("look Bob 10 63 10", "/carepackage give Kit Bob");
		assertTrue(out.contains("[CONSOLE] Care Package sent to player Bob"));
		assertTrue(out.contains("[Bob] CONSOLE has sent you care package Kit"));
		assertEquals(KIT_CHEST+"\n", type("show 10 65 10"));
	}
	
	@Test
	public void deleteRemovesFromFileAndList() {
		createKit();
		assertTrue(type("/carepackage delete kit").contains("Package Kit deleted."));
		assertTrue(YamlConfiguration.loadConfiguration(file("packages.yml")).getKeys(false).isEmpty());
		assertFalse(type("/carepackage list").contains("Kit"));
	}
	
	@Test
	public void restartDropsItemsReadFromFile() throws Exception {
		createKit();
		restart();
		type("op Alice", "look Alice 0 63 0", "Alice /carepackage get Kit");
		assertEquals(KIT_CHEST+"\n", type("show 0 65 0"));
	}
	
	//------------------------------
	// Rules and error paths
	//------------------------------
	@Test
	public void createRefuses() {
		createKit();
		assertTrue(type("/carepackage create X").contains("You must be a player"));
		assertTrue(type("look Alice 0 63 0", "Alice /carepackage create X").contains("Please look at a chest"));
		assertTrue(type("look Alice 5 64 5", "Alice /carepackage create X abc").contains("Invalid cost \"abc\""));
		assertTrue(type("Alice /carepackage create kIT").contains("A package with that name already exists."));
	}
	
	@Test
	public void getRefuses() {
		createKit();
		String notSent = "Could not send package to your eye location!";
		assertTrue(type("look Alice 0 62 0", "Alice /carepackage get Kit").contains(notSent));
		assertTrue(type("block 0 64 0 STEP", "block 0 65 0 STONE", "look Alice 0 65 0", "Alice /carepackage get Kit").contains(notSent));
		assertTrue(type("Alice /carepackage get Nope").contains("\"Nope\" is not a care package."));
		assertTrue(type("perm Bob carepackage.get", "look Bob 9 63 9", "Bob /carepackage get Kit").contains("You do not have permission to get this care package."));
	}
	
	@Test
	public void vaultChargesCostUnlessBypassed() {
		createKit();
		Main.pl.getConfig().set("use-vault", true);
		type("perm Carl carepackage.get", "perm Carl carepackage.package.kit", "money Carl 5", "look Carl 0 63 0");
		String out = type("Carl /carepackage get Kit");
		assertTrue(out.contains("Your balance: 5.0") && out.contains("Cost: 10"));
		type("money Carl 15", "Carl /carepackage get Kit");
		assertEquals(5, Main.economy.getBalance("Carl"), 0);
		assertTrue(type("perm Carl carepackage.bypasscost", "look Carl 10 63 10", "Carl /carepackage get Kit").contains("Sending"));
		assertEquals(5, Main.economy.getBalance("Carl"), 0);
	}
	
	@Test
	public void onlyNamedProtectionPluginsVeto() {
		createKit();
		Listener veto = new Listener() {
			@EventHandler
			public void deny(BlockBreakEvent e) {
				e.setCancelled(true);
			}
		};
		JavaPlugin other = new JavaPlugin() {};
		other.init("Other", null, server);
		Bukkit.getPluginManager().registerEvents(veto, other);
		assertTrue(type("look Alice 0 63 0", "Alice /carepackage get Kit").contains("Sending"));
		JavaPlugin worldGuard = new JavaPlugin() {};
		worldGuard.init("WorldGuard", null, server);
		Bukkit.getPluginManager().registerEvents(veto, worldGuard);
		assertTrue(type("look Alice 10 63 10", "Alice /carepackage get Kit").contains("Could not send"));
	}
	
	@Test
	public void giveRefusesOfflinePlayer() {
		createKit();
		assertTrue(type("/carepackage give Kit Nobody").contains("\"Nobody\" is not online."));
	}
}
