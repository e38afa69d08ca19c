// Stand-in of the game server's console (not the real server): it loads the plugin jars from
// plugins/ under the working directory and reads lines from standard input until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private static final String HELP = "Lines: /command args | join NAME | quit NAME | op NAME | perm NAME NODE | "
            + "NAME: /command args | NAME: text | move NAME X Y Z [WORLD] | give NAME MATERIAL [DAMAGE] | "
            + "sleep NAME | sign NAME l1|l2|l3|l4 | click NAME | look NAME | stop";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        Bukkit.setServer(server);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.loadPlugin(jar);
            } catch (Exception e) {
                System.out.println("Could not load " + jar + ": " + e);
                e.printStackTrace();
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.shutdown();
    }

    private static void run(Server server, String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.equals("stop")) {
            server.shutdown();
        } else if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line);
        } else if (line.matches("[^ ]+: .*")) {
            Player player = online(server, line.substring(0, line.indexOf(':')));
            String said = line.substring(line.indexOf(':') + 2);
            if (said.startsWith("/")) {
                player.performCommand(said);
            } else {
                server.chat(player, said);
            }
        } else {
            String[] words = line.split(" +");
            String name = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "join" -> server.join(name);
                case "quit" -> server.quit(online(server, name));
                case "op" -> server.getOrCreatePlayer(name).setOp(true);
                case "perm" -> server.getOrCreatePlayer(name).addPermission(words[2]);
                case "move" -> move(server, online(server, name), words);
                case "give" -> give(online(server, name), words);
                // Sets the spawn point to wherever the player stands, with no bed needed, unlike
                // the game, where it comes from sleeping in a bed.
                case "sleep" -> online(server, name).setBedSpawnLocation(online(server, name).getLocation());
                // Lines past the fourth are dropped, and missing lines are padded with null,
                // whereas a real sign gives empty strings for lines left blank.
                case "sign" -> server.placeSign(online(server, name),
                        Arrays.copyOf(line.substring(line.indexOf(name) + name.length() + 1).split("\\|", -1), 4));
                case "click" -> {
                    if (!server.rightClick(online(server, name))) {
                        System.out.println("There is no block where " + name + " stands");
                    }
                }
                case "look" -> look(online(server, name));
                default -> System.out.println(HELP);
            }
        }
    }

    private static Player online(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static void move(Server server, Player player, String[] words) {
        World world = words.length > 5 ? server.getWorld(words[5]) : player.getWorld();
        if (world == null) {
            throw new IllegalArgumentException("no world " + words[5]);
        }
        Location at = player.getLocation();
        player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
    }

    private static void give(Player player, String[] words) {
        Material material = Material.matchMaterial(words[2]);
        if (material == null) {
            throw new IllegalArgumentException("no material " + words[2] + "; known: " + Arrays.toString(Material.values()));
        }
        ItemStack item = new ItemStack(material);
        if (words.length > 3) {
            item.setDurability(Short.parseShort(words[3]));
        }
        // Replaces whatever is in the main hand, unlike the server's give command, which adds the
        // item to the inventory.
        player.getInventory().setItemInMainHand(item);
    }

    private static void look(Player player) {
        System.out.println(player.getName() + " (" + ChatColor.stripColor(player.getDisplayName()) + ") at " + player.getLocation()
                + "; health " + player.getHealth() + ", food " + player.getFoodLevel() + ", " + player.getGameMode()
                + ", allow-flight " + player.getAllowFlight() + ", fly speed " + player.getFlySpeed()
                + ", walk speed " + player.getWalkSpeed());
        System.out.println("  hand: " + player.getInventory().getItemInMainHand() + "; helmet: " + player.getInventory().getHelmet()
                + "; " + player.getInventory() + "; looking at: " + player.getOpenInventory()
                + "; world time: " + player.getWorld().getTime());
    }
}
