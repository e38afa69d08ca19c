/*
 * Reports player UUIDs. From the console, it prints the UUID of one named online player to
 * standard output, with no permission check. For a player with the uuid permission, it sends their
 * own UUID when no argument is given, or a named online player's UUID when one argument is given.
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

public class UuidCommand implements CommandExecutor
{
	public Main plugin;

	 public UuidCommand(Main plugin)
	 {
	        this.plugin = plugin;
	 }
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	    {
	    	if(cmd.getName().equalsIgnoreCase("uuid"))
	    	{
	    		if(!(sender instanceof Player))
	    		{
	    			// The console has no UUID of its own, so a name is required here.
	    			if(args.length==1)
	    			{
	    				Player p2 = Bukkit.getPlayer(args[0]);
		    			if(p2!=null)
		    			{
		    				String puuid = p2.getUniqueId().toString();
		    			
		    			System.out.println("UUID del jugador "+args[0]+" : "+puuid);
		    			}
		    			else
		    			{
		    				System.out.println("El jugador no esta conectado");
		    			}
	    			}
	    			else
	    			{
	    				System.out.println("Ejecuta /uuid <<Jugador>>");
	    			}
	    		}
	    		else
	    		{
	    			Player p = (Player) sender;
	    			if(p.hasPermission("withercommands.uuid"))
	    			{
		    			// With two or more arguments no branch matches and nothing is sent.
		    			if(args.length==0)
		    			{
		    				String puuid = p.getUniqueId().toString();
		    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"Tu uuid es: "+ChatColor.YELLOW+puuid, p);
		    			}
		    			else if(args.length==1)
		    			{
		    				// The reply uses the matched player's own name rather than the typed
		    				// argument, since getPlayer can match a name written differently from
		    				// how it was typed.
		    				Player p3 = Bukkit.getPlayer(args[0]);
		    				if(p3!=null)
		    				{
		    					String puuid = p3.getUniqueId().toString();
		    					MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"La UUID del jugador "+ChatColor.YELLOW+p3.getName()+ChatColor.GREEN+" es: "+ChatColor.YELLOW+puuid, p);
		    				}
		    				else
		    				{
		    					MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador no est\u00e1 conectado", p);
		    				}
		    			}
	    			}
	    			else
	    			{
	    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No tienes permisos para ejecutar este comando" , p);
	    			}
	    		}
	    	}
	    return true;
	    }
}
