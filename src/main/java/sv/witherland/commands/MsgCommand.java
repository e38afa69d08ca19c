/*
 * Sends a private message from one online player to another, joining every argument after the
 * target name into the text. The sender and the recipient each get a formatted line. Every online
 * player with the admin permission gets a copy, but only when neither party holds that permission.
 * Console senders, missing permission, too few arguments and offline targets each end with a
 * notice and nothing is sent.
 */
package sv.witherland.commands;

import static org.bukkit.ChatColor.*;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class MsgCommand implements CommandExecutor {

    public Main plugin;

    public MsgCommand(Main plugin) {
        this.plugin = plugin;
    }



    /**
     * Returns true on every path, so Bukkit never shows its usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("msg")) {
            if (!(sender instanceof Player)) {
                System.out.println("\u001B[31m" + " Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
                return true;
            }
            Player p1 = (Player)sender;
            if (p1.hasPermission("withercommands.msg")) {
                // At least a target name and one word are needed; the else-if test below always
                // holds once this check fails.
                if (args.length < 2) {
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + "Ejecuta /msg <<Jugador>> <<Mensaje>>",p1);
                } else if (args.length > 1) {
                    // Looks up an online player by the given name; null leads to the not-connected
                    // error.
                    Player p2 = Bukkit.getPlayer(args[0]);
                    if (p2 != null) {
                        // Words from index 1 on are each followed by a space, so args {"X", "hi",
                        // "there"} give "hi there " with a trailing space.
                        String mensaje = "";
                        for (int i = 1; i < args.length; i++) {
                            mensaje += args[i]+ " ";
                        }
                        // The recipient sees the sender's name, while the sender's copy below
                        // shows both names.
                        p2.sendMessage(RED+"["+BLUE+"MSG"+RED+"] "+YELLOW+p1.getName()+DARK_RED+" >> "+GREEN+mensaje);
                        p1.sendMessage(RED+"["+BLUE+"MSG"+RED+"] "+YELLOW+p1.getName()+DARK_RED+" >> "+YELLOW+p2.getName()+DARK_RED+" >> "+GREEN+mensaje);
                        // Admins see private messages between non-admin players
                        for (Player padmin : Bukkit.getOnlinePlayers()) {
                            // The admin check covers both ends: if either the sender or the
                            // recipient has the admin permission, no admin copy goes out.
                            if (padmin.hasPermission("withercommands.admin")&&!p1.hasPermission("withercommands.admin")&&!p2.hasPermission("withercommands.admin")) {
                                padmin.sendMessage(RED+"["+BLUE+"MSG"+RED+"] "+YELLOW+p1.getName()+DARK_RED+" >> "+YELLOW+p2.getName()+DARK_RED+" >> "+GREEN+mensaje);
                            }
                        }
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + "El jugador no esta conectado",p1);
                    }
                }
            } else {
                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + RED + "No tienes permisos para ejecutar este comando", p1);
            }
        }
        return true;
    }
}
