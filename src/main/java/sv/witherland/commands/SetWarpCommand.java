package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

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

/**
 * Handles /selwarp: stores the player's block position, view direction and world under a section
 * named after the warp, and adds the name to "warpslista".
 */
public class SetWarpCommand implements CommandExecutor {

	/*
	 * Comando para crear el warp del servidor
	 */

	public Main plugin;

	public SetWarpCommand(Main plugin) {
		this.plugin = plugin;
	}

	/*
	 * Archivo donde se guardan los warps
	 */
	public static final File warpsFile = new File("plugins/WitherCommands/" + "warps.yml");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("selwarp")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
						+ "ser ejecutado por un jugador");
			} else {
				// El sender es un jugador, lo convertimos a Player
				Player p = (Player) sender;
				// The location is read before the permission check.
				Location warpLocation = p.getLocation();
				// si tiene permisos:
				if (p.hasPermission("withercommands.selwarp")) {

					// Exactly one argument, so warp names cannot contain spaces.
					if (args.length == 1) {

						// The section below is created before the duplicate check. The file is
						// saved only on the success path, so a rejected name leaves the stored
						// warp unchanged.
						FileConfiguration warps = YamlConfiguration.loadConfiguration(warpsFile);

						// Creamos la seccion bajo el nombre del args[0]
						ConfigurationSection seccion = warps.createSection(args[0]);

						// Obtenemos la lista con todos los warps creados
						List<String> lista = warps.getStringList("warpslista");

						// Duplicates are found by exact, case-sensitive match against
						// "warpslista", not by the existing sections.
						if (!lista.contains(args[0])) {
							// Block coordinates are floored, so x = 10.7 is stored as 10 and x =
							// -0.5 as -1.
							int x = warpLocation.getBlockX();
							int y = warpLocation.getBlockY();
							int z = warpLocation.getBlockZ();

							float pitch = warpLocation.getPitch();
							float yaw = warpLocation.getYaw();

							String mundo = warpLocation.getWorld().getName();

							// Guardamos el warp en su seccion
							seccion.set("x", x);
							seccion.set("y", y);
							seccion.set("z", z);
							seccion.set("mundo", mundo);
							// pitch y yaw: hacia donde mira el jugador
							seccion.set("pitch", pitch);
							seccion.set("yaw", yaw);

							// Guardar el warp en la lista
							lista.add(args[0]);
							// The updated list must be set back, or the new name would not reach
							// the file.
							warps.set("warpslista", lista);

							// Enviar mensaje
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD
									+ "] " + ChatColor.GREEN + "Has establecido el warp "
									+ ChatColor.YELLOW + args[0], p);
							// Guardar los warps
							try {
								// Saved only when a new warp was actually added.
								warps.save(warpsFile);
							} catch (IOException e) {
								e.printStackTrace();
							}

						} else {
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
									+ "] " + ChatColor.RED + "Este warp ya existe", p);
						}

					} else {
						// MANDAR MENSAJE DE ERROR
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "Ejecuta /selwarp <<NombredelWarp>>", p);
					}
				} else {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				}
			}

		}
		return true;
	}
}
