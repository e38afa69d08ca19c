/*
 * Handles /adioschat, which hides earlier chat by pushing 100 blank lines into players' chat
 * windows. With no argument it does this for every online player, and with one argument for a
 * single named online player. Both forms need withercommands.limpiarchat, and console senders are
 * refused with a message on standard output rather than to the sender.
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

public class ClearChatCommand implements CommandExecutor{
	
	public Main plugin;
	
	public ClearChatCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("adioschat")){
			if(!(sender instanceof Player)) {
			System.out.println("\u001b[31m" + " Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		}else{
			Player player = (Player) sender;
			// With no argument, every online player, the sender included, gets the blank lines
			// followed by the notice; a sender without permission gets only the error.
			if(args.length == 0){
			if(player.hasPermission("withercommands.limpiarchat")){
				for(Player all : Bukkit.getOnlinePlayers()){
					for(int i=0; i<100; i++){
						MessageSender.send("", all);
					}
					MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"Chat eliminado con exito!",all);
				}
			}else{
				MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+"No tienes permisos para ejecutar este comando.", player);
				return true;
			}
			}else if(args.length == 1){
				// Permission is checked before the name lookup, so an unauthorized sender never
				// learns whether the named player is online.
				if(!player.hasPermission("withercommands.limpiarchat")){
					MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+"No tienes permisos para ejecutar este comando.", player);
					return true;
				}
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null){
					for(int i=0; i<100; i++){
						MessageSender.send("", target);
					}
					// Both sender and target are told; if they are the same player, that player
					// gets both notices after the blank lines.
					MessageSender.send(ChatColor.GOLD +"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"Has limpiado correctamente el chat a "+ChatColor.YELLOW+target.getName(), player);
					MessageSender.send(ChatColor.GOLD +"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"Chat limpiado correctamente", target);
				}else{
					MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador no esta conectado", player);
					return true;
				}
			}else if(args.length > 1){
				MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"Ejecuta /adioschat o /adioschat <<Jugador>>", player);
			}
		}
			}
		// Always returns true, even on a wrong argument count, so Bukkit never prints the usage
		// text from plugin.yml.
		return true;
	}

}
