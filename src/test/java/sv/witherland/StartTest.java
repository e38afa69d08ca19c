/*
 * Checks what enabling the plugin leaves behind: the four data files under DATA, the default
 * currency name "WitherCoins" in config.yml, and an executor for every command that plugin.yml
 * declares. The activation and deactivation banners are checked on a second server, started while
 * standard output is captured.
 */
package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void enableCreatesTheDataFilesAndPrintsTheBanners() throws Exception {
        for (String file : new String[] { "config.yml", "jugadores.yml", "warps.yml", "reportes.yml" }) {
            assertTrue(new File(DATA, file).exists(), file);
        }
        assertEquals("WitherCoins", yaml("config.yml").getString("nombremoneda"));
        for (String name : plugin.getDescription().getCommands().keySet()) {
            assertNotNull(plugin.getCommand(name).getExecutor(), name);
        }
        // The setup enabled the plugin before any capture could begin, so this server is closed
        // and a new one is loaded and shut down inside the capture.
        server.shutdown();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server = new Server(null);
            Bukkit.setServer(server);
            server.loadPlugin(new File("../classes"));
            server.shutdown();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("WitherCommands 1.2.2 Beta activado"), printed.toString());
        assertTrue(printed.toString().contains("WitherCommands 1.2.2 Beta desactivado"), printed.toString());
    }
}
