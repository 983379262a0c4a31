// Stand-in for the 1.8.8 server API: anything that lives in a world.
package org.bukkit.entity;

public interface Entity {

	String getName();
}
