/*
 * Announces to everyone when a player holding withercommands.staff joins, then has that player run
 * /leerreportes to see the report list. The command checks its own permission,
 * withercommands.leerreporte, so staff members without it get its error message instead.
 */
package sv.witherland.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class StaffJoinListener implements Listener {

    @EventHandler
    public void onStaffJoin(PlayerJoinEvent evento) {
        Player player = evento.getPlayer();

        if(player.hasPermission("withercommands.staff")) {
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            Bukkit.broadcastMessage(ChatColor.BLUE + "El miembro del staff " +ChatColor.DARK_RED+ ChatColor.UNDERLINE + player.getDisplayName() +ChatColor.BLUE+ " Se ha conectado!");
            Bukkit.broadcastMessage(ChatColor.GOLD + ".::--------------------------------------------------::.");
            player.performCommand("leerreportes");
        }
    }
}
