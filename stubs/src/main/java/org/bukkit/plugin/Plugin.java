// Stand-in for the 1.8.8 server API: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
}
