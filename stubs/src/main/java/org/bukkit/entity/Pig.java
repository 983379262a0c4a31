// Stand-in for the 1.8.8 server API: a pig.
package org.bukkit.entity;

public interface Pig extends Entity {
}
