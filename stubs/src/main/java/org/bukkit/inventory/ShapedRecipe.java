// Stand-in for the 1.8.8 server API: a recipe whose ingredients lie in a shape of rows.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, MaterialData> ingredients = new HashMap<Character, MaterialData>();

	public ShapedRecipe(ItemStack result){
		this.result = result;
	}

	public ShapedRecipe shape(String... shape){
		rows = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient){
		return setIngredient(key, ingredient, 0);
	}

	public ShapedRecipe setIngredient(char key, Material ingredient, int data){
		ingredients.put(key, new MaterialData(ingredient, (byte) data));
		return this;
	}

	@Override
	public ItemStack getResult(){
		return result;
	}

	// The result, then the grid row by row, with AIR where the shape leaves a space.
	@Override
	public String toString(){
		StringBuilder grid = new StringBuilder(result + " from");
		for(int row = 0; row < rows.length; row++){
			grid.append(row == 0 ? "" : " /");
			for(char key : rows[row].toCharArray()){
				grid.append(' ').append(ingredients.containsKey(key) ? ingredients.get(key) : Material.AIR);
			}
		}
		return grid.toString();
	}
}
