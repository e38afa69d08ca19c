package sv.witherland;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server in a fresh server folder (the tests' working directory, under target/),
 * loads the plugin from its plugin.yml as the server does, and reads what players received.
 */
public abstract class PluginTest {
    protected static final File DATA = new File("plugins/WitherCommands");
    protected Server server;
    protected JavaPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        server = new Server(null);
        Bukkit.setServer(server);
        plugin = server.loadPlugin(new File("../classes"));
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
    }

    /** A player who joins holding the given permission nodes. */
    protected Player join(String name, String... nodes) {
        Player player = server.getOrCreatePlayer(name);
        for (String node : nodes) {
            player.addPermission(node);
        }
        return server.join(name);
    }

    /** The lines, colours stripped, that the player received while running the command. */
    protected List<String> run(Player player, String command) {
        int before = player.getReceived().size();
        player.performCommand(command);
        return stripped(player.getReceived().subList(before, player.getReceived().size()));
    }

    /** What the plugin printed to standard output while the console ran the command. */
    protected String console(String command) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server.dispatchCommand(server.getConsoleSender(), command);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Every line the player received so far, colours stripped. */
    protected static List<String> received(Player player) {
        return stripped(player.getReceived());
    }

    protected static String last(Player player) {
        List<String> lines = received(player);
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    protected static List<String> stripped(List<String> lines) {
        return lines.stream().map(ChatColor::stripColor).toList();
    }

    protected static YamlConfiguration yaml(String file) {
        return YamlConfiguration.loadConfiguration(new File(DATA, file));
    }

    /** Sets a value in config.yml on disk and in the plugin's loaded configuration. */
    protected void config(String path, Object value) throws IOException {
        YamlConfiguration config = yaml("config.yml");
        config.set(path, value);
        config.save(new File(DATA, "config.yml"));
        plugin.getConfig().set(path, value);
    }
}
