/*
 * Stand-in for a Minecraft server running Bukkit, which can't be had here. It loads the plug-in that
 * plugin.yml names, with Vault and an in-memory economy beside it, runs the sync tasks at 20 ticks a
 * second, and plays the players' and Votifier's part from console lines (one at a time, between ticks):
 *
 *   join NAME [op]          NAME joins, as an op with "op"
 *   perm NAME PERMISSION    grants a permission
 *   money NAME AMOUNT       deposits into NAME's account
 *   vote NAME SERVICE       a vote for NAME arrives from SERVICE
 *   NAME /COMMAND ARGS...   NAME types a command
 *   click NAME SLOT         NAME clicks a slot (from 0) of his open inventory, then of his own below it;
 *                           a negative one is outside
 *   look NAME               shows NAME's open inventory
 *   close NAME              NAME closes his inventory
 *   wait SECONDS            the server runs on that long before the next line
 *   stop                    (or the end of input) disables the plug-in and stops
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import net.milkbowl.vault.economy.AccountBook;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private static final long TICK = 50;

	private final boolean economy;
	private final AccountBook accounts = new AccountBook();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private JavaPlugin plugin;
	private boolean running;
	private long nextTick;

	// Without the economy, neither Vault nor an economy is there.
	public Server(boolean economy) {
		this.economy = economy;
	}

	public static void main(String[] args) throws Exception {
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						lines.add(line);
					}
				} catch (IOException e) {
					System.out.println("Console: " + e);
				}
				lines.add("stop");
			}
		});
		reader.setDaemon(true);
		Server server = new Server(true);
		server.start();
		reader.start();
		while (server.running) {
			long wait = server.nextTick - System.currentTimeMillis();
			String line = wait > 0 ? lines.poll(wait, TimeUnit.MILLISECONDS) : null;
			if (line != null) {
				server.line(line);
			} else {
				server.tick();
			}
		}
	}

	public void start() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		if (economy) {
			pluginManager.addPlugin("Vault", new Plugin() {
			});
			servicesManager.register(Economy.class, accounts);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		for (String name : description.getCommands()) {
			commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
		}
		pluginManager.addPlugin(description.getName(), plugin);
		running = true;
		nextTick = System.currentTimeMillis() + TICK;
		plugin.setEnabled(true);
	}

	// A tick more than one late skips the ticks missed, so that 20 ticks never take under a second.
	private void tick() {
		long now = System.currentTimeMillis();
		nextTick = now - nextTick > TICK ? now + TICK : nextTick + TICK;
		scheduler.tick();
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return;
		}
		try {
			if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
			} else if (words[0].equals("join")) {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
				players.put(player.getName().toLowerCase(), player);
				System.out.println(player.getName() + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("perm")) {
				player(words[1]).addPermission(words[2]);
			} else if (words[0].equals("money")) {
				accounts.deposit(words[1], Double.parseDouble(words[2]));
				System.out.println(words[1] + " has " + accounts.getBalance(words[1]));
			} else if (words[0].equals("vote")) {
				Vote vote = new Vote(words[2], words[1], "127.0.0.1", String.valueOf(System.currentTimeMillis()));
				pluginManager.callEvent(new VotifierEvent(vote));
			} else if (words[0].equals("click")) {
				int slot = Integer.parseInt(words[2]);
				InventoryType.SlotType type = slot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
				pluginManager.callEvent(new InventoryClickEvent(open(player(words[1])), type, slot));
			} else if (words[0].equals("look")) {
				open(player(words[1])).getPlayer().showInventory();
			} else if (words[0].equals("close")) {
				open(player(words[1])).close();
			} else if (words[0].equals("wait")) {
				runFor((long) (Double.parseDouble(words[1]) * 1000));
			} else if (words[0].equals("stop")) {
				stop();
			} else {
				System.out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot do \"" + line.trim() + "\": " + e);
		}
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private InventoryView open(Player player) {
		if (player.getOpenInventory() == null) {
			throw new IllegalArgumentException(player.getName() + " has no open inventory");
		}
		return player.getOpenInventory();
	}

	// The typed command goes to its executor, with the arguments split on spaces.
	private void command(Player player, String text) {
		String[] words = text.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			player.sendMessage("Unknown command.");
		} else if (!command.getPlugin().isEnabled()) {
			player.sendMessage("Cannot execute command '" + words[0] + "': its plug-in is disabled.");
		} else {
			try {
				command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				player.sendMessage("An internal error occurred while attempting to perform this command");
				System.out.println("Unhandled exception executing command '" + text + "'");
				e.printStackTrace(System.out);
			}
		}
	}

	// The server runs on, tick by tick, for that long.
	public void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		for (long now = System.currentTimeMillis(); now < end && running; now = System.currentTimeMillis()) {
			if (now >= nextTick) {
				tick();
			} else {
				try {
					Thread.sleep(Math.min(nextTick, end) - now);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public void stop() {
		if (running) {
			running = false;
			if (plugin.isEnabled()) {
				pluginManager.disablePlugin(plugin);
			}
			System.out.println("Server stopped");
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld() {
		return world;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	/**
	 * Takes only an exact name, ignoring case; Bukkit's getPlayer also matches the start of an
	 * online name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	// Commands that the plug-in runs as the console are shown.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println("[console] " + commandLine);
		return true;
	}
}
