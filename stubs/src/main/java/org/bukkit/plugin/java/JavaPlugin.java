// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.plugin.java;

import java.io.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;
	private Server server;
	private FileConfiguration config;

	// Called by the server that loads the plug-in
	public void init(String name, File dataFolder, Server server) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.server = server;
	}

	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public String getName() { return name; }
	public File getDataFolder() { return dataFolder; }
	public Server getServer() { return server; }

	// config.yml of the data folder, empty when there is none
	public FileConfiguration getConfig() {
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
