/*
 * Formats chat and limits how often each player may speak. Each message reloads config.yml. When
 * "chatprefijos" is "true", the player's nick from jugadores.yml becomes the display name, and the
 * line is built from the PermissionsEx prefix, that name and the message. When it is "false", only
 * the cooldown applies. The cooldown length comes from comandos.chat.cuentaatras.tiempo, in
 * seconds, and the time of each player's last accepted message is kept in memory by name.
 */
package sv.witherland.listeners;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;
import sv.witherland.util.MessageSender;

public class ChatPrefixListener implements Listener {

    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
    public static final File configFile = new File("plugins/WitherCommands/config.yml");
    /**
     * Keyed by player name and holding the millisecond time of the last message let through. It is
     * a concurrent map because chat events can arrive off the main thread. Nothing here removes
     * entries, so they last as long as the listener.
     */
    ConcurrentHashMap<String, Long> lastChatTimes = new ConcurrentHashMap<>();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        String configchat = config.getString("chatprefijos");
        Player p = e.getPlayer();
        // Any value other than "true" or "false" leaves the message untouched and applies no
        // cooldown.
        if(configchat.equals("true")) {
            String puuid = p.getUniqueId().toString();
            FileConfiguration FC = YamlConfiguration.loadConfiguration(playersFile);
            ConfigurationSection CS = FC.getConfigurationSection(puuid);
            // Reads the nick from the player's section, which JoinQuitListener creates on first
            // join with the account name.
            String nick = CS.getString("nick");
            PermissionUser pexuser = PermissionsEx.getUser(p);
            p.setDisplayName(nick);

            if (lastChatTimes.containsKey(p.getName())) {
                FileConfiguration FCC = YamlConfiguration.loadConfiguration(configFile);
                ConfigurationSection comandos = FCC.getConfigurationSection("comandos");
                final int tiempo = comandos.getInt("chat.cuentaatras.tiempo");
                // Both times are cut to whole seconds before subtracting. Example: last message at
                // 10500 ms, tiempo 5, now 12900 ms gives (10 + 5) - 12 = 3, so the message is
                // cancelled and the player is told to wait 3 seconds.
                Long playertime = ((lastChatTimes.get(p.getName()) / 1000) + tiempo) - (System.currentTimeMillis() / 1000);
                if (playertime > 0) {
                    // A cancelled message does not update lastChatTimes, so repeated attempts do
                    // not extend the wait.
                    e.setCancelled(true);
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + playertime.toString() + ChatColor.RED + " segundos", p);
                } else {
                    // The message is placed into the format string, so '%' must not reach it
                    if (e.getMessage().contains("%")) {
                        String mensaje = e.getMessage().replace("%", "'/.");
                        // The prefix, name and arrow go through the '&' translation, while the
                        // message is appended after a white code, so the message text itself
                        // becomes part of the format.
                        e.setFormat(ChatColor.translateAlternateColorCodes('&', pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ") + ChatColor.WHITE + mensaje);
                        lastChatTimes.put(p.getName(), System.currentTimeMillis());
                    } else {
                        e.setFormat(ChatColor.translateAlternateColorCodes('&', pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ") + ChatColor.WHITE + e.getMessage());
                        lastChatTimes.put(p.getName(), System.currentTimeMillis());
                    }
                }
            } else {
                // This is the first message from this name since the listener was created, so no
                // wait is checked.
                if(e.getMessage().contains("%")) {
                    String mensaje = e.getMessage().replace("%", "'/.");
                    e.setFormat(ChatColor.translateAlternateColorCodes('&', pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ") + ChatColor.WHITE + mensaje);
                    lastChatTimes.put(p.getName(), System.currentTimeMillis());
                } else {
                    e.setFormat(ChatColor.translateAlternateColorCodes('&', pexuser.getPrefix() + " " + p.getDisplayName() + ChatColor.RED + " >> ") + ChatColor.WHITE + e.getMessage());
                    lastChatTimes.put(p.getName(), System.currentTimeMillis());
                }
            }

        } else if (configchat.equals("false")) {
            if(lastChatTimes.containsKey(p.getName())) {
                FileConfiguration FCC = YamlConfiguration.loadConfiguration(configFile);
                ConfigurationSection comandos = FCC.getConfigurationSection("comandos");
                final int tiempo = comandos.getInt("chat.cuentaatras.tiempo");
                // Same whole-second arithmetic as the prefixed branch above.
                long timenopex = ((lastChatTimes.get(p.getName()) / 1000) + tiempo) - (System.currentTimeMillis() / 1000);

                if(timenopex > 0) {
                    e.setCancelled(true);
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + timenopex + ChatColor.RED + " segundos", p);
                } else {
                    // Only the timestamp is updated here; the format and display name stay as the
                    // server left them.
                    lastChatTimes.put(p.getName(), System.currentTimeMillis());
                }
            } else {
                lastChatTimes.put(p.getName(), System.currentTimeMillis());
            }
        }
    }
}
