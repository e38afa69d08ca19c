/*
 * Handles /cabeza <nick>: it changes the skull in the player's main hand so it shows the named
 * player's head and carries a matching display name. The console is refused, and no argument or
 * more than one argument gets a usage message. The permission withercommands.cabeza is checked
 * only for the one-argument form.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class HeadCommand implements CommandExecutor {
	
	public Main plugin;

	public HeadCommand(Main plg) {

		this.plugin = plg;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("cabeza")) {
			if(!(sender instanceof Player)) {
				System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
				return true;
			}
			else if(args.length == 0) {
			Player p = (Player) sender;
			MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /cabeza <<Nick>>", p);
			
			} else if(args.length == 1) {
				Player p = (Player) sender;
				if(p.hasPermission("withercommands.cabeza")) {
					// The item in the main hand is changed in place; no new item is created.
					ItemStack item = p.getInventory().getItemInMainHand();
					// Any item that is not a skull fails the cast and is reported below
					try {
						SkullMeta meta = (SkullMeta) item.getItemMeta();
						// The owner is set by name, as typed in the argument.
						meta.setOwner(args[0]);
						meta.setDisplayName("Cabeza de " + args[0]);
						// The meta must be written back with setItemMeta, because the changes made
						// to the meta object do not reach the held item on their own.
						item.setItemMeta(meta);
						// Pushes the changed inventory to the client so the new head is shown at
						// once.
						p.updateInventory();
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "]" + ChatColor.GREEN + "Has obtenido la cabeza de " + ChatColor.YELLOW + args[0], p);
					} catch (Exception e) {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Tienes que tener una cabeza en la mano", p);
					}
				} else {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				}
			} else if(args.length > 1) {
				Player p = (Player) sender;
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /cabeza <<Nick>>", p);
			}
			// Reached by every branch for /cabeza; returning true stops Bukkit from printing usage
			// text.
			return true;
		}
		
		return true;
	}

}
