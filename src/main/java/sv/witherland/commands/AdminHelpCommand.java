/*
 * Handles the ayudaadmin command. A player holding withercommands.ayudaadmin sends a help request,
 * and it reaches every online player holding withercommands.admin before the sender gets a
 * confirmation. A console sender only gets a line on standard output. Every path returns true, so
 * Bukkit never falls back to the command's usage text.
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

public class AdminHelpCommand implements CommandExecutor {
	
	public Main plugin;
	
	public AdminHelpCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The name check means the executor does nothing for any other command name it might
		// receive.
		if (cmd.getName().equalsIgnoreCase("ayudaadmin")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("withercommands.ayudaadmin")) {
				if (args.length == 0) {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /ayudaadmin <<Mensaje>>", p);
				} else {
					String mensaje = "";
					// Each argument is followed by one space, so the text keeps a trailing space:
					// the arguments me and caigo give "me caigo ".
					for (int i = 0; i < args.length; i++) {
						mensaje += args[i] + " ";
					}
					// The sender receives their own request only if they also hold
					// withercommands.admin. With no admin online, nothing is delivered, but the
					// confirmation below is still sent.
					for (Player padmin : Bukkit.getOnlinePlayers()) {
						if (padmin.hasPermission("withercommands.admin")) {
							padmin.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "AYUDA" + ChatColor.RED + "] " + ChatColor.YELLOW + p.getName() + ChatColor.DARK_RED + " >> " + ChatColor.GREEN + mensaje);
						}
					}
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu mensaje ha sido enviado a los administradores", p);
				}
			} else {
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
			}
		}
		return true;
	}

}
