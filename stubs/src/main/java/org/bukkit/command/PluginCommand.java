// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.command;

import java.util.Map;

/** A command declared in plugin.yml, with the executor the plugin sets on it. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, Map<String, Object> values) {
        super(name, (String) values.get("usage"));
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
}
