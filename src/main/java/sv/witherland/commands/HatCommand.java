/*
 * Swaps the item in a player's main hand with the one on their head when they run the sombrero
 * command. It first checks that the sender is a player, holds the withercommands.sombrero
 * permission, passed no arguments and is holding something, and each outcome is answered through
 * MessageSender.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class HatCommand implements CommandExecutor {

	public Main plugin;

	public HatCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("sombrero")) {

			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
						+ "ser ejecutado por un jugador");
			} else if (args.length == 0) {

				Player p = (Player) sender;
				PlayerInventory inventario = p.getInventory();
				// Both stacks are read before either setter runs, so the swap needs no temporary:
				// holding a pumpkin while wearing an iron helmet ends with the pumpkin on the head
				// and the helmet in hand.
				ItemStack itemEnMano = p.getInventory().getItemInMainHand();
				ItemStack itemEnCabeza = p.getInventory().getHelmet();

				if (p.hasPermission("withercommands.sombrero")) {
					if (itemEnMano.getType() != Material.AIR) {
						inventario.setItemInMainHand(itemEnCabeza);
						inventario.setHelmet(itemEnMano);

						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO"
								+ ChatColor.GOLD + "] " + ChatColor.GREEN + "Disfruta de tu sombrero!", p);
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
								+ ChatColor.GOLD + "] " + ChatColor.RED + "No tienes ningun item en la mano", p);
					}
				} else {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
							+ ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
				}
			} else if (args.length > 0) {

				Player p = (Player) sender;
				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
						+ ChatColor.RED + "Ejecuta /sombrero", p);
			}

		}
		// Returning true on every path means Bukkit never shows the command's usage text.
		return true;
	}

}
