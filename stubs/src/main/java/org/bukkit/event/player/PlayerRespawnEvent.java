// Stand-in for the 1.8.8 server API: a dead player comes back; handlers may move where.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation){
		super(player);
		this.respawnLocation = respawnLocation;
	}

	public Location getRespawnLocation(){
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation){
		this.respawnLocation = respawnLocation;
	}
}
