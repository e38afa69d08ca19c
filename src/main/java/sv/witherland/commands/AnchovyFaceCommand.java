/*
 * Handles /caraanchoa without any permission check. A player who runs it has their health set to
 * 0.10 and gets two chat lines directly plus one INFO line through MessageSender. The console gets
 * only a red line on standard output.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * Executor for /caraanchoa; it checks no permission.
 */
public class AnchovyFaceCommand implements CommandExecutor {
	
	public Main plugin;

	public AnchovyFaceCommand(Main plg) {

		this.plugin = plg;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("caraanchoa")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				// Sets health to 0.10 rather than zero, so the player is left barely alive instead
				// of killed.
				p.setHealth(0.10);
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "CaraAnchoa" + ChatColor.GOLD + "]" + ChatColor.RED + ChatColor.BOLD + " De que vas, PAYASO!");
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.RED + "CaraAnchoa" + ChatColor.GOLD + "]" + ChatColor.YELLOW + ChatColor.BOLD + " Pues vendo mi canal ;)");
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has ido al hospital a pedir un parte de lesiones.", p);
				return true;
			} else {
				System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
				
				return true;
				
			}
		}
		
		// Returns true for every path, so Bukkit never prints the usage text for this command.
		return true;
	}
}
