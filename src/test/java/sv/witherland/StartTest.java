package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void enableCreatesTheDataFilesAndEveryCommandIsFound() {
        for (String file : new String[] { "config.yml", "jugadores.yml", "warps.yml", "reportes.yml" }) {
            assertTrue(new File(DATA, file).exists(), file);
        }
        assertEquals("WitherCoins", yaml("config.yml").getString("nombremoneda"));
        for (String name : plugin.getDescription().getCommands().keySet()) {
            assertNotNull(plugin.getCommand(name).getExecutor(), name);
        }
    }
}
