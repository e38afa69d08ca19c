/*
 * Handles /casa, using homes stored in jugadores.yml under the player's UUID. With no argument it
 * lists the names under <uuid>.casas.lista. With one argument it teleports to the home's stored
 * coordinates, world, yaw and pitch. Before that teleport it writes the player's current location
 * into <uuid>.lloc and saves the file. A per-player cooldown, read from config.yml under comandos
 * → casa.cuentaatras.tiempo, applies only after a first teleport has been recorded.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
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

public class HouseCommand implements CommandExecutor {
	
	public Main plugin;

	public HouseCommand(Main plg) {

		this.plugin = plg;
	}
	/**
	 * Same path as playersFile. This static copy is used only to read homes, while playersFile is
	 * loaded separately for writing the lloc section.
	 */
	final public static File defaultPlayersFile = new File("plugins/WitherCommands/jugadores.yml");
	
	/**
	 * Maps player name to the epoch milliseconds of their last home teleport; it is kept only in
	 * memory.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	File playersFile = new File("plugins/WitherCommands/jugadores.yml");
	File configFile = new File("plugins/WitherCommands/config.yml");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("casa")) {
			if(!(sender instanceof Player)) {
				System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
			} else {
				Player p = (Player) sender;
				// The players file is loaded on every call, even before the permission check, so
				// homes added on disk are visible at once.
				FileConfiguration CasasConfFil = YamlConfiguration.loadConfiguration(defaultPlayersFile);
				String puuid = p.getUniqueId().toString();
				
				// A player with no stored list gets an empty list, so the no-argument form then
				// prints an empty listing.
				List<String> ListaCasas = CasasConfFil.getStringList(puuid + ".casas.lista");
				int size = ListaCasas.size();
				
				if(!(p.hasPermission("withercommands.casa"))) {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				} else {
					if(args.length == 0) {
						// Builds the listing by appending ", " after each name, so the homes a and
						// b print as "a, b, " with a trailing separator.
						String Lista = "";
						for(int i=0; i < size; i++) {
							Lista += ListaCasas.get(i) + ", ";
						}
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tus casas son " + ChatColor.YELLOW + Lista, p);
						return true;
					}
					if(args.length == 1) {
						
						// Only players with an earlier teleport reach the cooldown check; everyone
						// else goes to the else branch further down.
						if(cooldowns.containsKey(p.getName())) {
							FileConfiguration FC =  YamlConfiguration.loadConfiguration(playersFile);
							FileConfiguration FFC =  YamlConfiguration.loadConfiguration(configFile);
							ConfigurationSection CS = FFC.getConfigurationSection("comandos");
							int tiempo = CS.getInt("casa.cuentaatras.tiempo");
							// Whole seconds left: a last use at 2,000,000 ms (2000 s) plus tiempo
							// 10 gives 2010, and at 2,004,000 ms (2004 s) it gives 6, so the
							// teleport is refused with a 6-second wait.
							Long delayt = ((cooldowns.get(p.getName())/1000)+tiempo) - (System.currentTimeMillis()/1000);
							
							if(delayt>0) {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + delayt.toString() + ChatColor.RED + " segundos", p);
								
							} else {
								// The home exists only if something is stored at
								// <uuid>.casas.<name>; null means that name was never saved.
								String casa = CasasConfFil.getString(puuid + ".casas." + args[0]);
								if(casa == null) {
									MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Esa casa no existe", p);
								} else {
								// The coordinates are read with getInt, while yaw and pitch are
								// read as doubles and narrowed to float for the Location.
								int x = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".x");
								int y = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".y");
								int z = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".z");
								float pitch = (float) CasasConfFil.getDouble(puuid + ".casas." + args[0] + ".pitch");
								float yaw = (float) CasasConfFil.getDouble(puuid + ".casas." + args[0] + ".yaw");
								String mundo = CasasConfFil.getString(puuid + ".casas." + args[0] + ".mundo");
								// The world is resolved by the stored name, and getWorld returns
								// null if no loaded world has that name.
								World w = Bukkit.getServer().getWorld(mundo);
								Location l = new Location(w,x,y,z,yaw,pitch);
								double px = p.getLocation().getX();
								double py = p.getLocation().getY();
								double pz = p.getLocation().getZ();
								float pitchl = p.getLocation().getPitch();
								float yawl = p.getLocation().getYaw();
								CS.set("x", px);
								CS.set("y", py);
								CS.set("z", pz);
								CS.set("yaw", yawl);
								CS.set("pitch", pitchl);
								
								// The current position is taken before the teleport, so
								// <uuid>.lloc records the place the player is leaving; the
								// previous values are overwritten.
								ConfigurationSection FCCS = FC.getConfigurationSection(p.getUniqueId().toString() + ".lloc");
								double pxi = p.getLocation().getX();
								double pyi = p.getLocation().getY();
								double pzi = p.getLocation().getZ();
								float pitchli = p.getLocation().getPitch();
								float yawli = p.getLocation().getYaw();
								String mundorl = p.getLocation().getWorld().getName();
								
								FCCS.set("x", pxi);
								FCCS.set("y", pyi);
								FCCS.set("z", pzi);
								FCCS.set("yaw", yawli);
								FCCS.set("pitch", pitchli);
								FCCS.set("mundo", mundorl);
								
								// The file is saved before the teleport; if the save fails, the
								// error is only printed and the teleport still happens.
								try {
									FC.save(playersFile);
								} catch (IOException e) {
									System.out.println("[ERROR] El archivo jugadores.yml no existe");
								}
								p.teleport(l);
								// The cooldown restarts from this teleport.
								cooldowns.put(p.getName(), System.currentTimeMillis());
								// The sound plays at the player's location after the teleport, at
								// pitch 0.5.
								p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 0.5F);
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has sido teletransportado a " + ChatColor.YELLOW + args[0], p);
								
							} 
								
								
							}
						} else {
							// First-use branch: there is no cooldown check, but the home lookup
							// and the missing-home message are the same as above.
							String casa = CasasConfFil.getString(puuid + ".casas." + args[0]);
							if(casa == null) {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Esa casa no existe", p);
								
							} else {
							int x = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".x");
							int y = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".y");
							int z = CasasConfFil.getInt(puuid + ".casas." + args[0] + ".z");
							float pitch = (float) CasasConfFil.getDouble(puuid + ".casas." + args[0] + ".pitch");
							float yaw = (float) CasasConfFil.getDouble(puuid + ".casas." + args[0] + ".yaw");
							String mundo = CasasConfFil.getString(puuid + ".casas." + args[0] + ".mundo");
							World w = Bukkit.getServer().getWorld(mundo);
							Location l = new Location(w,x,y,z,yaw,pitch);
							
							// Nuevo archivito conf
							FileConfiguration FC =  YamlConfiguration.loadConfiguration(playersFile);
							// The lloc section comes from a fresh load of jugadores.yml, separate
							// from the CasasConfFil copy used to read the homes.
							ConfigurationSection CS = FC.getConfigurationSection(p.getUniqueId().toString() + ".lloc");
							double px = p.getLocation().getX();
							double py = p.getLocation().getY();
							double pz = p.getLocation().getZ();
							float pitchl = p.getLocation().getPitch();
							float yawl = p.getLocation().getYaw();
							CS.set("x", px);
							CS.set("y", py);
							CS.set("z", pz);
							CS.set("yaw", yawl);
							CS.set("pitch", pitchl);
							CS.set("mundo", p.getWorld().getName());
							
							
							// In this branch the cooldown entry and the success message come only
							// after a successful save; if the save fails, neither happens, but the
							// teleport below still runs.
							try {
								FC.save(playersFile);
								cooldowns.put(p.getName(), System.currentTimeMillis());
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has sido teletransportado a " + ChatColor.YELLOW + args[0], p);
							} catch (IOException e) {
								System.out.println("[ERROR] El archivo jugadores.yml no existe");
							}
							
							// Reads the lloc values just written, sets them again on the same
							// section and saves a second time.
							ConfigurationSection CSi = FC.getConfigurationSection(p.getUniqueId().toString() + ".lloc");
							
							double pxi = CSi.getDouble("x");
							double pyi = CSi.getDouble("y");
							double pzi = CSi.getDouble("z");
							double pitchli = CSi.getDouble("pitch");
							double yawli = CSi.getDouble("yaw");
							String mapa = CSi.getString("mundo");
							
							CS.set("x", pxi);
							CS.set("y", pyi);
							CS.set("z", pzi);
							CS.set("yaw", yawli);
							CS.set("pitch", pitchli);
							CS.set("mundo", mapa);
							
							// A failure in this second save is ignored without any message.
							try {
								 FC.save(playersFile);	
							} catch (IOException e) {}
							
							
							// The teleport comes last, after both saves, and unlike the cooldown
							// branch it plays no sound.
							p.teleport(l);
							}
						}
					} else if (args.length > 1) {
						// More than one argument only gets a usage reply; home names with spaces
						// cannot be given.
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /casa <<casa>>", p);	
					}
				}
			}
		}
		
		// Returns true on every path, so Bukkit never prints this command's usage text.
		return true;
	}
}
