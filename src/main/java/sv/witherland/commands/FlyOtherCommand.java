/*
 * Handles volarp, which turns flight on or off for another online player: the first argument is on
 * or off and the second is the player's name. The target is looked up by name before the
 * withercommands.volar.otros permission is tested, so a name with no online match gets the
 * not-connected message even when the sender lacks that permission. On success the target's
 * allow-flight flag is set first, then the sender and the target each get a confirmation. A
 * console sender only gets a line on standard output, and every path returns true.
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

public class FlyOtherCommand implements CommandExecutor {
   public Main plugin;

   public FlyOtherCommand(Main plugin) {
      this.plugin = plugin;
   }

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("volarp")) {
         if (!(sender instanceof Player)) {
            System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
         } else {
            Player p1 = (Player)sender;
            // Fewer than two arguments only print the usage text, because the length checks below
            // then find a length that neither equals 2 nor exceeds it.
            if (args.length < 2) {
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /volarp <<on>> <<Jugador>> o /volarp <<off>> <<jugador>>", p1);
            }

            if (args.length == 2) {
               // Bukkit.getPlayer looks only at online players and returns null when none matches,
               // which leads to the not-connected message.
               Player p2 = Bukkit.getPlayer(args[1]);
               if (p2 != null) {
                  // A first argument other than on or off matches neither branch, so a found
                  // target with an unknown mode produces no message at all.
                  if (args[0].equalsIgnoreCase("on")) {
                     if (p1.hasPermission("withercommands.volar.otros")) {
                        p2.setAllowFlight(true);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo activado en el jugador " + ChatColor.YELLOW + p2.getName(), p1);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo activado", p2);
                     } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p1);
                     }
                  }

                  if (args[0].equalsIgnoreCase("off")) {
                     if (p1.hasPermission("withercommands.volar.otros")) {
                        p2.setAllowFlight(false);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo desactivado en el jugador " + ChatColor.YELLOW + p2.getName(), p1);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Modo vuelo desactivado", p2);
                     } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p1);
                     }
                  }
               } else {
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p1);
               }
            } else if (args.length > 2) {
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /volarp <<on>> <<Jugador>> o /volarp <<off>> <<jugador>>", p1);
            }
         }
      }

      return true;
   }
}
