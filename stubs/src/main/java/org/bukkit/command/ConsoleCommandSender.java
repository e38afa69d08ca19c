// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

/** The server console: it may run every command, and what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
    private final Server server;
    private final List<String> received = new ArrayList<>();

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        server.print(message);
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String node) { return true; }

    /** Every line the console was sent, in order. */
    public List<String> getReceived() { return received; }
}
