// Stand-in for the 1.8.8 server's player: it prints what the player's client would show.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {

	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle;
	private final Inventory inventory;
	private Inventory openInventory;
	private Location location;
	private double health = 20;

	public CraftPlayer(CraftServer server, String name, Location location){
		this.server = server;
		this.name = name;
		this.location = location;
		this.handle = new EntityPlayer(packet -> tell(packet.toString()));
		this.inventory = new Inventory(36, "Inventory"){
			@Override
			public void addItem(ItemStack... items){
				super.addItem(items);
				tell("gets " + Arrays.toString(items));
			}
		};
		this.openInventory = inventory;
	}

	private void tell(String line){
		server.print("[" + name + "] " + line);
	}

	public EntityPlayer getHandle(){
		return handle;
	}

	// The player's own inventory, until another is opened.
	public Inventory getOpenInventory(){
		return openInventory;
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public void sendMessage(String message){
		tell(message);
	}

	@Override
	public boolean hasPermission(String permission){
		// Ignores the permission name; Bukkit weighs permission attachments and each permission's
		// default.
		return isOp();
	}

	@Override
	public boolean isOp(){
		return server.isOp(name);
	}

	@Override
	public World getWorld(){
		return location.getWorld();
	}

	@Override
	public Location getLocation(){
		return location;
	}

	@Override
	public boolean teleport(Location location){
		this.location = location;
		tell("teleported to " + location);
		return true;
	}

	@Override
	public Inventory getInventory(){
		return inventory;
	}

	// The first slot is the one in hand.
	@Override
	public ItemStack getItemInHand(){
		// Bukkit reads the selected hotbar slot, not always the first.
		return inventory.getItem(0);
	}

	@Override
	public void openInventory(Inventory inventory){
		if(server.fire(new InventoryOpenEvent(this), name + " opens " + inventory)){
			openInventory = inventory;
		}
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard){
		Objective shown = scoreboard.getObjective(DisplaySlot.PLAYER_LIST);
		if(shown != null){
			tell("tab list: " + shown.getCriteria() + " " + shown.getDisplayName());
		}
	}

	@Override
	public double getHealth(){
		return health;
	}

	@Override
	public void setHealth(double health){
		// No range check here; Bukkit throws IllegalArgumentException outside zero to max health.
		this.health = health;
	}

	@Override
	public void kickPlayer(String message){
		tell("kicked: " + message);
		server.quit(this);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch){
		// Location, volume and pitch are ignored; Bukkit plays the sound there with them.
		tell("hears " + sound);
	}

	@Override
	public void setAllowFlight(boolean flight){
		tell(flight ? "may fly" : "may not fly");
	}

	@Override
	public void hidePlayer(Player player){
		if(player != this){
			tell("can no longer see " + player.getName());
		}
	}
}
