// Stand-in for the 1.8.8 server API: what can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
