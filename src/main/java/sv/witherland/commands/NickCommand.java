/*
 * Sets, resets or assigns player nicknames and stores them as a "nick" value under each player's
 * UUID section in the shared YAML player-data file. No argument resets the sender's own nick, one
 * argument sets it, and two arguments set another online player's nick, which needs an extra
 * permission. A custom nick is stored with a "#" in front, while a reset stores the plain account
 * name. The file is loaded at the start of each call and written back in full after a change.
 */
package sv.witherland.commands;

import static org.bukkit.ChatColor.*;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class NickCommand implements CommandExecutor {

    public Main plugin;

    public NickCommand(Main plugin) {
        this.plugin = plugin;
    }



    /**
     * Same relative path as LobbyCommand's player-data file, so both work on one shared file.
     */
    public static final File playerDataFile = new File("plugins/WitherCommands/jugadores.yml");

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("nick")) {

            // The file is read from disk before the sender check, on every call to this command.
            FileConfiguration CF = YamlConfiguration.loadConfiguration(playerDataFile);
            // The sender must be a player; the console is refused.
            if (!(sender instanceof Player)) {
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
                return true;
            }
            Player p = (Player) sender;
            String puuid = p.getUniqueId().toString();
            // The sender's own section, used by the no-argument and one-argument forms; the
            // two-argument form fetches the target's section instead.
            ConfigurationSection CS = CF.getConfigurationSection(puuid);

            if (p.hasPermission("withercommands.nick")) {
                if (args.length == 0) {
                    String pn= p.getName();
                    // A reset writes the account name without the "#" prefix.
                    CS.set("nick",pn);
                    MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Tu nick ha sido reseteado", p);
                    try {
                        CF.save(playerDataFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (args.length == 1) {
                    String nick = args[0];
                    // Nicks must be under 16 characters, so 15 at most; the stored value gets a
                    // "#" prefix, but the message shows the nick without it.
                    if (nick.length() < 16) {
                        CS.set("nick","#"+nick);
                        MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has cambiado tu nombre a "+YELLOW+nick, p);
                        try {
                            CF.save(playerDataFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else { MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"Tu nick es demasiado largo", p); }
                } else if (args.length > 2) {
                    MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"Ejecuta /nick <<Nick>> o /nick <<Jugador>> <<nick>>", p);
                } else if (args.length == 2) {
                    // Setting someone else's nick needs this permission on top of the general nick
                    // permission checked above.
                    if (p.hasPermission("withercommands.nick.otros")) {
                        Player p1 = Bukkit.getPlayer(args[0]);
                        if (p1 != null) {
                            String puuid1 = p1.getUniqueId().toString();
                            ConfigurationSection CSS = CF.getConfigurationSection(puuid1);
                            String nick = args[1];
                            // Same 15-character limit as the one-argument form.
                            if (nick.length() < 16) {
                                // Giving a player their own name as nick resets it
                                if (!p1.getName().equals(nick)) {
                                    CSS.set("nick", "#" + nick);
                                    MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Tu nombre ha sido cambiado a " + YELLOW + nick, p1);
                                    MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has cambiado el nombre al jugador " + YELLOW + args[0], p);
                                } else {
                                    CSS.set("nick",p1.getName());
                                    MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Tu nick ha sido reseteado",p1);
                                    MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has reseteado el nick a "+YELLOW+args[0], p);
                                }
                                try {
                                    // A single save covers both the custom-nick branch and the
                                    // reset branch.
                                    CF.save(playerDataFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (nick.length() >= 16) {
                                MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"El nick es demasiado largo", p);
                            } else if (nick.length() == 0) {
                                MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"El nick es demasiado corto", p);
                            }
                        } else {
                            MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"El jugador no esta conectado", p);
                        }
                    } else {
                        MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"No tienes permisos para ejecutar este comando", p);
                    }
                }
            } else {
                MessageSender.send(GOLD+"["+ChatColor.DARK_RED+"ERROR"+GOLD+"] "+RED+"No tienes permisos para ejecutar este comando", p);
            }
        }
        return true;
    }
}
