/*
 * Handles /limpiar, which empties the sender's own inventory when given no argument (permission
 * withercommands.limpiar). With one argument it empties a named online player's inventory instead
 * (permission withercommands.limpiar.otros). Messages go only to the sender, and the target is not
 * told. Console senders are refused on standard output.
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

public class ClearInventoryCommand implements CommandExecutor{
	
	public Main plugin;
	
	public ClearInventoryCommand(Main plugin){
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("limpiar")){
		
		if(!(sender instanceof Player)){
			System.out.println("\u001b[31m"+" Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		}else{
			Player player = (Player) sender;
			
			if(args.length == 0){
				Inventory inventory = player.getInventory();
				if(player.hasPermission("withercommands.limpiar")){
					inventory.clear();
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has limpiado tu inventario", player);
				}else if(!player.hasPermission("withercommands.limpiar")){
					MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+"No tienes permisos para ejecutar este comando", player);
				}
			}else if(args.length == 1){
				// The name is looked up before the permission check, so a sender without
				// withercommands.limpiar.otros who names an offline player gets the not-connected
				// error rather than the permission error.
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null){
					if(player.hasPermission("withercommands.limpiar.otros")){
						Inventory inventory = target.getInventory();
						inventory.clear();
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has limpiado el inventario de " + ChatColor.YELLOW + target.getName(), player);
					}else{
						MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+"No tienes permisos para ejecutar este comando", player);
					}
				}else{
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", player);
				}
			}else if(args.length > 1){
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + "Ejecuta /limpiar <<Jugador>>", player);
			}
			
		}
		}
		// Always true, so Bukkit's own usage message is never shown.
		return true;
	}

}
