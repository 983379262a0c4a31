// Stand-in for the 1.8.8 server API: a chicken.
package org.bukkit.entity;

public interface Chicken extends Entity {
}
