/*
 * Stores a player report as a line in the Reportes list of reportes.yml when a player with the
 * withercommands.reportar permission runs reportar with a target name and at least one word of
 * text. The file is loaded fresh on each call, the entry appended and the whole file written back,
 * so earlier entries are kept.
 */
package sv.witherland.commands;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class ReportCommand implements CommandExecutor {

	/*
	 * *** COMANDO PARA REPORTAR JUGADORES ***
	 */

	public Main plugin;

	public ReportCommand(Main plugin) {
		this.plugin = plugin;
	}

	/*
	 * Archivo donde se guardan los reportes
	 */
	public static final File reportsFile = new File("plugins/WitherCommands/" + "reportes.yml");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("reportar")) {

			if (!(sender instanceof Player)) {
				System.out.println(
						"\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
								+ "ser ejecutado por un jugador");
			} else {
				Player p = (Player) sender;

				if (p.hasPermission("withercommands.reportar")) {
					if (args.length >= 2) {
						String jugadorReportado = args[0];
						// recogemos el mensaje y lo unimos
						// El mensaje del reporte esta formado por los argumentos desde args[1] hasta el ultimo
						String msg = "";
						// Words from args[1] on are each followed by a space: "/reportar Steve
						// uses hacks" gives msg "uses hacks ".
						for (int i = 1; i < args.length; i++) {
							msg += args[i] + " ";
						}

						FileConfiguration reportes = YamlConfiguration.loadConfiguration(reportsFile);
						try {
							// The confirmation goes out before the entry is stored or saved, so
							// the player sees it even if the save below fails.
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
									+ ChatColor.GOLD + "] " + ChatColor.GREEN + "Reporte enviado", p);
							List<String> reporteGuardado = reportes.getStringList("Reportes");
							reporteGuardado.add(p.getName() + ChatColor.RED + " >> " + ChatColor.AQUA + args[0] + " " + ChatColor.RED + msg);
							reportes.set("Reportes", reporteGuardado);
						} catch (Exception e) {
							// Reached only if a step above throws; it then makes an empty section
							// named after the reported player and replaces Reportes with a list
							// holding just this entry.
							reportes.createSection(jugadorReportado);
							reportes.set("Reportes", "");

							List<String> reporteGuardado = reportes.getStringList(jugadorReportado + ".reportes");
							reporteGuardado.add(p.getName() + ChatColor.RED + " >> " + ChatColor.AQUA + args[0] + " " + ChatColor.RED + msg);
							reportes.set("Reportes", reporteGuardado);
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD
									+ "] " + ChatColor.GREEN + "Reporte enviado", p);
						}
						// Guardamos los datos
						try {
							reportes.save(reportsFile);
						} catch (Exception e1) {
							// A failed save is only printed to the console, and the player is not
							// told.
							e1.printStackTrace();
						}
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "Ejecuta /reportar <<Jugador>> <<Reporte>>", p);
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
