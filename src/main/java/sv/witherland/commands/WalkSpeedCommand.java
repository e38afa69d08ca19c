/*
 * Handles vandar, which sets a player's walk speed from a single digit 1 to 9. The digits map to
 * speeds 0.1 to 0.9 in steps of 0.1, so 2 gives 0.2. Every use needs withercommands.vandar. With
 * no argument the sender is reset to 0.2, and with one argument the sender's own speed changes.
 * With two arguments the second names an online player whose speed changes, if the sender also
 * holds withercommands.vandar.otros. The digit is parsed in two stages, a string switch to an
 * index and then an index switch to a speed, and both stages are repeated for the other-player
 * form.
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

public class WalkSpeedCommand implements CommandExecutor {
   public Main plugin;

   public WalkSpeedCommand(Main plugin) {
      this.plugin = plugin;
   }

   /**
    * Bukkit never shows its own usage text because this method always returns true. Each failing
    * case sends its own error message, and each path that sets a speed returns early from inside
    * the index switch.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("vandar")) {
         if (!(sender instanceof Player)) {
            System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
         } else {
            Player p = (Player)sender;
            // This base permission gates every form, including the one that acts on other players,
            // which also needs the otros permission.
            if (p.hasPermission("withercommands.vandar")) {
               if (args.length == 1) {
                  // Only the first argument is read. It must be exactly one digit, so values such
                  // as 10, 0, 1.5 or a digit with a space all fall through to the usage error.
                  String dandar = args[0];
                  // Maps "1".."9" to 0..8; anything else stays -1
                  byte speedIndex = -1;
                  // The hash narrows the candidates and equals confirms the match, since different
                  // strings can share a hash. For a one-character string the hash is the character
                  // code, so 49 to 57 are the codes of the characters '1' through '9'.
                  switch(dandar.hashCode()) {
                  case 49:
                     // A longer string whose hash happens to be 49 fails this equals check and
                     // leaves the index at -1.
                     if (dandar.equals("1")) {
                        speedIndex = 0;
                     }
                     break;
                  case 50:
                     if (dandar.equals("2")) {
                        speedIndex = 1;
                     }
                     break;
                  case 51:
                     if (dandar.equals("3")) {
                        speedIndex = 2;
                     }
                     break;
                  case 52:
                     if (dandar.equals("4")) {
                        speedIndex = 3;
                     }
                     break;
                  case 53:
                     if (dandar.equals("5")) {
                        speedIndex = 4;
                     }
                     break;
                  case 54:
                     if (dandar.equals("6")) {
                        speedIndex = 5;
                     }
                     break;
                  case 55:
                     if (dandar.equals("7")) {
                        speedIndex = 6;
                     }
                     break;
                  case 56:
                     if (dandar.equals("8")) {
                        speedIndex = 7;
                     }
                     break;
                  // The last case needs no break because nothing follows it inside the switch.
                  case 57:
                     if (dandar.equals("9")) {
                        speedIndex = 8;
                     }
                  }

                  // Index n sets walk speed (n + 1) / 10; for example, argument 5 becomes index 4
                  // and speed 0.5F. Each case returns at once, so only an index of -1 reaches the
                  // usage message below.
                  switch(speedIndex) {
                  case 0:
                     // Success messages in this method are sent directly with sendMessage, while
                     // every error message goes through MessageSender.
                     p.setWalkSpeed(0.1F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 1");
                     return true;
                  case 1:
                     // Index 1 (argument 2) is labelled normal speed and matches the value used by
                     // the no-argument reset further down.
                     p.setWalkSpeed(0.2F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)");
                     return true;
                  case 2:
                     p.setWalkSpeed(0.3F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 3");
                     return true;
                  case 3:
                     p.setWalkSpeed(0.4F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 4");
                     return true;
                  case 4:
                     p.setWalkSpeed(0.5F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 5");
                     return true;
                  case 5:
                     p.setWalkSpeed(0.6F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 6");
                     return true;
                  case 6:
                     p.setWalkSpeed(0.7F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 7");
                     return true;
                  case 7:
                     p.setWalkSpeed(0.8F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 8");
                     return true;
                  case 8:
                     p.setWalkSpeed(0.9F);
                     p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 9");
                     return true;
                  }

                  // This is reached only when the argument was not a single digit from 1 to 9.
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vandar <<Velocidad 1,2,3,4,5,6,7,8,9>>", p);
               } else if (args.length == 2) {
                  if (p.hasPermission("withercommands.vandar.otros")) {
                     // Bukkit.getPlayer searches online players only and returns null when none
                     // matches.
                     Player p1 = Bukkit.getPlayer(args[1]);
                     if (p1 != null) {
                        // This repeats the digit-to-index parse of the single-argument form on the
                        // first argument, so a change to the accepted values must be made in both
                        // places.
                        String dandar = args[0];
                        byte speedIndex = -1;
                        switch(dandar.hashCode()) {
                        case 49:
                           if (dandar.equals("1")) {
                              speedIndex = 0;
                           }
                           break;
                        case 50:
                           if (dandar.equals("2")) {
                              speedIndex = 1;
                           }
                           break;
                        case 51:
                           if (dandar.equals("3")) {
                              speedIndex = 2;
                           }
                           break;
                        case 52:
                           if (dandar.equals("4")) {
                              speedIndex = 3;
                           }
                           break;
                        case 53:
                           if (dandar.equals("5")) {
                              speedIndex = 4;
                           }
                           break;
                        case 54:
                           if (dandar.equals("6")) {
                              speedIndex = 5;
                           }
                           break;
                        case 55:
                           if (dandar.equals("7")) {
                              speedIndex = 6;
                           }
                           break;
                        case 56:
                           if (dandar.equals("8")) {
                              speedIndex = 7;
                           }
                           break;
                        case 57:
                           if (dandar.equals("9")) {
                              speedIndex = 8;
                           }
                        }

                        // The speed is applied to the target, and the sender's own speed is left
                        // unchanged. The sender gets a message naming the target, and the target
                        // gets the plain confirmation.
                        switch(speedIndex) {
                        case 0:
                           // The sender and target can be the same player, who then receives both
                           // messages.
                           p1.setWalkSpeed(0.1F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 1");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 1");
                           return true;
                        case 1:
                           p1.setWalkSpeed(0.2F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 2 (Velocidad normal)");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)");
                           return true;
                        case 2:
                           p1.setWalkSpeed(0.3F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 3");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 3");
                           return true;
                        case 3:
                           p1.setWalkSpeed(0.4F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 4");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 4");
                           return true;
                        case 4:
                           p1.setWalkSpeed(0.5F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 5");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 5");
                           return true;
                        case 5:
                           p1.setWalkSpeed(0.6F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 6");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 6");
                           return true;
                        case 6:
                           p1.setWalkSpeed(0.7F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 7");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 7");
                           return true;
                        case 7:
                           p1.setWalkSpeed(0.8F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 8");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 8");
                           return true;
                        case 8:
                           p1.setWalkSpeed(0.9F);
                           p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 9");
                           p1.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 9");
                           return true;
                        }

                        // A found target with an invalid digit triggers this usage error, which
                        // goes only to the sender and leaves the target's speed unchanged.
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vandar <<Velocidad 1,2,3,4,5,6,7,8,9>>  o /vandar <<velocidad>> <<Jugador>>", p);
                     } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p);
                     }
                  } else {
                     // This is sent without looking up the target, so the reply is the same
                     // whether or not the named player is online.
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando sobre otros jugadores", p);
                  }
               } else if (args.length == 0) {
                  p.setWalkSpeed(0.2F);
                  p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)");
               } else {
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vandar <<Velocidad 1,2,3,4,5,6,7,8,9>>  o /vandar <<velocidad>> <<Jugador>>", p);
               }
            } else {
               // Without the base permission, nothing is parsed, whatever the arguments.
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
            }
         }
      }

      // This is reached when the command name does not match, after the console message, or after
      // any error path. Every successful speed change has already returned true.
      return true;
   }
}
