// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();

    public abstract void save(File file) throws IOException;

    public Options options() {
        return options;
    }

    /** Accepted: a plugin's configuration always takes the defaults it lacks. */
    public static class Options {
        public Options copyDefaults(boolean value) {
            return this;
        }
    }
}
