/*
 * Handles the accept step of a teleport request. It reads the accepting player's pending requester
 * name from the shared per-player YAML data file and, if that requester is online, moves them to
 * the accepting player. Before the move, the requester's world, coordinates, yaw and pitch are
 * written under their UUID's "lloc" key. The stored requester name is then blanked, so a request
 * can be accepted only once, and the file is saved again. The request itself is written by the tpa
 * command under the accepting player's UUID.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class TpaAcceptCommand implements CommandExecutor
{
	public Main plugin;
	 
	 public TpaAcceptCommand(Main plugin)
	 {
	        this.plugin = plugin;
	 }
	 
	 /**
	  * Relative path, so it resolves against the server's working directory; the tpa and tpt
	  * commands read and write the same file.
	  */
	 public static final File playerDataFile=new File("plugins/WitherCommands/jugadores.yml");
	 /**
	  * Always returns true, so Bukkit never prints the command's usage text; every error is
	  * reported through a chat or console message instead.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	    {

	    	if(cmd.getName().equalsIgnoreCase("tpaceptar"))
	    	{
	    		if(!(sender instanceof Player))
	    		{
					System.out.println("[ERROR] Este comando solo puede ser ejecutado por un jugador");
	    		}
	    		else
	    		{
	    			Player p = (Player) sender;
	    			if(p.hasPermission("withercommands.tpa"))
	    			{
	    				// The file is reloaded on each call, so changes written by the other
	    				// commands since the last call are seen.
	    				FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerDataFile);
	    				if(args.length==0)
	    				{
	    					// Section and name both come from the key "<uuid>.tpa"; when pname is
	    					// non-empty the section exists, so the later set calls on it do not
	    					// run on null.
	    					ConfigurationSection tpasection = playerdataconfig.getConfigurationSection(p.getUniqueId()+".tpa");
	    					String pname = playerdataconfig.getString(p.getUniqueId()+".tpa.jugador");
	    					// An empty string is how a cleared or already accepted request is
	    					// stored.
	    					if(pname!=null && !pname.equals(""))
	    					{
	    						Player p1 = Bukkit.getPlayer(pname);
	    						if(p1!=null)
		    					{
		    						double px = p1.getLocation().getX();
		    			    		double py = p1.getLocation().getY();
		    			    		double pz = p1.getLocation().getZ();
		    			    		double pyaw = p1.getLocation().getYaw();
		    			    		double ppitch = p1.getLocation().getPitch();
		    			    		
		    			    		// Written before the teleport so the stored location is the
		    			    		// one the requester is leaving.
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.mundo",p1.getWorld().getName());
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.x",px);
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.y",py);
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.z",pz);
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.yaw",pyaw);
		    			    		playerdataconfig.set(p1.getUniqueId().toString()+".lloc.pitch",ppitch);
		    			    		try
		    			    		{
										playerdataconfig.save(playerDataFile);
									}
		    			    		catch (IOException e)
		    			    		{
										System.out.println("[Error] No existe el archivo jugadores.yml");
									}
		    			    		p1.teleport(p);
		    						// The section belongs to playerdataconfig, so this change is
		    						// written out by the second save below.
		    						tpasection.set("jugador", "");
		    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has sido teletransportado al jugador: "+ChatColor.YELLOW+p.getName(), p1);
		    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" El jugador: "+ChatColor.YELLOW+pname+ChatColor.GREEN+" se ha teletransportado a tu ubicacion", p);
		    						try {
										playerdataconfig.save(playerDataFile);
									} catch (IOException e) {
										System.out.println("[Error] No existe el archivo jugadores.yml");
										MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"Se ha detectado un error. Contacta con un admin.", p);
									}
		    					}
		    					else
		    					{
		    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+pname+ChatColor.RED+" no esta conectado",p);
		    						// The request is cleared even when the requester has gone
		    						// offline, so a retry after they rejoin finds nothing pending.
		    						tpasection.set("jugador", "");
		    						try {
										playerdataconfig.save(playerDataFile);
									} catch (IOException e) {
										System.out.println("[Error] No existe el archivo jugadores.yml");
									}
		    					}
	    					}
	    					else
	    					{
	    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No tienes peticiones de teletransporte pendientes", p);
	    					}
	    				}
	    				else
	    				{
		    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"Ejecuta /tpaceptar", p);
	    				}
	    				
	    			}
	    			else
	    			{
		    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"No tienes permisos para ejecutar este comando", p);
	    			}
	    		}
	    	}
	    	return true;
	    }
}
