// Stand-in for the 1.8.8 server API: an entity takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

	public EntityDamageEvent(Entity damagee){
		super(damagee);
	}
}
