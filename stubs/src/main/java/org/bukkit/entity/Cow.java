// Stand-in for the 1.8.8 server API: a cow.
package org.bukkit.entity;

public interface Cow extends Entity {
}
