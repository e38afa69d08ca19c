/*
 * Teleports every online player to the command sender. Before moving each player, it records their
 * world, position and facing under "<uuid>.lloc" in the shared data file, the same keys the accept
 * command writes before its teleport. The file is saved once per player inside the loop, just
 * before that player is moved.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class TptCommand implements CommandExecutor
{
	public Main plugin;
	 
	 public TptCommand(Main plugin)
	 {
	        this.plugin = plugin;
	 }
	 
	 public static final File playerDataFile=new File("plugins/WitherCommands/jugadores.yml");

	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	    {

	    	if(cmd.getName().equalsIgnoreCase("tpt"))
	    	{
	    		if(!(sender instanceof Player))
	    		{
	    			System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
	    		}
	    		else
	    		{
	    		if(args.length==0)
	    			{
	    				Player p1 = (Player) sender;
	    				if(p1.hasPermission("withercommands.tpt"))
	    				{
	    					FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerDataFile);
	    					// The sender is in this list too, so their own location is stored and
	    					// they are teleported onto themselves.
	    					for(Player p : Bukkit.getOnlinePlayers())
	    					{
	    						double px = p.getLocation().getX();
	    						double py = p.getLocation().getY();
	    						double pz = p.getLocation().getZ();
	    						double pyaw = p.getLocation().getYaw();
	    						double ppitch = p.getLocation().getPitch();
	    						
	    						playerdataconfig.set(p.getUniqueId().toString()+".lloc.mundo",p.getWorld().getName());
	    			    		playerdataconfig.set(p.getUniqueId().toString()+".lloc.x",px);
	    			    		playerdataconfig.set(p.getUniqueId().toString()+".lloc.y",py);
	    			    		playerdataconfig.set(p.getUniqueId().toString()+".lloc.z",pz);
	    			    		playerdataconfig.set(p.getUniqueId().toString()+".lloc.yaw",pyaw);
	    			    		playerdataconfig.set(p.getUniqueId().toString()+".lloc.pitch",ppitch);
	    			    		try
	    			    		{
	    			    			playerdataconfig.save(playerDataFile);
	    			    		}
	    			    		catch(IOException e)
	    			    		{
	    			    			
	    			    		}
	    						
	    						p.teleport(p1);
	    					}
	        	    		MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"] "+ChatColor.GREEN+"Has teletransportado todos los jugadores a tu ubicacion",p1);
	    					return true;
	    				}
	    				// Reached only without the permission, since the permitted branch returns
	    				// first.
	    				if(!p1.hasPermission("withercommands.tpt"))
	    				{
	    					MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No tienes permisos para ejecutar este comando", p1);
	    				}
	    			}
	    			else if(args.length>0)
	    			{
	    				Player p = (Player) sender;
	    				p.sendMessage(ChatColor.RED+"Ejecuta /tpt");
	    			}
	    		}
	    	}
	    	return true;
	    }
}
