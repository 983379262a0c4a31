// Stand-in for the 1.8.8 server API: makes scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {

	public Scoreboard getNewScoreboard(){
		return new Scoreboard();
	}
}
