/*
 * Keeps every care package in one static list and builds each from the packages file. The
 * constructor reads the cost and description stored under the package name. drop() reads the item
 * slots the first time it runs, unless setItems already supplied them. Each drop() call returns a
 * new Drop that is also kept in the package's drop list, which the landing handler searches later.
 */
package me.allenia.carepackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Represents a care package.
 */
public class CarePackage {
	//------------------------------
	// Fields
	//------------------------------
	private static ArrayList<CarePackage> packages = new ArrayList<CarePackage>();
	private String name;
	private Integer cost;
	private boolean itemsloaded = false;
	private String description;
	private ArrayList<Drop> drops = new ArrayList<Drop>();
	private HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
	
	//------------------------------
	// Constructors
	//------------------------------
	private CarePackage(String name) {
		this.name = name;
		this.cost = Main.getPackagesFile().getInt(name+".cost");
		this.description = Main.getPackagesFile().getString(name+".desc");
		// Every construction registers itself, so the same name created twice gives two entries,
		// and getPackage returns the earlier one.
		packages.add(this);
	}
	
	//------------------------------
	// Static
	//------------------------------
	public static CarePackage createPackage(String name) {
		return new CarePackage(name);
	}
	
	public static CarePackage getPackage(String name) {
		for (CarePackage pack : packages)
			if (pack.getName().equalsIgnoreCase(name)) return pack;
		return null;
	}
	
	//------------------------------
	// General
	//------------------------------
	public String getDescription() {
		return this.description;
	}
	
	public Integer getCost() { 
		return this.cost;
	}
	
	public void setCost(Integer cost) {
		this.cost = cost;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setItems(HashMap<Integer, ItemStack> items) {
		this.items = items;
		// Marks the items as loaded so drop() keeps them and never reads the file.
		itemsloaded = true;
	}
	
	public HashMap<Integer, ItemStack> getItems() {
		return items;
	}
	
	//------------------------------
	// Getters
	//------------------------------
	public static List<CarePackage> getPackages() {
		return packages;
	}
	
	public String getName() {
		return this.name;
	}
	
	public List<Drop> getDrops() {
		return this.drops;
	}
	
	//------------------------------
	// Drop
	//------------------------------
	public Drop drop() {
		// Items are loaded lazily from the packages file on the first drop
		if (!itemsloaded) {
			itemsloaded = true;
			for (String s : Main.getPackagesFile().getKeys(true)) {
				// The key scan is deep, and the bare crate.items key lacks the trailing dot, so it
				// is skipped. The loop stops at the first other key once some item was read.
				if (s.startsWith(this.name+".items.")) {
					ItemStack item = Main.getPackagesFile().getItemStack(s);
					// The slot is the key's suffix, so crate.items.5 puts its stack in slot 5.
					items.put(Integer.parseInt(s.substring((this.name+".items.").length())), item);
				} else if (!items.isEmpty()) break;
			}
		}
		Drop d = new Drop(this);
		drops.add(d);
		return d;
	}
}
