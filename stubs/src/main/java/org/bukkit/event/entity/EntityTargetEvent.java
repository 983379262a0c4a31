// Stand-in for the 1.8.8 server API: a mob picks a target.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {

	private final Entity target;

	public EntityTargetEvent(Entity entity, Entity target){
		super(entity);
		this.target = target;
	}

	public Entity getTarget(){
		return target;
	}
}
