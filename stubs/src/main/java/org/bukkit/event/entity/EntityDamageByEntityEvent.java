// Stand-in for the 1.8.8 server API: an entity takes damage from another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee){
		super(damagee);
		this.damager = damager;
	}

	public Entity getDamager(){
		return damager;
	}
}
