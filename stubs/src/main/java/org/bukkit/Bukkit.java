// Stand-in for the 1.8.8 server API: the static door to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static Server server;

	public static Server getServer(){
		return server;
	}

	public static void setServer(Server server){
		// Bukkit refuses a second server; this stub replaces the first.
		Bukkit.server = server;
	}

	public static int broadcastMessage(String message){
		return server.broadcastMessage(message);
	}

	public static CommandSender getConsoleSender(){
		return server.getConsoleSender();
	}

	public static ScoreboardManager getScoreboardManager(){
		return server.getScoreboardManager();
	}

	public static Collection<? extends Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}
}
