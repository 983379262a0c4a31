// Stand-in for the 1.8.8 server API: a human, the one who clicks or opens an inventory, or shoots.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface HumanEntity extends Entity, ProjectileSource {
}
