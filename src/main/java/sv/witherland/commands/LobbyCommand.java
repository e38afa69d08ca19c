/*
 * Teleports the player who runs the lobby command, or another player named in the one argument, to
 * a lobby position read from the plugin config. Before each teleport it stores where the moved
 * player was standing under their UUID in a YAML player-data file. Running the command with no
 * arguments is rate-limited through an in-memory map of last-use times. Running it with one
 * argument needs a separate permission and has no cooldown. Every outcome is reported through
 * MessageSender, except console use, which is printed to standard output.
 */
package sv.witherland.commands;

import static org.bukkit.ChatColor.*;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class LobbyCommand implements CommandExecutor {

    /**
     * Keyed by player name, holding the time in milliseconds of that player's last self-teleport.
     * It lives only in memory, and only the no-argument path reads or writes it.
     */
    public HashMap<String, Long> cooldowns = new HashMap<>();
    /**
     * The path is relative to the server's working directory.
     */
    public static final File configFile = new File("plugins/WitherCommands/config.yml");

    public Main plugin;

    public LobbyCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Per-player YAML data keyed by UUID string; NickCommand points at the same path, so both
     * classes read and rewrite the same file.
     */
    public static final File playerDataFile = new File("plugins/WitherCommands/jugadores.yml");



    /**
     * Returns true on every path, so Bukkit never falls back to the usage text from plugin.yml.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("lobby")) {
            if (!(sender instanceof Player)) {
                // The console only gets an ANSI red escape sequence and this notice on standard
                // output; nothing else runs for it.
                System.out.println("\u001B[31m" + " Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                Player p1 = (Player) sender;
                if (args.length == 0) {
                    if (p1.hasPermission("withercommands.lobby")) {
                        if (cooldowns.containsKey(p1.getName())) {
                            // Cooldown length in seconds from the config; getInt gives 0 when the
                            // key is absent.
                            int tiempo = plugin.getConfig().getInt("comandos.lobby.cuentaatras.tiempo");
                            // Seconds left before the player may use the command again
                            Long delayt = cooldowns.get(p1.getName())/1000+tiempo-System.currentTimeMillis()/1000;
                            // Both times are cut to whole seconds before subtracting: a stored
                            // 1,000,500 ms with tiempo 30 and now 1,010,900 ms gives 1000 + 30 -
                            // 1010 = 20 seconds left; at 0 or below the teleport goes ahead.
                            if (delayt>0) {
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + RED + "Espera " + GOLD + delayt.toString() + RED + " segundos",p1);
                            } else {
                                // The lobby target is re-read from the config on each call, so
                                // config changes take effect without rebuilding this object.
                                String mundo = plugin.getConfig().getString("lobby.mundo");
                                World w = Bukkit.getServer().getWorld(mundo);

                                // x, y and z are read as whole numbers, while yaw and pitch are
                                // doubles narrowed to float because Location stores its angles as
                                // floats.
                                int x = plugin.getConfig().getInt("lobby.x");
                                int y = plugin.getConfig().getInt("lobby.y");
                                int z = plugin.getConfig().getInt("lobby.z");
                                double pitch = plugin.getConfig().getDouble("lobby.pitch");
                                double yaw = plugin.getConfig().getDouble("lobby.yaw");

                                float pitchf = (float) pitch;
                                float yawf = (float) yaw;
                                // The Location constructor takes yaw before pitch, which is why
                                // yawf comes first here.
                                Location l = new Location(w, x, y, z, yawf, pitchf);
                                // The file is loaded fresh from disk each time, so data written by
                                // other commands is kept when it is saved back; the position is
                                // captured before the teleport so it records the spot the player
                                // is leaving.
                                FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(LobbyCommand.playerDataFile);
                                double px =  p1.getLocation().getX();
                                double py =  p1.getLocation().getY();
                                double pz =  p1.getLocation().getZ();
                                double pyaw =  p1.getLocation().getYaw();
                                double ppitch =  p1.getLocation().getPitch();
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo", p1.getWorld().getName());
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x", px);
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y", py);
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z", pz);
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw", pyaw);
                                playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch", ppitch);
                                // The cooldown restarts before the save and the teleport, so a
                                // failed save still counts as a use.
                                cooldowns.put(p1.getName(), System.currentTimeMillis());
                                try {
                                    playerdataconfig.save(LobbyCommand.playerDataFile);
                                } catch (IOException e) {
                                    // An IOException is only logged; the teleport below still
                                    // happens.
                                    System.out.println("[ERROR] No se ha encontrado el archivo jugadores.yml");
                                }

                                p1.teleport(l);
                                // The sound is played at the lobby location, with volume 1.0 and
                                // pitch 0.5.
                                p1.playSound(l, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 0.5F);
                                MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has sido teletransportado al lobby!", p1);
                            }
                        } else {
                            // First use since this object was created: the same steps as the
                            // cooldown branch, but here the timestamp is recorded only after the
                            // teleport and message.
                            String mundo = plugin.getConfig().getString("lobby.mundo");
                            World w = Bukkit.getServer().getWorld(mundo);

                            int x = plugin.getConfig().getInt("lobby.x");
                            int y = plugin.getConfig().getInt("lobby.y");
                            int z = plugin.getConfig().getInt("lobby.z");
                            double pitch = plugin.getConfig().getDouble("lobby.pitch");
                            double yaw = plugin.getConfig().getDouble("lobby.yaw");

                            float pitchf = (float) pitch;
                            float yawf = (float) yaw;
                            Location l = new Location(w, x, y, z, yawf, pitchf);
                            FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(LobbyCommand.playerDataFile);
                            double px =  p1.getLocation().getX();
                            double py =  p1.getLocation().getY();
                            double pz =  p1.getLocation().getZ();
                            double pyaw =  p1.getLocation().getYaw();
                            double ppitch =  p1.getLocation().getPitch();
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo", p1.getWorld().getName());
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x", px);
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y", py);
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z", pz);
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw", pyaw);
                            playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch", ppitch);
                            try {
                                playerdataconfig.save(LobbyCommand.playerDataFile);
                            } catch (IOException e) {
                                System.out.println("[ERROR] No se ha encontrado el archivo jugadores.yml");
                            }

                            p1.teleport(l);
                            p1.playSound(l, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 0.5F);
                            MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has sido teletransportado al lobby!", p1);
                            // Storing the time here makes every later no-argument call go through
                            // the remaining-seconds check.
                            cooldowns.put(p1.getName(), System.currentTimeMillis());
                        }
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + RED + "No tienes permisos para ejecutar este comando",p1);
                    }
                } else if (args.length == 1) {
                    // One argument sends another player to the lobby; no cooldown is read or set
                    // on this path, and the lobby location is built before the target or the
                    // permission is checked.
                    String mundo = plugin.getConfig().getString("lobby.mundo");
                    World w = plugin.getServer().getWorld(mundo);
                    int x = plugin.getConfig().getInt("lobby.x");
                    int y = plugin.getConfig().getInt("lobby.y");
                    int z = plugin.getConfig().getInt("lobby.z");
                    double pitch = plugin.getConfig().getDouble("lobby.pitch");
                    double yaw = plugin.getConfig().getDouble("lobby.yaw");
                    float pitchf = (float) pitch;
                    float yawf = (float) yaw;
                    Location l = new Location(w, x, y, z, yawf, pitchf);
                    // Looks up an online player by the given name; null means no match, which is
                    // reported as not connected.
                    Player p2 = Bukkit.getPlayer(args[0]);
                    if (p2 != null) {
                        // The permission is checked only after the target is found, so an unknown
                        // name reports "not connected" even to someone without the permission.
                        if (p1.hasPermission("withercommands.lobby.otros")) {
                            FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(LobbyCommand.playerDataFile);
                            // The target's position, not the sender's, is saved under the target's
                            // UUID.
                            double px =  p2.getLocation().getX();
                            double py =  p2.getLocation().getY();
                            double pz =  p2.getLocation().getZ();
                            double pyaw =  p2.getLocation().getYaw();
                            double ppitch =  p2.getLocation().getPitch();
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.mundo", p2.getWorld().getName());
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.x", px);
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.y", py);
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.z", pz);
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.yaw", pyaw);
                            playerdataconfig.set(p2.getUniqueId().toString()+".lloc.pitch", ppitch);
                            try {
                                playerdataconfig.save(LobbyCommand.playerDataFile);
                            } catch (IOException e) {
                                System.out.println("[ERROR] No se ha encontrado el archivo jugadores.yml");
                            }
                            p2.teleport(l);
                            p2.playSound(l, Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 0.5F);
                            // The sender gets a confirmation naming the target, and the target
                            // gets the same notice as a self-teleport.
                            MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has teletransportado al lobby al jugador " + YELLOW + p2.getName(), p1);
                            MessageSender.send(GOLD + "[" + ChatColor.AQUA + "INFO" + GOLD + "] " + GREEN + "Has sido teletransportado al lobby!", p2);

                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + RED + "No tienes permisos para ejecutar este comando",p1);
                        }
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + "El jugador no esta conectado",p1);
                    }
                } else if (args.length > 1) {
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + "Ejecuta /lobby o /lobby <<Jugador>>",p1);
                }
            }
        }
        return true;
    }
}
