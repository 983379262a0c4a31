/*
 * Drives the plugin end to end through CraftServer. start writes an optional edited config.yml
 * into a temporary plugins folder, loads the built plugin from target/classes and returns what
 * enabling printed. run feeds console lines to CraftServer.handle, which prints everything the
 * server and plugin do into one shared buffer, then hands back that text and clears the buffer, so
 * each call sees only its own lines. Every test calls start before anything else, because run,
 * server and plugin depend on the server it makes. Assertions then match the text exactly, by
 * count or with assertInOrder.
 */
package me.zenvanix.improveduhc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test loads the plugin as the stand-in server does and types console lines, as in the README.
class MainTest {

	/**
	 * JUnit gives each test method a fresh empty folder, so a config written by one test never
	 * reaches another; the two rounds of aCountdownStartedDuringAnotherEndsWithIt do share one.
	 */
	@TempDir
	Path plugins;
	/**
	 * Collects everything the server prints; run empties it after each read.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private CraftServer server;
	private Main plugin;

	// Loads the plugin from target/classes; each setting replaces its line of the default config.yml first.
	private String start(String... settings) throws Exception {
		if(settings.length > 0){
			// Needs the build to have copied config.yml into target/classes; with no settings
			// nothing is written here, and the plugin writes its own default at enable.
			String config = Files.readString(Path.of("target/classes/config.yml"));
			for(String setting : settings){
				// The key before the first colon picks the line in multiline mode:
				// "playerstillgamestarts: 2" replaces the whole line that starts
				// "playerstillgamestarts:". A key that matches no line changes nothing.
				config = config.replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
			}
			Files.createDirectories(plugins.resolve("ImprovedUHC"));
			Files.writeString(plugins.resolve("ImprovedUHC/config.yml"), config);
		}
		// Each new server also becomes Bukkit's server, and its output goes into printed as UTF-8
		// with autoflush, so no line is held back.
		server = new CraftServer(new PrintStream(printed, true, "UTF-8"));
		plugin = (Main) server.load(new File("target/classes"), plugins.toFile());
		// Running no lines returns only what enabling printed, such as the Recipe added lines.
		return run();
	}

	// What the console lines print, one "\n" a line.
	private String run(String... lines){
		for(String line : lines){
			server.handle(line);
		}
		// Turns the platform line separator into "\n" so that expected text can be written one
		// way.
		String out = printed.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
		printed.reset();
		return out;
	}

	/**
	 * Each part is searched for only after the end of the previous match, so order matters and
	 * parts cannot overlap: "a" then "b" fails on "ba" even though both are present.
	 */
	private static void assertInOrder(String out, String... expected){
		int from = 0;
		for(String part : expected){
			int at = out.indexOf(part, from);
			assertTrue(at >= 0, "no \"" + part + "\" after position " + from + " of:\n" + out);
			from = at + part.length();
		}
	}

