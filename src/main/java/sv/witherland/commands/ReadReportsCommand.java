/*
 * Handles the leerreportes command by reading the "Reportes" string list from reportes.yml and
 * showing it to the player between two banner lines. Console senders get only a console line.
 * Players without withercommands.leerreporte, or who pass any argument, get an error message
 * instead. The file is loaded from disk on every call, so edits to it show up at once.
 */
package sv.witherland.commands;

import java.io.File;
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

public class ReadReportsCommand implements  CommandExecutor{

    public ReadReportsCommand (Main plugin) {
        this.plugin = plugin;
    }
    public Main plugin;

    public static final File reportsFile = new File("plugins/WitherCommands/reportes.yml");

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // This check is made even though this executor may be registered for only one command; any
        // other name falls through to the final return true.
        if(cmd.getName().equalsIgnoreCase("leerreportes")){
            if (!(sender instanceof Player)) {
                System.out.println("\33[31 Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                Player p = (Player) sender;
                if (p.hasPermission("withercommands.leerreporte")) {
                    if (args.length == 0) {
                        FileConfiguration FC = YamlConfiguration.loadConfiguration(reportsFile);
                        // Joins the list into one string with a newline after each entry, so
                        // entries a, b, c give "a\nb\nc\n". An empty or absent list gives "", and
                        // only the banner and title show.
                        List<String> Reportes = FC.getStringList("Reportes");
                        String reportes = "";
                        for (int i=0; i<Reportes.size(); i++) {
                            reportes += (Reportes.get(i) + "\n");
                        }
                        p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
                        p.sendMessage(ChatColor.GREEN + "Reportes disponibles");
                        // The whole list goes out in one message, colored red once at its start.
                        p.sendMessage(ChatColor.RED + reportes);
                        p.sendMessage(ChatColor.YELLOW + ".::--------------------------------------------------::.");
                        return true;
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /leerreportes", p);
                    }
                } else {
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                }
            }
        }
        // Every path returns true, so the server never prints the command's usage text.
        return true;
    }

}
