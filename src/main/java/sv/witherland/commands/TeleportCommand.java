/*
 * Implements "tp", choosing a form from the sender type and the argument count. Before each move,
 * the player about to be moved has their current world name, x, y, z, yaw and pitch written under
 * "<uuid>.lloc" in a YAML file. The file is reloaded from disk on every call and saved back, so
 * the last stored spot survives between calls. The console may only move one named player to
 * another. Players need the withercommands.tp permission and can go to a player, move one player
 * to another, go to coordinates, or send a named player to coordinates; argument counts with no
 * matching form get no reply.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * El comando teleport tiene varias utilidades
 */
public class TeleportCommand implements CommandExecutor {
    public Main plugin;
    /**
     * This relative path is resolved against the process working directory, not against the
     * plugin's data folder object.
     */
    File playerDataFile = new File("plugins/WitherCommands/jugadores.yml");
    public TeleportCommand(Main instance) {
        plugin = instance;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("tp")){
            // The configuration is rebuilt from the file on each command, so each save writes the
            // file's current contents plus this call's changes.
            FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerDataFile);
            if (!(sender instanceof Player)) {
                // The console form needs exactly two names. One argument or three both print the
                // same usage line.
                if ( args.length < 2 ) {
                    System.out.println("[ERROR] Ejecuta /tp <<Jugador1> <<Jugador2>>");
                } else if ( args.length > 2) {
                    System.out.println("[ERROR] Ejecuta /tp <<Jugador1> <<Jugador2>>");
                } else if ( args.length == 2 ) {
                    // Each name is looked up among online players, and null means no match was
                    // found. Both lookups happen before either result is checked.
                    Player p1 = Bukkit.getPlayer(args[0]);
                    Player p2 = Bukkit.getPlayer(args[1]);
                    if ( p1 != null ) {
                        if ( p2 != null ) {
                            // The location is read before the teleport on purpose: read
                            // afterwards, it would record the destination instead of the spot
                            // being left.
                            double p1x = p1.getLocation().getX();
                            double p1y = p1.getLocation().getY();
                            double p1z = p1.getLocation().getZ();
                            double p1yaw = p1.getLocation().getYaw();
                            double p1pitch = p1.getLocation().getPitch();
                            // Before each teleport, the moved player's current spot is stored
                            // under "<uuid>.lloc" as world name plus x, y, z, yaw and pitch. Yaw
                            // and pitch are floats widened to double.
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.mundo", p1.getWorld().getName());
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.x", p1x);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.y", p1y);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.z", p1z);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.yaw", p1yaw);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.pitch", p1pitch);
                            // The file is saved before the move. If saving throws, the failure is
                            // only printed and the teleport still happens.
                            try {
                                playerdataconfig.save(playerDataFile);
                            } catch (IOException e) {
                                System.out.println("[ERROR] El archivo jugadores.yml no existe.");
                            }
                            // Teleporting to an entity moves p1 to p2's current position,
                            // including the direction p2 is facing.
                            p1.teleport(p2);
                            MessageSender.send(ChatColor.GREEN + "Has sido teletransportado al jugador: " + ChatColor.YELLOW + p2.getDisplayName(), p1);
                            // The confirmation printed here repeats the names as typed in args,
                            // not the players' display names.
                            System.out.println("Has teletransportado al jugador: " + args[0] + " al jugador: " + args[1]);
                        } else {
                            System.out.println("[ERROR] El jugador " + args[1] + " no esta conectado");
                        }
                    } else {
                        System.out.println("[ERROR] El jugador " + args[0] + " no esta conectado");
                    }
                }

            } else {
                // Only a Player can reach this branch, because the console was handled above, so
                // the cast cannot fail here.
                Player p = (Player) sender;
                // The permission check covers every player form, including the usage hint for zero
                // arguments.
                if (p.hasPermission("withercommands.tp")) {
                    if (args.length == 0) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /tp <<Jugador1>>, /tp <<Jugador1>> <<Jugador2>> o /tp <<X Y Z>>", p);
                    } else if (args.length == 1) {
                        Player p1 = Bukkit.getPlayer(args[0]);
                        if (p1 != null) {
                            // In the one-argument form the sender moves, so it is the sender's own
                            // location that gets stored, not the target's.
                            double px = p.getLocation().getX();
                            double py = p.getLocation().getY();
                            double pz = p.getLocation().getZ();
                            double pyaw = p.getLocation().getYaw();
                            double ppitch = p.getLocation().getPitch();
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.mundo", p.getWorld().getName());
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.x", px);
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.y", py);
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.z", pz);
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.yaw", pyaw);
                            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.pitch", ppitch);
                            try {
                                playerdataconfig.save(playerDataFile);
                            } catch (IOException e) {
                                System.out.println("[Error] El archivo jugadores.yml no existe.");
                            }
                            p.teleport(p1);
                            // This message echoes args[0] as typed, while the two-player forms
                            // show the target's display name.
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has sido teletransportado al jugador: " + ChatColor.YELLOW + args[0], p);
                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador: " + ChatColor.YELLOW + args[0] + ChatColor.RED +  " no esta conectado", p);
                        }
                    } else if (args.length == 2) {
                        // In the two-argument form the sender moves p1 to p2 and does not move
                        // themselves. p1 gets one message and the sender gets another, so a sender
                        // who names themselves first receives both.
                        Player p1 = Bukkit.getPlayer(args[0]);
                        Player p2 = Bukkit.getPlayer(args[1]);
                        if (p1 != null) {
                            if (p2 != null) {
                                double p1x = p1.getLocation().getX();
                                double p1y = p1.getLocation().getY();
                                double p1z = p1.getLocation().getZ();
                                double p1yaw = p1.getLocation().getYaw();
                                double p1pitch = p1.getLocation().getPitch();
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.mundo", p1.getWorld().getName());
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.x", p1x);
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.y", p1y);
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.z", p1z);
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.yaw", p1yaw);
                                playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.pitch", p1pitch);
                                try {
                                    playerdataconfig.save(playerDataFile);
                                } catch ( IOException e ) {
                                    System.out.println("[ERROR] El archivo jugadores.yml no existe");
                                }
                                p1.teleport(p2);
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has sido teletransportado al jugador: " + ChatColor.YELLOW + p2.getDisplayName(), p1);
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has teletransportado el jugador: " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + " al jugador "+ ChatColor.YELLOW +args[1], p);
                            } else {
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador: " + ChatColor.YELLOW + args[1] + ChatColor.RED +  " no esta conectado", p);
                            }
                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador: " + ChatColor.YELLOW + args[0] + ChatColor.RED +  " no esta conectado", p);
                        }
                    }  else if (args.length == 3) {
                        // The sender's current spot is placed into the in-memory configuration
                        // here, before the coordinates are checked.
                        double px = p.getLocation().getX();
                        double py = p.getLocation().getY();
                        double pz = p.getLocation().getZ();
                        double pyaw = p.getLocation().getYaw();
                        double ppitch = p.getLocation().getPitch();
                        // The location is saved only once the coordinates parse.
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.mundo", p.getWorld().getName());
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.x", px);
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.y", py);
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.z", pz);
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.yaw", pyaw);
                        playerdataconfig.set(p.getUniqueId().toString() + ".lloc.pitch", ppitch);
                        try {
                            // The coordinates must be whole integers. For example, "/tp 100 64
                            // -20" builds Location(world, 100, 64, -20), while "10.5" or "~" makes
                            // parseInt throw, which goes to the generic error below and skips the
                            // save.
                            int x = Integer.parseInt(args[0]);
                            int y = Integer.parseInt(args[1]);
                            int z = Integer.parseInt(args[2]);
                            try {
                                playerdataconfig.save(playerDataFile);
                            } catch (IOException e) {
                                System.out.println("[ERROR] El archivo jugadores.yml no existe.");
                            }
                            // The three-coordinate Location constructor sets yaw and pitch to
                            // zero, so the player's facing is reset. An integer coordinate such as
                            // 100 lands on the block corner at 100.0, not the block centre at
                            // 100.5.
                            Location ltp = new Location(p.getWorld(), x, y, z);
                            p.teleport(ltp);
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has sido teletransportado a las coordenadas: " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[1] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[2], p);
                        } catch (Exception e) {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No ha sido posible teletransportarte", p);
                        }

                    } else if (args.length == 4) {
                        // In the four-argument form args[0] names the player to move and args[1]
                        // to args[3] are coordinates. The destination uses that player's world,
                        // not the sender's.
                        Player p1 = Bukkit.getPlayer(args[0]);
                        if (p1 != null) {
                            double p1x = p1.getLocation().getX();
                            double p1y = p1.getLocation().getY();
                            double p1z = p1.getLocation().getZ();
                            double p1yaw = p1.getLocation().getYaw();
                            double p1pitch = p1.getLocation().getPitch();
                            // As in the three-argument form, the old spot is placed in memory at
                            // once, but it reaches the file only if all three coordinates parse.
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.mundo", p1.getWorld().getName());
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.x", p1x);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.y", p1y);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.z", p1z);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.yaw", p1yaw);
                            playerdataconfig.set(p1.getUniqueId().toString() + ".lloc.pitch", p1pitch);
                            try {
                                int p1xtp = Integer.parseInt(args[1]);
                                int p1ytp = Integer.parseInt(args[2]);
                                int p1ztp = Integer.parseInt(args[3]);
                                try {
                                    playerdataconfig.save(playerDataFile);
                                } catch (IOException e) {
                                    // Unlike the other branches, a save failure here is reported
                                    // to the sender. Execution then continues, so the teleport and
                                    // the success messages still follow.
                                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No ha sido posible teletransportar a ese jugador", p);
                                }
                                Location p1tp = new Location(p1.getWorld(), p1xtp, p1ytp, p1ztp);
                                p1.teleport(p1tp);
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has teletransportado al jugador " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + " a las coordenadas: " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[2] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[3], p);
                                // Both the sender and the moved player are told the coordinates,
                                // each echoed as typed.
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + " Has sido teletransportado a las coordenadas: " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[2] + ChatColor.GREEN + "," + ChatColor.YELLOW + args[3], p1);
                            } catch (Exception e) {
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No ha sido posible teletransportar a ese jugador", p);
                            }
                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador: " + ChatColor.YELLOW + args[0] + ChatColor.RED +  " no esta conectado", p);
                        }
                    }

                } else {
                    // A player without the permission gets this denial whatever arguments they
                    // supplied.
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permiso para ejecutar este comando", p);
                }
            }
        }
        // The result is always true, so Bukkit never shows the command's usage text, even when no
        // form matched.
        return true;
    }
}
