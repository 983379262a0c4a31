// Stand-in for the 1.8.8 server API: the meta of a firework, with its effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {

	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public void addEffect(FireworkEffect effect){
		effects.add(effect);
	}

	@Override
	public String toString(){
		return super.toString() + " " + effects;
	}
}
