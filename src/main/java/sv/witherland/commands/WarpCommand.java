/*
 * Teleports a player to a named warp read from warps.yml, or lists the warp names when no argument
 * is given. Before each teleport, the player's current world, coordinates, yaw and pitch are
 * written under "<uuid>.lloc" in jugadores.yml and saved, so the spot left behind is on disk
 * before the move. Both files are loaded from disk on every call, so edits to them apply without a
 * reload. The withercommands.warp permission is required.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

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

public class WarpCommand implements CommandExecutor {
	public Main plugin;

    public WarpCommand(Main plugin) {
        this.plugin = plugin;
    }
    
	/**
	 * These are relative paths, resolved against the server's working directory and not through
	 * the plugin's data folder.
	 */
	public static final File PLAYER_DATA_FILE = new File("plugins/WitherCommands/jugadores.yml");
	public static final File WARPS_FILE = new File("plugins/WitherCommands/warps.yml");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("warp")) {
			
		      if (!(sender instanceof Player)) {

		          System.out.println("\033[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		          return true;
		        } else {
		        	Player p = (Player) sender;
		        	// Both files are loaded before the permission check, so a denied call still
		        	// reads them from disk.
		        	FileConfiguration warpsf = YamlConfiguration.loadConfiguration(WARPS_FILE);
		        	FileConfiguration playerdataconfig = YamlConfiguration.loadConfiguration(PLAYER_DATA_FILE);
		        	
		        	if (p.hasPermission("withercommands.warp")) {
		        		if (args.length == 0) {
		        			List<String> warpsl = warpsf.getStringList("warpslista");
		        			int size = warpsl.size();
		        			String mensaje = "";
		        			for(int i = 0; i < size; i++) {
		        				// Every name, including the last, is followed by ", ", so a list
		        				// of spawn and pvp shows "spawn, pvp, ", and an empty list shows
		        				// only "Warps: ".
		        				mensaje += warpsl.get(i) + ", ";
		        			}
		        			p.sendMessage(ChatColor.GREEN + "Warps: " + ChatColor.YELLOW + mensaje);
		        			return true;
		        		}
		        		if (args.length == 1) {
		        			// The warp name must match a key in warps.yml exactly as typed,
		        			// including letter case.
		        			if (warpsf.contains(args[0])) {
		        				
		        					ConfigurationSection warpscs = warpsf.getConfigurationSection(args[0]);

		        					// Store the current location before teleporting
		        					{
		        			        	double px =p.getLocation().getX();
		        			        	double py =p.getLocation().getY();
		        			        	double pz =p.getLocation().getZ();
		        			        	double pyaw =p.getLocation().getYaw();
		        			        	double ppitch =p.getLocation().getPitch();
		        			        
		        			            // The keys start with the player's UUID, so the saved
		        			            // location stays tied to the player even if their name
		        			            // changes.
		        			            playerdataconfig.set(p.getUniqueId().toString() +".lloc.mundo", p.getWorld().getName());
		        			            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.x", px);
		        			            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.y", py);
		        			            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.z", pz);
		        			            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.yaw", pyaw);
		        			            playerdataconfig.set(p.getUniqueId().toString() + ".lloc.pitch", ppitch);
		        			            try {
		        							playerdataconfig.save(PLAYER_DATA_FILE);
		        						} catch (IOException e) {
		        							// A failed save only prints this message; the teleport
		        							// still goes ahead without the previous location being
		        							// stored.
		        							System.out.println("[Error] No existe el archivo jugadores.yml");
		        						}
		        					}
		        					// Coordinates are read with getInt, so the warp lands on
		        					// whole-number coordinates, while yaw and pitch keep their
		        					// fractions through getDouble.
		        					int x = warpscs.getInt("x");
		        					int y = warpscs.getInt("y");
		        					int z = warpscs.getInt("z");
		        					float pitch = (float) warpscs.getDouble("pitch");
		        					float yaw = (float) warpscs.getDouble("yaw");
		        					String worldName = warpscs.getString("mundo");

		        					World world = Bukkit.getWorld(worldName);

		        					// Location's constructor takes yaw before pitch, so the
		        					// arguments are passed in that order.
		        					Location location = new Location(world, x, y, z, yaw, pitch);

		        					p.teleport(location);
		        					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has sido teletransportado al warp " + ChatColor.YELLOW + args[0], p);
		        				
		        			} else {
		        				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ese warp no existe", p);
		        			}
		        		} else if (args.length > 1) {
		        			// More than one argument only shows usage and saves no location.
		        			MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /warp <<Warp>>", p);
		        		}
		        	} else {
		        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
		        	}
		        }
		      }
			return true;
	}
}
