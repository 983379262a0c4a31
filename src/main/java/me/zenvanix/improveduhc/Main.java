/*
 * Runs one UHC match on a Bukkit server. A countdown scatters players to random surface spots, and
 * a delayed timer later turns on combat and starts shrinking the world border. All handlers share
 * the instance fields: gameStarted and pvp decide which damage, hits and block changes are
 * cancelled, timeLeft is the counter for every countdown and for the firework show, and dead holds
 * the names of players who are out or spectating. The death, quit and periodic win checks compare
 * the online count with the size of dead; when one player is left, fireworks play and the server
 * is stopped. Custom armour and golden apple recipes are registered at enable, and an enchanted
 * book opens a menu showing their layouts.
 */
package me.zenvanix.improveduhc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Main is both the plugin and its own event listener, and it keeps the whole match state in fields
 * shared by the command handler, the event handlers and the scheduled runnables, all of which run
 * on the server thread.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Position saved by /iuhc setlobby; it is null until that command has run once.
	 */
	private Location lobby;
	/**
	 * Counter in seconds for the start countdowns; task3 also lowers it twice a second during the
	 * firework show. The initial 10 is overwritten from the config before any countdown is
	 * scheduled.
	 */
	private int timeLeft = 10;
	/**
	 * The most recently built start countdown; every /iuhc start and every join replaces this
	 * reference, whether or not the new runnable ends up scheduled.
	 */
	private BukkitRunnable task;
	/**
	 * The most recently built delayed PvP timer, replaced in the same way as task.
	 */
	private BukkitRunnable task2;
	/**
	 * Firework show created when a winner is found; the runnable cancels itself through this
	 * field.
	 */
	private BukkitRunnable task3;
	/**
	 * Repeating win check created by checkWin, which cancels itself through this field once it
	 * announces a winner.
	 */
	private BukkitRunnable running;
	/**
	 * Hits between players are cancelled while this is false. A countdown sets it false when the
	 * game starts, the PvP timer sets it true, and finding a winner sets it false again.
	 */
	boolean pvp = false;
	/**
	 * Set true when a countdown reaches zero. Before that, every player damage, entity hit, block
	 * break and block place is cancelled, and joins above the player limit are kicked.
	 */
	boolean gameStarted = false;
	/**
	 * Holds player names rather than player objects. Because it is a list, a name can appear more
	 * than once, and each remove call takes out only the first copy.
	 */
	List<String> dead = new ArrayList<String>();

	@Override
	public void onEnable(){
		
		// Writes the bundled config only when no config file exists yet. It must run before the
		// recipe builders, which read display names and the customcraftingrecipes flag.
		saveDefaultConfig();
		// Passing the plugin as both listener and owner is what connects every @EventHandler
		// method in this class to the server.
		getServer().getPluginManager().registerEvents(this, this);
		
		// Recipes are built and registered only here, so changing customcraftingrecipes later and
		// running /iuhc reload neither adds nor removes them.
		hrecipe1();
		hrecipe2();
		hrecipe3();
		hrecipe4();
		hrecipe5();
		hrecipe6();
		hrecipe7();
		hrecipe8();
		hrecipe9();
		
	}

	/**
	 * Returns false only for a sender that is not a player, which makes Bukkit show the command's
	 * usage text; every other path returns true.
	 */
	public boolean onCommand(final CommandSender sender, Command command, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("You need to be a player to do this!");
			return false;
		}

		// Declared final so the anonymous runnables below can capture the sender.
		final Player player = (Player)sender;
		
		// Any other command name skips all branches and ends in the final return true.
		if(command.getName().equalsIgnoreCase("iuhc")){
			// With no arguments a banner is shown; two or more arguments match no branch and
			// produce no reply.
			if(args.length == 0){
				player.sendMessage(ChatColor.LIGHT_PURPLE + "--------------------------");
				player.sendMessage(ChatColor.AQUA + "ImprovedUHC v1.0");
				player.sendMessage(ChatColor.AQUA + "Plugin created by ExampleAuthor");
				player.sendMessage(ChatColor.LIGHT_PURPLE + "--------------------------");
			}
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("start")){
					if(player.hasPermission("iuhc.start")){
						// PvP timer for the command path. The border command changes the world,
						// but the chat message and titles go only to the player who ran start.
						task2 = new BukkitRunnable(){
							@Override
							public void run() {
								pvp = true;
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "worldborder set 400 3600"); 
								player.sendMessage(ChatColor.RED + "PvP is enabled! You have one hour to survive till death match!");
								
								// The cast to CraftPlayer gives access to the underlying
								// connection so raw title packets can be sent. The timings 10, 40
								// and 10 are ticks: half a second to fade in, two seconds shown,
								// half a second to fade out.
								CraftPlayer p = ((CraftPlayer) sender);
								// ChatSerializer.a parses JSON, so the text is wrapped in escaped
								// quotes to form a JSON string literal.
								PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§cPvP Is Now Enabled!\""), 10, 40, 10);
								PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("\"§fThe WorldBorder Will Now Start To Shrink!\""), 10, 40, 10);
								p.getHandle().playerConnection.sendPacket(title);
								p.getHandle().playerConnection.sendPacket(subtitle);
							}
						};
						// Given at the start when custom recipes are on. onBookInteract checks
						// only the item type, so any enchanted book opens the recipe menu, not
						// just this one.
						ItemStack is = new ItemStack(Material.ENCHANTED_BOOK);
						ItemMeta isM = is.getItemMeta();
						isM.addEnchant(Enchantment.LUCK, 1, true);
						is.setItemMeta(isM);
						
						// Read again on every start; the value counts in seconds because the
						// countdown runs once every 20 ticks.
						timeLeft = getConfig().getInt("timetillgamestarts");
						
						// The first run happens at once because the delay is 0. With
						// timetillgamestarts 10, the first broadcast shows 9, and the tenth run,
						// nine seconds later, brings the counter to 0 and starts the game.
						task = new BukkitRunnable(){
							@Override
							public void run(){
								timeLeft -= 1;
								// Another countdown may share timeLeft and pass 0 first, so this one
								// also starts below 0. A timetillgamestarts of 0 or below starts
								// at once.
								if(timeLeft <= 0){
									Random random = new Random();
									// nextInt(1999) yields 0 to 1998, so each coordinate falls
									// between -1000 and 998.
									int x = random.nextInt(1999) - 1000;
									int z = random.nextInt(1999) - 1000;
									// getHighestBlockYAt supplies the surface height at the chosen
									// column, so the player is placed at ground level instead of a
									// fixed Y.
									Location teleportLocation = new Location(player.getWorld(), x, player.getWorld().getHighestBlockYAt(x, z), z);
									player.teleport(teleportLocation);
									// On this path only the command sender is teleported and
									// handed the book; other online players stay where they are.
									if(getConfig().getBoolean("customcraftingrecipes") == true){
										player.getInventory().addItem(is);
									}
									player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&', getConfig().getString("pvpenabledmessage")));
									// A 2000-block border covers the -1000 to 998 scatter range
									// when the border is centred on 0,0.
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "worldborder set 2000");
									dead.remove(player.getName());
									gameStarted = true;
									// Combat stays off after the start until the separate task2
									// timer turns it on.
									pvp = false;
									// cancel stops only this countdown, and only its later runs.
									// The broadcast below still runs once more in this run.
									cancel();
								}
								// Because this line runs after the start branch, the final
								// broadcast shows 0, or a negative value when the counter
								// overshot.
								Bukkit.broadcastMessage(ChatColor.GREEN + "Time Left: " + ChatColor.WHITE + timeLeft);
							}
						};

						// Clears dead for everyone online before the countdown, so players marked
						// by an earlier stop can act again. Names of offline players stay in the
						// list.
						for(Player p : Bukkit.getServer().getOnlinePlayers()){
							dead.remove(p.getName());
						}

						// A period of 20 ticks gives one run per second. task2 is delayed 12000
						// ticks, ten minutes from the command; with timetillgamestarts 10 the game
						// starts after nine seconds, so combat begins 591 seconds, or 9 minutes 51
						// seconds, after the scatter.
						task.runTaskTimer(this, 0L, 20L);
						task2.runTaskLater(this, 12000L);

						return true;
					}
					else{
						player.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				}
				else if(args[0].equalsIgnoreCase("stop")){
					if(player.hasPermission("iuhc.stop")){
						// Cancels only the countdown and PvP timer currently referenced;
						// gameStarted and pvp keep their values.
						task.cancel();
						task2.cancel();
						Bukkit.getServer().broadcastMessage("The UHC has been stopped");
						// Marks every online player as dead, which blocks their drops, pickups,
						// inventory opening, hits and block changes until the next start clears
						// the list.
						for(Player p : Bukkit.getServer().getOnlinePlayers()){
							dead.add(p.getName());
						}
						return true;
					}else{
						player.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				}
				else if(args[0].equalsIgnoreCase("reload")){
					if(player.hasPermission("iuhc.reload")){
						// reloadConfig runs first, so an edit of the file is read, and then kept.
						reloadConfig();
						saveConfig();
						player.sendMessage("The config has been updated.");
					}
					else{
						player.sendMessage(ChatColor.RED + "You don't have permission.");
					}
				}
				else if(args[0].equalsIgnoreCase("setlobby")){
					if(player.hasPermission("iuhc.setlobby")){
						// Stored only in this field, so the lobby is forgotten when the plugin is
						// disabled.
						lobby = player.getLocation();
						player.sendMessage(ChatColor.BLUE + "Lobby Set At X:" + lobby.getBlockX() + " Y: " + lobby.getBlockY() + " Z: " + lobby.getBlockZ());
					}
					else{
						player.sendMessage(ChatColor.RED + "You don't have permission.");
					}
				}
				else if(args[0].equalsIgnoreCase("help")){
					// A player without iuhc.help gets no reply at all.
					if(player.hasPermission("iuhc.help")){
						player.sendMessage(ChatColor.BLUE + "ImprovedUHC Commands:");
						player.sendMessage(ChatColor.BLUE + "/iuhc start");
						player.sendMessage(ChatColor.BLUE + "/iuhc stop");
						player.sendMessage(ChatColor.BLUE + "/iuhc setlobby");
						player.sendMessage(ChatColor.BLUE + "/iuhc reload");
					}
				}
				else if(player.hasPermission("iuhc.start") || player.hasPermission("iuhc.stop") || player.hasPermission("iuhc.setlobby")){
					player.sendMessage(ChatColor.RED + "Invalid arguments. Choose from:");
					player.sendMessage(ChatColor.RED + "/iuhc start|stop|reload|setlobby");
				}
				else{
					player.sendMessage(ChatColor.RED + "You don't have permission.");
				}
			}
		}
		// Also reached after a permission refusal, so Bukkit never prints usage text to a player.
		return true;
	}

	@EventHandler
	public void onPlayerDrop(final PlayerDropItemEvent event){
		// A dead player's drop is cancelled, so the item stays in their inventory.
		if(dead.contains(event.getPlayer().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerPickUp(final PlayerPickupItemEvent event){
		// Dead players cannot pick up items lying on the ground.
		if(dead.contains(event.getPlayer().getName())){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event){
		// Each joining player gets a fresh scoreboard whose objective uses the health criterion
		// and is shown in the player list. The display name "/ 20" makes each entry read as health
		// out of twenty.
		ScoreboardManager m = Bukkit.getScoreboardManager();
		Scoreboard b = m.getNewScoreboard();
		Objective o = b.registerNewObjective("showhealth", "health");
		o.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		o.setDisplayName("/ 20");
		event.getPlayer().setScoreboard(b);
		event.getPlayer().setHealth(event.getPlayer().getHealth());
		// The count includes the player who is joining. With a limit of 8, the ninth player is
		// kicked while gameStarted is still false.
		if(Bukkit.getServer().getOnlinePlayers().size() > getConfig().getInt("playerstillgamestarts") && gameStarted!=true){
			event.getPlayer().kickPlayer(ChatColor.RED + event.getPlayer().getName() + ", you have been kicked because this game was full. Please try again later!");
		}
		// Only a player who joins after the game has started is added to dead.
		if(gameStarted == true){
			dead.add(event.getPlayer().getName());
		}

		// This PvP timer is bound to the joining player: the message and titles go to that player
		// only, while the border command affects the world.
		task2 = new BukkitRunnable(){
			@Override
			public void run() {
				pvp = true;
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "worldborder set 400 3600"); 
				event.getPlayer().sendMessage(ChatColor.RED + "PvP is enabled! You have one hour to survive till death match!");
				
				CraftPlayer p = ((CraftPlayer) event.getPlayer());
				PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§cPvP Is Now Enabled!\""), 10, 40, 10);
				PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("\"§fThe WorldBorder Will Now Start To Shrink!\""), 10, 40, 10);
				p.getHandle().playerConnection.sendPacket(title);
				p.getHandle().playerConnection.sendPacket(subtitle);
				
			}
		};
		
		// Same book as on the command path, given by this join's countdown when it reaches zero.
		ItemStack is = new ItemStack(Material.ENCHANTED_BOOK);
		ItemMeta isM = is.getItemMeta();
		isM.addEnchant(Enchantment.LUCK, 1, true);
		is.setItemMeta(isM);
		
		// timeLeft is one shared field, and every join resets it. With n countdowns running at once,
		// it drops by n each second, and each run that sees 0 or below performs its start.
		timeLeft = getConfig().getInt("timetillgamestarts");
		// Same countdown as the command path, plus a number title and a sound for the joining
		// player during the last five seconds.
		task = new BukkitRunnable(){
			@Override
			public void run(){
				timeLeft -= 1;
				if(timeLeft <= 0){
					
					// Each join countdown shows the start titles to, teleports and equips only the
					// player whose join created it.
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§cThe Game Has Started!\""), 10, 40, 10);
					PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("\"§6Good Luck!\""), 10, 40, 10);
					p.getHandle().playerConnection.sendPacket(title);
					p.getHandle().playerConnection.sendPacket(subtitle);
					
					// Same scatter range as the command path: each coordinate falls between -1000
					// and 998.
					Random random = new Random();
					int x = random.nextInt(1999) - 1000;
					int z = random.nextInt(1999) - 1000;
					Player player = event.getPlayer();
					Location teleportLocation = new Location(player.getWorld(), x, player.getWorld().getHighestBlockYAt(x, z), z);
					player.teleport(teleportLocation);
					if(getConfig().getBoolean("customcraftingrecipes") == true){
						player.getInventory().addItem(is);
					}
					// Colour codes written with & are translated here, as on the start command path.
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("pvpenabledmessage")));
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "worldborder set 2000");
					dead.remove(event.getPlayer().getName());
					// Volume and pitch are both passed as 10.
					event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENDERDRAGON_GROWL, 10, 10);
					gameStarted = true;
					pvp = false;
					// Cancels later runs only; the checks and the broadcast below still execute in
					// this run.
					cancel();
					
				}

				// These checks need an exact match, so when several countdowns lower timeLeft by
				// more than one per second, some of the numbers are never shown.
				if(timeLeft == 5){
					
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§c5\""), 5, 10, 5);
					p.getHandle().playerConnection.sendPacket(title);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 10, 10);
					
				}

				if(timeLeft == 4){
					
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§c4\""), 5, 10, 5);
					p.getHandle().playerConnection.sendPacket(title);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 10, 10);
					
				}
				
				if(timeLeft == 3){
					
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§c3\""), 5, 10, 5);
					p.getHandle().playerConnection.sendPacket(title);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 10, 10);
					
				}
				
				if(timeLeft == 2){
					
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§c2\""), 5, 10, 5);
					p.getHandle().playerConnection.sendPacket(title);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 10, 10);
					
				}
				
				if(timeLeft == 1){
					
					CraftPlayer p = ((CraftPlayer) event.getPlayer());
					PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,IChatBaseComponent.ChatSerializer.a("\"§c1\""), 5, 10, 5);
					p.getHandle().playerConnection.sendPacket(title);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 10, 10);
					
				}
				
				// Broadcast to everyone, so with n countdowns running, n lines are printed each
				// second.
				Bukkit.broadcastMessage(ChatColor.GREEN + "Time Left: " + ChatColor.WHITE + timeLeft);
			}
		};
		
		// Each join before the start that leaves the online count at or above
		// playerstillgamestarts schedules another countdown and another PvP timer.
		if(Bukkit.getServer().getOnlinePlayers().size() >=  getConfig().getInt("playerstillgamestarts") && gameStarted!=true){
			// The int arguments are widened to long; this gives a delay of 0 and a period of 20
			// ticks, one run per second, and the PvP timer fires after 12000 ticks.
			task.runTaskTimer(this, 0, 20);
			task2.runTaskLater(this, 12000);
		}

	}

	@EventHandler
	public void onPlayerLeave(final PlayerQuitEvent event){
		// Removing the name on leave keeps dead from counting players who are no longer online,
		// which the alive count depends on.
		dead.remove(event.getPlayer().getName());

		if(gameStarted==false){
			// The count shown is read from the server at the moment the quit event is handled.
			Bukkit.getServer().broadcastMessage(event.getPlayer().getName() + " has left! (" + Bukkit.getServer().getOnlinePlayers().size() + "/" + getConfig().getInt("playerstillgamestarts") + ")");
		}
	}

	/**
	 * The alive count is online players minus entries in dead. It only adds up while every name in
	 * dead belongs to an online player. The check repeats every 100 ticks (five seconds) until
	 * exactly one player remains while gameStarted is true.
	 */
	public void checkWin(final Player p){
		// The runnable keeps checking until the condition holds, and it announces the player
		// passed to checkWin.
		running = new BukkitRunnable(){
			public void run(){
				if(gameStarted && Bukkit.getServer().getOnlinePlayers().size()-dead.size() == 1){
					Bukkit.getServer().broadcastMessage(p.getName() + " has won the UHC! Congratulations!");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("playerwinmessage")));
					running.cancel();
				}
			}
		};
		// The first check runs at once, then every 100 ticks.
		running.runTaskTimer(this, 0L, 100L);
	}

	@EventHandler
	public void onPlayerDamage(final EntityDamageEvent event){
		// This cancels every kind of damage to players as long as gameStarted is false.
		if((event.getEntity() instanceof Player) && gameStarted==false){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityHit(final EntityDamageByEntityEvent event){
		// An arrow or other projectile shot by a player counts as that player's hit.
		if((event.getDamager() instanceof Player || (event.getDamager() instanceof Projectile && ((Projectile) event.getDamager()).getShooter() instanceof Player)) && (event.getEntity() instanceof Player)){
			// Before combat is on, player hits on players are cancelled; hits involving mobs pass
			// this check.
			if(pvp == false){
				event.setCancelled(true);
			}
		}

		// getName is called on any entity, so a dead player can neither hit nor be hit by mobs
		// either.
		if(dead.contains(event.getDamager().getName()) || dead.contains(event.getEntity().getName())){
			event.setCancelled(true);
		}

		// This also cancels hits on mobs, so no entity can be hurt by another entity before the
		// start.
		if(gameStarted==false){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDeath(final EntityDeathEvent event){
		// A new Random is created for each death.
		Random r = new Random();
		if(event.getEntity() instanceof Chicken){
			// Vanilla drops are cleared first, so only the cooked meat and extras below remain.
			// nextInt(3) gives 0 to 2 of each chicken, beef and pork item, and nextInt(2) gives 0
			// or 1 leather.
			event.getDrops().clear();
			event.getDrops().add(new ItemStack(Material.COOKED_CHICKEN, r.nextInt(3)));
			event.getDrops().add(new ItemStack(Material.FEATHER, r.nextInt(3)));
		}
		if(event.getEntity() instanceof Cow){
			event.getDrops().clear();
			event.getDrops().add(new ItemStack(Material.COOKED_BEEF, r.nextInt(3)));
			event.getDrops().add(new ItemStack(Material.LEATHER, r.nextInt(2)));
		}

		if(event.getEntity() instanceof Pig){
			event.getDrops().clear();
			event.getDrops().add(new ItemStack(Material.GRILLED_PORK, r.nextInt(3)));
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		Player player = event.getEntity();
		// SkullType.PLAYER's ordinal serves as the data value that selects the player head. The
		// golden apple recipe uses the same value for its centre ingredient, so this head can be
		// crafted into apples.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		// setOwner gives the head the dead player's face.
		meta.setOwner(player.getName());
		skull.setItemMeta(meta);
		player.sendMessage(ChatColor.RED + "You died!");
		getServer().broadcastMessage(ChatColor.RED + player.getName() + ChatColor.DARK_RED + " has died! Use his head to craft two" + ChatColor.GOLD + " golden apples" + ChatColor.DARK_RED + "!");
		event.getDrops().add(skull);
		// The name is added before the loop, so the alive count below already excludes the dead
		// player.
		dead.add(player.getName());

		// Only a player not in dead can reach the winner branch. Example: three online, two names
		// in dead, pvp on, so 3 - 2 = 1 and the one living player gets the win message.
		for(Player p : Bukkit.getServer().getOnlinePlayers()){
			if(dead.contains(p.getName())){

			}else if((Bukkit.getServer().getOnlinePlayers().size()-dead.size() == 1) && (pvp==true)){
				p.sendMessage(ChatColor.GREEN + this.getConfig().getString("playerwinmessage"));
				// Widens the border to 60000000 blocks, ending the shrink that the PvP timer
				// started.
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "worldborder set 60000000");
				// Turning pvp off also stops this branch from running again on a later death or
				// quit.
				pvp = false;
				// task3 shares the timeLeft counter with the start countdown and runs every 10 ticks,
				// which is twice a second.
				this.task3 = new BukkitRunnable(){
					public void run(){
						timeLeft -= 1;

						// Each run spawns one firework at the winner's current position with a
						// lime, flickering burst; the item stack f only carries the meta that is
						// applied to the spawned entity.
						ItemStack f = new ItemStack(Material.FIREWORK, 1);
						FireworkMeta fm = (FireworkMeta)f.getItemMeta();
						FireworkEffect.Builder fe = FireworkEffect.builder();
						fe.with(FireworkEffect.Type.BURST);
						fe.withColor(Color.LIME);
						fe.withFlicker();
						fm.addEffect(fe.build());
						f.setItemMeta(fm);
						p.getWorld().spawn(p.getLocation(), Firework.class).setFireworkMeta(fm);

						if(timeLeft == 0){
							task3.cancel();
						}
					}
				};
				// One firework every 10 ticks; with the stop scheduled at 140 ticks, fourteen or
				// fifteen fireworks are spawned.
				task3.runTaskTimer(this, 0, 10);
				// 140 ticks is seven seconds. save-all runs before stop so the worlds are written
				// first.
				Bukkit.getServer().getScheduler().runTaskLater(this, new Runnable(){
					@Override
					public void run(){
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "save-all");
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "stop");
					}
				}, 140L);
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		for(Player p : Bukkit.getServer().getOnlinePlayers()){
			if(dead.contains(p.getName())){

			}else if((Bukkit.getServer().getOnlinePlayers().size()-dead.size() == 1) && (pvp==true)){
				p.sendMessage(ChatColor.GREEN + this.getConfig().getString("playerwinmessage"));
				pvp = false;
				this.task3 = new BukkitRunnable(){
					public void run(){
						timeLeft -= 1;

						ItemStack f = new ItemStack(Material.FIREWORK, 1);
						FireworkMeta fm = (FireworkMeta)f.getItemMeta();
						FireworkEffect.Builder fe = FireworkEffect.builder();
						fe.with(FireworkEffect.Type.BURST);
						fe.withColor(Color.LIME);
						fe.withFlicker();
						fm.addEffect(fe.build());
						f.setItemMeta(fm);
						p.getWorld().spawn(p.getLocation(), Firework.class).setFireworkMeta(fm);

						if(timeLeft == 0){
							task3.cancel();
						}
					}
				};
				task3.runTaskTimer(this, 0, 10);
				Bukkit.getServer().getScheduler().runTaskLater(this, new Runnable(){
					@Override
					public void run(){
						// gameStarted is set back to false before shutdown, so pre-game damage and block
						// protection apply until the server stops.
						gameStarted = false;
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "save-all");
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "stop");
					}
				}, 140L);
			}
		}
	}

	@EventHandler
	public void onRegen(EntityRegainHealthEvent event){
		if(event.getEntity() instanceof Player){
			// Cancels healing from a full food bar and from regeneration; healing from other
			// reasons, such as potion or golden apple effects, still applies.
			if((event.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED || event.getRegainReason() == EntityRegainHealthEvent.RegainReason.REGEN)){
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerBreak(BlockBreakEvent event){
		// Operators are exempt from the dead check but not from the gameStarted check below.
		if((dead.contains(event.getPlayer().getName()) && event.getPlayer().isOp() == false)){
			// An operator who is in dead can still break blocks once the game has started.
			event.setCancelled(true);
		}
		if(gameStarted==false){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerPlace(BlockPlaceEvent event){
		// Same rule as for breaking: dead non-operators are blocked, and everyone is blocked
		// before the start.
		if((dead.contains(event.getPlayer().getName()) && event.getPlayer().isOp() == false)){
			event.setCancelled(true);
		}
		if(gameStarted==false){
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent event){
		// Players not in dead respawn normally.
		if(dead.contains(event.getPlayer().getName()) ){
			event.getPlayer().sendMessage(ChatColor.RED + "You died! You are now a spectator!");
			event.setRespawnLocation(event.getRespawnLocation());
			// Flight is allowed so the spectator can move around freely.
			event.getPlayer().setAllowFlight(true);
			// This hides the respawning dead player from every online player.
			for(Player p : Bukkit.getOnlinePlayers()){
				// Only players online at the moment of respawn hide the spectator; a player who
				// joins later can still see them.
				p.hidePlayer(event.getPlayer());
			}
		}else{
			return;
		}
	}

	@EventHandler
	public void onEntityTarget(EntityTargetEvent event){
		// A mob that forgets its target has none.
		if(event.getTarget() != null && dead.contains(event.getTarget().getName())){
			event.setCancelled(true);
		}
	}
	
	/**
	 * CUSTOM RECIPES HERE!
	 */
	
	private void hrecipe1(){
		// Each craft yields two apples: eight gold ingots around a player head, matched by the
		// head's data value.
		ItemStack goldenapple = new ItemStack(Material.GOLDEN_APPLE, 2);
		ItemMeta meta = goldenapple.getItemMeta();
		// The display names come from the config, so the crafted item's name changes only after a
		// restart.
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("goldenapple"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "Contains the power", ChatColor.GOLD + "of the fallen heroes."));
		goldenapple.setItemMeta(meta);
		
		// Shape rows run from top to bottom. Each symbol is bound by setIngredient, and a space
		// leaves that cell empty.
		ShapedRecipe hrecipe1 = new ShapedRecipe(goldenapple).shape(new String[]{"***","*%*", "***"}).setIngredient('*', Material.GOLD_INGOT).setIngredient('%',
				Material.SKULL_ITEM, SkullType.PLAYER.ordinal());
		// The recipe object is always built; only registering it depends on the config flag.
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe1);
		}
	}
	
	private void hrecipe2(){
		ItemStack knighthelm = new ItemStack(Material.IRON_HELMET);
		// addUnsafeEnchantment accepts levels above the normal cap, such as Unbreaking 4 where
		// enchanting stops at 3.
		knighthelm.addUnsafeEnchantment(Enchantment.WATER_WORKER, 1);
		knighthelm.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
		knighthelm.addUnsafeEnchantment(Enchantment.DURABILITY, 4);
		ItemMeta meta = knighthelm.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("knighthelm"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "Better, stronger,", ChatColor.GOLD + "shinier."));
		knighthelm.setItemMeta(meta);
		
		// Iron blocks at the top corners, an ingot at the top middle and ingots at both sides of
		// the middle row, with an empty bottom row.
		ShapedRecipe hrecipe2 = new ShapedRecipe(knighthelm).shape(new String[]{"%*%","* *", "   "}).setIngredient('*', Material.IRON_INGOT).setIngredient('%', 
				Material.IRON_BLOCK);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe2);
		}
	}
	
	private void hrecipe3(){
		ItemStack knightchest = new ItemStack(Material.IRON_CHESTPLATE);
		// Protection 5 is above the level of 4 that normal enchanting allows.
		knightchest.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);
		knightchest.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 3);
		knightchest.addUnsafeEnchantment(Enchantment.DURABILITY, 6);
		ItemMeta meta = knightchest.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("knightchest"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "Forged from the king of kings.", ChatColor.GOLD + "Only the most worthy have the power to wear this."));
		knightchest.setItemMeta(meta);
		
		// Ingots at the top corners, iron blocks with a diamond in the centre of the middle row,
		// and a full bottom row of iron blocks.
		ShapedRecipe hrecipe3 = new ShapedRecipe(knightchest).shape(new String[]{"* *","&%&", "&&&"}).setIngredient('*', Material.IRON_INGOT).setIngredient('&',
				Material.IRON_BLOCK).setIngredient('%', Material.DIAMOND);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe3);
		}
	}
	
	private void hrecipe4(){
		ItemStack knightleg = new ItemStack(Material.IRON_LEGGINGS);
		knightleg.addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, 4);
		knightleg.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
		knightleg.addUnsafeEnchantment(Enchantment.DURABILITY, 5);
		ItemMeta meta = knightleg.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("knightlegs"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "It's better to roam around with pants", ChatColor.GOLD + "than without!"));
		knightleg.setItemMeta(meta);
		
		// Iron blocks at the top corners with a diamond between them, and ingots at both sides of
		// the two lower rows.
		ShapedRecipe hrecipe4 = new ShapedRecipe(knightleg).shape(new String[]{"%&%","* *", "* *"}).setIngredient('*', Material.IRON_INGOT).setIngredient('&', 
				Material.DIAMOND).setIngredient('%', Material.IRON_BLOCK);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe4);
		}
	}
	
	private void hrecipe5(){
		ItemStack knightboot = new ItemStack(Material.IRON_BOOTS);
		knightboot.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 4);
		knightboot.addUnsafeEnchantment(Enchantment.THORNS, 1);
		knightboot.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
		ItemMeta meta = knightboot.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("knightboots"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "Smelly, but secure."));
		knightboot.setItemMeta(meta);
		
		// A single ingredient: four iron blocks at the sides of the two lower rows.
		ShapedRecipe hrecipe5 = new ShapedRecipe(knightboot).shape(new String[]{"   ","* *", "* *"}).setIngredient('*', Material.IRON_BLOCK);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe5);
		}
	}
	
	private void hrecipe6(){
		ItemStack netherhelm = new ItemStack(Material.DIAMOND_HELMET);
		netherhelm.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 6);
		netherhelm.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherhelm.addUnsafeEnchantment(Enchantment.DURABILITY, 7);
		ItemMeta meta = netherhelm.getItemMeta();
		meta.setDisplayName(ChatColor.RED + getConfig().getString("netherhelm"));
		meta.setLore(Arrays.asList(ChatColor.DARK_RED + "Forged from a thousand burning souls"));
		netherhelm.setItemMeta(meta);
		
		// Diamond blocks at the top corners with magma cream between them, diamonds at the sides
		// of the middle row, and an empty bottom row.
		ShapedRecipe hrecipe6 = new ShapedRecipe(netherhelm).shape(new String[]{"&%&","* *", "   "}).setIngredient('*', Material.DIAMOND).setIngredient('&', 
				Material.DIAMOND_BLOCK).setIngredient('%', Material.MAGMA_CREAM);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe6);
		}
	}
	
	private void hrecipe7(){
		ItemStack netherchest = new ItemStack(Material.DIAMOND_CHESTPLATE);
		netherchest.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 8);
		netherchest.addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, 6);
		netherchest.addUnsafeEnchantment(Enchantment.THORNS, 2);
		netherchest.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		ItemMeta meta = netherchest.getItemMeta();
		meta.setDisplayName(ChatColor.RED + getConfig().getString("netherchest"));
		meta.setLore(Arrays.asList(ChatColor.DARK_RED + "Herobrine himself wears this."));
		netherchest.setItemMeta(meta);
		
		// Diamonds at the top corners; the two lower rows have diamond blocks at the sides, with
		// an ender pearl in the middle centre and blaze powder in the bottom centre.
		ShapedRecipe hrecipe7 = new ShapedRecipe(netherchest).shape(new String[]{"* *","&^&", "&%&"}).setIngredient('*', Material.DIAMOND).setIngredient('&', 
				Material.DIAMOND_BLOCK).setIngredient('^', Material.ENDER_PEARL).setIngredient('%', Material.BLAZE_POWDER);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe7);
		}
	}
	
	private void hrecipe8(){
		ItemStack netherleg = new ItemStack(Material.DIAMOND_LEGGINGS);
		netherleg.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 7);
		netherleg.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 6);
		netherleg.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherleg.addUnsafeEnchantment(Enchantment.DURABILITY, 8);
		ItemMeta meta = netherleg.getItemMeta();
		meta.setDisplayName(ChatColor.RED + getConfig().getString("netherlegs"));
		meta.setLore(Arrays.asList(ChatColor.DARK_RED + "Lighter than the lightest.", ChatColor.DARK_RED + "Stronger than the strongest."));
		netherleg.setItemMeta(meta);
		
		// Diamond blocks at the top corners with magma cream between them, diamonds at the middle
		// row's sides and ender pearls at the bottom row's sides.
		ShapedRecipe hrecipe8 = new ShapedRecipe(netherleg).shape(new String[]{"&^&","* *", "% %"}).setIngredient('*', Material.DIAMOND).setIngredient('&',
				Material.DIAMOND_BLOCK).setIngredient('^', Material.MAGMA_CREAM).setIngredient('%', Material.ENDER_PEARL);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe8);
		}
	}
	
	private void hrecipe9(){
		ItemStack netherboots = new ItemStack(Material.DIAMOND_BOOTS);
		netherboots.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 6);
		netherboots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 6);
		netherboots.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherboots.addUnsafeEnchantment(Enchantment.DURABILITY, 7);
		ItemMeta meta = netherboots.getItemMeta();
		meta.setDisplayName(ChatColor.RED + getConfig().getString("netherboots"));
		meta.setLore(Arrays.asList(ChatColor.DARK_RED + "Speedy!"));
		netherboots.setItemMeta(meta);
		
		// Empty top row, diamond blocks at the sides of the two lower rows, and blaze powder in
		// the bottom centre.
		ShapedRecipe hrecipe9 = new ShapedRecipe(netherboots).shape(new String[]{"   ","& &", "&*&"}).setIngredient('*', Material.BLAZE_POWDER).setIngredient('&', 
				Material.DIAMOND_BLOCK);
		if(getConfig().getBoolean("customcraftingrecipes")== true){
			getServer().addRecipe(hrecipe9);
		}
	}
	
	@EventHandler
	public void onBookInteract(PlayerInteractEvent event){
		// Both right-click actions count, and the event is not cancelled, so clicking a block
		// still affects that block.
		if(event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			if(event.getPlayer().getItemInHand().getType().equals(Material.ENCHANTED_BOOK)){
				OpenGUI(event.getPlayer());
			}
		}
	}
	
	/**
	 * Rebuilds the nine crafted results so the menu shows what each recipe gives; the apple here
	 * is a stack of 1, while the recipe yields 2.
	 */
	private void OpenGUI(Player player){
		ItemStack goldenapple = new ItemStack(Material.GOLDEN_APPLE, 1);
		ItemMeta meta = goldenapple.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + getConfig().getString("goldenapple"));
		meta.setLore(Arrays.asList(ChatColor.GOLD + "Contains the power", ChatColor.GOLD + "of the fallen heroes."));
		goldenapple.setItemMeta(meta);
		
		ItemStack knighthelm = new ItemStack(Material.IRON_HELMET);
		knighthelm.addUnsafeEnchantment(Enchantment.WATER_WORKER, 1);
		knighthelm.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
		knighthelm.addUnsafeEnchantment(Enchantment.DURABILITY, 4);
		ItemMeta meta2 = knighthelm.getItemMeta();
		meta2.setDisplayName(ChatColor.BLUE + getConfig().getString("knighthelm"));
		meta2.setLore(Arrays.asList(ChatColor.GOLD + "Better, stronger,", ChatColor.GOLD + "shinier."));
		knighthelm.setItemMeta(meta2);
		
		ItemStack knightchest = new ItemStack(Material.IRON_CHESTPLATE);
		knightchest.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 5);
		knightchest.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 3);
		knightchest.addUnsafeEnchantment(Enchantment.DURABILITY, 6);
		ItemMeta meta3 = knightchest.getItemMeta();
		meta3.setDisplayName(ChatColor.BLUE + getConfig().getString("knightchest"));
		meta3.setLore(Arrays.asList(ChatColor.GOLD + "Forged from the king of kings.", ChatColor.GOLD + "Only the most worthy have the power to wear this."));
		knightchest.setItemMeta(meta3);
		
		ItemStack knightleg = new ItemStack(Material.IRON_LEGGINGS);
		knightleg.addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, 4);
		knightleg.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);
		knightleg.addUnsafeEnchantment(Enchantment.DURABILITY, 5);
		ItemMeta meta4 = knightleg.getItemMeta();
		meta4.setDisplayName(ChatColor.BLUE + getConfig().getString("knightlegs"));
		meta4.setLore(Arrays.asList(ChatColor.GOLD + "It's better to roam around with pants", ChatColor.GOLD + "than without!"));
		knightleg.setItemMeta(meta4);
		
		ItemStack knightboot = new ItemStack(Material.IRON_BOOTS);
		knightboot.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 4);
		knightboot.addUnsafeEnchantment(Enchantment.THORNS, 1);
		knightboot.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
		ItemMeta meta5 = knightboot.getItemMeta();
		meta5.setDisplayName(ChatColor.BLUE + getConfig().getString("knightboots"));
		meta5.setLore(Arrays.asList(ChatColor.GOLD + "Smelly, but secure."));
		knightboot.setItemMeta(meta5);
		
		ItemStack netherhelm = new ItemStack(Material.DIAMOND_HELMET);
		netherhelm.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 6);
		netherhelm.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherhelm.addUnsafeEnchantment(Enchantment.DURABILITY, 7);
		ItemMeta meta6 = netherhelm.getItemMeta();
		meta6.setDisplayName(ChatColor.RED + getConfig().getString("netherhelm"));
		meta6.setLore(Arrays.asList(ChatColor.DARK_RED + "Forged from a thousand burning souls"));
		netherhelm.setItemMeta(meta6);
		
		ItemStack netherchest = new ItemStack(Material.DIAMOND_CHESTPLATE);
		netherchest.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 8);
		netherchest.addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, 6);
		netherchest.addUnsafeEnchantment(Enchantment.THORNS, 2);
		netherchest.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		ItemMeta meta7 = netherchest.getItemMeta();
		meta7.setDisplayName(ChatColor.RED + getConfig().getString("netherchest"));
		meta7.setLore(Arrays.asList(ChatColor.DARK_RED + "Herobrine himself wears this."));
		netherchest.setItemMeta(meta7);
		
		ItemStack netherleg = new ItemStack(Material.DIAMOND_LEGGINGS);
		netherleg.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 7);
		netherleg.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, 6);
		netherleg.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherleg.addUnsafeEnchantment(Enchantment.DURABILITY, 8);
		ItemMeta meta8 = netherleg.getItemMeta();
		meta8.setDisplayName(ChatColor.RED + getConfig().getString("netherlegs"));
		meta8.setLore(Arrays.asList(ChatColor.DARK_RED + "Lighter than the lightest.", ChatColor.DARK_RED + "Stronger than the strongest."));
		netherleg.setItemMeta(meta8);
		
		ItemStack netherboots = new ItemStack(Material.DIAMOND_BOOTS);
		netherboots.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 6);
		netherboots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 6);
		netherboots.addUnsafeEnchantment(Enchantment.THORNS, 1);
		netherboots.addUnsafeEnchantment(Enchantment.DURABILITY, 7);
		ItemMeta meta9 = netherboots.getItemMeta();
		meta9.setDisplayName(ChatColor.RED + getConfig().getString("netherboots"));
		meta9.setLore(Arrays.asList(ChatColor.DARK_RED + "Speedy!"));
		netherboots.setItemMeta(meta9);
		
		// The inventory has no holder, so onPlayerClick recognises it only by its colour-stripped
		// title. 27 slots form three rows of nine; slots 1, 4 and 7 in each row give a
		// three-by-three spread of items.
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Recipes");
		inv.setItem(1, goldenapple);	
		inv.setItem(4, knighthelm);
		inv.setItem(7, knightchest);
		inv.setItem(10, knightleg);
		inv.setItem(13, knightboot);
		inv.setItem(16, netherhelm);
		inv.setItem(19, netherchest);
		inv.setItem(22, netherleg);
		inv.setItem(25, netherboots);
		
		player.openInventory(inv);
	}
	
	private void OpenGapple(Player player){
		ItemStack gold = new ItemStack(Material.GOLD_INGOT);
		// The byte cast yields the same player-head data value as the short used in onPlayerDeath.
		@SuppressWarnings("deprecation")
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (byte)SkullType.PLAYER.ordinal());
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Golden Apple Recipe");
		// Slots 3 to 5, 12 to 14 and 21 to 23 are the middle three columns of each row, laid out
		// like the recipe's crafting grid.
		inv.setItem(3, gold);
		inv.setItem(4, gold);
		inv.setItem(5, gold);
		inv.setItem(12, gold);
		inv.setItem(13, skull);
		inv.setItem(14, gold);
		inv.setItem(21, gold);
		inv.setItem(22, gold);
		inv.setItem(23, gold);

		player.openInventory(inv);
	}
	
	private void OpenkHelm(Player player){
		ItemStack helm = new ItemStack(Material.IRON_BLOCK);
		ItemStack helm2 = new ItemStack(Material.IRON_INGOT);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Knight Helmet");
		// Follows the knight helmet shape: block, ingot, block on top, and ingots at the sides of
		// the middle row.
		inv.setItem(3, helm);
		inv.setItem(4, helm2);
		inv.setItem(5, helm);
		inv.setItem(12, helm2);
		inv.setItem(14, helm2);
		
		player.openInventory(inv);
	}
	
	private void OpenkChest(Player player){
		ItemStack ingot = new ItemStack(Material.IRON_INGOT);
		ItemStack dia = new ItemStack(Material.DIAMOND);
		ItemStack iron = new ItemStack(Material.IRON_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Knight Chestplate");
		// Follows the knight chestplate shape, with the diamond in slot 13 at the centre of the
		// grid.
		inv.setItem(3, ingot);
		inv.setItem(5, ingot);
		inv.setItem(12, iron);
		inv.setItem(13, dia);
		inv.setItem(14, iron);
		inv.setItem(21, iron);
		inv.setItem(22, iron);
		inv.setItem(23, iron);

		player.openInventory(inv);
	}
	
	private void OpenkLeg(Player player){
		ItemStack ingot = new ItemStack(Material.IRON_INGOT);
		ItemStack dia = new ItemStack(Material.DIAMOND);
		ItemStack iron = new ItemStack(Material.IRON_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Knight Leggings");
		// Follows the knight leggings shape: block, diamond, block on top, and ingots at the sides
		// of the two lower rows.
		inv.setItem(3, iron);
		inv.setItem(4, dia);
		inv.setItem(5, iron);
		inv.setItem(12, ingot);
		inv.setItem(14, ingot);
		inv.setItem(21, ingot);
		inv.setItem(23, ingot);

		player.openInventory(inv);
	}
	
	private void OpenkBoots(Player player){
		ItemStack iron = new ItemStack(Material.IRON_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Knight Boots");
		// Only the side cells of the two lower rows are filled, matching the boots recipe.
		inv.setItem(12, iron);
		inv.setItem(14, iron);
		inv.setItem(21, iron);
		inv.setItem(23, iron);
		
		player.openInventory(inv);
	}
	
	private void OpennHelm(Player player){
		ItemStack block = new ItemStack(Material.DIAMOND_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Nether Helmet");
		// Follows the nether helmet shape, with magma cream at the top centre.
		inv.setItem(3, block);
		inv.setItem(4, new ItemStack(Material.MAGMA_CREAM));
		inv.setItem(5, block);
		inv.setItem(12, new ItemStack(Material.DIAMOND));
		inv.setItem(14, new ItemStack(Material.DIAMOND));
		player.openInventory(inv);
	}
	
	private void OpennChest(Player player){
		ItemStack dia = new ItemStack(Material.DIAMOND);
		ItemStack block = new ItemStack(Material.DIAMOND_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Nether Chestplate");
		// Follows the nether chestplate shape: pearl at the centre, blaze powder at the bottom
		// centre.
		inv.setItem(3, dia);
		inv.setItem(5, dia);
		inv.setItem(12, block);
		inv.setItem(13, new ItemStack(Material.ENDER_PEARL));
		inv.setItem(14, block);
		inv.setItem(21, block);
		inv.setItem(22, new ItemStack(Material.BLAZE_POWDER));
		inv.setItem(23, block);

		player.openInventory(inv);
	}
	
	private void OpennLegs(Player player){
		ItemStack block = new ItemStack(Material.DIAMOND_BLOCK);
		ItemStack end = new ItemStack(Material.ENDER_PEARL);
		ItemStack dia = new ItemStack(Material.DIAMOND);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Nether Leggings");
		// Follows the nether leggings shape, with ender pearls at the bottom corners.
		inv.setItem(3, block);
		inv.setItem(4, new ItemStack(Material.MAGMA_CREAM));
		inv.setItem(5, block);
		inv.setItem(12, dia);
		inv.setItem(14, dia);
		inv.setItem(21, end);
		inv.setItem(23, end);

		player.openInventory(inv);
	}
	
	private void OpennBoots(Player player){
		ItemStack blaze = new ItemStack(Material.BLAZE_POWDER);
		ItemStack dia = new ItemStack(Material.DIAMOND_BLOCK);
		
		Inventory inv = Bukkit.getServer().createInventory(null, 27, ChatColor.BLUE + "Nether Boots");
		// Follows the nether boots shape, with blaze powder at the bottom centre.
		inv.setItem(12, dia);
		inv.setItem(14, dia);
		inv.setItem(21, dia);
		inv.setItem(22, blaze);
		inv.setItem(23, dia);

		player.openInventory(inv);
	}
	
	@EventHandler
	public void onPlayerClick(InventoryClickEvent event){
		// The clicker is cast to Player so it can be passed to the view-opening methods.
		Player player = (Player) event.getWhoClicked();
		if(ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Recipes")){
			// Cancelled before dispatching, so no item can be taken out of the menu whichever slot
			// was clicked.
			event.setCancelled(true);

			// The clicked item's material selects the recipe view to open; any other material only
			// keeps the click cancelled.
			switch(event.getCurrentItem().getType()){
			case IRON_HELMET:{
				OpenkHelm(player);
				break;
			}
			case IRON_CHESTPLATE:{
				OpenkChest(player);
				break;
			}
			case IRON_LEGGINGS:{
				OpenkLeg(player);
				break;
			}
			case IRON_BOOTS:{
				OpenkBoots(player);
				break;
			}
			
			case DIAMOND_HELMET:{
				OpennHelm(player);
				break;
			}
			case DIAMOND_CHESTPLATE:{
				OpennChest(player);
				break;
			}
			case DIAMOND_LEGGINGS:{
				OpennLegs(player);
				break;
			}
			case DIAMOND_BOOTS:{
				OpennBoots(player);
				break;
			}
			
			case GOLDEN_APPLE:{
				OpenGapple(player);
				break;
			}		
			default:
				event.setCancelled(true);
				break;
			}
		}
		// The recipe views are recognised by their titles as well, so their items cannot be taken.
		else if(Arrays.asList("Golden Apple Recipe", "Knight Helmet", "Knight Chestplate", "Knight Leggings", "Knight Boots", "Nether Helmet", "Nether Chestplate",
				"Nether Leggings", "Nether Boots").contains(ChatColor.stripColor(event.getInventory().getName()))){
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onCraft(PrepareItemCraftEvent event){
		// Reads the result of whatever recipe the crafting grid currently matches.
		Material material = event.getRecipe().getResult().getType();
		@SuppressWarnings("deprecation")
		byte id = event.getRecipe().getResult().getData().getData();
		
		// Data value 1 is the enchanted golden apple; its crafting result is removed
		if(material == Material.GOLDEN_APPLE && id == 1){
			// Placing air as the result leaves the slot empty, so nothing can be taken out.
			event.getInventory().setResult(new ItemStack(Material.AIR));
		}
		
	}
	
	@EventHandler
	public void onOpen(InventoryOpenEvent event){
		// Dead players cannot open any inventory whose opening raises this event, including chests
		// and the recipe menu.
		if(dead.contains(event.getPlayer().getName())){
			event.setCancelled(true);
		}
	}
}
