// Stand-in for the 1.8.8 server API: a launched firework.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {

	void setFireworkMeta(FireworkMeta meta);
}
