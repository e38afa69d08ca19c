/*
 * Replaces the death broadcast and records where the player died. Every online player gets a short
 * "Ha muerto" notice while the default message is set to empty. Then the death position, view
 * angles and world name are written into the player's lloc section in jugadores.yml, and the
 * player is pointed to /atras.
 */
package sv.witherland.listeners;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import sv.witherland.util.MessageSender;

public class DeathListener implements Listener {

    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");

    @EventHandler
    public void onPlayerDeath (PlayerDeathEvent evento) {
        String muerto = evento.getEntity().getName();
        for(Player all : Bukkit.getOnlinePlayers()) {
            MessageSender.send(ChatColor.YELLOW + muerto + ChatColor.BLUE + " Ha muerto", all);
            // Clearing the message stops the server's own death line; setting it again on each
            // pass gives the same result.
            evento.setDeathMessage("");
        }
        Player p = evento.getEntity();
        FileConfiguration jugador = YamlConfiguration.loadConfiguration(playersFile);
        double x = p.getLocation().getX();
        double y = p.getLocation().getY();
        double z = p.getLocation().getZ();
        float pitch = p.getLocation().getPitch();
        float yaw = p.getLocation().getYaw();
        String puuid = p.getUniqueId().toString();
        // The lloc section is created on the player's first join by JoinQuitListener with the
        // lobby position; these values overwrite it with the death point.
        ConfigurationSection playerdata = jugador.getConfigurationSection(puuid+".lloc");
        playerdata.set("x", x);
        playerdata.set("y", y);
        playerdata.set("z", z);
        playerdata.set("pitch", pitch);
        playerdata.set("yaw", yaw);
        playerdata.set("mundo", p.getWorld().getName());
        try {
            // Writes back the whole file as read just above, with the updated section.
            jugador.save(playersFile);
        } catch (Exception ex) {
            System.out.println("[ERROR] El archivo jugadores.yml no existe");
        }
        p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + " Puedes volver al punto de muerte con /atras");
    }
}
