/*
 * Implements /apagar, which joins its arguments into a reason, sends each online player a notice,
 * kicks them with that reason and then shuts the server down. Console senders need no permission,
 * while players need withercommands.apagar. Without a reason nothing happens apart from a usage
 * message.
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

public class ShutdownCommand implements CommandExecutor {
	
	//SECTION Plugin instance
	public Main plugin;
	public ShutdownCommand(Main plugin) { this.plugin = plugin; }
	
	//SECTION Command
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("apagar")) {
			if (!(sender instanceof Player)) {//SECTION Check console
				// The console path has no permission check; a reason is still required, and an
				// empty argument list falls through to the usage line.
				if (args.length != 0) {
					String mensaje = "";
					for (int i = 0; i < args.length ; i++) {
						// Words are joined with a trailing space: args {"mantenimiento", "ya"}
						// give "mantenimiento ya ".
						mensaje += args[i] + " ";
					}
					for (Player pall : Bukkit.getOnlinePlayers()) {
						MessageSender.send(ChatColor.GOLD + 
								"[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + 
								ChatColor.GREEN + "Cerrando server", pall);
						// Each player gets the chat notice first and is then kicked with the
						// joined reason as the kick message.
						pall.kickPlayer(mensaje);
					}
					// Shutdown runs only after the kick loop, and the early return skips the usage
					// line below.
					Bukkit.getServer().shutdown();
					return true;
				}
				System.out.println("[ERROR] Ejecuta /apagar <<Razon>>");
			} else {//SECTION Check player
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.apagar")) { //SECTION Player Permissions
					if (args.length != 0) {
						String mensaje = "";
						for (int i = 0; i < args.length ; i++) {
							mensaje += args[i] + " ";
						}
						for (Player pall : Bukkit.getOnlinePlayers()) {
							MessageSender.send(ChatColor.GOLD + 
									"[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + 
									ChatColor.GREEN + "Apagando server", pall);
							pall.kickPlayer(mensaje);
						}
						Bukkit.getServer().shutdown();
						return true;
					}
					MessageSender.send(ChatColor.GOLD + 
							"[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + 
							ChatColor.RED + "Ejecuta /apagar <<Razon>>", p);
				} else { //SECTION Player not permissions
					MessageSender.send(ChatColor.GOLD + 
							"[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + 
							ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				}
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
