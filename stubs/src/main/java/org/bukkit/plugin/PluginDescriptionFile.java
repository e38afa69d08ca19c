// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, main class and commands. */
public class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream in) {
        Map<String, Object> values = new Yaml().load(in);
        name = String.valueOf(values.get("name"));
        main = String.valueOf(values.get("main"));
        Map<String, Object> declared = (Map<String, Object>) values.getOrDefault("commands", Map.of());
        declared.forEach((command, settings) -> commands.put(command,
                settings instanceof Map ? (Map<String, Object>) settings : new LinkedHashMap<>()));
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
