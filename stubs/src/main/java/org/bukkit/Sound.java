// Stand-in for the 1.8.8 server API: sounds a player can be made to hear.
package org.bukkit;

public enum Sound {
	ENDERDRAGON_GROWL, NOTE_PLING
}
