/*
 * Opens an ender chest inventory for the calling player. With no argument, it opens the sender's
 * own chest if they hold withercommands.enderchest. With one argument, it opens the named online
 * player's chest if they hold withercommands.enderchest.otros, and confirms whose chest was
 * opened. More than one argument gets a usage message.
 */
package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class EnderChestCommand implements CommandExecutor {
    public Main plugin;

    public EnderChestCommand(Main plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("enderchest")) {
            if (!(sender instanceof Player)) {
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                Player p1 = (Player) sender;
                // The sender's chest is fetched on every call, but only the no-argument branch
                // uses it.
                Inventory enderChest = p1.getEnderChest();
                if (args.length == 0) {
                    if (p1.hasPermission("withercommands.enderchest")) {
                        p1.openInventory(enderChest);
                    } else if (!p1.hasPermission("withercommands.enderchest")) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p1);
                    }
                } else if (args.length == 1) {
                    // The online lookup comes first. An offline name therefore gets "El jugador no
                    // esta conectado" even when the sender lacks the "otros" permission.
                    Player p2 = Bukkit.getPlayer(args[0]);
                    if (p2 != null) {
                        Inventory targetChest = p2.getEnderChest();
                        // The "otros" permission is checked on its own, so a sender does not need
                        // the base enderchest permission to open another player's chest.
                        if (p1.hasPermission("withercommands.enderchest.otros")) {
                            // This opens the target's own ender chest inventory, so items the
                            // sender moves change that player's stored contents.
                            p1.openInventory(targetChest);
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has abierto el EnderChest de " + ChatColor.YELLOW + p2.getName(), p1);
                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p1);
                        }
                    } else {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p1);
                    }
                } else if (args.length > 1) {
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /enderchest o /enderchest <<Jugador>>", p1);
                }
            }
        }
        return true;
    }
}
