/*
 * Handles /comida, which sets a food level to 25. With no argument it feeds the sender behind a
 * per-player cooldown read from config.yml under comandos → comida.cuentaatras.tiempo. With one
 * argument it feeds a named online player, needs the separate withercommands.comida.otros
 * permission, and neither checks nor records a cooldown. More than one argument only produces a
 * usage message.
 */
package sv.witherland.commands;

import java.io.File;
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

public class FoodCommand implements CommandExecutor {
	
	public Main plugin;

	public FoodCommand(Main plg) {

		this.plugin = plg;
	}
	
	/**
	 * Maps player name to the epoch milliseconds of their last self-feed; only the no-argument
	 * path reads or writes it.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<String, Long>();
	
	/**
	 * Reloaded from disk on each cooldown check, so a changed cooldown applies at once.
	 */
	final public static File configFile = new File("plugins/WitherCommands/config.yml");
	/**
	 * The suppression covers Bukkit.getPlayer(String), which looks a player up by name.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("comida")) {
			if(!(sender instanceof Player)) {
				// A console sender only gets this line and falls through to return true.
				System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
			} else {
				Player p = (Player) sender;
				if(args.length == 0) {
					// The permission is checked only for the no-argument form; the one-argument
					// form uses its own permission below.
					if(p.hasPermission("withercommands.comida")) {
						if(cooldowns.containsKey(p.getName())) {
							FileConfiguration FC =  YamlConfiguration.loadConfiguration(configFile);
							ConfigurationSection comandos = FC.getConfigurationSection("comandos");
							int tiempo = comandos.getInt("comida.cuentaatras.tiempo");
							// Whole seconds remaining: a last use at 5,000,000 ms (5000 s) plus
							// tiempo 60 is 5060, and at 5,045,000 ms (5045 s) it gives 15, so the
							// player must wait 15 more seconds.
							Long delayt = ((cooldowns.get(p.getName())/1000)+tiempo) - (System.currentTimeMillis()/1000);
							
							if(delayt>0) {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + delayt.toString() + ChatColor.RED + " segundos", p);
							} else {
								// The food level is set to 25 directly, whatever it was before.
								p.setFoodLevel(25);
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de hambre ha sido reseteado", p);
								cooldowns.put(p.getName(), System.currentTimeMillis());
							}
						} else {
							// The first use has no recorded time, so it skips the config read and
							// always succeeds.
							p.setFoodLevel(25);
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de hambre ha sido reseteado", p);
							cooldowns.put(p.getName(), System.currentTimeMillis());
						}
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
					}
				} else if(args.length == 1) {
					// The player lookup runs before the permission check, so a sender without
					// permission who names an offline player gets the not-connected message
					// instead of the permission error.
					Player p1 = Bukkit.getPlayer(args[0]);
					if(p1 != null) {
						if(p.hasPermission("withercommands.comida.otros")) {
							// Feeding another player leaves both players' cooldown entries
							// untouched.
							p1.setFoodLevel(25);
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has reestablecido el nivel de hambre a " + ChatColor.YELLOW + p1.getName(), p);
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de hambre ha sido reseteado", p1);
						} else {
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
						}
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no est\u00e1 conectado", p);
					}
				} else if(args.length > 1) {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /comida o /comida <<Jugador>>", p);
				}
				
			}
		}
		// Every path returns true, so Bukkit never shows the command's usage text.
		return true;
	}
}
