// Stand-in for the 1.8.8 server API: a human, the one who clicks or opens an inventory.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
