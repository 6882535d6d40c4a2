// Stand-in of Vault's Economy service, for running this plug-in here: a balance per player name.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	public final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String player) { return balances.getOrDefault(player, 0.0); }
	public void withdrawPlayer(String player, double amount) { balances.put(player, getBalance(player) - amount); }
}
