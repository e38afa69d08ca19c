/*
 * Deletes a server warp from warps.yml. Each warp is stored as a top-level key named after the
 * warp, and all warp names are kept in the "warpslista" list. The command requires the name to be
 * in that list; it then removes the key and the list entry. The file is loaded before the sender
 * check, and for player senders it is saved after every reply, error replies included.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class DelWarpCommand implements CommandExecutor {
    public Main plugin;

    public DelWarpCommand(Main plugin) {
        this.plugin = plugin;
    }

    public final static File warpsFile = new File("plugins/WitherCommands/warps.yml");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("delwarp")) {
            // The file is loaded even for console senders, although only the player branch uses it
            // or saves it.
            FileConfiguration fwarp = YamlConfiguration.loadConfiguration(warpsFile);
            if (!(sender instanceof Player)) {
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                Player p = (Player) sender;
                if (p.hasPermission("withercommands.delwarp")) {
                    if (args.length == 0) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /delwarp <<Warp>>", p);
                    } else if (args.length == 1) {
                        // Here the list decides existence. A warp key with no list entry gets
                        // "Este warp no existe" and is left in place.
                        List<String> fwarpl = fwarp.getStringList("warpslista");
                        if (fwarpl.contains(args[0])) {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Warp: " + ChatColor.RED + args[0] + ChatColor.GREEN + " eliminado", p);
                            // Setting null removes the top-level key. Example: /delwarp spawn
                            // deletes "spawn", and the lines below take "spawn" out of warpslista.
                            fwarp.set(args[0], null);
                            if (fwarpl.contains(args[0])){
                                fwarpl.remove(args[0]);
                                fwarp.set("warpslista",fwarpl);
                            }
                        } else
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Este warp no existe", p);
                    } else {
                        // Two or more arguments get the same usage message as no arguments.
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /delwarp <<Warp>>", p);
                    }
                } else
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                // This runs for every player sender, so the file is rewritten even after a
                // permission or usage error.
                try {
                    fwarp.save(warpsFile);
                } catch (IOException i) {
                    i.printStackTrace();
                }
            }
        }
        return true;
    }
}
