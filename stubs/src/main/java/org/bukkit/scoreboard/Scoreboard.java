// Stand-in for the 1.8.8 server API: a player's set of objectives.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<Objective>();

	public Objective registerNewObjective(String name, String criteria){
		// Ignores name; Bukkit throws for a name already used.
		Objective objective = new Objective(criteria);
		objectives.add(objective);
		return objective;
	}

	public Objective getObjective(DisplaySlot slot){
		for(Objective objective : objectives){
			if(objective.getDisplaySlot() == slot){
				return objective;
			}
		}
		return null;
	}
}
