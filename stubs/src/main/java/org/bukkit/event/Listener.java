// Stand-in for the 1.8.8 server API: a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
