/*
 * Handles /withercommands by sending a player a framed block with the plugin name, its version and
 * where to report bugs; console senders get a refusal on standard output instead.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;

public class InfoCommand implements CommandExecutor{
	
	public Main plugin;
	
	public InfoCommand(Main plugin){
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("withercommands")){
		
		if(!(sender instanceof Player)){
			System.out.println("\u001b[31m"+" Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		}else{
			Player player = (Player) sender;
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
			// This version text has to match the banners printed in Main.onEnable and onDisable.
			player.sendMessage(ChatColor.GOLD + "WitherCommands 1.2.2 Beta");
			player.sendMessage(ChatColor.RED + "Programado por PluginDev");
			player.sendMessage(ChatColor.GREEN + "Puedes reportar bugs en el foro");
			player.sendMessage(ChatColor.DARK_RED + "http://forum.example/index.php?topic=11990.0");
			player.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
		}
		}
		// Returns true in every case, so no usage text is shown.
		return true;
	}

}
