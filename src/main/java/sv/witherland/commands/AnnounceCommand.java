/*
 * Broadcasts the arguments of /anunciar to every online player, after the "prefijoserver" config
 * value with & color codes turned into chat colors, plays a level-up sound to each of them and
 * echoes the text to standard output. The console may announce without a permission check, while a
 * player needs withercommands.anunciar.
 */
package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class AnnounceCommand implements CommandExecutor {
	public Main plugin;

    public AnnounceCommand(Main main) {
        this.plugin = main;
    }
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("anunciar")) {
			 if (!(sender instanceof Player)) {

		        	// The console has no chat, so its usage hint goes to standard output wrapped
		        	// in an ANSI red escape.
		        	if (args.length == 0) {

		        		System.out.println("\033[31m Ejecuta /anunciar <<Anuncio>>");
		        		return true;
		        	} else {
		        		String mensaje = "";
		        		
		        		for(int i = 0; i < args.length; i++) {
		        			// Each word gets a space before it, so "hola mundo" becomes " hola
		        			// mundo" and leaves a gap after the prefix.
		        			mensaje += " " + args[i];
		        		}
		        		
		        		for(Player ptodos : Bukkit.getOnlinePlayers()) {
		        		       // Volume 1 and pitch 0.5 play the sound at each listener's own
		        		       // position, so everyone hears it at the same loudness.
		        		       ptodos.playSound(ptodos.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 0.5F);
		        		     }
		        		
		        		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefijoserver") + mensaje));
		        		System.out.println(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefijoserver") + mensaje));
		                return true;
		        	}
		        } else {
		        Player player = (Player) sender;
		        
		        if (player.hasPermission("withercommands.anunciar")) {
		        	if (args.length == 0) {
		        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /anunciar <<Anuncio>>", player);
		        	} else {
		        		String mensaje = "";
		        		for(int i = 0; i < args.length; i++) {
		        			// Unlike the console path, each word gets a space after it, so "hola
		        			// mundo" becomes "hola mundo " with no gap after the prefix.
		        			mensaje += args[i] + " ";
		        			}
		        		for(Player ptodos : Bukkit.getOnlinePlayers()) {
		        		       ptodos.playSound(ptodos.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 0.5F);
		        		     }
		        		Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefijoserver") + mensaje));
		        		
		        		System.out.println(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefijoserver") + mensaje));
		                return true;
		        	}
		        } else {
		        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
		        }
		      }
		}
		// A player with no arguments or no permission ends here; returning true stops Bukkit from
		// also printing the command's usage text.
		return true;
	}
}
