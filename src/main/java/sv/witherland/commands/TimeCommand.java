package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * /hora sets the time only in the world the sender is standing in; other worlds keep their time.
 */
public class TimeCommand implements CommandExecutor{

	public Main plugin;
	public TimeCommand(Main plugin){
		this.plugin = plugin;	
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		if(cmd.getName().equalsIgnoreCase("hora")){
			
			// The console test comes first, then the arg count. The permission is checked only in
			// the one-arg branch, so zero or extra args show usage even without permission.
			if(!(sender instanceof Player)){
				System.out.println("\033[31m Este comando no puede ser ejecutado en la consola." + " Solo puede ser ejecutado por un jugador");
			
			} else if(args.length == 0){								// if the command only have /hora but nothing at back, show the correct syntax
				
				Player player = (Player) sender;		// we call the command executor, the sender
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
				ChatColor.RED + "Ejecuta /hora <<amanecer/mediodia/anochecer/noche>>", player);
				
				
			} else if(args.length == 1){
								// here we use sender as a Player, get his world and change the time
														
				Player player = (Player) sender;		// we call the command executor, the sender
				// The world is taken from the sender's location, so the same command acts on a
				// different world depending on where it is run.
				World world = player.getWorld();		// getting the world of the executor
				
				if(player.hasPermission("withercommands.hora")){
					
					// Words are compared ignoring case. A word matching none of the four sends no
					// message and changes nothing.
					if(args[0].equalsIgnoreCase("amanecer")){								// check if the first argument is equals to sunrise
															
						// setTime takes ticks of the 24000-tick day cycle; 0 is the start of that
						// cycle.
						world.setTime(0);													// the numbers in minecraft, the sun start at 0 cycle
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
							ChatColor.GREEN + "Hora establecida a" + ChatColor.YELLOW + " amanecer" + ChatColor.GREEN + " en el mundo " +
							ChatColor.YELLOW + world.getName(), player);
						
						 
					} else if(args[0].equalsIgnoreCase("mediodia")){
						
						
						// 6000 is a quarter of the 24000-tick cycle.
						world.setTime(6000);											// for noon, we use this args: 6000
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
								ChatColor.GREEN + "Hora establecida a" + ChatColor.YELLOW + " mediodia" + ChatColor.GREEN + " en el mundo " +
								ChatColor.YELLOW + world.getName(), player);
						
					
					} else if(args[0].equalsIgnoreCase("anochecer")){							// this mean the sunset
						
						world.setTime(12500);														// for sunset, we use this args: 12500
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
							ChatColor.GREEN + "Hora establecida a" + ChatColor.YELLOW + " anochecer" + ChatColor.GREEN + " en el mundo " +
							ChatColor.YELLOW + world.getName(), player);
						
						
					} else if(args[0].equalsIgnoreCase("noche")){
						
						world.setTime(15000);														// 15000 is night
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
								ChatColor.GREEN + "Hora establecida a" + ChatColor.YELLOW + " noche" + ChatColor.GREEN + " en el mundo " +
								ChatColor.YELLOW + world.getName(), player);
						
					
					} 
					
				} else {													// he doesnt have permissions to use this
					
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
							ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
				}
				
			} else if(args.length > 1){
					
					Player player = (Player) sender;
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
							ChatColor.RED + "Ejecuta /hora <<amanecer/anochecer/noche>>", player);
				}
				
			}
		
		// Returning true keeps Bukkit from adding the plugin.yml usage line after these messages.
		return true;
	}
	
}
