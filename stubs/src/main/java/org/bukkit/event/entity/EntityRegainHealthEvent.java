// Stand-in for the 1.8.8 server API: an entity heals, for a reason.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent {

	public enum RegainReason {
		REGEN, SATIATED, MAGIC
	}

	private final RegainReason regainReason;

	public EntityRegainHealthEvent(Entity entity, RegainReason regainReason){
		super(entity);
		this.regainReason = regainReason;
	}

	public RegainReason getRegainReason(){
		return regainReason;
	}
}
