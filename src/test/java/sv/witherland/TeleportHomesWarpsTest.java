/*
 * Drives the plugin's teleport, home and warp commands through joined players. After each command
 * it checks where players stand, what they were told, and what the plugin wrote to jugadores.yml,
 * warps.yml and config.yml. Positions are compared as "world x y z" text built by pos and lloc.
 * Every data read goes back to disk through yaml, so a value held only in memory is not seen. Many
 * tests also follow the previous spot (.lloc) that moving commands save and /atras swaps with.
 */
package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TeleportHomesWarpsTest extends PluginTest {
    /**
     * Where a player stands after a first join, and what that join saves as .lloc, while
     * config.yml keeps its default lobby (lobby.x is 0).
     */
    static final String LOBBY = "world 0.0 64.0 0.0";

    /**
     * Moves a player outside any command; the permission test shows this leaves the saved .lloc
     * untouched, so tests use it to place players.
     */
    void go(Player p, String world, double x, double y, double z) {
        p.teleport(new Location(server.getWorld(world), x, y, z));
    }

    /**
     * Cuts the location text at " yaw" so facing is left out; a player at 5,64,5 in world_nether
     * gives "world_nether 5.0 64.0 5.0".
     */
    static String pos(Player p) {
        return p.getLocation().toString().split(" yaw")[0];
    }

    /** The spot saved under the player's .lloc in jugadores.yml. */
    static String lloc(Player p) {
        // getDouble gives the same "10.0" form as pos even for whole numbers on disk, so the two
        // strings compare directly; with no .lloc section s is null and the test fails here.
        ConfigurationSection s = yaml("jugadores.yml").getConfigurationSection(p.getUniqueId() + ".lloc");
        return s.getString("mundo") + " " + s.getDouble("x") + " " + s.getDouble("y") + " " + s.getDouble("z");
    }

    /**
     * Reads the player's whole section, keyed by UUID, fresh from disk on each call.
     */
    static ConfigurationSection data(Player p) {
        return yaml("jugadores.yml").getConfigurationSection(p.getUniqueId().toString());
    }

    @Test
    void tpMovesInEveryFormAndSavesTheMoversOldSpot() {
        Player ana = join("Ana", "withercommands.tp"), bob = join("Bob"), cid = join("Cid");
        go(ana, "world", 10, 70, 20);
        go(bob, "world_nether", 5, 64, 5);
        // One name moves the sender to that player and saves the sender's spot before the move,
        // here world 10,70,20.
        assertEquals(List.of("[INFO] Has sido teletransportado al jugador: Bob"), run(ana, "tp Bob"));
        assertEquals("world_nether 5.0 64.0 5.0", pos(ana));
        assertEquals("world 10.0 70.0 20.0", lloc(ana));

        // Two names move the first player; Cid had never moved, so his saved spot becomes the
        // lobby, and he gets the arrival message.
        assertEquals(List.of("[INFO] Has teletransportado el jugador: Cid al jugador Bob"), run(ana, "tp Cid Bob"));
        assertEquals("world_nether 5.0 64.0 5.0", pos(cid));
        assertEquals(LOBBY, lloc(cid));
        assertEquals("[INFO] Has sido teletransportado al jugador: Bob", last(cid));

        // Bare coordinates keep the sender's current world, so Ana lands at world_nether 1,2,-3
        // and the nether spot she left becomes her .lloc.
        run(ana, "tp 1 2 -3");
        assertEquals("world_nether 1.0 2.0 -3.0", pos(ana));
        assertEquals("world_nether 5.0 64.0 5.0", lloc(ana));

        // A name then coordinates moves that player within his own world and saves where he stood.
        run(ana, "tp Bob 7 8 9");
        assertEquals("world_nether 7.0 8.0 9.0", pos(bob));
        assertEquals("world_nether 5.0 64.0 5.0", lloc(bob));
        assertEquals("[INFO] Has sido teletransportado a las coordenadas: 7,8,9", last(bob));

        // From the console the reply goes to standard output; Bob is carried to Ana at 1,2,-3 and
        // his .lloc takes the 7,8,9 he left.
        assertTrue(console("tp Bob Ana").contains("Has teletransportado al jugador: Bob al jugador: Ana"));
        assertEquals("world_nether 1.0 2.0 -3.0", pos(bob));
        assertEquals("world_nether 7.0 8.0 9.0", lloc(bob));
    }

    @Test
    void tptBringsEveryoneToTheSenderAndSavesEachOldSpot() {
        Player ana = join("Ana", "withercommands.tpt"), bob = join("Bob"), cid = join("Cid");
        go(ana, "world", 10, 70, 20);
        go(bob, "world_nether", 5, 64, 5);
        // tpt moves every online player, the sender included, to the sender's spot.
        assertEquals(List.of("[INFO] Has teletransportado todos los jugadores a tu ubicacion"), run(ana, "tpt"));
        for (Player p : List.of(ana, bob, cid)) {
            assertEquals("world 10.0 70.0 20.0", pos(p));
        }
        assertEquals(LOBBY, lloc(cid));
        // Bob stood in the nether: his old spot must keep that world for /atras.
        assertEquals("world_nether 5.0 64.0 5.0", lloc(bob));
    }

    @Test
    void tpaStoresTheRequestUnderTheTargetAndTellsIt() {
        Player ana = join("Ana", "withercommands.tpa"), bob = join("Bob", "withercommands.tpa");
        assertEquals(List.of("[INFO] Has enviado una peticion de teletransporte al jugador  Bob"), run(ana, "tpa Bob"));
        // The request is stored in the target's data: tpa.jugador holds the requester's name and
        // tpa.pendiente the text "true".
        assertEquals("Ana", data(bob).getString("tpa.jugador"));
        assertEquals("true", data(bob).getString("tpa.pendiente"));
        List<String> got = received(bob);
        // The three lines before Bob's last received line are compared; the final line is left
        // out.
        assertEquals(List.of("Has recibido una peticion de teletransporte", "Jugador: Ana", "Puedes aceptarla con /tpaceptar"),
                got.subList(got.size() - 4, got.size() - 1));
        assertEquals(LOBBY, pos(ana));
    }

    @Test
    void tpaceptarBringsTheRequesterAndClearsTheRequest() {
        Player ana = join("Ana", "withercommands.tpa"), bob = join("Bob", "withercommands.tpa");
        run(ana, "tpa Bob");
        go(bob, "world_nether", 5, 64, 5);
        // Accepting brings the requester to where the accepter stands now, so Ana lands in the
        // nether where Bob went after the request, and her .lloc is the lobby.
        assertEquals(List.of("[INFO] El jugador: Ana se ha teletransportado a tu ubicacion"), run(bob, "tpaceptar"));
        assertEquals("world_nether 5.0 64.0 5.0", pos(ana));
        assertEquals(LOBBY, lloc(ana));
        assertEquals("[INFO] Has sido teletransportado al jugador: Bob", last(ana));
        // Accepting clears tpa.jugador to an empty string, so a second /tpaceptar finds nothing
        // pending.
        assertEquals("", data(bob).getString("tpa.jugador"));
        assertEquals("[ERROR] No tienes peticiones de teletransporte pendientes", run(bob, "tpaceptar").get(0));
    }

    @Test
    void atrasTogglesBetweenTheSavedSpotAndTheSpotLeft() throws Exception {
        // /atras takes its wait from the lobby key, as the wait test also maps it; zero lets the
        // three runs go straight through.
        config("comandos.lobby.cuentaatras.tiempo", 0);
        Player ana = join("Ana", "withercommands.atras");
        go(ana, "world_nether", 10, 70, 20);
        // The first run returns to the lobby saved at first join and stores the nether spot left,
        // so each run swaps the two.
        assertEquals(List.of("[INFO] Has sido teletransportado a tu ubicacion anterior"), run(ana, "atras"));
        assertEquals(LOBBY, pos(ana));
        assertEquals("world_nether 10.0 70.0 20.0", lloc(ana));
        run(ana, "atras");
        assertEquals("world_nether 10.0 70.0 20.0", pos(ana));
        assertEquals(LOBBY, lloc(ana));
        run(ana, "atras");
        assertEquals(LOBBY, pos(ana));
    }

    @Test
    void camaGoesToTheBedSpawnAndRefusesWithoutOne() {
        Player ana = join("Ana", "withercommands.cama");
        assertEquals(List.of("[ERROR] Tumbate en una cama para hacer spawn"), run(ana, "cama"));
        assertEquals(LOBBY, pos(ana));
        ana.setBedSpawnLocation(new Location(server.getWorld("world_nether"), 7, 65, 7));
        assertEquals(List.of("[INFO] Nada como el hogar..."), run(ana, "cama"));
        assertEquals("world_nether 7.0 65.0 7.0", pos(ana));
    }

    @Test
    void setlobbySetsTheWorldSpawnAndTheLobbyInConfig() {
        Player ana = join("Ana", "withercommands.setlobby");
        go(ana, "world_nether", 10.7, 70.2, -3.5);
        // The spot is taken as block coordinates rounded down: 10.7, 70.2 and -3.5 become 10, 70
        // and -4 (not -3), in the reply and the world spawn alike.
        assertEquals(List.of("[INFO] Has establecido el Lobby en 10,70,-4"), run(ana, "setlobby"));
        assertEquals("world_nether 10.0 70.0 -4.0", server.getWorld("world_nether").getSpawnLocation().toString().split(" yaw")[0]);
        YamlConfiguration c = yaml("config.yml");
        assertEquals("world_nether 10.0 70.0 -4.0",
                c.getString("lobby.mundo") + " " + c.getDouble("lobby.x") + " " + c.getDouble("lobby.y") + " " + c.getDouble("lobby.z"));
    }

    @Test
    void lobbySendsTheSenderOrAnotherPlayerThereAndSavesTheOldSpot() {
        // lobby.otros is the extra node needed to send someone else.
        Player ana = join("Ana", "withercommands.lobby", "withercommands.lobby.otros"), bob = join("Bob");
        go(ana, "world_nether", 10, 70, 20);
        assertEquals(List.of("[INFO] Has sido teletransportado al lobby!"), run(ana, "lobby"));
        assertEquals(LOBBY, pos(ana));
        assertEquals("world_nether 10.0 70.0 20.0", lloc(ana));
        // Exactly one level-up sound is recorded for the sender's own trip.
        assertEquals(List.of(Sound.ENTITY_PLAYER_LEVELUP), ana.getSounds());
        go(bob, "world", 5, 5, 5);
        assertEquals(List.of("[INFO] Has teletransportado al lobby al jugador Bob"), run(ana, "lobby Bob"));
        assertEquals(LOBBY, pos(bob));
        assertEquals("world 5.0 5.0 5.0", lloc(bob));
        assertEquals("[INFO] Has sido teletransportado al lobby!", last(bob));
    }

    @Test
    void selcasaSavesTheHomeAndListsIt() {
        Player ana = join("Ana", "withercommands.selcasa");
        go(ana, "world_nether", 10.7, 70, -3.5);
        assertEquals(List.of("[INFO] Has creado el punto de teletransporte base"), run(ana, "selcasa base"));
        ConfigurationSection home = data(ana).getConfigurationSection("casas.base");
        // Homes are stored floored as whole numbers, so 10.7 and -3.5 become 10 and -4.
        assertEquals("world_nether 10 70 -4", home.getString("mundo") + " " + home.getInt("x") + " " + home.getInt("y") + " " + home.getInt("z"));
        // casas.lista keeps names in creation order, which /casa then lists.
        assertEquals(List.of("base"), data(ana).getStringList("casas.lista"));
    }

    @Test
    void casaListsTheHomesAndTeleportsToOne() {
        Player ana = join("Ana", "withercommands.selcasa", "withercommands.casa");
        go(ana, "world_nether", 10, 70, 20);
        run(ana, "selcasa base");
        run(ana, "selcasa mina");
        go(ana, "world_nether", 1, 2, 3);
        // Each name is followed by ", ", so the list ends with a trailing separator.
        assertEquals(List.of("[INFO] Tus casas son base, mina, "), run(ana, "casa"));
        assertEquals(List.of("[INFO] Has sido teletransportado a base"), run(ana, "casa base"));
        // Using a home also stores the 1,2,3 spot left as .lloc.
        assertEquals("world_nether 10.0 70.0 20.0", pos(ana));
        assertEquals("world_nether 1.0 2.0 3.0", lloc(ana));
    }

    @Test
    void delcasaRemovesTheHomeFromTheDataAndTheList() {
        Player ana = join("Ana", "withercommands.selcasa", "withercommands.delcasa", "withercommands.casa");
        run(ana, "selcasa base");
        run(ana, "selcasa mina");
        assertEquals(List.of("[INFO] Has eliminado la casa base"), run(ana, "delcasa base"));
        // Deleting removes both the casas.base section and its casas.lista entry, so /casa base
        // then reports it missing.
        assertFalse(data(ana).contains("casas.base"));
        assertEquals(List.of("mina"), data(ana).getStringList("casas.lista"));
        assertEquals("[ERROR] Esa casa no existe", run(ana, "casa base").get(0));
    }

    @Test
    void selwarpSavesTheWarpAndListsIt() {
        Player ana = join("Ana", "withercommands.selwarp");
        go(ana, "world_nether", 10.5, 70, -3.5);
        assertEquals(List.of("[INFO] Has establecido el warp mina"), run(ana, "selwarp mina"));
        YamlConfiguration w = yaml("warps.yml");
        // Warp coordinates are floored like homes: 10.5 gives 10 and -3.5 gives -4.
        assertEquals("world_nether 10 70 -4", w.getString("mina.mundo") + " " + w.getInt("mina.x") + " " + w.getInt("mina.y") + " " + w.getInt("mina.z"));
        assertEquals(List.of("mina"), w.getStringList("warpslista"));
    }

    @Test
    void warpListsTheWarpsAndTeleportsSavingTheOldSpot() {
        Player ana = join("Ana", "withercommands.selwarp", "withercommands.warp");
        run(ana, "selwarp spawn");
        go(ana, "world_nether", 10, 70, 20);
        run(ana, "selwarp mina");
        go(ana, "world", 1, 2, 3);
        // Warps are listed in creation order, each followed by ", ".
        assertEquals(List.of("Warps: spawn, mina, "), run(ana, "warp"));
        assertEquals(List.of("[INFO] Has sido teletransportado al warp mina"), run(ana, "warp mina"));
        assertEquals("world_nether 10.0 70.0 20.0", pos(ana));
        assertEquals("world 1.0 2.0 3.0", lloc(ana));
    }

    @Test
    void delwarpRemovesTheWarp() {
        Player ana = join("Ana", "withercommands.selwarp", "withercommands.delwarp", "withercommands.warp");
        run(ana, "selwarp spawn");
        run(ana, "selwarp mina");
        assertEquals(List.of("[INFO] Warp: mina eliminado"), run(ana, "delwarp mina"));
        YamlConfiguration w = yaml("warps.yml");
        assertFalse(w.contains("mina"));
        assertEquals(List.of("spawn"), w.getStringList("warpslista"));
        assertEquals(List.of("[ERROR] Ese warp no existe"), run(ana, "warp mina"));
    }

    @Test
    void firstJoinWritesTheDataWelcomesAndSendsToTheLobbyButAReturnDoesNot() throws Exception {
        Player ana = join("Ana");
        ConfigurationSection d = data(ana);
        // A first join seeds text values: an empty tpa.jugador, the nick, dinero as the string "0"
        // and an empty llocl.x, and sets .lloc to the lobby where the player arrives.
        assertEquals("", d.getString("tpa.jugador"));
        assertEquals("Ana", d.getString("nick"));
        assertEquals("0", d.getString("dinero"));
        assertEquals("", d.getString("llocl.x"));
        assertEquals(LOBBY, lloc(ana));
        assertTrue(received(ana).containsAll(List.of("Ana Se ha conectado!", "Bienvenido Ana a WitherLand")));

        // config writes both config.yml and the loaded configuration, so the next join sees the
        // new server name and a lobby moved to x=3.
        config("servernombre", "Mundo");
        config("lobby.x", 3);
        // Bob stands at 9,9,9 before his first join, yet he ends at the lobby and that lobby, not
        // 9,9,9, is saved as his .lloc.
        go(server.getOrCreatePlayer("Bob"), "world", 9, 9, 9);
        Player bob = join("Bob");
        assertEquals("world 3.0 64.0 0.0", pos(bob));
        assertEquals("world 3.0 64.0 0.0", lloc(bob));
        assertTrue(received(ana).containsAll(List.of("Bob Se ha conectado!", "Bienvenido Bob a Mundo")));

        server.quit(ana);
        assertEquals("Ana Se ha desconectado!", last(bob));
        YamlConfiguration all = yaml("jugadores.yml");
        // dinero is changed on disk while Ana is away; it still reads 50 after she returns, so a
        // returning join neither resets her data nor sends her to the lobby.
        all.set(ana.getUniqueId() + ".dinero", "50");
        all.save(new java.io.File(DATA, "jugadores.yml"));
        go(ana, "world", 9, 9, 9);
        join("Ana");
        assertEquals("world 9.0 9.0 9.0", pos(ana));
        assertEquals("50", data(ana).getString("dinero"));
        assertEquals("Ana Se ha conectado!", last(bob));
    }

    // A later first join must not wipe data saved since the server started
    @Test
    void anotherPlayersFirstJoinKeepsAHomeSavedBeforeIt() {
        Player ana = join("Ana", "withercommands.selcasa", "withercommands.casa");
        go(ana, "world", 10, 70, 20);
        run(ana, "selcasa base");
        go(ana, "world", 0, 64, 0);
        // Bob's first join writes his new section after Ana's home was saved.
        join("Bob");
        assertEquals(List.of("[INFO] Has sido teletransportado a base"), run(ana, "casa base"));
        assertEquals("world 10.0 70.0 20.0", pos(ana));
    }

    @Test
    void lobbyAtrasCamaCasaAndTpaRefuseInsideTheirWaitAndRunAfterIt() throws Exception {
        Player ana = join("Ana", "withercommands.lobby", "withercommands.atras", "withercommands.cama",
                "withercommands.selcasa", "withercommands.casa", "withercommands.tpa");
        join("Bob", "withercommands.tpa");
        ana.setBedSpawnLocation(new Location(server.getWorld("world"), 7, 65, 7));
        go(ana, "world", 10, 70, 20);
        run(ana, "selcasa base");
        // Each pair is a command and the key its wait is read from; lobby, atras and cama share
        // comandos.lobby.cuentaatras.tiempo.
        String[][] cases = { { "lobby", "lobby" }, { "atras", "lobby" }, { "cama", "lobby" }, { "casa base", "casa" }, { "tpa Bob", "tpa" } };
        for (String[] c : cases) {
            String wait = "comandos." + c[1] + ".cuentaatras.tiempo";
            config(wait, 100);
            assertTrue(run(ana, c[0]).get(0).startsWith("[INFO]"), c[0]);
            Location at = ana.getLocation();
            // A second run within the wait is refused with the seconds left, 99 allowed in case a
            // second passes between runs; assertSame shows the player was not moved.
            assertTrue(run(ana, c[0]).get(0).matches("\\[ERROR\\] Espera (99|100) segundos"), c[0]);
            assertSame(at, ana.getLocation(), c[0]);
            config(wait, 0);
            assertTrue(run(ana, c[0]).get(0).startsWith("[INFO]"), c[0]);
        }
    }

    @Test
    void selcasaKeepsAtMostThreeHomesAndRefusesDottedNames() {
        Player ana = join("Ana", "withercommands.selcasa");
        // Configuration paths use "." as separator, so "a.b" would nest; it is refused and no
        // casas.a section appears.
        assertEquals(List.of("[ERROR] Nombre no valido"), run(ana, "selcasa a.b"));
        assertNull(data(ana).getConfigurationSection("casas.a"));
        for (String name : List.of("a", "b", "c")) {
            run(ana, "selcasa " + name);
        }
        // A fourth home is refused and the list keeps the first three.
        assertEquals(List.of("[ERROR] El limite es de 3 casas"), run(ana, "selcasa d"));
        assertEquals(List.of("a", "b", "c"), data(ana).getStringList("casas.lista"));
        assertNull(data(ana).getConfigurationSection("casas.d"));
    }

    @Test
    void duplicateAndUnknownHomesAndWarpsAreRefused() {
        Player ana = join("Ana", "withercommands.selcasa", "withercommands.casa", "withercommands.delcasa",
                "withercommands.selwarp", "withercommands.warp", "withercommands.delwarp");
        go(ana, "world", 10, 70, 20);
        run(ana, "selcasa base");
        run(ana, "selwarp mina");
        go(ana, "world", 1, 2, 3);
        // Ana now stands at 1,2,3, yet the duplicates keep their first x of 10 and warpslista
        // gains no second entry.
        assertEquals(List.of("[ERROR] Esta casa ya existe"), run(ana, "selcasa base"));
        assertEquals(List.of("[ERROR] Este warp ya existe"), run(ana, "selwarp mina"));
        assertEquals(10, data(ana).getInt("casas.base.x"));
        assertEquals(10, yaml("warps.yml").getInt("mina.x"));
        assertEquals(List.of("mina"), yaml("warps.yml").getStringList("warpslista"));
        // Unknown names are refused by /casa, /delcasa, /warp and /delwarp, each with its own
        // wording, and Ana does not move.
        assertEquals(List.of("[ERROR] Esa casa no existe"), run(ana, "casa otra"));
        assertEquals(List.of("[ERROR] Esa casa no existe"), run(ana, "delcasa otra"));
        assertEquals(List.of("[ERROR] Ese warp no existe"), run(ana, "warp otro"));
        assertEquals(List.of("[ERROR] Este warp no existe"), run(ana, "delwarp otro"));
        assertEquals("world 1.0 2.0 3.0", pos(ana));
    }

    @Test
    void tpaRefusesOfflineOrUnpermittedTargetsAndTpaceptarNeedsAnOnlineRequester() {
        Player ana = join("Ana", "withercommands.tpa"), bob = join("Bob", "withercommands.tpa"), cid = join("Cid");
        assertEquals(List.of("[ERROR] No tienes peticiones de teletransporte pendientes"), run(bob, "tpaceptar"));
        assertEquals(List.of("[ERROR] El jugador: Zoe no esta conectado"), run(ana, "tpa Zoe"));
        // A target without withercommands.tpa is refused before anything is stored, so Cid's
        // tpa.jugador stays empty.
        assertEquals(List.of("[ERROR] El jugador: Cid no tiene permiso para aceptar la peticion"), run(ana, "tpa Cid"));
        assertEquals("", data(cid).getString("tpa.jugador"));
        run(ana, "tpa Bob");
        server.quit(ana);
        // A request from a player who has since quit is refused as offline.
        assertEquals(List.of("[ERROR] El jugador: Ana no esta conectado"), run(bob, "tpaceptar"));
        join("Ana");
        // After Ana rejoins, Bob has no pending request left, and she stays where she was.
        assertEquals(List.of("[ERROR] No tienes peticiones de teletransporte pendientes"), run(bob, "tpaceptar"));
        assertEquals(LOBBY, pos(ana));
    }

    @Test
    void everyCommandRefusesAPlayerWithoutItsPermission() {
        Player ana = join("Ana"), bob = join("Bob", "withercommands.tpa");
        ana.setBedSpawnLocation(new Location(server.getWorld("world"), 7, 65, 7));
        go(ana, "world", 10, 70, 20);
        go(bob, "world", 5, 5, 5);
        // Bob holds withercommands.tpa, so the "tpa Bob" refusal comes from Ana's missing node
        // alone.
        for (String c : List.of("tp Bob", "tp 1 2 3", "tpt", "tpa Bob", "tpaceptar", "atras", "cama", "setlobby", "lobby",
                "lobby Bob", "selcasa a", "casa", "delcasa a", "selwarp a", "warp", "delwarp a")) {
            assertTrue(run(ana, c).get(0).startsWith("[ERROR] No tienes permiso"), c);
        }
        // Nothing moved or was written: both players stand where placed, Ana's .lloc is still the
        // lobby, lobby.x is 0, no warp "a" exists and Bob has no request.
        assertEquals("world 10.0 70.0 20.0", pos(ana));
        assertEquals("world 5.0 5.0 5.0", pos(bob));
        assertEquals(LOBBY, lloc(ana));
        assertEquals(0, yaml("config.yml").getInt("lobby.x"));
        assertFalse(yaml("warps.yml").contains("a"));
        assertEquals("", data(bob).getString("tpa.jugador"));
    }

    @Test
    void usageErrorsAndOfflineOrBadTargetsMoveNobody() {
        Player ana = join("Ana");
        // As an operator Ana passes every permission check, so only argument errors are met.
        ana.setOp(true);
        go(ana, "world", 10, 70, 20);
        for (String c : List.of("tp", "tpt x", "tpa", "tpaceptar x", "atras x", "cama x", "setlobby x", "lobby a b",
                "selcasa", "casa a b", "delcasa", "selwarp", "warp a b", "delwarp")) {
            // Each wrong argument count gets a usage line naming its own command, taken as the
            // first word of c.
            assertTrue(run(ana, c).get(0).contains("Ejecuta /" + c.split(" ")[0]), c);
        }
        assertEquals(List.of("[ERROR] El jugador: Zoe no esta conectado"), run(ana, "tp Zoe"));
        assertEquals(List.of("[ERROR] El jugador: Zoe no esta conectado"), run(ana, "tp Ana Zoe"));
        assertEquals(List.of("[ERROR] El jugador no esta conectado"), run(ana, "lobby Zoe"));
        // A non-number coordinate, and a decimal one in the name-plus-coordinates form, are both
        // refused without a move.
        assertEquals(List.of("[ERROR] No ha sido posible teletransportarte"), run(ana, "tp 1 x 3"));
        assertEquals(List.of("[ERROR] No ha sido posible teletransportar a ese jugador"), run(ana, "tp Ana 1 2 3.5"));
        // From the console a one-name /tp gets the usage line, and an offline first name gets
        // wording without the colon.
        assertTrue(console("tp Ana").contains("[ERROR] Ejecuta /tp <<Jugador1> <<Jugador2>>"));
        assertTrue(console("tp Zoe Ana").contains("[ERROR] El jugador Zoe no esta conectado"));
        assertEquals("world 10.0 70.0 20.0", pos(ana));
        assertEquals(0, yaml("config.yml").getInt("lobby.x"));
    }
}
