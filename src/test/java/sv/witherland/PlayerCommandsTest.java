/*
 * Tests the player utility commands: help listing, hunger and health refills, suicide and the
 * death listener, item edits, inventories, flight, speeds, game mode and time. Each test joins
 * players with just the permissions it needs, runs a command, and checks both the reply lines and
 * the changed player or world state. Refusal tests check that nothing changed. Helpers put a new
 * item in the main hand and return it so a test can alter it, and slice the received lines after a
 * saved count.
 */
package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends PluginTest {
    /**
     * The frame line that info and help output is wrapped in.
     */
    static final String FRAME = ".::--------------------------------------------------::.";
    static final String NO = "[ERROR] No tienes permisos para ejecutar este comando";
    /**
     * The game mode usage text, which the console must not receive when its command is valid.
     */
    static final String GM_USAGE = "/gm <<0/1/2/3>> o /gm <<0/1/2/3>> <<Jugador>>";

    static ItemStack hold(Player p, Material m) {
        ItemStack item = new ItemStack(m);
        p.getInventory().setItemInMainHand(item);
        return item;
    }

    static List<String> since(Player p, int from) {
        // Slices from a count saved before a step to the current end, leaving only that step's
        // lines.
        return received(p).subList(from, p.getReceived().size());
    }

    @Test
    void withercommandsShowsTheFramedPluginInfo() {
        List<String> lines = run(join("Ana"), "withercommands");
        assertEquals(List.of(FRAME, "WitherCommands 1.2.2 Beta", "Programado por PluginDev", "Puedes reportar bugs en el foro",
                "http://forum.example/index.php?topic=11990.0", FRAME), lines);
    }

    @Test
    void ayudaListsEveryCommandOfThePluginFramed() {
        List<String> lines = run(join("Ana"), "ayuda");
        // One line per declared command plus the two frame lines. Adding a command to the
        // description changes the expected size without editing the test.
        assertEquals(plugin.getDescription().getCommands().size() + 2, lines.size());
        assertEquals(FRAME, lines.get(0));
        assertEquals(FRAME, lines.get(lines.size() - 1));
        // Entries are checked with contains, so their order in the listing is not pinned.
        assertTrue(lines.contains("/comida - Rellena tu hambre o la de otro jugador"), lines.toString());
        assertTrue(lines.contains("/caraanchoa - Comando de broma de CaraAnchoa"), lines.toString());
    }

    @Test
    void comidaRefillsTheSendersHunger() {
        Player ana = join("Ana", "withercommands.comida");
        ana.setFoodLevel(3);
        assertEquals(List.of("[INFO] Tu nivel de hambre ha sido reseteado"), run(ana, "comida"));
        // The check is at least 20 rather than an exact value.
        assertTrue(ana.getFoodLevel() >= 20, "food " + ana.getFoodLevel());
    }

    @Test
    void vidaRestoresHealthAndFood() {
        Player ana = join("Ana", "withercommands.vida");
        ana.setHealth(4);
        ana.setFoodLevel(3);
        assertEquals(List.of("[INFO] Tu nivel de vida ha sido reseteado"), run(ana, "vida"));
        assertEquals(20, ana.getHealth());
        assertEquals(20, ana.getFoodLevel());
    }

    @Test
    void suicidarKillsTheSenderBroadcastsAndTheDeathListenerSavesTheSpot() {
        Player ana = join("Ana");
        Player bob = join("Bob");
        // The death spot is in the nether, so the saved world name differs from the respawn world
        // checked below.
        ana.teleport(new Location(server.getWorld("world_nether"), 5, 70, -3));
        int n = bob.getReceived().size();
        // The sender gets the death broadcast, the back hint, the personal line and the suicide
        // broadcast, in that order; others get only the two broadcasts.
        assertEquals(List.of("Ana Ha muerto", "[INFO]  Puedes volver al punto de muerte con /atras",
                "[INFO] Has elegido la opcion mas sencilla", "Ana Ha elegido la opcion mas sencilla. El suicidio."), run(ana, "suicidar"));
        assertEquals(List.of("Ana Ha muerto", "Ana Ha elegido la opcion mas sencilla. El suicidio."), since(bob, n));
        // The death listener stores the spot under uuid.lloc, with the world name in mundo.
        assertEquals("world_nether", yaml("jugadores.yml").getString(ana.getUniqueId() + ".lloc.mundo"));
        assertEquals("world", ana.getWorld().getName()); // respawned
    }

    @Test
    void anyDeathIsAnnouncedInsteadOfTheDeathMessageAndItsSpotSaved() {
        Player ana = join("Ana");
        Player bob = join("Bob");
        ana.teleport(new Location(server.getWorld("world"), 12.5, 40, -7.5));
        int n = bob.getReceived().size();
        // Health 0 counts as a death. Other players get only the plugin's own line, and x, y, z
        // and the world are saved with their fractions intact.
        ana.setHealth(0);
        assertEquals(List.of("Ana Ha muerto"), since(bob, n));
        ConfigurationSection lloc = yaml("jugadores.yml").getConfigurationSection(ana.getUniqueId() + ".lloc");
        assertEquals(List.of(12.5, 40.0, -7.5, "world"),
                List.of(lloc.getDouble("x"), lloc.getDouble("y"), lloc.getDouble("z"), lloc.getString("mundo")));
    }

    @Test
    void caraanchoaLeavesATenthOfHealthAndSendsThreeLines() {
        Player ana = join("Ana");
        assertEquals(List.of("[CaraAnchoa] De que vas, PAYASO!", "[CaraAnchoa] Pues vendo mi canal ;)",
                "[INFO] Has ido al hospital a pedir un parte de lesiones."), run(ana, "caraanchoa"));
        // Health ends at 0.1, compared within 1e-9 because it is a double.
        assertEquals(0.1, ana.getHealth(), 1e-9);
    }

    @Test
    void sombreroSwapsTheHeldItemAndTheHelmet() {
        Player ana = join("Ana", "withercommands.sombrero");
        hold(ana, Material.STONE);
        ana.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        assertEquals(List.of("[INFO] Disfruta de tu sombrero!"), run(ana, "sombrero"));
        assertEquals(Material.STONE, ana.getInventory().getHelmet().getType());
        assertEquals(Material.IRON_HELMET, ana.getInventory().getItemInMainHand().getType());
        // Stacks of the same type elsewhere, or an old helmet of that type, are kept.
        ana.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
        // Five diamonds are in hand and three elsewhere; after the swap, the other diamonds must
        // still be present.
        ana.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND, 5));
        run(ana, "sombrero");
        assertTrue(ana.getInventory().contains(Material.DIAMOND));
        // Holding a fresh single diamond and swapping again puts the five-diamond helmet back in
        // the hand.
        hold(ana, Material.DIAMOND);
        run(ana, "sombrero");
        assertEquals(5, ana.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void repararResetsTheHeldItemsDamage() {
        Player ana = join("Ana", "withercommands.reparar");
        ItemStack sword = hold(ana, Material.DIAMOND_SWORD);
        // Damage of 100 on a sword must return to 0 after the command.
        sword.setDurability((short) 100);
        assertEquals(List.of("[INFO] Tu herramienta ha sido reparada!"), run(ana, "reparar"));
        assertEquals(0, ana.getInventory().getItemInMainHand().getDurability());
    }

    @Test
    void renombrarNamesTheHeldItemWithColours() {
        Player ana = join("Ana", "withercommands.renombrar");
        hold(ana, Material.DIAMOND_SWORD);
        // &c becomes red in the display name. Both checks trim, so spaces around the name or reply
        // do not matter.
        run(ana, "renombrar &cEspada de Ana");
        assertEquals(ChatColor.RED + "Espada de Ana", ana.getInventory().getItemInMainHand().getItemMeta().getDisplayName().trim());
        assertEquals("[INFO] Has renombrado tu item! Nuevo nombre: Espada de Ana", last(ana).trim());
    }

    @Test
    void cabezaTurnsTheHeldHeadIntoThatPlayersHead() {
        Player ana = join("Ana", "withercommands.cabeza");
        hold(ana, Material.PLAYER_HEAD);
        // The held head gets the named owner and a display name built from it; the expected reply
        // has no space after the tag.
        assertEquals(List.of("[INFO]Has obtenido la cabeza de Notch"), run(ana, "cabeza Notch"));
        SkullMeta meta = (SkullMeta) ana.getInventory().getItemInMainHand().getItemMeta();
        assertEquals("Notch", meta.getOwner());
        assertEquals("Cabeza de Notch", meta.getDisplayName());
    }

    @Test
    void cabezaWithAnItemThatIsNoHeadGivesTheErrorAndChangesNothing() {
        Player ana = join("Ana", "withercommands.cabeza");
        hold(ana, Material.STONE);
        assertEquals(List.of("[ERROR] Tienes que tener una cabeza en la mano"), run(ana, "cabeza Notch"));
        // With a non-head item, the error is the only reply and the item gets no display name.
        assertNull(ana.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
    }

    @Test
    void limpiarEmptiesTheSendersInventory() {
        Player ana = join("Ana", "withercommands.limpiar");
        ana.getInventory().addItem(new ItemStack(Material.STONE, 5), new ItemStack(Material.BREAD));
        assertEquals(List.of("[INFO] Has limpiado tu inventario"), run(ana, "limpiar"));
        assertFalse(ana.getInventory().contains(Material.STONE) || ana.getInventory().contains(Material.BREAD));
    }

    @Test
    void inventarioOpensTheTargetsInventory() {
        Player ana = join("Ana", "withercommands.inventario");
        Player bob = join("Bob");
        assertEquals(List.of("[INFO] Has abierto el inventario de Bob"), run(ana, "inventario Bob"));
        // assertSame requires the opened inventory to be the target's own inventory object.
        assertSame(bob.getInventory(), ana.getOpenInventory());
    }

    @Test
    void enderchestOpensTheSendersEnderChest() {
        Player ana = join("Ana", "withercommands.enderchest");
        run(ana, "enderchest");
        assertSame(ana.getEnderChest(), ana.getOpenInventory());
    }

    @Test
    void volarOnAndOffAllowsAndForbidsOwnFlight() {
        Player ana = join("Ana", "withercommands.volar");
        assertEquals(List.of("[INFO] Modo vuelo activado"), run(ana, "volar on"));
        assertTrue(ana.getAllowFlight());
        assertEquals(List.of("[INFO] Modo vuelo desactivado"), run(ana, "volar off"));
        assertFalse(ana.getAllowFlight());
    }

    @Test
    void volarpOnAndOffAllowsAndForbidsTheTargetsFlight() {
        Player ana = join("Ana", "withercommands.volar.otros");
        Player bob = join("Bob");
        assertEquals(List.of("[INFO] Modo vuelo activado en el jugador Bob"), run(ana, "volarp on Bob"));
        assertTrue(bob.getAllowFlight());
        assertEquals("[INFO] Modo vuelo activado", last(bob));
        assertEquals(List.of("[INFO] Modo vuelo desactivado en el jugador Bob"), run(ana, "volarp off Bob"));
        assertFalse(bob.getAllowFlight());
    }

    @Test
    void vvolarSetsFlySpeedToATenthOfTheLevelAndResetsWithoutOne() {
        Player ana = join("Ana", "withercommands.vvolar");
        assertEquals(List.of("[INFO] Velocidad establecida a 5"), run(ana, "vvolar 5"));
        // Level 5 gives a fly speed of 0.5; with no level, the speed resets to 0.2.
        assertEquals(0.5f, ana.getFlySpeed());
        run(ana, "vvolar");
        assertEquals(0.2f, ana.getFlySpeed());
    }

    @Test
    void vandarSetsWalkSpeedToATenthOfTheLevelAndResetsWithoutOne() {
        Player ana = join("Ana", "withercommands.vandar");
        assertEquals(List.of("[INFO] Velocidad establecida a 7"), run(ana, "vandar 7"));
        // Level 7 gives a walk speed of 0.7; with no level, it returns to 0.2.
        assertEquals(0.7f, ana.getWalkSpeed());
        run(ana, "vandar");
        assertEquals(0.2f, ana.getWalkSpeed());
    }

    @Test
    void gmSetsTheGameModeForPlayerAndConsole() {
        Player ana = join("Ana", "withercommands.gm");
        assertEquals(List.of("[INFO] Tu modo de juego ha sido cambiado a Creativo"), run(ana, "gm 1"));
        assertEquals(GameMode.CREATIVE, ana.getGameMode());
        // From the console the target follows the mode number. Mode 3 is spectator, the target
        // gets its own notice, and the console must not also receive the usage text.
        assertTrue(console("gm 3 Ana").contains("Modo de juego cambiado al jugador: Ana"));
        assertEquals(GameMode.SPECTATOR, ana.getGameMode());
        assertEquals("[INFO] Tu modo de juego ha sido cambiado a Espectador", last(ana));
        assertFalse(server.getConsoleSender().getReceived().contains(GM_USAGE));
    }

    @Test
    void horaSetsTheTimeOfTheSendersWorldOnly() {
        Player ana = join("Ana", "withercommands.hora");
        ana.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
        server.getWorld("world").setTime(100);
        // anochecer sets 12500 in the sender's world only; the other world keeps its time of 100.
        assertEquals(List.of("[INFO] Hora establecida a anochecer en el mundo world_nether"), run(ana, "hora anochecer"));
        assertEquals(12500, server.getWorld("world_nether").getTime());
        assertEquals(100, server.getWorld("world").getTime());
    }

    @Test
    void commandsAreRefusedWithoutTheirPermissionAndChangeNothing() {
        Player ana = join("Ana", "withercommands.comida", "withercommands.vvolar");
        Player bob = join("Bob");
        ana.setHealth(5);
        bob.setFoodLevel(3);
        hold(ana, Material.STONE);
        bob.getInventory().addItem(new ItemStack(Material.DIRT));
        for (String c : List.of("vida", "sombrero", "limpiar Bob", "inventario Bob", "enderchest", "volar on",
                "volarp on Bob", "hora noche", "gm 1", "vandar 5", "comida Bob")) {
            // Each command needs a permission the player lacks. contains lets the reply hold other
            // lines besides the error.
            assertTrue(run(ana, c).contains(NO), c);
        }
        // The player holds withercommands.vvolar but not its otros form, so naming another player
        // gives the longer error.
        assertEquals(List.of(NO + " sobre otros jugadores"), run(ana, "vvolar 5 Bob"));
        assertEquals(5, ana.getHealth());
        assertEquals(3, bob.getFoodLevel());
        assertNull(ana.getInventory().getHelmet());
        assertTrue(bob.getInventory().contains(Material.DIRT));
        // These checks show that no refused command changed health, hunger, helmet, inventory,
        // open view, flight, time, mode or speeds. 0.2 walk and 0.1 fly are the expected defaults.
        assertNull(ana.getOpenInventory());
        assertFalse(ana.getAllowFlight() || bob.getAllowFlight());
        assertEquals(0, ana.getWorld().getTime());
        assertEquals(GameMode.SURVIVAL, ana.getGameMode());
        assertEquals(0.2f, ana.getWalkSpeed());
        assertEquals(0.1f, bob.getFlySpeed());
    }

    @Test
    void wrongArgumentsGetTheUsageAndChangeNothing() {
        Player ana = join("Ana");
        ana.setOp(true);
        hold(ana, Material.STONE);
        // Each case has a wrong argument count or value, such as 10 or 0 for a speed outside 1 to
        // 9, or 7 for a mode outside 0 to 3. Only the first reply line is checked.
        String[][] cases = { { "comida a b", "/comida o /comida <<Jugador>>" }, { "vida a b", "/vida o /vida <<Jugador>>" },
                { "suicidar ya", "/suicidar" }, { "sombrero x", "/sombrero" }, { "reparar x", "/reparar" },
                { "renombrar", "/renombrar <<Nombre>>" }, { "cabeza", "/cabeza <<Nick>>" }, { "cabeza a b", "/cabeza <<Nick>>" },
                { "limpiar a b", "/limpiar <<Jugador>>" }, { "inventario", "/inventario <<Jugador>>" },
                { "enderchest a b", "/enderchest o /enderchest <<Jugador>>" }, { "volar", "/volar <<on>> o /volar <<off>>" },
                { "volarp on", "/volarp <<on>> <<Jugador>> o /volarp <<off>> <<jugador>>" },
                { "vvolar 10", "/vvolar <<Velocidad 1,2,3,4,5,6,7,8,9>>" }, { "vandar 0", "/vandar <<Velocidad 1,2,3,4,5,6,7,8,9>>" },
                { "hora", "/hora <<amanecer/mediodia/anochecer/noche>>" }, { "gm 7", "/gm <<0/1/2/3>> o /gm <<0/1/2/3>> <<Jugador>>" } };
        for (String[] c : cases) {
            assertEquals("[ERROR] Ejecuta " + c[1], run(ana, c[0]).get(0), c[0]);
        }
        // The suicide case must not have killed the player, and speeds and mode must keep their
        // defaults.
        assertFalse(received(ana).contains("Ana Ha muerto"));
        assertEquals(0.1f, ana.getFlySpeed());
        assertEquals(0.2f, ana.getWalkSpeed());
        assertEquals(GameMode.SURVIVAL, ana.getGameMode());
    }

    @Test
    void offlineTargetsAreReportedAsNotConnected() {
        Player ana = join("Ana");
        ana.setOp(true);
        Player bob = join("Bob");
        server.quit(bob);
        // Food is set after the player quits, so the final check can show that no refill reached
        // the offline player.
        bob.setFoodLevel(3);
        for (String c : List.of("comida Bob", "vida Bob", "limpiar Bob", "inventario Bob", "enderchest Bob", "volarp on Bob",
                "vvolar 5 Bob", "vandar 5 Bob", "gm 1 Bob")) {
            String line = run(ana, c).get(0);
            // The letter after est is left out because the wording may or may not be accented.
            assertTrue(line.startsWith("[ERROR] El jugador no est") && line.endsWith(" conectado"), c + ": " + line);
        }
        assertEquals(3, bob.getFoodLevel());
        assertFalse(bob.getAllowFlight());
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        assertNull(ana.getOpenInventory());
    }

    @Test
    void otrosFormsActOnTheNamedPlayer() {
        // Each otros permission lets the player act on someone else; the base vvolar and vandar
        // permissions are given as well.
        Player ana = join("Ana", "withercommands.comida.otros", "withercommands.vida.otros", "withercommands.limpiar.otros",
                "withercommands.enderchest.otros", "withercommands.vvolar", "withercommands.vvolar.otros",
                "withercommands.vandar", "withercommands.vandar.otros", "withercommands.gm");
        Player bob = join("Bob");
        bob.setFoodLevel(3);
        assertEquals(List.of("[INFO] Has reestablecido el nivel de hambre a Bob"), run(ana, "comida Bob"));
        assertTrue(bob.getFoodLevel() >= 20);
        assertEquals("[INFO] Tu nivel de hambre ha sido reseteado", last(bob));
        bob.setHealth(4);
        bob.setFoodLevel(3);
        assertEquals(List.of("[INFO] Has reestablecido el nivel de vida de Bob"), run(ana, "vida Bob"));
        // Both health and food must return to 20.
        assertEquals(List.of(20.0, 20), List.of(bob.getHealth(), bob.getFoodLevel()));
        bob.getInventory().addItem(new ItemStack(Material.DIRT));
        assertEquals(List.of("[INFO] Has limpiado el inventario de Bob"), run(ana, "limpiar Bob"));
        assertFalse(bob.getInventory().contains(Material.DIRT));
        assertEquals(List.of("[INFO] Has abierto el EnderChest de Bob"), run(ana, "enderchest Bob"));
        assertSame(bob.getEnderChest(), ana.getOpenInventory());
        run(ana, "vvolar 7 Bob");
        assertEquals(0.7f, bob.getFlySpeed());
        assertEquals("[INFO] Velocidad establecida a 7", last(bob));
        run(ana, "vandar 3 Bob");
        assertEquals(0.3f, bob.getWalkSpeed());
        assertEquals("[INFO] Has cambiado el modo de juego al jugador: Bob", run(ana, "gm 2 Bob").get(0));
        assertEquals(GameMode.ADVENTURE, bob.getGameMode());
        // The sender's own fly speed and mode must stay at their defaults after acting on another
        // player.
        assertEquals(0.1f, ana.getFlySpeed());
        assertEquals(GameMode.SURVIVAL, ana.getGameMode());
    }

    @Test
    void comidaAndVidaAreRefusedInsideTheirWaitAndAllowedAfterIt() throws IOException {
        Player ana = join("Ana", "withercommands.comida", "withercommands.vida");
        // Running each command once first starts its wait, before the wait length is raised to 100
        // seconds.
        run(ana, "comida");
        run(ana, "vida");
        config("comandos.comida.cuentaatras.tiempo", 100);
        config("comandos.vida.cuentaatras.tiempo", 100);
        ana.setHealth(4);
        ana.setFoodLevel(3);
        for (String c : List.of("comida", "vida")) {
            String line = run(ana, c).get(0);
            // 99 or 100 allows for a second passing between the first run and this one.
            assertTrue(line.matches("\\[ERROR\\] Espera (99|100) segundos"), c + ": " + line);
        }
        assertEquals(List.of(4.0, 3), List.of(ana.getHealth(), ana.getFoodLevel()));
        // A wait of zero lets both commands run again at once.
        config("comandos.comida.cuentaatras.tiempo", 0);
        config("comandos.vida.cuentaatras.tiempo", 0);
        assertEquals(List.of("[INFO] Tu nivel de hambre ha sido reseteado"), run(ana, "comida"));
        assertTrue(ana.getFoodLevel() >= 20);
        ana.setFoodLevel(3);
        assertEquals(List.of("[INFO] Tu nivel de vida ha sido reseteado"), run(ana, "vida"));
        assertEquals(List.of(20.0, 20), List.of(ana.getHealth(), ana.getFoodLevel()));
    }
}
