// Stand-in for the 1.8.8 server API: a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {

	ItemStack getResult();
}
