// Stand-in for the 1.8.8 server API: the server a plugin runs in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ScoreboardManager getScoreboardManager();

	CommandSender getConsoleSender();

	Collection<? extends Player> getOnlinePlayers();

	int broadcastMessage(String message);

	boolean dispatchCommand(CommandSender sender, String commandLine);

	boolean addRecipe(Recipe recipe);

	/**
	 * Bukkit's holder parameter is an InventoryHolder, not any Object.
	 */
	Inventory createInventory(Object holder, int size, String title);
}
