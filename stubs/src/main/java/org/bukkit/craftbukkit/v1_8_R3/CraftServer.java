// Stand-in for the 1.8.8 game server: loads one plugin as a server does, and drives it from console lines.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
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
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this::print);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	private final Set<String> ops = new HashSet<String>();
	private final CommandSender console = message -> print("[Console] " + message);
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;
	private boolean stopped;

	// The world is flat: the ground is at 64 everywhere.
	private final World world = new World(){
		@Override
		public int getHighestBlockYAt(int x, int z){
			// Always 64 here, while a real world reads the height from its terrain.
			return 64;
		}

		@Override
		public <T extends Entity> T spawn(final Location location, Class<T> clazz){
			// Whatever class is asked for, this makes a Firework, so any other class fails the
			// cast with ClassCastException; Bukkit spawns an entity of the requested class.
			return clazz.cast(new Firework(){
				@Override
				public String getName(){
					return "Firework";
				}

				@Override
				public void setFireworkMeta(FireworkMeta meta){
					print("Firework launched at " + location + ":" + meta);
				}
			});
		}
	};
	private final Location spawn = new Location(world, 0, 64, 0);

	public CraftServer(PrintStream out){
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		if(args.length != 1){
			System.err.println("usage: java -jar server-stand-in-1.8.8.jar PLUGIN.jar");
			System.exit(2);
		}
		CraftServer server = new CraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; !server.stopped && (line = in.readLine()) != null;){
			server.handle(line);
		}
	}

	// Reads plugin.yml, makes its main class in the plugin's own class loader, and enables it.
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		print("Enabled " + description.get("name") + " v" + description.get("version"));
		return plugin;
	}

	// One console line: see the README for the list.
	public void handle(String line){
		String[] words = line.trim().split("\\s+");
		try{
			switch(words[0]){
			case "op":
				ops.add(words[1]);
				print("Made " + words[1] + " a server operator");
				break;
			case "join":
				CraftPlayer joining = new CraftPlayer(this, words[1], spawn);
				players.put(words[1], joining);
				print(words[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(joining));
				break;
			case "quit":
				quit(player(words[1]));
				break;
			case "chat":
				dispatchCommand(player(words[1]), line.substring(line.indexOf('/') + 1));
				break;
			case "tick":
				for(int tick = Integer.parseInt(words[1]); tick > 0 && !stopped; tick--){
					scheduler.tick();
				}
				break;
			case "damage":
				boolean byPlayer = words.length > 3, byArrow = words.length > 4;
				fire(byPlayer ? new EntityDamageByEntityEvent(byArrow ? arrow(player(words[3])) : player(words[3]), player(words[1])) : new EntityDamageEvent(player(words[1])),
						words[1] + " is hurt" + (byPlayer ? " by " + words[3] + (byArrow ? "'s arrow" : "") : ""));
				break;
			case "die":
				List<ItemStack> drops = new ArrayList<ItemStack>();
				pluginManager.callEvent(new PlayerDeathEvent(player(words[1]), drops));
				print(words[1] + " died, dropping " + drops);
				break;
			case "respawn":
				PlayerRespawnEvent respawn = new PlayerRespawnEvent(player(words[1]), spawn);
				pluginManager.callEvent(respawn);
				respawn.getPlayer().teleport(respawn.getRespawnLocation());
				break;
			case "kill":
				kill(words[1]);
				break;
			case "regen":
				fire(new EntityRegainHealthEvent(player(words[1]), EntityRegainHealthEvent.RegainReason.valueOf(words[2])), words[1] + " regains health (" + words[2] + ")");
				break;
			case "break":
				fire(new BlockBreakEvent(player(words[1])), words[1] + " breaks a block");
				break;
			case "place":
				fire(new BlockPlaceEvent(player(words[1])), words[1] + " places a block");
				break;
			case "drop":
				fire(new PlayerDropItemEvent(player(words[1])), words[1] + " drops an item");
				break;
			case "pickup":
				fire(new PlayerPickupItemEvent(player(words[1])), words[1] + " picks up an item");
				break;
			case "target":
				// With no name, the mob forgets its target.
				fire(new EntityTargetEvent(() -> "Zombie", words.length > 1 ? player(words[1]) : null), words.length > 1 ? "A zombie targets " + words[1] : "A zombie forgets its target");
				break;
			case "use":
				print(words[1] + " right-clicks with " + player(words[1]).getItemInHand());
				pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR));
				break;
			case "click":
				Inventory open = player(words[1]).getOpenInventory();
				int slot = Integer.parseInt(words[2]);
				fire(new InventoryClickEvent(player(words[1]), open, open.getItem(slot)), words[1] + " clicks slot " + slot + " of " + open.getName());
				break;
			case "craft":
				ItemStack result = new ItemStack(Material.valueOf(words[2]), 1, words.length > 3 ? Short.parseShort(words[3]) : 0);
				CraftingInventory grid = new CraftingInventory();
				grid.setResult(result);
				pluginManager.callEvent(new PrepareItemCraftEvent(new ShapedRecipe(result), grid));
				print(words[1] + " may craft " + grid.getResult());
				break;
			default:
				dispatchCommand(console, line);
			}
		}catch(RuntimeException e){
			print("Error: " + e);
		}
	}

	// A mob dies with its vanilla drops, which the handlers may change.
	private void kill(String kind){
		List<ItemStack> drops = new ArrayList<ItemStack>();
		Entity mob;
		if(kind.equals("chicken")){
			mob = (Chicken) () -> "Chicken";
			drops.addAll(Arrays.asList(new ItemStack(Material.RAW_CHICKEN), new ItemStack(Material.FEATHER)));
		}else if(kind.equals("cow")){
			mob = (Cow) () -> "Cow";
			drops.addAll(Arrays.asList(new ItemStack(Material.RAW_BEEF), new ItemStack(Material.LEATHER)));
		}else{
			mob = (Pig) () -> "Pig";
			drops.add(new ItemStack(Material.PORK));
		}
		pluginManager.callEvent(new EntityDeathEvent(mob, drops));
		print(mob.getName() + " died, dropping " + drops);
	}

	// An arrow the shooter has shot.
	private Projectile arrow(final ProjectileSource shooter){
		return new Projectile(){
			@Override
			public String getName(){
				return "Arrow";
			}

			@Override
			public ProjectileSource getShooter(){
				return shooter;
			}
		};
	}

	// Calls the handlers, then prints what happens, or that it was cancelled and does not happen.
	public boolean fire(Event event, String action){
		pluginManager.callEvent(event);
		print(action + (event.isCancelled() ? " - cancelled" : ""));
		return !event.isCancelled();
	}

	public void print(String line){
		out.println(line);
	}

	public boolean isOp(String name){
		return ops.contains(name);
	}

	public CraftPlayer player(String name){
		CraftPlayer player = players.get(name);
		if(player == null){
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	// The player is no longer online when the handlers run.
	public void quit(CraftPlayer player){
		// CraftBukkit calls PlayerQuitEvent while the player is still online; this stub removes
		// the player first.
		players.remove(player.getName());
		print(player.getName() + " left the game");
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}

	// A command of plugin.yml goes to the plugin, whose false answer prints the usage; the rest are the server's own.
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		// Only plugin.yml commands and worldborder set, save-all and stop are known here, and
		// those three only print; Bukkit runs any registered command.
		if(commands != null && commands.containsKey(words[0])){
			if(!plugin.onCommand(sender, new Command(words[0]), words[0], args)){
				sender.sendMessage(String.valueOf(commands.get(words[0]).get("usage")).replace("<command>", words[0]));
			}
		}else if(words[0].equals("worldborder") && args.length > 1 && args[0].equals("set")){
			print("World border set to " + args[1] + (args.length > 2 ? " over " + args[2] + " seconds" : ""));
		}else if(words[0].equals("save-all")){
			print("Saved the world");
		}else if(words[0].equals("stop")){
			// Bukkit's stop shuts the server down; here it only prints and sets stopped, which
			// ends the tick loop in handle and main's reading of input.
			print("Stopping the server");
			stopped = true;
		}else{
			sender.sendMessage("Unknown command.");
			return false;
		}
		return true;
	}

	@Override
	public PluginManager getPluginManager(){
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler(){
		return scheduler;
	}

	@Override
	public ScoreboardManager getScoreboardManager(){
		return scoreboardManager;
	}

	@Override
	public CommandSender getConsoleSender(){
		return console;
	}

	@Override
	public Collection<CraftPlayer> getOnlinePlayers(){
		return players.values();
	}

	@Override
	public int broadcastMessage(String message){
		// Only prints, and returns the number of online players; Bukkit sends the message to
		// holders of the broadcast permission and returns how many received it.
		print("[Broadcast] " + message);
		return players.size();
	}

	@Override
	public boolean addRecipe(Recipe recipe){
		// The recipe is only printed, not registered, and true is returned every time.
		print("Recipe added: " + recipe);
		return true;
	}

	@Override
	public Inventory createInventory(Object holder, int size, String title){
		// The holder is ignored.
		return new Inventory(size, title);
	}
}
