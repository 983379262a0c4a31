// Stand-in for the 1.8.8 server API: a crafting grid matches a recipe, before the result is shown.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {

	private final Recipe recipe;
	private final CraftingInventory inventory;

	public PrepareItemCraftEvent(Recipe recipe, CraftingInventory inventory){
		this.recipe = recipe;
		this.inventory = inventory;
	}

	public Recipe getRecipe(){
		return recipe;
	}

	public CraftingInventory getInventory(){
		return inventory;
	}
}
