// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) { this.provider = provider; }

	public T getProvider() { return provider; }
}
