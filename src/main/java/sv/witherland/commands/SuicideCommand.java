/*
 * Handles the "suicidar" command: a player who gives no arguments has their health set to zero,
 * gets a private notice, and a message naming them is broadcast to the server. A player who adds
 * any argument gets a usage error instead. A console sender only gets a line printed to standard
 * output, because a console has no health to set.
 */
package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * El comando Suicidar permite que el jugador se quite la vida a si mismo
 */
public class SuicideCommand implements CommandExecutor {
    public Main plugin;
    public SuicideCommand(Main instance) {
        plugin = instance;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Here we want to check if the Command sent by the player is the correct one
        if (cmd.getName().equalsIgnoreCase("suicidar" ) ) {
            // This non-player check has to come first, because the two branches below cast the
            // sender to Player.
            if (!(sender instanceof Player)) {
                System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador" );
            } else if ( args.length == 0 ) {
                Player player = (Player) sender;
                // Setting health to zero kills the player at once. The private message and the
                // broadcast are sent after the kill, in that order.
                player.setHealth(0);
                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has elegido la opcion mas sencilla", player);
                Bukkit.broadcastMessage(ChatColor.YELLOW + player.getDisplayName() + ChatColor.GREEN + " Ha elegido la opcion mas sencilla. El suicidio." );
            } else if ( args.length > 0 ) {
                Player p = (Player) sender;
                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED  + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /suicidar", p);
            }
        }
        // The result is true on every path, including the console and bad-argument cases, so
        // Bukkit never adds the command's own usage text.
        return true;
    }
}
