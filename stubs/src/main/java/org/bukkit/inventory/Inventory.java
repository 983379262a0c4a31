// Stand-in for the 1.8.8 server API: numbered slots of items under a title.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name){
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName(){
		return name;
	}

	// An empty slot holds AIR.
	public ItemStack getItem(int slot){
		// Bukkit gives null for an empty slot.
		return items[slot] == null ? new ItemStack(Material.AIR) : items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}

	/**
	 * Bukkit merges like stacks and returns leftovers.
	 */
	public void addItem(ItemStack... add){
		for(ItemStack item : add){
			for(int slot = 0; slot < items.length; slot++){
				if(items[slot] == null){
					items[slot] = item;
					break;
				}
			}
		}
	}

	@Override
	public String toString(){
		StringBuilder slots = new StringBuilder(name + ":");
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null){
				slots.append(' ').append(slot).append('=').append(items[slot]).append(';');
			}
		}
		return slots.toString();
	}
}
