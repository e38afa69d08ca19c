// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
