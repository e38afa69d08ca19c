/*
 * Clears the stored reports when a player runs /borrarreportes with no arguments. onCommand checks
 * in order that the sender is a player, that it holds withercommands.borrarreportes, and that no
 * arguments were given. Only then does it load reportes.yml, overwrite the "Reportes" key and save
 * the file. Every other case sends an error to the player or prints a line to the console.
 */
package sv.witherland.commands;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class BorrarReportesCommand implements CommandExecutor {
    public Main plugin;

    /**
     * The path is relative, so it resolves against the server's working directory. The file is
     * reloaded on each call, so edits made elsewhere between calls are picked up.
     */
    public final static File reportsFile = new File("plugins/WitherCommands/reportes.yml");
    public BorrarReportesCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("borrarreportes")) {
            if (!(sender instanceof Player)){
                System.out.println("\u001B[31 Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                    Player p = (Player) sender;
                    if (p.hasPermission("withercommands.borrarreportes")) {
                        if (args.length == 0) {
                            // The confirmation is sent before the save below, so the player sees
                            // it even if saving throws.
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Reportes eliminados", p);
                            FileConfiguration FC = YamlConfiguration.loadConfiguration(reportsFile);
                            // Setting the key to an empty string replaces everything stored under
                            // Reportes, so all reports are dropped in one write.
                            FC.set("Reportes", "");
                            try {
                                FC.save(reportsFile);
                            } catch (Exception e) {
                                // A failed save is only logged; the player has already been told
                                // the reports are gone.
                                e.printStackTrace();
                            }
                        } else
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /borrarreportes", p);
                    } else
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                }
            }
        // Returning true on every path stops Bukkit from echoing the command's usage text.
        return true;
        }
    }
