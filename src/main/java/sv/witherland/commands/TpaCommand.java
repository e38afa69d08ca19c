/*
 * Sends a teleport request from the command sender to a named online player who also holds the tpa
 * permission. The request goes into the shared YAML data file under the target's UUID as
 * "tpa.pendiente" and "tpa.jugador", and the accept command later reads the requester's name from
 * there. A per-sender cooldown, kept in memory in this executor and measured in seconds from
 * config.yml, limits how often one player can send requests. Both branches of the cooldown check
 * run the same notify, record and save steps. A player's first request skips the config read.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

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

public class TpaCommand implements CommandExecutor
{
	public Main plugin;

	 public TpaCommand(Main plugin)
	 {
	        this.plugin = plugin;
	 }
	    /**
	     * Maps a sender's name to the System.currentTimeMillis() value of their last sent request;
	     * it is written only when a request goes through, so refused attempts do not restart the
	     * wait.
	     */
	    public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	    public static final File playerDataFile=new File("plugins/WitherCommands/jugadores.yml");
	    /**
	     * Read only while the sender has a cooldown entry, to get the wait from
	     * "comandos.tpa.cuentaatras.tiempo".
	     */
	    public static final File configFile = new File("plugins/WitherCommands/config.yml");
	    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	    {
	    	if(cmd.getName().equalsIgnoreCase("tpa"))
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
	    				if(args.length==0)
	    				{
	    				    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /tpa <<Jugador>>",p);
	    				}
	    				else if (args.length==1)
	    				{
	    					// Bukkit.getPlayer looks up an online player by name, so an offline or
	    					// unknown name gives null and the error below.
	    					Player p1 = Bukkit.getPlayer(args[0]);
	    					if(p1!=null)
	    					{
	    						// The target must be able to run the accept command, which checks
	    						// this same permission, or the request could never be taken.
	    						if(p1.hasPermission("withercommands.tpa"))
	    						{
	    							if(cooldowns.containsKey(p.getName()))
	    							{
	    								FileConfiguration FC = YamlConfiguration.loadConfiguration(configFile);
	    								ConfigurationSection commands = FC.getConfigurationSection("comandos");
	    								// getInt returns 0 when the key is missing, and then every
	    								// wait ends at once.
	    								int tiempo = commands.getInt("tpa.cuentaatras.tiempo");
	    								// Both times are cut to whole seconds before subtracting.
	    								// Last send at 100400 ms, tiempo 30 and now 120900 ms give
	    								// 100 + 30 − 120 = 10, so the sender is told to wait 10
	    								// seconds. At 130 s or later the result is 0 or less and
	    								// the request goes through.
	    								Long delayl = (cooldowns.get(p.getName()) / 1000) + tiempo - (System.currentTimeMillis() / 1000);
	    								if(delayl > 0L)
	    								{
	    									MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+ChatColor.RED+"Espera "+ChatColor.GOLD+delayl.toString()+ChatColor.RED+" segundos", p);
	    								}
	    								else
	    								{
				    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has recibido una peticion de teletransporte del jugador"+ChatColor.YELLOW+""+p.getName(),p1);
				    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has enviado una peticion de teletransporte al jugador "+ChatColor.YELLOW+args[0],p);
				    						FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerDataFile);
				    						// A target who never received a request has no section
				    						// yet, so it is created before writing.
				    						ConfigurationSection tpasectionp1 = playerdataconfig.getConfigurationSection(p1.getUniqueId()+".tpa");
				    						if(tpasectionp1==null)
				    						{
				    							tpasectionp1 = playerdataconfig.createSection(p1.getUniqueId()+".tpa");
				    						}
				    						tpasectionp1.set("pendiente", "true");
				    						// Stores the sender's name rather than their UUID; a
				    						// new request overwrites an earlier one, so a target
				    						// holds at most one pending requester.
				    						tpasectionp1.set("jugador", p.getName());
			    							//reiniciar tiempo de teletransportacion
				    						cooldowns.put(p.getName(), System.currentTimeMillis());
				    						try {
												playerdataconfig.save(playerDataFile);
											} catch (IOException e) {
												System.out.println("[ERROR] El archivo jugadores.yml no existe.");
											}
				    						// Besides the short notice above, the target gets a
				    						// framed block telling them how to accept.
				    						p1.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
				    						p1.sendMessage(ChatColor.GOLD+"Has recibido una peticion de teletransporte");
				    						p1.sendMessage(ChatColor.RED+"Jugador: "+ChatColor.YELLOW+p.getName());
				    						p1.sendMessage(ChatColor.GREEN+"Puedes aceptarla con /tpaceptar");
				    						p1.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
	    								}
	    							}
	    							else
	    							{
					    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has recibido una peticion de teletransporte del jugador"+ChatColor.YELLOW+" "+p.getName(), p1);
					    				MessageSender.send(ChatColor.GOLD+"["+ChatColor.AQUA+"INFO"+ChatColor.GOLD+"]"+ChatColor.GREEN+" Has enviado una peticion de teletransporte al jugador "+" "+ChatColor.YELLOW+args[0], p);
					    				FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(playerDataFile);
					    				ConfigurationSection tpasectionp1 = playerdataconfig.getConfigurationSection(p1.getUniqueId()+".tpa");
					    				if(tpasectionp1==null)
					    				{
					    					tpasectionp1 = playerdataconfig.createSection(p1.getUniqueId()+".tpa");
					    				}
					    				tpasectionp1.set("pendiente", "true");
					    				tpasectionp1.set("jugador", p.getName());
					    				cooldowns.put(p.getName(), System.currentTimeMillis());
					    				try {
											playerdataconfig.save(playerDataFile);
										} catch (IOException e) {
											System.out.println("[ERROR] El archivo jugadores.yml no existe.");
										}
					    				p1.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
					    				p1.sendMessage(ChatColor.GOLD+"Has recibido una peticion de teletransporte");
					    				p1.sendMessage(ChatColor.RED+"Jugador: "+ChatColor.YELLOW+p.getName());
					    				p1.sendMessage(ChatColor.GREEN+"Puedes aceptarla con /tpaceptar");
					    				p1.sendMessage(ChatColor.WHITE+".::--------------------------------------------------::.");
	    							}
	    							
	    						}
	    						else
	    						{
	    							MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[0]+ChatColor.RED+" no tiene permiso para aceptar la peticion",p);
	    						}
	    					}
	    					else
	    					{
	    						MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"El jugador: "+ChatColor.YELLOW+args[0]+ChatColor.RED+" no esta conectado",p);
	    					}
	    				}
	    				else
	    				{
	    				    // More than one argument gets the same usage message as none.
	    				    MessageSender.send(ChatColor.GOLD+"["+ChatColor.DARK_RED+"ERROR"+ChatColor.GOLD+"] "+ChatColor.RED+"Ejecuta /tpa <<Jugador>> ", p);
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
