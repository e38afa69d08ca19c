/*
 * Handles the respuestaadmin command: a player holding withercommands.respuestaadmin sends a reply
 * to the online player named by the first argument. The target sees the reply tagged with the
 * sender's name, and the sender sees a copy naming both players. Fewer than two arguments give the
 * usage error, and a name with no online match gives the not-connected error. Every path returns
 * true.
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

public class AdminReplyCommand implements CommandExecutor {
	
	public Main plugin;
	
	public AdminReplyCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("respuestaadmin")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("withercommands.respuestaadmin")) {
				if (args.length < 2) {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /respuestaadmin <<Jugador>> <<Mensaje>>", p);
				} else {
					// Bukkit.getPlayer returns null when no online player matches the name, which
					// selects the not-connected branch below.
					Player target = Bukkit.getPlayer(args[0]);
					if (target != null) {
						String mensaje = "";
						// Joining starts at index 1 because index 0 is the target's name. Each
						// word gets a trailing space, so ya voy becomes "ya voy ".
						for (int i = 1; i < args.length; i++) {
							mensaje += args[i] + " ";
						}
						target.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "RESPUESTA" + ChatColor.RED + "] " + ChatColor.YELLOW + p.getName() + ChatColor.DARK_RED + " >> " + ChatColor.GREEN + mensaje);
						p.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "RESPUESTA" + ChatColor.RED + "] " + ChatColor.YELLOW + p.getName() + ChatColor.DARK_RED + " >> " + ChatColor.YELLOW + target.getName() + ChatColor.DARK_RED + " >> " + ChatColor.GREEN + mensaje);
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p);
					}
				}
			} else {
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
			}
		}
		return true;
	}

}
