// Stand-in of the permissions plugin (not the real one): only what WitherCommands calls.
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public final class PermissionsEx {
    /** Chat prefixes keyed by player name, for example "Ana: '&c[Admin]'". */
    public static final File PREFIXES_FILE = new File("plugins/PermissionsEx/prefixes.yml");

    private PermissionsEx() {
    }

    /** The player's user, with the prefix from PREFIXES_FILE, empty when the player has none. */
    public static PermissionUser getUser(Player player) {
        String prefix = YamlConfiguration.loadConfiguration(PREFIXES_FILE).getString(player.getName());
        return new PermissionUser(player.getName(), prefix == null ? "" : prefix);
    }
}
