/*
 * Implements the /atras command. It swaps a player between their current position and a position
 * stored under their UUID in jugadores.yml, so two uses in a row bring them back to where they
 * started. The current position is first written to a ".llocl" scratch section. The stored ".lloc"
 * position is then read and teleported to, and the scratch values are copied into ".lloc" for the
 * next use. An in-memory map of last-use times, keyed by player name, enforces a cooldown whose
 * length is read from config.yml on each use.
 */
package sv.witherland.commands;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class BackCommand implements CommandExecutor {
	
	//SECTION Plugin instance
	public Main plugin;
	public BackCommand(Main plugin) { this.plugin = plugin; }
	
	//SECTION Players with the cooldown
	public HashMap<String, Long> lastUseTimes = new HashMap<String, Long>();
	
	//SECTION Files
	public static final File PlayersFile = new File("plugins/WitherCommands/jugadores.yml");
	/**
	 * Both paths are relative, so they resolve against the working directory of the server
	 * process.
	 */
	public static final File ConfigFile = new File("plugins/WitherCommands/config.yml");
	
	//SECTION Command
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the "atras" command is handled; any other name falls through to the final return.
		if (cmd.getName().equalsIgnoreCase("atras")) {
			if (!(sender instanceof Player)) {//SECTION Check console
				// A console sender only gets this line on standard output, coloured red by the
				// ANSI escape; nothing is sent back to the sender itself.
				System.out.println("\033[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
			} else {//SECTION Check player
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.atras")) { //SECTION Player Permissions
					// Any argument at all is rejected with the usage message at the bottom.
					if (args.length == 0) {
						// A name enters lastUseTimes only after a completed swap, so a player with
						// no entry skips the wait and goes straight to the swap in the else
						// branch. Entries live only in this executor's memory and are never
						// removed.
						if(lastUseTimes.containsKey(p.getName())) { //SECTION Cooldown
				          
				              FileConfiguration CC = YamlConfiguration.loadConfiguration(ConfigFile);
				              ConfigurationSection CS = CC.getConfigurationSection("comandos");
				              // Cooldown length in seconds, read from
				              // comandos.lobby.cuentaatras.tiempo; Bukkit's getInt yields 0 for a
				              // missing key, which makes any earlier use count as expired.
				              int tiempo = CS.getInt("lobby.cuentaatras.tiempo");
				              
				              // Both times are truncated to whole seconds before subtracting. For
				              // example, a last use at 100000 ms, tiempo 30 and now 115400 ms give
				              // 100 + 30 - 115 = 15 seconds left.
				              Long delayt = lastUseTimes.get(p.getName()) / 1000 + tiempo - System.currentTimeMillis() / 1000;
				              // Zero or negative means the cooldown has passed and the swap may
				              // run.
				              if(delayt > 0) {
				            	  MessageSender.send(ChatColor.GOLD + 
										"[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + delayt.toString() + ChatColor.RED + " segundos", p);
				                  
				              } else {
				            	    String puuid = p.getUniqueId().toString();
									FileConfiguration CCF = YamlConfiguration.loadConfiguration(PlayersFile);
									// The target section is fetched before anything is written,
									// and its values are read before ".lloc" is overwritten
									// further down in the same in-memory config.
									ConfigurationSection CCFS = CCF.getConfigurationSection(puuid + ".lloc");

									double pxl = p.getLocation().getX();
									double pyl = p.getLocation().getY();
									double pzl = p.getLocation().getZ();
									double pyaw = p.getLocation().getYaw();
									double ppitch = p.getLocation().getPitch();
									// The current position goes to the scratch ".llocl" section
									// first, so it survives when ".lloc" is replaced after the
									// teleport.
									CCF.set(p.getUniqueId().toString() + ".llocl.mundo", p.getWorld().getName());
									CCF.set(p.getUniqueId().toString() + ".llocl.x", pxl);
									CCF.set(p.getUniqueId().toString() + ".llocl.y", pyl);
									CCF.set(p.getUniqueId().toString() + ".llocl.z", pzl);
									CCF.set(p.getUniqueId().toString() + ".llocl.yaw", pyaw);
									CCF.set(p.getUniqueId().toString() + ".llocl.pitch", ppitch);
									try { //SECTION Save jugadores.yml (Other location)
										// A failed save is only printed; the teleport and the
										// in-memory swap still go ahead.
										CCF.save(PlayersFile);
									} catch (Exception e) {
									    System.out.println("[ERROR] El archivo jugadores.yml no existe");
									}
									
									double x = CCFS.getDouble("x");
									double y = CCFS.getDouble("y");
									double z = CCFS.getDouble("z");
									double pitch = CCFS.getDouble("pitch");
									double yaw = CCFS.getDouble("yaw");
									// Location takes yaw and pitch as floats, so the stored
									// doubles are narrowed; the constructor order is yaw, then
									// pitch.
									float pitchf = (float) pitch;
									float yawf = (float) yaw;
							    	String worldName = CCFS.getString("mundo");
							    	World world = Bukkit.getServer().getWorld(worldName);
							    	Location l = new Location(world, x, y, z, yawf, pitchf);
						            p.teleport(l);
									
									// Reads back the scratch values written above and copies them
									// into ".lloc", making the pre-teleport position the target of
									// the next /atras.
									ConfigurationSection CCSFL = CCF.getConfigurationSection(p.getUniqueId().toString() + ".llocl");
									double plx = CCSFL.getDouble("x");
									double ply = CCSFL.getDouble("y");
									double plz = CCSFL.getDouble("z");
									String mundo = CCSFL.getString("mundo");
									double plpitch = CCSFL.getDouble("pitch");
									double plyaw = CCSFL.getDouble("yaw");
									CCF.set(p.getUniqueId().toString() + ".lloc.mundo", mundo);
									CCF.set(p.getUniqueId().toString() + ".lloc.x", plx);
									CCF.set(p.getUniqueId().toString() + ".lloc.y", ply);
									CCF.set(p.getUniqueId().toString() + ".lloc.z", plz);
									CCF.set(p.getUniqueId().toString() + ".lloc.pitch", plpitch);
									CCF.set(p.getUniqueId().toString() + ".lloc.yaw", plyaw);

									try { //SECTION Save jugadores.yml (Previous location)
										CCF.save(PlayersFile);
									} catch (Exception e) {
									    System.out.println("[ERROR] El archivo jugadores.yml no existe");
									}
									MessageSender.send(ChatColor.GOLD + 
										"[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has sido teletransportado a tu ubicacion anterior", p);
									// The timestamp is recorded only here, after the teleport, so
									// bad arguments or a missing permission never start a
									// cooldown.
									lastUseTimes.put(p.getName(), System.currentTimeMillis());
				              }
				          } else {//SECTION > No previous use
				        	  
				        	    // Same swap as the cooldown branch, run with no wait because this
				        	    // player has no entry in lastUseTimes yet.
				        	    String puuid = p.getUniqueId().toString();
								FileConfiguration CCF = YamlConfiguration.loadConfiguration(PlayersFile);
								ConfigurationSection CCFS = CCF.getConfigurationSection(puuid + ".lloc");

								double pxl = p.getLocation().getX();
								double pyl = p.getLocation().getY();
								double pzl = p.getLocation().getZ();
								double pyaw = p.getLocation().getYaw();
								double ppitch = p.getLocation().getPitch();
								CCF.set(p.getUniqueId().toString() + ".llocl.mundo", p.getWorld().getName());
								CCF.set(p.getUniqueId().toString() + ".llocl.x", pxl);
								CCF.set(p.getUniqueId().toString() + ".llocl.y", pyl);
								CCF.set(p.getUniqueId().toString() + ".llocl.z", pzl);
								CCF.set(p.getUniqueId().toString() + ".llocl.yaw", pyaw);
								CCF.set(p.getUniqueId().toString() + ".llocl.pitch", ppitch);
								try { //SECTION Save jugadores.yml (Other location)
									CCF.save(PlayersFile);
								} catch (Exception e) {
								    System.out.println("[ERROR] El archivo jugadores.yml no existe");
								}
								
								double x = CCFS.getDouble("x");
								double y = CCFS.getDouble("y");
								double z = CCFS.getDouble("z");
								double pitch = CCFS.getDouble("pitch");
								double yaw = CCFS.getDouble("yaw");
								float pitchf = (float) pitch;
								float yawf = (float) yaw;
						    	String worldName = CCFS.getString("mundo");
						    	World world = Bukkit.getServer().getWorld(worldName);
						    	Location l = new Location(world, x, y, z, yawf, pitchf);
					            p.teleport(l);
								
								ConfigurationSection CCSFL = CCF.getConfigurationSection(p.getUniqueId().toString() + ".llocl");
								double plx = CCSFL.getDouble("x");
								double ply = CCSFL.getDouble("y");
								double plz = CCSFL.getDouble("z");
								String mundo = CCSFL.getString("mundo");
								double plpitch = CCSFL.getDouble("pitch");
								double plyaw = CCSFL.getDouble("yaw");
								CCF.set(p.getUniqueId().toString() + ".lloc.mundo", mundo);
								CCF.set(p.getUniqueId().toString() + ".lloc.x", plx);
								CCF.set(p.getUniqueId().toString() + ".lloc.y", ply);
								CCF.set(p.getUniqueId().toString() + ".lloc.z", plz);
								CCF.set(p.getUniqueId().toString() + ".lloc.pitch", plpitch);
								CCF.set(p.getUniqueId().toString() + ".lloc.yaw", plyaw);

								try { //SECTION Save jugadores.yml (Previous location)
									CCF.save(PlayersFile);
								} catch (Exception e) {
								    System.out.println("[ERROR] El archivo jugadores.yml no existe");
								}
								MessageSender.send(ChatColor.GOLD + 
									"[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has sido teletransportado a tu ubicacion anterior", p);
								lastUseTimes.put(p.getName(), System.currentTimeMillis());
				          }
					} else { //SECTION Command bad
						// Usage reply for any call that passes arguments.
						MessageSender.send(ChatColor.GOLD + 
							"[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /atras", p);
					}
				} else { //SECTION Player not permissions
					MessageSender.send(ChatColor.GOLD + 
						"[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				}
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
