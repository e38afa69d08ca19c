/*
 * Runs when players join or leave, and both events swap the default message for a custom notice
 * sent to every online player. On join, a player with no section under their UUID in jugadores.yml
 * gets one with starting values, the lobby position from config.yml as their saved lloc location,
 * and a blank llocl block. The file is then saved, a welcome is broadcast, and the player is
 * teleported to the lobby. Returning players get only the join notice.
 */
package sv.witherland.listeners;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import sv.witherland.util.MessageSender;

public class JoinQuitListener implements Listener {

    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
    public static final File configFile = new File("plugins/WitherCommands/config.yml");
    /**
     * Read afresh from disk on each join and written whole to disk on each first join.
     */
    FileConfiguration playersConfig = YamlConfiguration.loadConfiguration(playersFile);

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        for (Player all : Bukkit.getOnlinePlayers()) {
            MessageSender.send(ChatColor.YELLOW + player.getDisplayName() + ChatColor.BLUE + ChatColor.BOLD + " Se ha conectado!", all);
            // Clearing the join message stops the server's default line; setting it on each pass
            // gives the same result.
            event.setJoinMessage("");
        }

        String uuid = player.getUniqueId().toString();
        // Reloaded here so that changes other listeners saved since the last join are not
        // overwritten when this copy is saved.
        playersConfig = YamlConfiguration.loadConfiguration(playersFile);
        ConfigurationSection section = playersConfig.getConfigurationSection(uuid);
        // A missing section is the only sign of a first join.
        if(section == null) {
            playersConfig.createSection(uuid);
            ConfigurationSection playerSection = playersConfig.getConfigurationSection(uuid);
            playerSection.createSection("tpa");
            playerSection.set("tpa.jugador", "");
            playerSection.createSection("casas");
            // The nick starts as the account name; ChatPrefixListener uses it as the display name.
            playerSection.set("nick", player.getName());
            // The balance starts as the text "0"; ShopSignListener reads it back as text and
            // parses it.
            playerSection.set("dinero", "0");
            playerSection.set("casas", "");
            playerSection.set("casas.lista", "");
            playerSection.createSection("lloc");

            FileConfiguration FC = YamlConfiguration.loadConfiguration(configFile);
            String mundo = FC.getString("lobby.mundo");
            // Lobby coordinates are read as whole numbers and the angles as doubles; absent keys
            // give 0.
            int x = FC.getInt("lobby.x");
            int y = FC.getInt("lobby.y");
            int z = FC.getInt("lobby.z");
            double pitch = FC.getDouble("lobby.pitch");
            double yaw = FC.getDouble("lobby.yaw");
            // Seeding lloc with the lobby means the death-location block already exists when
            // DeathListener writes into it.
            playerSection.set("lloc.x", x);
            playerSection.set("lloc.y", y);
            playerSection.set("lloc.z", z);
            playerSection.set("lloc.mundo",mundo);
            playerSection.set("lloc.pitch", pitch);
            playerSection.set("lloc.yaw", yaw);

            playerSection.createSection("llocl");
            playerSection.set("llocl.x", "");
            playerSection.set("llocl.y", "");
            playerSection.set("llocl.z", "");
            playerSection.set("llocl.mundo", "");
            playerSection.set("llocl.pitch", "");
            playerSection.set("llocl.yaw", "");

            try {
                playersConfig.save(playersFile);
            } catch (IOException ex) {
                System.out.println("[ERROR] El lobby no existe");
            }
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            Bukkit.broadcastMessage(ChatColor.GREEN + "Bienvenido " + ChatColor.RED + player.getName() + ChatColor.GREEN + " a " + ChatColor.RED + ChatColor.BOLD + FC.getString("servernombre"));
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN +"Ejecuta /ayuda para ver los comandos disponibles");
            player.sendMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            // The lobby world is looked up by the name stored in config.yml.
            World world = Bukkit.getServer().getWorld(mundo);
            float pitchFloat = (float) pitch;
            float yawFloat = (float) yaw;
            // Location takes yaw before pitch, hence this argument order.
            Location location = new Location(world,x,y,z,yawFloat,pitchFloat);
            player.teleport(location);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        for (Player all : Bukkit.getOnlinePlayers()) {
            MessageSender.send(ChatColor.YELLOW + player.getDisplayName() + ChatColor.BLUE + " Se ha desconectado!", all);
            // Clearing the quit message stops the server's default line in favor of the notice
            // above.
            event.setQuitMessage("");
        }
    }
}
