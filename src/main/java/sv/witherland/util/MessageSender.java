/*
 * Passes a message string straight to one player's sendMessage; commands use it for replies.
 */
package sv.witherland.util;

import org.bukkit.entity.Player;

public class MessageSender {

	public static void send(String message, Player player) {
		player.sendMessage(message);
	}

}
