// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String node);
}
