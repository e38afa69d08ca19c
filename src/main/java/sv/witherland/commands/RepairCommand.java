/*
 * Clears the damage on whatever the player holds in their main hand through the reparar command.
 * This happens once the sender is confirmed to be a player with the withercommands.reparar
 * permission, holding a non-air item and passing no arguments.
 */
package sv.witherland.commands;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class RepairCommand implements CommandExecutor {

	public Main plugin;

	public RepairCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("reparar")) {
			if (!(sender instanceof Player)) {
				System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede "
						+ "ser ejecutado por un jugador");
			} else {
				Player player = (Player) sender;
				ItemStack tool = player.getInventory().getItemInMainHand();
				if (player.hasPermission("withercommands.reparar")) {

					// Checks run in the order permission, held item, then arguments, so a player
					// with an empty hand who also typed extra arguments sees the empty-hand error,
					// not the usage one.
					if (tool.getType() != Material.AIR) {
						if (args.length == 0) {
							// Durability here is the damage taken, so 0 restores the item to full;
							// any held item passes, not only tools.
							tool.setDurability((short) (0));
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD
									+ "] " + ChatColor.GREEN + "Tu herramienta ha sido reparada!", player);
						} else {
							// MANDAR MENSAJE DE ERROR
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD
									+ "] " + ChatColor.RED + "Ejecuta /reparar", player);
						}
					} else {
						MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR"
								+ ChatColor.GOLD + "] " + ChatColor.RED + "No tienes ningun item en la mano",
								player);
					}

				} else {
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
							+ ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
				}
			}
		}
		return true;
	}
}
