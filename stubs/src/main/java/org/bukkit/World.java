// Stand-in for the 1.8.8 server API: a world; the host's is flat.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface World {

	int getHighestBlockYAt(int x, int z);

	<T extends Entity> T spawn(Location location, Class<T> clazz);
}
