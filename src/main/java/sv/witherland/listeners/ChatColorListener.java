/*
 * Lets players holding withercommands.coloreschat use color and format codes written with '&' in
 * chat by translating them before the message is shown; other players' text passes unchanged.
 */
package sv.witherland.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatColorListener implements Listener {

    @EventHandler
    public void onChatColor(AsyncPlayerChatEvent evento){
        Player player = evento.getPlayer();
        if(player.hasPermission("withercommands.coloreschat")){
            evento.setMessage(ChatColor.translateAlternateColorCodes('&', evento.getMessage()));
        }
    }
}