	private static int count(String out, String part){
		// The -1 limit keeps trailing empty strings, so a match at the very end still counts:
		// "axx" split on "xx" gives "a" and "", which is 1, where the default limit would give 0.
		return out.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void enableWritesTheConfigAndAddsTheNineRecipes() throws Exception {
		String out = start();
		assertTrue(Files.isRegularFile(plugins.resolve("ImprovedUHC/config.yml")));
		assertEquals(9, count(out, "Recipe added: "));
		assertTrue(out.contains("Recipe added: GOLDEN_APPLE x2 \"§9Golden Head\""));
	}

	@Test
	void withoutCustomRecipesNoneIsAddedAndNoBookIsGiven() throws Exception {
		assertEquals(0, count(start("customcraftingrecipes: false"), "Recipe added"));
		// The game starts on tick 181, so Alice is teleported by then; only the book is missing.
		String out = run("op Alice", "join Alice", "chat Alice /iuhc start", "tick 181");
		assertTrue(out.contains("[Alice] teleported to"));
		assertFalse(out.contains("[Alice] gets"));
	}

	@Test
	void commandsWithoutAGame() throws Exception {
		start();
		String out = run("op Alice", "join Alice", "join Bob", "chat Alice /iuhc", "chat Alice /iuhc help", "chat Alice /iuhc setlobby",
				"chat Alice /iuhc foo", "chat Bob /iuhc foo", "iuhc");
		// Bob is not op. The console's bare iuhc gets the plugin's refusal and then the plugin.yml
		// usage line, which CraftServer prints when onCommand returns false.
		assertInOrder(out, "[Alice] §d---", "[Alice] §bImprovedUHC v1.0", "[Alice] §bPlugin created by ExampleAuthor", "[Alice] §d---",
				"[Alice] §9ImprovedUHC Commands:", "[Alice] §9/iuhc start", "[Alice] §9/iuhc stop", "[Alice] §9/iuhc setlobby", "[Alice] §9/iuhc reload",
				"[Alice] §9Lobby Set At X:0 Y: 64 Z: 0",
				"[Alice] §cInvalid arguments. Choose from:", "[Alice] §c/iuhc start|stop|reload|setlobby",
				"[Bob] §cYou don't have permission.",
				"[Console] You need to be a player to do this!\n[Console] /iuhc [start|stop|reload|setlobby|help]");
	}

	@Test
	void startCountsDownStartsTheGameAndEnablesPvpTenMinutesLater() throws Exception {
		start();
		String out = run("op Alice", "join Alice", "join Bob", "chat Bob /iuhc start", "chat Alice /iuhc start", "tick 180");
		assertTrue(out.contains("[Bob] §cYou don't have permission!"));
		// Judging by these tests, the countdown prints on the first tick and every 20 ticks after:
		// ticks 1, 21, ..., 161 give 9 down to 1, and tick 181 gives 0 and the start. That is why
		// no one has been teleported after 180 ticks.
		assertInOrder(out, IntStream.rangeClosed(1, 9).mapToObj(done -> "[Broadcast] §aTime Left: §f" + (10 - done)).toArray(String[]::new));
		assertFalse(out.contains("teleported"));

		out = run("tick 1");
		// Coordinates within 1000 of 0 on both axes fit the border of 2000 that is set in the same
		// tick.
		Matcher to = Pattern.compile("\\[Alice\\] teleported to (-?\\d+), 64, (-?\\d+)\n").matcher(out);
		assertTrue(to.find(), out);
		assertTrue(Math.abs(Integer.parseInt(to.group(1))) <= 1000 && Math.abs(Integer.parseInt(to.group(2))) <= 1000);
		assertInOrder(out, "[Alice] gets [ENCHANTED_BOOK x1 {LUCK=1}]", "[Alice] §c§aThe UHC has started!", "World border set to 2000\n", "Time Left: §f0");

		// 180 + 1 + 11818 ticks are 11999 after the command, one short of the 12000 at which the
		// next tick turns PvP on.
		assertFalse(run("tick 11818").contains("PvP"));
		assertInOrder(run("tick 1"), "World border set to 400 over 3600 seconds", "[Alice] §cPvP is enabled! You have one hour to survive till death match!",
				"[Alice] title (10/40/10): §cPvP Is Now Enabled!", "[Alice] subtitle (10/40/10): §fThe WorldBorder Will Now Start To Shrink!");
	}

	@Test
	void stopEndsTheCountdownAndLeavesEveryoneDead() throws Exception {
		start();
		assertTrue(run("join Alice", "op Bob", "join Bob", "chat Bob /iuhc stop").contains("[Broadcast] The UHC has been stopped"));
		String out = run("chat Bob /iuhc start", "tick 41", "chat Bob /iuhc stop", "tick 400", "drop Alice");
		// With a line on the first tick and every 20 ticks after, 41 ticks give 9, 8 and 7; three
		// in all shows that the 400 ticks after the stop add none.
		assertEquals(3, count(out, "Time Left"));
		// The stop leaves Alice dead, so her drop is cancelled.
		assertTrue(out.contains("Alice drops an item - cancelled"));
	}

	@Test
	void reloadAppliesAnEditOfTheConfig() throws Exception {
		start();
		Path config = plugins.resolve("ImprovedUHC/config.yml");
		// Edits the file the plugin wrote at enable; the last assertion checks that the reload did
		// not write the default back over it.
		Files.writeString(config, Files.readString(config).replace("timetillgamestarts: 10", "timetillgamestarts: 3"));
		// With a setting of 3, the first tick prints 2, one below it.
		assertInOrder(run("op Alice", "join Alice", "chat Alice /iuhc reload", "chat Alice /iuhc start", "tick 1"),
				"[Alice] The config has been updated.", "Time Left: §f2");
		assertTrue(Files.readString(config).contains("timetillgamestarts: 3"));
	}

	@Test
	void theNinthIsKickedBeforeTheStartAndNoJoinerIsDead() throws Exception {
		start();
		String out = run(IntStream.rangeClosed(1, 9).mapToObj(i -> "join P" + i).toArray(String[]::new));
		// All nine get the tab list health line before the ninth is kicked, and the leave
		// broadcast counts eight of eight.
		assertEquals(9, count(out, "tab list: health / 20"));
		assertEquals(1, count(out, "] kicked:"));
		assertInOrder(out, "[P9] kicked: §cP9, you have been kicked because this game was full. Please try again later!", "[Broadcast] P9 has left! (8/8)");
		// Exact equality: before a game, joiners are alive, so their drops go through while block
		// breaking is still cancelled.
		assertEquals("P1 drops an item\nP8 drops an item\nP1 breaks a block - cancelled\n", run("drop P1", "drop P8", "break P1"));
	}

	@Test
	void reachingThePlayerLimitStartsTheGameForTheJoiner() throws Exception {
		// With a limit of 2, Bob's join starts the game with no command.
		start("playerstillgamestarts: 2");
		String out = run("join Alice", "join Bob", "tick 181");
		List<String> expected = new ArrayList<>();
		// Titles go from 5 down to 1, each with a NOTE_PLING, before the started title.
		for(int left = 5; left >= 1; left--){
			expected.addAll(List.of("[Bob] title (5/10/5): §c" + left, "[Bob] hears NOTE_PLING"));
		}
		expected.addAll(List.of("[Bob] title (10/40/10): §cThe Game Has Started!", "[Bob] subtitle (10/40/10): §6Good Luck!", "[Bob] teleported to",
				"[Bob] gets [ENCHANTED_BOOK", "[Bob] §aThe UHC has started!", "World border set to 2000", "[Bob] hears ENDERDRAGON_GROWL"));
		assertInOrder(out, expected.toArray(new String[0]));
		// Carl joins a running game and is dead at once; 181 + 11819 ticks are 12000 after Bob's
		// join, which turns PvP on, and its message never reaches Carl.
		assertTrue(run("join Carl", "drop Carl").contains("Carl drops an item - cancelled"));
		out = run("tick 11819", "drop Carl");
		assertInOrder(out, "[Bob] title (10/40/10): §cPvP Is Now Enabled!", "Carl drops an item - cancelled");
		assertFalse(out.contains("[Carl]"));
	}

	@Test
	void aCountdownStartedDuringAnotherEndsWithIt() throws Exception {
		// The join's countdown first, then the start command's; and the other way round.
		for(String[] second : new String[][]{{"join Bob", "tick 20", "chat Alice /iuhc start"}, {"chat Alice /iuhc start", "tick 20", "join Bob"}}){
			start("playerstillgamestarts: 2");
			// start gives each round a new server and plugin; the output of all three runs is
			// joined.
			String out = run("op Alice", "join Alice") + run(second) + run("tick 400");
			assertTrue(out.contains("[Alice] teleported to") && out.contains("[Bob] teleported to"), out);
			// A countdown that outlived the other would go on below zero; the absence of -2 shows
			// it ended with it.
			assertFalse(out.contains("Time Left: §f-2"));
		}
	}

	@Test
	void quitCountsThoseWhoStayAndTheLastOneAliveWins() throws Exception {
		start();
		// Carl left before any start, so the broadcast counts the two still online.
		assertTrue(run("op Alice", "join Alice", "join Bob", "join Carl", "quit Carl").contains("[Broadcast] Carl has left! (2/8)"));
		String out = run("chat Alice /iuhc start", "tick 12000", "quit Bob");
		assertTrue(out.contains("[Alice] §aYou have won the UHC!"));
		// Once the game has started, a quit gets no leave broadcast, yet it still leaves Alice as
		// the last one alive.
		assertFalse(out.contains("Bob has left"));
		// 140 ticks after the win come the fireworks, a save and the server stop; the stop also
		// ends the tick loop.
		assertInOrder(run("tick 140"), "Firework launched at", "Saved the world", "Stopping the server");
	}

	@Test
	void deathDropsTheHeadAndTheLastOneAliveWins() throws Exception {
		start();
		String out = run("op Alice", "join Alice", "join Bob", "chat Alice /iuhc start", "tick 12000", "die Bob");
		assertInOrder(out, "[Bob] §cYou died!", "[Broadcast] §cBob§4 has died! Use his head to craft two§6 golden apples§4!",
				"[Alice] §aYou have won the UHC!", "World border set to 60000000", "Bob died, dropping [SKULL_ITEM:3 x1 of Bob]");
		assertInOrder(run("tick 140"), "Firework launched at", "Saved the world", "Stopping the server");
	}

	@Test
	void checkWinAnnouncesTheOnlyOneAliveOnceTheGameHasStarted() throws Exception {
		start();
		run("op Alice", "join Alice");
		// Called directly on the plugin before any game: nothing is announced, even after a tick.
		plugin.checkWin(server.player("Alice"));
		assertFalse(run("tick 1").contains("has won"));
		String out = run("chat Alice /iuhc start", "tick 300");
		// Alice is the only one alive once the game starts, and the win is announced once in 300
		// ticks, not on every check.
		assertEquals(1, count(out, "has won"));
		assertInOrder(out, "[Broadcast] Alice has won the UHC! Congratulations!\n[Alice] You have won the UHC!");
	}

	@Test
	void playersAreProtectedUntilTheStartAndFromEachOtherUntilPvp() throws Exception {
		start();
		// Before the start, all four are cancelled: the plain damage, Alice's hit, the break and
		// the place. Carl joins now so that a third player can die later.
		assertEquals(4, count(run("op Alice", "join Alice", "join Bob", "join Carl", "damage Bob", "damage Bob by Alice", "break Bob", "place Bob"), "- cancelled"));
		assertEquals("Bob is hurt\nBob is hurt by Alice - cancelled\nBob is hurt by Alice's arrow - cancelled\nBob breaks a block\nBob places a block\n",
				run("chat Alice /iuhc start", "tick 181", "damage Bob", "damage Bob by Alice", "damage Bob by Alice arrow", "break Bob", "place Bob").replaceAll("(?s).*Time Left: §f0\n", ""));
		// 12000 ticks after the start turn PvP on; Carl then dies, and hits to or from him stay
		// cancelled.
		run("tick 12000", "die Carl");
		assertEquals("Bob is hurt by Alice\nBob is hurt by Carl - cancelled\nCarl is hurt by Bob - cancelled\n",
				run("damage Bob by Alice", "damage Bob by Carl", "damage Carl by Bob"));
	}

	@Test
	void deadPlayersCanOnlyWatch() throws Exception {
		start();
		run("op Alice", "join Alice", "join Bob", "chat Alice /iuhc start", "tick 181", "die Alice", "die Bob");
		String out = run("drop Bob", "pickup Bob", "target Bob", "target", "use Alice", "break Bob", "break Alice");
		// A target line with no name, where the mob drops its target, is not cancelled.
		assertInOrder(out, "Bob drops an item - cancelled", "Bob picks up an item - cancelled", "A zombie targets Bob - cancelled\nA zombie forgets its target\n",
				"Alice opens §9Recipes:", " - cancelled\n", "Bob breaks a block - cancelled\nAlice breaks a block\n");
	}

	@Test
	void aDeadPlayerRespawnsAsASpectatorHiddenFromTheOthers() throws Exception {
		start();
		String out = run("join Alice", "join Bob", "die Bob", "respawn Bob", "respawn Alice");
		// Bob is hidden from Alice but still sees the others, and each respawn sends its player to
		// the spawn at 0, 64, 0.
		assertInOrder(out, "[Bob] §cYou died! You are now a spectator!", "[Bob] may fly", "[Alice] can no longer see Bob",
				"[Bob] teleported to 0, 64, 0\n[Alice] teleported to 0, 64, 0");
		assertFalse(out.contains("[Bob] can no longer see"));
		// Only the death message mentions spectator; respawning prints no second one.
		assertEquals(1, count(out, "spectator"));
	}

	@Test
	void onlyNaturalRegenerationIsCancelled() throws Exception {
		start();
		// The pattern removes Alice's join lines up to and including the tab list line.
		assertEquals("Alice regains health (SATIATED) - cancelled\nAlice regains health (REGEN) - cancelled\nAlice regains health (MAGIC)\n",
				run("join Alice", "regen Alice SATIATED", "regen Alice REGEN", "regen Alice MAGIC").replaceAll("(?s).*tab list.*?\n", ""));
	}

	@Test
	void mobsDropOnlyCookedFoodAndTheirOtherDrop() throws Exception {
		start();
		String out = run("kill chicken", "kill cow", "kill pig");
		// Amounts vary, so the pattern allows a range, and the raw meats must not appear.
		assertTrue(out.matches("Chicken died, dropping \\[COOKED_CHICKEN x[0-2], FEATHER x[0-2]]\n"
				+ "Cow died, dropping \\[COOKED_BEEF x[0-2], LEATHER x[01]]\nPig died, dropping \\[GRILLED_PORK x[0-2]]\n"), out);
	}

	@Test
	void theRecipeBookShowsEachRecipeAsItIsRegistered() throws Exception {
		// Keeps what follows the last " from " (6 characters) of each Recipe added line: three
		// rows joined by " / ", with cells separated by spaces.
		List<String> recipes = start().lines().filter(line -> line.startsWith("Recipe added: ")).map(line -> line.substring(line.lastIndexOf(" from ") + 6)).toList();
		run("op Alice", "join Alice", "chat Alice /iuhc start", "tick 181");
		assertTrue(run("use Alice").contains("Alice opens §9Recipes: 1=GOLDEN_APPLE x1 \"§9Golden Head\""));
		// The book's menu shows the nine recipes at every third slot from 1, in the order they
		// were added.
		int[] menu = {1, 4, 7, 10, 13, 16, 19, 22, 25};
		for(int item = 0; item < menu.length; item++){
			String out = run("use Alice", "click Alice " + menu[item]);
			assertTrue(out.contains("Alice clicks slot " + menu[item] + " of §9Recipes - cancelled"));
			Map<Integer, String> view = new HashMap<>();
			// Reads only from the last " opens ", which is the view the click opened, as
			// slot=material pairs.
			Matcher slot = Pattern.compile(" (\\d+)=(\\S+) x").matcher(out.substring(out.lastIndexOf(" opens ")));
			while(slot.find()){
				view.put(Integer.parseInt(slot.group(1)), slot.group(2));
			}
			String[] rows = recipes.get(item).split(" / ");
			for(int row = 0; row < 3; row++){
				String[] cells = rows[row].split(" ");
				for(int column = 0; column < 3; column++){
					// A recipe view puts its 3 by 3 grid at slots 3 to 5, 12 to 14 and 21 to 23:
					// row 1, column 2 is 3 + 9 + 2 = 14. An empty slot must be AIR in the recipe.
					assertEquals(cells[column], view.getOrDefault(3 + 9 * row + column, "AIR"), "the view of " + recipes.get(item));
				}
			}
			// Split on spaces, the two "/" separators count as words too: "A B C / D E F / G H I"
			// gives 11, so 9 cells. Minus the AIR cells, exactly that many slots are filled.
			assertEquals(recipes.get(item).split(" ").length - 2 - count(recipes.get(item), "AIR"), view.size());
		}
		// Slot 13 is the fifth recipe, Knight Boots; clicks inside its view are cancelled too.
		assertInOrder(run("use Alice", "click Alice 13", "click Alice 12"), "Alice opens §9Knight Boots:", "Alice clicks slot 12 of §9Knight Boots - cancelled");
	}

	@Test
	void theEnchantedGoldenAppleCannotBeCrafted() throws Exception {
		start();
		// Data value 1 asks for the enchanted golden apple, whose result becomes AIR; the plain
		// one stays.
		assertEquals("Alice may craft AIR x1\nAlice may craft GOLDEN_APPLE x1\n", run("craft Alice GOLDEN_APPLE 1", "craft Alice GOLDEN_APPLE"));
	}
}
