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

/**
 * /inventario lets a player open another online player's inventory.
 */
public class InventoryCommand implements CommandExecutor{

	public Main plugin;
	public InventoryCommand(Main plugin){
		this.plugin = plugin;	
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		if(cmd.getName().equalsIgnoreCase("inventario")){
			// Only players can view an inventory screen, so console senders just get an ANSI red
			// line on stdout.
			if(!(sender instanceof Player)){
				// i use a not player code, we want to use just players.
				System.out.println("\033[31m Este comando no puede ser ejecutado en la consola." + " Solo puede ser ejecutado por un jugador");
				
				
			} else {
				
				Player player = (Player) sender;	// the sender as player
				
				if(args.length == 0){
					 							// if the command only have /inventario but nothing at back, send him this
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
							"Ejecuta /inventario <<Jugador>>", player);
				}
				
				
				else if (args.length == 1){								// we have this args[0] that mean what player we want to open their inv
						// Only online players are found; an offline name gives null and the "not
						// connected" message.
						Player target = Bukkit.getPlayer(args[0]);		// now getting it as a player, args[0]
						
						if(target != null){
							Inventory inventory = target.getInventory();// grab his inventory
							
							// The permission is checked after the target lookup, so an offline
							// name gets the offline message even from senders without the
							// permission.
							if(player.hasPermission("withercommands.inventario")){
								// This opens the target's live inventory, so items moved in this
								// view change the target's real inventory at once.
								player.openInventory(inventory);
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has abierto el inventario de " + ChatColor.YELLOW + target.getName(), player);
								
							} else if (!player.hasPermission("withercommands.inventatio")){
	
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
										"No tienes permisos para ejecutar este comando", player); 
								
							}
							
						
						}else{
															// the player is offline
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
									ChatColor.RED + "El jugador no est\u00e1 conectado", player);
							
						}
					} else if(args.length > 1){
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
								"Ejecuta /inventario <<Jugador>>", player);
					}
			}
		}
		// Returning true keeps Bukkit from printing the usage line.
		return true;
	}
}
