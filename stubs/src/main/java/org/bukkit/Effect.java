// Stand-in of the Bukkit server API, for running this plug-in here.
package org.bukkit;

public enum Effect { STEP_SOUND }
