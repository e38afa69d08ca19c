/*
 * Handles /cama, which teleports a player to their bed spawn behind a per-player cooldown. The
 * cooldown length is read again from config.yml under comandos → lobby.cuentaatras.tiempo each
 * time a player with a recorded use runs the command. Timestamps live only in the in-memory map,
 * so they are lost when this executor is discarded.
 */
package sv.witherland.commands;

import java.io.File;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class BedCommand implements CommandExecutor {
	
	public Main plugin;

	public BedCommand(Main plg) {

		this.plugin = plg;
	}
	
	/**
	 * The relative path resolves against the server's working directory, and the file is reloaded
	 * on every cooldown check, so edits take effect without a restart.
	 */
	final public static File configFile = new File("plugins/WitherCommands/config.yml");
	
	
	/**
	 * Maps player name to the epoch milliseconds of their last successful teleport; a failed or
	 * refused attempt never writes it.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("cama")) {
				if(!(sender instanceof Player)) {
					System.out.println("\u001B[31 Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
					return true;
				} else {
					Player player = (Player) sender;
					// This is null when the player has no usable bed spawn, which the branch at
					// the bottom reports.
					Location bed = player.getBedSpawnLocation();
					if(player.hasPermission("withercommands.cama")) {
						// Any argument at all is rejected with a usage message; only the bare
						// /cama form proceeds.
						if(args.length > 0) {
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /cama", player);
						} else if(args.length == 0) {
							if(bed != null) {
								if(cooldowns.containsKey(player.getName())) {
									FileConfiguration CC = YamlConfiguration.loadConfiguration(configFile);
									ConfigurationSection CS = CC.getConfigurationSection("comandos");
									int tiempo = CS.getInt("lobby.cuentaatras.tiempo");
									// Seconds left until the cooldown expires
									Long halfonso = ((cooldowns.get(player.getName())/1000)+tiempo) - (System.currentTimeMillis()/1000);
									
									// Worked example: a stored time of 1,000,000 ms is 1000 s,
									// plus tiempo 30 gives 1030; at a current time of 1,010,000 ms
									// (1010 s) the result is 20, so the player is told to wait 20
									// seconds.
									if(halfonso>0) {
										MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + halfonso.toString() + ChatColor.RED + " segundos", player);
									} else {
										player.teleport(bed);
										MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.GREEN + "Nada como el hogar...", player);
										// The timestamp is reset only after the teleport, so the
										// next wait counts from this use.
										cooldowns.put(player.getName(), System.currentTimeMillis());
									}
								} else {
									// A player with no recorded use skips the config read and
									// teleports immediately.
									player.teleport(bed);
									MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "  + ChatColor.GREEN + "Nada como el hogar...", player);
									cooldowns.put(player.getName(), System.currentTimeMillis());
								}
							} else if(bed == null) {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Tumbate en una cama para hacer spawn", player);
							}
							
						
						}
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
						
					}
			}	
		}
		return true;
	}
}
