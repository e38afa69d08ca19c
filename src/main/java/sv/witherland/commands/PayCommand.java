package sv.witherland.commands;

import java.io.File;
import java.io.IOException;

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

/**
 * Handles /pagar: moves "dinero" between two players' sections in jugadores.yml, where each
 * section is keyed by the player's UUID string.
 */
public class PayCommand implements CommandExecutor {

	public Main plugin;

	public PayCommand(Main plugin) {
		this.plugin = plugin;
	}

	/*
	 * Archivo de los jugadores
	 */
	public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only "pagar" is handled here. The method always returns true, so Bukkit never prints the
		// command's usage text.
		if (cmd.getName().equalsIgnoreCase("pagar")) {

			if (!(sender instanceof Player)) {
				System.out.println(
						"\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
								+ "ser ejecutado por un jugador");
			} else {
				Player p = (Player) sender;
				if (p.hasPermission("withercommands.pagar")) {
					if (args.length == 0) {
						// MANDAR MENSAJE DE ERROR
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "Ejecuta /pagar <<Jugador>> <<Cantidad>>", p);
					} else if (args.length == 2) {

						// En minecraft, el UUID es como el DNI o ID del jugador
						String uuidPlayer = p.getUniqueId().toString();
						// Only online players are matched. Null means the target is not connected
						// and falls to the last else.
						Player jugadorDeseado = Bukkit.getPlayer(args[0]);
						// Self-payment is compared by UUID, not by name, and is rejected before
						// the file is read.
						if (jugadorDeseado != null && jugadorDeseado.getUniqueId().equals(p.getUniqueId())) {
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
									+ "] " + ChatColor.RED + "No puedes pagarte a ti mismo", p);
						} else if (jugadorDeseado != null) {
							String uuidJugadorDeseado = jugadorDeseado.getUniqueId().toString();

							// The file is loaded fresh on every payment, so the balances used are
							// whatever is currently on disk.
							FileConfiguration wither = YamlConfiguration.loadConfiguration(playersFile);
							ConfigurationSection uuidPlayerSave = wither.getConfigurationSection(uuidPlayer);
							ConfigurationSection uuidJugadorDeseadoSave = wither.getConfigurationSection(uuidJugadorDeseado);

							// Obtenemos el dinero en string del jugador
							String uuidPlayerSaveDinero = uuidPlayerSave.getString("dinero");
							// Balances are stored as text and parsed below. A missing or
							// non-numeric "dinero" throws NumberFormatException and ends in "Cifra
							// incorrecta".
							String uuidJugadorDeseadoSaveDinero = uuidJugadorDeseadoSave.getString("dinero");

							// Obtenemos la cifra que ejecuta
							String cifra = args[1];
							// Tratamos de pasar el dinero String a Integer y tambien la cifra a Integer
							try {
								int cantidadPlayer = Integer.parseInt(uuidPlayerSaveDinero);
								int cantidadJugadorDeseado = Integer.parseInt(uuidJugadorDeseadoSaveDinero);
								// Both new balances are computed before any check. addExact throws
								// ArithmeticException when the recipient would pass
								// Integer.MAX_VALUE (e.g. 2147483000 + 1000), which rejects the
								// whole payment.
								int cifraInt = Integer.parseInt(cifra);
								// Lo que nos queda tras restar la cifra de nuestra cuenta
								int enviarDinero = cantidadPlayer - cifraInt;
								// Le envias el dinero, sumandolo a su cuenta
								int enviarJugadorDeseadoSum = Math.addExact(cantidadJugadorDeseado, cifraInt);
								// Si escribe un nº menor a 0, no le deja
								if (cifraInt < 0) {
									// Negative amounts are caught first. Without this,
									// cantidadPlayer < cifraInt would never hold for them.
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank"
											+ ChatColor.YELLOW + "] " + ChatColor.RED + " Escribe una cifra superior a 0", p);
								}
								// verificanos si tenemos suficiente dinero para pagarle lo que desea
								else if (cantidadPlayer < cifraInt) {
									// The sender can never go below zero. With 50 coins, sending
									// 51 stops here.
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.RED + " No tienes suficiente dinero", p);
								} else if (cifraInt == 0) {
									// Zero reaches this branch only because it passed the two
									// checks above.
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank"
											+ ChatColor.YELLOW + "] " + ChatColor.RED + " Escribe una cifra superior a 0", p);
								} // comprobamos si tenemos mayor dinero que lo que deseamos enviar para que asi no se quede el usuario en negativo
								else if (cantidadPlayer > cifraInt) {
									// This branch and the equal-balance branch below do the same
									// thing. Together they accept every amount from 1 up to the
									// whole balance; 50 minus 50 leaves 0. Values are written as
									// ints, which getString reads back as their decimal text.
									uuidPlayerSave.set("dinero", enviarDinero);
									uuidJugadorDeseadoSave.set("dinero", enviarJugadorDeseadoSum);
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] "
											+ ChatColor.GREEN + " Has enviado " + ChatColor.RED + cifraInt + ChatColor.GREEN + " WitherCoins a "
											+ ChatColor.RED + jugadorDeseado.getName(), p);
									// The recipient is told separately, through their own player
									// object.
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] "
											+ ChatColor.GREEN + " Has recibido " + ChatColor.RED + cifraInt + ChatColor.GREEN
											+ " WitherCoins de " + ChatColor.RED + p.getName(), jugadorDeseado);
								} // Igual, si tenemos igual dinero que lo que deseamos enviar tambien le deja
								else if (cantidadPlayer == cifraInt) {
									uuidPlayerSave.set("dinero", enviarDinero);
									uuidJugadorDeseadoSave.set("dinero", enviarJugadorDeseadoSum);
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] "
											+ ChatColor.GREEN + " Has enviado " + ChatColor.RED + cifraInt + ChatColor.GREEN + " WitherCoins a "
											+ ChatColor.RED + jugadorDeseado.getName(), p);
									MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] "
											+ ChatColor.GREEN + " Has recibido " + ChatColor.RED + cifraInt + ChatColor.GREEN
											+ " WitherCoins de " + ChatColor.RED + p.getName(), jugadorDeseado);
								}
								// Guardamos los datos
								try {
									// This save runs after every branch, including rejected
									// amounts, where nothing was changed.
									wither.save(playersFile);
								} catch (IOException e1) {
									e1.printStackTrace();
								}

							} catch (NumberFormatException | ArithmeticException nfe) {
								// Parse or overflow errors skip the save, so neither balance is
								// touched.
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
										+ "] " + ChatColor.RED + "Cifra incorrecta", p);
							}
						} else {
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
									+ "] " + ChatColor.RED + "El jugador no esta conectado", p);
						}
					} else {
						// MANDAR MENSAJE DE ERROR
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "Ejecuta /pagar <<Jugador>> <<Cantidad>>", p);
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
