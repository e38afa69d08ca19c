package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * /renombrar sets the display name of the item in the main hand to all args joined by spaces, with
 * & color codes translated.
 */
public class RenameCommand implements CommandExecutor{

	public Main plugin;
	public RenameCommand(Main plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		if(cmd.getName().equalsIgnoreCase("renombrar")){
			
			if(!(sender instanceof Player)){
				// only a player in game has an item in his hand
				System.out.println("\033[31m Este comando no puede ser ejecutado en la consola." + " Solo puede ser ejecutado por un jugador");
				
				
			} else {
				
				Player player = (Player) sender;						// execute this code using Player and his inventory
				// The permission is only checked once at least one word is given; with no words
				// the sender just gets the usage.
				if(args.length > 0){
					
					ItemStack item = player.getInventory().getItemInMainHand(); // the item in the main hand
					
					if(player.hasPermission("withercommands.renombrar")){
						
						ItemMeta meta = item.getItemMeta();			// the meta of the item
						// Every word is added with a trailing space, so ["&cHola", "mundo"]
						// becomes "§cHola mundo " with the space at the end kept.
						String message = "";						// the new name, built word by word
						
						// Each pass applies the partial name and messages the sender, so N words
						// give N messages and the last one holds the full name.
						for(int i = 0; i < args.length; i++){
							
							message += ChatColor.translateAlternateColorCodes('&',args[i] + " "); // translate the & color codes
							
							// With an empty hand, getItemMeta returns null for air, so
							// setDisplayName throws and the catch sends the error once per word.
							try {
								meta.setDisplayName(message);
								item.setItemMeta(meta);
								// This pushes the changed stack to the client so the new name
								// shows without reopening the inventory.
								player.updateInventory();
									
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has renombrado tu item! Nuevo nombre: " + ChatColor.YELLOW + message, player);
								
							} catch(Exception e){			// if he dont have items in his hand, we must show this msg

								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
										ChatColor.RED + "Necesitas tener un item en la mano", player);
							}
						}
						
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
								ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
					}
					
					
				} else if(args.length == 0){
					
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
							ChatColor.RED + "Ejecuta /renombrar <<Nombre>>", player);
				}
				
				
			}
			
		}
		return true;
	}
}
