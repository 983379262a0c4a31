// Stand-in for the 1.8.8 server API: where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	PLAYER_LIST
}
