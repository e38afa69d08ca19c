// Stand-in of the game server (not the real server): worlds, players, commands, events and the
// plugin loader, only as far as WitherCommands, the console program and the tests need them.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console;
    private boolean running = true;

    /** out: where the console and the players' lines are printed; null prints nothing. */
    public Server(PrintStream out) {
        this.out = out;
        this.console = new ConsoleCommandSender(this);
        worlds.put("world", new World("world", 0, 64, 0));
        worlds.put("world_nether", new World("world_nether", 0, 64, 0));
    }

    public void print(String line) {
        if (out != null) {
            out.println(ChatColor.stripColor(line));
        }
    }

    public World getWorld(String name) { return worlds.get(name); }
    public PluginManager getPluginManager() { return pluginManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public boolean isRunning() { return running; }
    public Collection<Player> getOnlinePlayers() { return List.copyOf(online); }

    public Player getPlayer(String name) {
        // Only an exact name matches, ignoring case, unlike the server, which also returns an
        // online player whose name starts with the text.
        Player player = players.get(name.toLowerCase());
        return player != null && online.contains(player) ? player : null;
    }

    /** The player of that name, online or not, made on first mention (the console's op and perm). */
    public Player getOrCreatePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name, getWorld("world").getSpawnLocation()));
    }

    public int broadcastMessage(String message) {
        // Only online players get the message, not the console, unlike the server, which also
        // sends broadcasts to the console.
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
        return online.size();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Loads a plugin jar (or classes folder) from its plugin.yml, then calls onEnable. */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().forEach((name, values) -> commands.put(name, new PluginCommand(name, values)));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(this, description, new File("plugins", description.getName()), loader);
        plugins.add(plugin);
        // onLoad is never called, unlike the server, which calls it before onEnable.
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line for the sender; false for an unknown command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return false;
        }
        try {
            // No permission check runs first, unlike the server, which refuses a sender lacking
            // the command's plugin.yml permission.
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))
                    && !command.getUsage().isEmpty()) {
                for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
                    sender.sendMessage(usage);
                }
            }
        } catch (Throwable error) {
            sender.sendMessage("An internal error occurred while running /" + words[0]);
            error.printStackTrace();
        }
        return true;
    }

    public Player join(String name) {
        Player player = getOrCreatePlayer(name);
        if (!online.contains(player)) {
            online.add(player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
            pluginManager.callEvent(event);
            broadcastUnlessEmpty(event.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        if (online.contains(player)) {
            PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
            pluginManager.callEvent(event);
            online.remove(player);
            broadcastUnlessEmpty(event.getQuitMessage());
        }
    }

    /** A player's chat line; every online player gets it unless a listener cancels it. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
        }
    }

    /** Called when a player's health reaches 0: the death event, then the respawn. */
    public void kill(Player player) {
        PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
        pluginManager.callEvent(event);
        broadcastUnlessEmpty(event.getDeathMessage());
        Location bed = player.getBedSpawnLocation();
        // The respawn happens at once and fires no respawn event, unlike the server, which waits
        // for the player to choose to respawn.
        player.teleport(bed != null ? bed : getWorld("world").getSpawnLocation());
        player.setHealth(20);
        player.setFoodLevel(20);
    }

    /** A player writes a sign where they stand; the block then holds the event's lines. */
    public Sign placeSign(Player player, String[] lines) {
        SignChangeEvent event = new SignChangeEvent(player, lines);
        pluginManager.callEvent(event);
        Block block = new Block();
        Sign sign = new Sign(event.getLines());
        block.setState(sign);
        blocks.put(blockKey(player.getLocation()), block);
        return sign;
    }

    /** A right click on the block where the player stands; false when there is none. */
    public boolean rightClick(Player player) {
        Block block = blocks.get(blockKey(player.getLocation()));
        if (block == null) {
            return false;
        }
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
        return true;
    }

    /** Disables the plugins and stops the server. */
    public void shutdown() {
        if (running) {
            running = false;
            // Plugins are disabled in load order, unlike the server, which disables them in
            // reverse.
            for (JavaPlugin plugin : plugins) {
                plugin.onDisable();
            }
        }
    }

    private void broadcastUnlessEmpty(String message) {
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    private static String blockKey(Location location) {
        return location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
    }
}
