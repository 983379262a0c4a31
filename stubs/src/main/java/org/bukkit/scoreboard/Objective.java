// Stand-in for the 1.8.8 server API: a score shown under a name in one display slot.
package org.bukkit.scoreboard;

public class Objective {

	private final String criteria;
	private DisplaySlot displaySlot;
	private String displayName;

	Objective(String criteria){
		this.criteria = criteria;
	}

	public String getCriteria(){
		return criteria;
	}

	public DisplaySlot getDisplaySlot(){
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot slot){
		displaySlot = slot;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
}
