// Stand-in for the 1.8.8 server API: a player is about to open an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event {

	private final HumanEntity player;

	public InventoryOpenEvent(HumanEntity player){
		this.player = player;
	}

	public HumanEntity getPlayer(){
		return player;
	}
}
