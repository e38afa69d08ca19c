/*
 * Handles the ayuda command by listing every command declared in the plugin description, one line
 * per command with its description, between two frame lines. A console sender only gets a line on
 * standard output.
 */
package sv.witherland.commands;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;

public class HelpCommand implements CommandExecutor{
	
	public Main plugin;
	
	public HelpCommand(Main plugin){
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("ayuda")){
		
		if(!(sender instanceof Player)){
			System.out.println("\u001b[31m"+" Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		}else{
			Player player = (Player) sender;
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
			// The list is read from the plugin description on each call. A command with no
			// description key prints the text null after the dash, because a null value
			// concatenates that way.
			for(Map.Entry<String, Map<String, Object>> comando : plugin.getDescription().getCommands().entrySet()){
				player.sendMessage(ChatColor.YELLOW + "/" + comando.getKey() + ChatColor.GREEN + " - " + comando.getValue().get("description"));
			}
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
		}
		}
		return true;
	}

}
