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
 * Handles /selcasa: stores up to three named homes under "<uuid>.casas" in jugadores.yml, the same
 * file PayCommand reads and writes.
 */
public class SetHomeCommand implements CommandExecutor {

	/*
	 * Comando para ponerse un punto de teletransporte
	 */
	public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
	public Main plugin;

	public SetHomeCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("selcasa")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
						+ "ser ejecutado por un jugador");
			} else {
				// The player's UUID section and its "casas" subsection are read, not created. Both
				// must already exist in jugadores.yml.
				Player p = (Player) sender;

				// En minecraft, el UUID es como el DNI o ID del jugador
				String uuidPlayer = p.getUniqueId().toString();

				// Primero comprobamos que tiene de permiso
				if (p.hasPermission("withercommands.selcasa")) {

					// Si solo hay un arg, creas la seccion
					if (args.length == 1) {
						// Usamos el YamlConfiguration para poder modificar los datos
						FileConfiguration home = YamlConfiguration.loadConfiguration(playersFile);
						// Seccion del usuario
						ConfigurationSection seccion = home.getConfigurationSection(uuidPlayer);
						// Seccion de las casas del usuario
						ConfigurationSection seccionAuxiliar = seccion.getConfigurationSection("casas");

						// Lista con los nombres de las casas del usuario
						List<String> lista = seccion.getStringList("casas.lista");

						// Ahora, comprobamos si ya existe una casa con ese nombre
						if (lista.contains(args[0])) {
							// Names are compared exactly and case-sensitively against
							// "casas.lista".
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
									+ "] " + ChatColor.RED + "Esta casa ya existe", p);
							// Si no existe:
						} else {
							int size = lista.size();
							// Counts of 0, 1 and 2 are allowed, so a fourth home is refused once
							// three are stored.
							if (size > 2) {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
										+ "] " + ChatColor.RED + "El limite es de 3 casas", p);
							} else {
								String casaRegistro = args[0];
								// Un punto en el nombre crearia subsecciones en el yaml
								if (casaRegistro.contains(".")) {
									MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
											+ ChatColor.GOLD + "] " + ChatColor.RED + "Nombre no valido", p);
								} else {
									// Creamos la seccion de la casa dentro de 'casas'
									ConfigurationSection casa = seccionAuxiliar.createSection(args[0]);
									// los argumentos de la localidad:
									Location loc = p.getLocation();
									// The world is taken from the player, which matches the world
									// of loc.
									String mundo = p.getWorld().getName();
									// Floored block coordinates, e.g. 10.7 becomes 10.
									int locX = loc.getBlockX();
									int locY = loc.getBlockY();
									int locZ = loc.getBlockZ();
									// Pitch and yaw keep their float value, so the saved view
									// direction is exact.
									float locPitch = loc.getPitch();
									float locYaw = loc.getYaw();
									// Guardamos todo esto en la casa:
									casa.set("mundo", mundo);
									casa.set("x", locX);
									casa.set("y", locY);
									casa.set("z", locZ);
									casa.set("pitch", locPitch);
									casa.set("yaw", locYaw);

									// Guardar la casa en la lista
									lista.add(args[0]);
									// Guardamos la lista en la seccion de casas
									seccionAuxiliar.set("lista", lista);
									// Enviar el mensaje informandote que has creado la casa
									MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
											+ ChatColor.GOLD + "] " + ChatColor.GREEN
											+ "Has creado el punto de teletransporte " + ChatColor.YELLOW + args[0], p);
									// Guardamos las casas
									try {
										// The whole file is written back, including every other
										// player's data that was loaded above.
										home.save(playersFile);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}

					} else {
						// MANDAR MENSAJE DE ERROR
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "Ejecuta /selcasa <<Nombre>>", p);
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
