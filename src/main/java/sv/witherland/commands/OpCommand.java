package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * Handles /fop for players only. Its whole effect is two chat messages, one to the named online
 * player and one confirming to the sender.
 */
public class OpCommand implements CommandExecutor{

	public Main plugin;
	public OpCommand(Main plugin){
		this.plugin = plugin;	
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		// The name check keeps this executor silent if it is registered for another command, and
		// the final return true still hides the plugin.yml usage line.
		if(cmd.getName().equalsIgnoreCase("fop")){
			if(!(sender instanceof Player)){
				System.out.println("\033[31m Este comando no puede ser ejecutado en la consola." + " Solo puede ser ejecutado por un jugador");
			} else {
				
				Player player = (Player) sender;								//get the player who send the command
				if(player.hasPermission("withercommands.fop")){
					
					if(args.length < 1){										//check if the player doesnt pass any argument, we will investigate the length of args
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
								ChatColor.RED + "Ejecuta /fop <<Jugador>>", player);
						
					} else if(args.length == 1){								//we want /fop Name, so we look of it just 1 argument
						
						// Bukkit.getPlayer only finds online players, so an offline or unknown
						// name gives null.
						Player target = Bukkit.getPlayer(args[0]);				//get the player who receive the message by Bukkit.getPlayer with the argument object
						if(target != null){										//if the target is connected at server
							
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Modo operador establecido", target);
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Has enviado un mensaje de operador a " + ChatColor.RED + target.getName(), player);
						} else {
							//the target is not connected
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
									ChatColor.RED + "El jugador no esta conectado", player);
						}
						
						
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
								ChatColor.RED + "Ejecuta /fop <<Jugador>>", player);
					}
				} else {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
							ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
				}
			}
		}
		// Returning true on every path stops Bukkit from also printing the usage line; all
		// feedback comes from the messages above.
		return true;
	}
}
