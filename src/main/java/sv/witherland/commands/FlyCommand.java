/*
 * Handles the volar command, which lets a player holding withercommands.volar turn their own
 * ability to fly on or off. A console sender gets a red ANSI-coloured line on standard output
 * instead of a chat reply. Players without the permission, or with the wrong number of arguments,
 * get an error message in chat, and every path returns true.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class FlyCommand implements CommandExecutor {
   public Main plugin;

   public FlyCommand(Main plugin) {
      this.plugin = plugin;
   }

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      // Any other command name skips all handling and still reaches the final return true.
      if (cmd.getName().equalsIgnoreCase("volar")) {
         if (!(sender instanceof Player)) {
            System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            return true;
         }

         Player player = (Player)sender;
         if (player.hasPermission("withercommands.volar")) {
            if (args.length == 0) {
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /volar <<on>> o /volar <<off>>", player);
            } else if (args.length == 1) {
               // The on and off checks are separate ifs, not an if/else chain, so an argument that
               // is neither word matches neither check and the player gets no message.
               if (args[0].equalsIgnoreCase("on")) {
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo activado", player);
                  player.setAllowFlight(true);
               }

               if (args[0].equalsIgnoreCase("off")) {
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.RED + "Modo vuelo desactivado", player);
                  player.setAllowFlight(false);
               }
            } else if (args.length > 1) {
               Player p = (Player)sender;
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /volar <<on>> o /volar <<off>>", p);
            }
         } else if (!player.hasPermission("withercommands.volar")) {
            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
         }
      }

      // Returning true on every path means Bukkit never shows the command's usage text, so all
      // feedback comes from the messages above.
      return true;
   }
}
