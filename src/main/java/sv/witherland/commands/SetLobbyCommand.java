package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * Handles /setlobby: moves the current world's spawn to the player's block and stores the lobby in
 * the plugin config under "lobby.*".
 */
public class SetLobbyCommand implements CommandExecutor {
	public SetLobbyCommand(Main plugin) {
		this.plugin = plugin;
	}

	/*
	 * Comando para ponerse en el set lobby
	 */
	public Main plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("setlobby")) {

			if (sender instanceof Player == false) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
						+ "ser ejecutado por un jugador");
				// The console is turned away here, before the Player casts further down.
				return true;
			}

			// The argument count is checked before permission. A player without permission who
			// passes arguments gets the usage message, not the permission error.
			if (args.length == 0) {

				// Convertimos el CommandSender en un jugador
				Player player = (Player) sender;
				// Guardamos en 'loc' la localidad del jugador
				Location loc = player.getLocation();
				// 'mundo' es el mundo donde esta el jugador
				World mundo = player.getWorld();
				// guardar en int todos los valores de la localidad
				int locX = loc.getBlockX();
				int locY = loc.getBlockY();
				int locZ = loc.getBlockZ();

				// guardar en double todos los valores de la localidad
				double locDobX = loc.getBlockX();
				// These doubles also come from block coordinates, so the config holds whole values
				// like 10.0, not 10.7.
				double locDobY = loc.getBlockY();
				double locDobZ = loc.getBlockZ();

				// guardar en float todos los valores de la localidad
				float locPitch = loc.getPitch();
				float locYaw = loc.getYaw();
				if (player.hasPermission("withercommands.setlobby")) {
					
					// Colocamos el spawn del mundo donde esté el jugador (con sus valores de localidad en int)
					mundo.setSpawnLocation(locX, locY, locZ);
					// World spawn is set from the int block coordinates. The config copy adds
					// pitch, yaw and the world name.
					plugin.getConfig().set("lobby.x", locDobX);
					plugin.getConfig().set("lobby.y", locDobY);
					plugin.getConfig().set("lobby.z", locDobZ);
					plugin.getConfig().set("lobby.pitch", locPitch);
					plugin.getConfig().set("lobby.yaw", locYaw);
					// The world is stored by name, so it has to be looked up by that name when
					// read back.
					plugin.getConfig().set("lobby.mundo", mundo.getName());
					// Guardamos todos los datos recogidos
					plugin.saveConfig();
					// Mandamos un mensaje
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] "
							+ ChatColor.GREEN + "Has establecido el Lobby en " + ChatColor.YELLOW
							+ locX + "," + locY + "," + locZ, player);
				} else if (!player.hasPermission("withercommands.setlobby")) {
					// Mandamos un mensaje	
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
							+ ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando",
							player);
				}
			} else if (args.length > 0) {

				Player p = (Player) sender;
				// MANDAR MENSAJE DE ERROR
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
						+ ChatColor.RED + "Ejecuta /setlobby", p);
			}

		}

		return true;
	}

}
