/*
 * Broadcasts a fake "<name> Se ha desconectado!" line to the online players, even though nobody
 * actually leaves. onCommand loops over the online players and repeats the permission and argument
 * checks on each pass. With exactly one argument, it sends the line to the loop's current player.
 * Otherwise it replies to the sender once and breaks. The name is used exactly as typed and does
 * not have to match a real player.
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

public class FDiscCommand implements CommandExecutor {
    public Main plugin;

    public FDiscCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("fdisc")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                // Every reply, errors included, is sent from inside this loop, so the sender only
                // gets one when the online list is non-empty.
                for (Player all:Bukkit.getOnlinePlayers()) {
                    if (p.hasPermission("withercommands.fdisc")) {
                        if (args.length == 0) {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /fdisc <<Jugador>>", p);
                            break;
                        } else if (args.length == 1) {
                            // Example: /fdisc Steve sends "Steve" in yellow, followed by " Se ha
                            // desconectado!" in bold blue, to each online player in turn.
                            String pfake = args[0];
                            // Only the one-argument branch sends to the loop's player; the other
                            // branches reply to the sender once and leave the loop.
                            MessageSender.send(ChatColor.YELLOW + pfake + ChatColor.BLUE + ChatColor.BOLD + " Se ha desconectado!",all);
                        } else if (args.length > 1) {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /fdisc <<Jugador>>", p);
                            break;
                        }
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                        break;
                    }
                }
            } else {
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            }
        }
            // Returning true on every path stops Bukkit from echoing the command's usage text.
            return true;
        }
    }
