// Stand-in for the 1.8.8 server API: a player; every one the host makes is a CraftPlayer.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only a handful of the methods of Bukkit's Player interface, which has many more.
 */
public interface Player extends HumanEntity, CommandSender {

	boolean hasPermission(String permission);

	boolean isOp();

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	Inventory getInventory();

	ItemStack getItemInHand();

	void openInventory(Inventory inventory);

	void setScoreboard(Scoreboard scoreboard);

	double getHealth();

	void setHealth(double health);

	void kickPlayer(String message);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void setAllowFlight(boolean flight);

	void hidePlayer(Player player);
}
