// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private final String description;
    private final String usage;

    protected Command(String name, String description, String usage) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.usage = usage == null ? "" : usage;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getUsage() { return usage; }
}
