/*
 * Tests the economy, private message, broadcast, fake notice, nick, uuid, report, admin help and
 * shutdown commands. Each command is run as a player or from the console, and the test checks the
 * lines each player receives along with jugadores.yml and reportes.yml. The constants hold the
 * shared no-permission error, not-connected error and frame line. Helpers read a balance and a
 * nick by UUID, read the report list without colour codes, and return the lines a player received
 * from a saved count on. That lets each test look only at the output of the step it checks.
 */
package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EconomyMessagesAdminTest extends PluginTest {
    static final String NOPERM = "[ERROR] No tienes permisos para ejecutar este comando";
    static final String OFFLINE = "[ERROR] El jugador no esta conectado";
    static final String FRAME = ".::--------------------------------------------------::.";

    /**
     * Parses the stored balance. A missing entry makes parseInt throw rather than give zero.
     */
    private static int dinero(Player p) {
        return Integer.parseInt(yaml("jugadores.yml").getString(p.getUniqueId() + ".dinero"));
    }

    private static String nick(Player p) {
        return yaml("jugadores.yml").getString(p.getUniqueId() + ".nick");
    }

    private static List<String> reports() {
        return stripped(yaml("reportes.yml").getStringList("Reportes"));
    }

    /**
     * Given a count read before a step, this returns only the lines that step produced.
     */
    private static List<String> since(Player p, int from) {
        return received(p).subList(from, received(p).size());
    }

    @Test
    void dineroShowsOwnBalanceInTheConfiguredCurrencyAndAnotherPlayersWithOtros() throws Exception {
        // The configured currency name Oro replaces the default in the balance line.
        config("nombremoneda", "Oro");
        Player ana = join("Ana", "withercommands.dinero", "withercommands.dinero.otros");
        join("Bob");
        assertEquals(List.of("[WitherBank] Tu saldo es de 0 Oro"), run(ana, "dinero"));
        // For another player's balance only the start of the line is pinned, so the currency word
        // at the end is not checked.
        assertTrue(run(ana, "dinero Bob").get(0).startsWith("[WitherBank] El saldo del jugador Bob es de 0 "));
    }

    @Test
    void economiaSetsABalanceAndResetsItToZero() {
        Player ana = join("Ana", "withercommands.economia");
        Player bob = join("Bob");
        // set stores the amount and res puts the balance back to zero. Each reply repeats the
        // resulting amount with WitherCoins.
        assertEquals(List.of("[INFO] Has establecido el saldo del jugador Bob a 250 WitherCoins"), run(ana, "economia set Bob 250"));
        assertEquals(250, dinero(bob));
        assertEquals(List.of("[INFO] Has establecido el saldo del jugador Bob a 0 WitherCoins"), run(ana, "economia res Bob"));
        assertEquals(0, dinero(bob));
    }

    @Test
    void economiaRejectsAmountsThatAreNotIntsAndShowsUsageWithTooFewArguments() {
        Player ana = join("Ana", "withercommands.economia");
        Player bob = join("Bob");
        run(ana, "economia set Bob 5");
        // 1.5 is not an integer, and 3000000000 exceeds Integer.MAX_VALUE of 2147483647. Both are
        // refused, and the earlier balance of 5 stays.
        for (String bad : new String[] { "1.5", "3000000000" }) {
            assertEquals(List.of("[ERROR] Cifra incorrecta"), run(ana, "economia set Bob " + bad), bad);
        }
        assertEquals(5, dinero(bob));
        // economia set with no player and no amount gives the usage line instead.
        assertEquals(List.of("[ERROR] Ejecuta /economia <<set/res>> <<Jugador>> <<cantidad>>"), run(ana, "economia set"));
    }

    @Test
    void pagarMovesTheAmountFromTheSenderToTheTarget() {
        Player ana = join("Ana", "withercommands.economia", "withercommands.pagar");
        Player bob = join("Bob");
        run(ana, "economia set Ana 100");
        // The double space after the bank tag is part of the expected text. Paying 30 from 100
        // leaves 70 and gives the target 30.
        assertEquals(List.of("[WitherBank]  Has enviado 30 WitherCoins a Bob"), run(ana, "pagar Bob 30"));
        assertEquals("[WitherBank]  Has recibido 30 WitherCoins de Ana", last(bob));
        assertEquals(70, dinero(ana));
        assertEquals(30, dinero(bob));
    }

    @Test
    void pagarRefusesSelfNonPositiveOverdraftNonNumbersAndOverflowButAllowsTheWholeBalance() {
        Player ana = join("Ana", "withercommands.economia", "withercommands.pagar");
        Player bob = join("Bob");
        run(ana, "economia set Ana 100");
        String low = "[WitherBank]  Escribe una cifra superior a 0";
        // Each case runs against a balance of 100. Paying oneself, a negative or zero amount, 101
        // (above the balance), a word, or a missing amount each gives its own single error line.
        String[][] cases = { { "pagar Ana 10", "[ERROR] No puedes pagarte a ti mismo" }, { "pagar Bob -5", low },
                { "pagar Bob 0", low }, { "pagar Bob 101", "[WitherBank]  No tienes suficiente dinero" },
                { "pagar Bob diez", "[ERROR] Cifra incorrecta" }, { "pagar Bob", "[ERROR] Ejecuta /pagar <<Jugador>> <<Cantidad>>" } };
        for (String[] c : cases) {
            assertEquals(List.of(c[1]), run(ana, c[0]), c[0]);
        }
        // None of the refused payments may reach the target.
        assertEquals(0, dinero(bob));
        // 2147483600 plus 100 is 2147483700, above Integer.MAX_VALUE of 2147483647. The payment is
        // refused as an incorrect figure and both balances stay as they were.
        run(ana, "economia set Bob 2147483600");
        assertEquals(List.of("[ERROR] Cifra incorrecta"), run(ana, "pagar Bob 100"));
        assertEquals(2147483600, dinero(bob));
        assertEquals(100, dinero(ana));
        run(ana, "economia set Bob 0");
        // Paying the whole balance of 100 is allowed and leaves the sender at exactly 0.
        run(ana, "pagar Bob 100");
        assertEquals(0, dinero(ana));
        assertEquals(100, dinero(bob));
    }

    @Test
    void msgReachesTheTargetAndAdminsGetACopyOnlyBetweenNonAdmins() {
        Player ana = join("Ana", "withercommands.msg");
        Player bob = join("Bob");
        Player carl = join("Carl", "withercommands.admin");
        // The sender's copy names both players, the target's names only the sender, and an
        // uninvolved admin gets the copy naming both. Every word keeps a trailing space.
        assertEquals(List.of("[MSG] Ana >> Bob >> hola que "), run(ana, "msg Bob hola que"));
        assertEquals("[MSG] Ana >> hola que ", last(bob));
        assertEquals("[MSG] Ana >> Bob >> hola que ", last(carl));
        int seen = received(carl).size();
        // When the target is the admin, only the ordinary private line arrives, with no second
        // copy.
        run(ana, "msg Carl ya");
        assertEquals(List.of("[MSG] Ana >> ya "), since(carl, seen));
    }

    @Test
    void anunciarBroadcastsWithTheServerPrefixAndASoundFromPlayerAndConsole() throws Exception {
        Player ana = join("Ana", "withercommands.anunciar");
        Player bob = join("Bob");
        // The player form uses the default server prefix, and the level-up sound plays for the
        // sender as well.
        run(ana, "anunciar hola mundo");
        assertEquals("[WitherLand] hola mundo ", last(bob));
        assertEquals(List.of(Sound.ENTITY_PLAYER_LEVELUP), ana.getSounds());
        // A changed prefix with &a shows without colour codes after a console broadcast. The
        // expected console text has no trailing space, unlike the player form. The other player
        // has now heard two sounds.
        config("prefijoserver", "&a[Aviso]");
        console("anunciar cierre pronto");
        assertEquals("[Aviso] cierre pronto", last(ana));
        assertEquals(2, bob.getSounds().size());
    }

    @Test
    void adioschatFloodsTheChatWithOneHundredEmptyLinesAndConfirms() {
        Player ana = join("Ana", "withercommands.limpiarchat");
        Player bob = join("Bob");
        // One hundred empty lines followed by the confirmation. The same list is reused for the
        // form without a target, with its last line swapped.
        List<String> flood = Collections.nCopies(100, "");
        List<String> expected = new ArrayList<>(flood);
        expected.add("[INFO] Chat limpiado correctamente");
        int seen = received(bob).size();
        assertEquals(List.of("[INFO] Has limpiado correctamente el chat a Bob"), run(ana, "adioschat Bob"));
        assertEquals(expected, since(bob, seen));
        // Without a target, both the sender's own reply and the other player's new lines must hold
        // the hundred blanks and the general confirmation.
        expected.set(100, "[INFO] Chat eliminado con exito!");
        seen = received(bob).size();
        List<String> mine = run(ana, "adioschat");
        for (List<String> got : List.of(mine, since(bob, seen))) {
            assertEquals(100, Collections.frequency(got, ""), "empty lines");
            assertEquals(expected, got);
        }
    }

    @Test
    void fdiscShowsAFakeDisconnectToEveryone() {
        Player ana = join("Ana", "withercommands.fdisc");
        Player bob = join("Bob");
        // The named player never joined; the notice is shown to everyone as written.
        assertEquals(List.of("Carlos Se ha desconectado!"), run(ana, "fdisc Carlos"));
        assertEquals("Carlos Se ha desconectado!", last(bob));
    }

    @Test
    void floginShowsAFakeConnectToEveryone() {
        Player ana = join("Ana", "withercommands.flogin");
        Player bob = join("Bob");
        assertEquals(List.of("Carlos Se ha conectado!"), run(ana, "flogin Carlos"));
        assertEquals("Carlos Se ha conectado!", last(bob));
    }

    @Test
    void fopShowsTheTargetAFakeOperatorNoticeOnly() {
        Player ana = join("Ana", "withercommands.fop");
        Player bob = join("Bob");
        assertEquals(List.of("[INFO] Has enviado un mensaje de operador a Bob"), run(ana, "fop Bob"));
        // Only the message is sent: the target's operator status must stay false.
        assertEquals("[INFO] Modo operador establecido", last(bob));
        assertFalse(bob.isOp());
    }

    @Test
    void nickSetsAndResetsOwnNickAndAnotherPlayers() {
        Player ana = join("Ana", "withercommands.nick", "withercommands.nick.otros");
        Player bob = join("Bob");
        assertEquals(List.of("[INFO] Has cambiado tu nombre a Anita"), run(ana, "nick Anita"));
        // A set nick is stored with a leading #, while a reset stores the plain player name.
        assertEquals("#Anita", nick(ana));
        assertEquals(List.of("[INFO] Tu nick ha sido reseteado"), run(ana, "nick"));
        assertEquals("Ana", nick(ana));
        assertEquals(List.of("[INFO] Has cambiado el nombre al jugador Bob"), run(ana, "nick Bob Bobby"));
        assertEquals("[INFO] Tu nombre ha sido cambiado a Bobby", last(bob));
        assertEquals("#Bobby", nick(bob));
        // Setting a player's nick to their own name counts as a reset and stores it without #.
        assertEquals(List.of("[INFO] Has reseteado el nick a Bob"), run(ana, "nick Bob Bob"));
        assertEquals("Bob", nick(bob));
    }

    @Test
    void nickRefusesSixteenCharactersAndOtherPlayersWithoutOtros() {
        Player ana = join("Ana", "withercommands.nick", "withercommands.nick.otros");
        Player bob = join("Bob", "withercommands.nick");
        // Sixteen characters are refused both for one's own nick and another's, while fifteen are
        // accepted, as the stored #ABCDEFGHIJKLMNO shows.
        assertEquals(List.of("[ERROR] Tu nick es demasiado largo"), run(ana, "nick ABCDEFGHIJKLMNOP"));
        assertEquals(List.of("[ERROR] El nick es demasiado largo"), run(ana, "nick Bob ABCDEFGHIJKLMNOP"));
        assertEquals("Bob", nick(bob));
        run(ana, "nick ABCDEFGHIJKLMNO");
        // A player with withercommands.nick but not withercommands.nick.otros cannot rename
        // someone else, and the other nick stays.
        assertEquals(List.of(NOPERM), run(bob, "nick Ana Pepe"));
        assertEquals("#ABCDEFGHIJKLMNO", nick(ana));
    }

    @Test
    void uuidShowsOwnOrAnotherPlayersUuidToPlayerAndConsole() {
        Player ana = join("Ana", "withercommands.uuid");
        Player bob = join("Bob");
        assertEquals(List.of("[INFO] Tu uuid es: " + ana.getUniqueId()), run(ana, "uuid"));
        assertEquals(List.of("[INFO] La UUID del jugador Bob es: " + bob.getUniqueId()), run(ana, "uuid Bob"));
        // The console form uses different wording, and the reply is trimmed before comparing.
        assertEquals("UUID del jugador Bob : " + bob.getUniqueId(), console("uuid Bob").trim());
    }

    @Test
    void reportarAddsALineToTheReportList() {
        Player ana = join("Ana", "withercommands.reportar");
        assertEquals(List.of("[INFO] Reporte enviado"), run(ana, "reportar Bob usa hacks"));
        run(ana, "reportar Carl spam");
        // Each report is stored as reporter >> reported player and words, each word followed by a
        // space, in the order sent.
        assertEquals(List.of("Ana >> Bob usa hacks ", "Ana >> Carl spam "), reports());
    }

    @Test
    void leerreportesShowsEveryReportFramed() {
        Player ana = join("Ana", "withercommands.reportar", "withercommands.leerreporte");
        run(ana, "reportar Bob usa hacks");
        run(ana, "reportar Carl spam");
        // All reports arrive as one message, each entry ending in a newline, after the frame and
        // heading and before the closing frame.
        assertEquals(List.of(FRAME, "Reportes disponibles", "Ana >> Bob usa hacks \nAna >> Carl spam \n", FRAME),
                run(ana, "leerreportes"));
    }

    @Test
    void borrarreportesClearsTheReportsAndLaterOnesStartAFreshList() {
        Player ana = join("Ana", "withercommands.reportar", "withercommands.borrarreportes");
        run(ana, "reportar Bob usa hacks");
        // After clearing, the list is empty, and the next report starts a new list holding only
        // itself.
        assertEquals(List.of("[INFO] Reportes eliminados"), run(ana, "borrarreportes"));
        assertEquals(List.of(), reports());
        run(ana, "reportar Carl spam");
        assertEquals(List.of("Ana >> Carl spam "), reports());
    }

    @Test
    void ayudaadminReachesEveryOnlineAdminAndTellsTheSender() {
        Player ana = join("Ana", "withercommands.ayudaadmin");
        Player bob = join("Bob");
        Player carl = join("Carl", "withercommands.admin");
        Player dani = join("Dani", "withercommands.admin");
        // The non-admin's count is saved first to show that the help request never reached them.
        int seen = received(bob).size();
        assertEquals(List.of("[INFO] Tu mensaje ha sido enviado a los administradores"), run(ana, "ayudaadmin me caigo"));
        assertEquals("[AYUDA] Ana >> me caigo ", last(carl));
        assertEquals("[AYUDA] Ana >> me caigo ", last(dani));
        assertEquals(seen, received(bob).size());
    }

    @Test
    void respuestaadminSendsTheAnswerToThePlayerAndRefusesOfflineOnes() {
        Player carl = join("Carl", "withercommands.respuestaadmin");
        Player ana = join("Ana");
        // The sender's copy names both players; the target's line names only the sender.
        assertEquals(List.of("[RESPUESTA] Carl >> Ana >> ya voy "), run(carl, "respuestaadmin Ana ya voy"));
        assertEquals("[RESPUESTA] Carl >> ya voy ", last(ana));
        // After the target quits, the lookup finds nobody and the not-connected error is the only
        // reply.
        server.quit(ana);
        assertEquals(List.of(OFFLINE), run(carl, "respuestaadmin Ana hola"));
    }

    @Test
    void apagarByAPlayerTellsAndKicksEveryoneWithTheReasonAndStopsTheServer() {
        Player ana = join("Ana", "withercommands.apagar");
        Player bob = join("Bob");
        run(ana, "apagar mantenimiento ya");
        for (Player p : List.of(ana, bob)) {
            // Each player must get the shutdown notice right before their kick line, whose reason
            // keeps the trailing space of the joined words. If the kick line is absent, indexOf
            // gives -1 and get fails.
            int kick = received(p).indexOf("Kicked: mantenimiento ya ");
            assertEquals("[INFO] Apagando server", received(p).get(kick - 1));
        }
        assertTrue(server.getOnlinePlayers().isEmpty());
        assertFalse(server.isRunning());
    }

    @Test
    void apagarFromTheConsoleTellsAndKicksEveryoneAndStopsTheServer() {
        Player bob = join("Bob");
        int seen = received(bob).size();
        console("apagar fin");
        // The console form uses a different notice, and the first two new lines must be that
        // notice and then the kick.
        assertEquals(List.of("[INFO] Cerrando server", "Kicked: fin "), since(bob, seen).subList(0, 2));
        assertFalse(server.isRunning());
    }

    @Test
    void staffJoinIsBroadcastThenTheReportsAreShownToTheStaffMember() {
        Player bob = join("Bob", "withercommands.reportar");
        run(bob, "reportar Carl spam");
        Player ana = join("Ana", "withercommands.staff", "withercommands.leerreporte");
        String staff = "El miembro del staff Ana Se ha conectado!";
        // The staff join notice reaches other players framed. The staff member, who holds
        // withercommands.leerreporte, also gets the framed report list in the leerreportes layout.
        assertEquals(List.of(FRAME, staff, FRAME), received(bob).subList(received(bob).size() - 3, received(bob).size()));
        int at = received(ana).indexOf(staff);
        assertEquals(List.of(staff, FRAME, FRAME, "Reportes disponibles", "Bob >> Carl spam \n", FRAME), since(ana, at));
    }

    @Test
    void commandsRefuseAPlayerWithoutTheirPermissionAndChangeNothing() {
        Player ana = join("Ana", "withercommands.reportar");
        Player bob = join("Bob");
        run(ana, "reportar Carl spam");
        int seen = received(ana).size();
        // distinct folds repeated lines, so every command must answer with the no-permission error
        // and nothing else.
        for (String c : new String[] { "dinero", "economia res Ana", "pagar Ana 1", "msg Ana hola", "anunciar hola",
                "fdisc Ana", "flogin Ana", "fop Ana", "nick Pepe", "uuid", "reportar Ana x", "leerreportes",
                "borrarreportes", "ayudaadmin hola", "respuestaadmin Ana hola", "apagar ya" }) {
            assertEquals(List.of(NOPERM), run(bob, c).stream().distinct().toList(), c);
        }
        // The adioschat refusal ends with a period, unlike the others.
        assertEquals(List.of(NOPERM + "."), run(bob, "adioschat"));
        // The refused commands must not message the first player, change the nick, touch the
        // reports or stop the server.
        assertEquals(seen, received(ana).size());
        assertEquals("Bob", nick(bob));
        assertEquals(List.of("Ana >> Carl spam "), reports());
        assertTrue(server.isRunning());
    }

    @Test
    void commandsNamingAPlayerWhoLeftSayHeIsNotConnected() {
        Player ana = join("Ana");
        // As an operator, the player gets past the permission checks here, as the expected
        // not-connected replies show.
        ana.setOp(true);
        server.quit(join("Bob"));
        for (String c : new String[] { "dinero Bob", "economia set Bob 5", "economia res Bob", "pagar Bob 5",
                "msg Bob hola", "adioschat Bob", "fop Bob", "nick Bob Pepe" }) {
            assertEquals(List.of(OFFLINE), run(ana, c), c);
        }
        // uuid's player form uses an accented wording, and its console form drops both the accent
        // and the tag.
        assertEquals(List.of("[ERROR] El jugador no está conectado"), run(ana, "uuid Bob"));
        assertEquals("El jugador no esta conectado", console("uuid Bob").trim());
    }

    @Test
    void usageErrorsAreReportedAndNothingHappens() {
        Player ana = join("Ana");
        ana.setOp(true);
        Player bob = join("Bob");
        int seen = received(bob).size();
        // Each command with too few arguments must answer with only its usage line and send
        // nothing to the other player.
        String[][] cases = { { "msg Bob", "Ejecuta /msg <<Jugador>> <<Mensaje>>" },
                { "anunciar", "Ejecuta /anunciar <<Anuncio>>" }, { "ayudaadmin", "Ejecuta /ayudaadmin <<Mensaje>>" },
                { "respuestaadmin Bob", "Ejecuta /respuestaadmin <<Jugador>> <<Mensaje>>" },
                { "reportar Bob", "Ejecuta /reportar <<Jugador>> <<Reporte>>" }, { "fop", "Ejecuta /fop <<Jugador>>" },
                { "apagar", "Ejecuta /apagar <<Razon>>" } };
        for (String[] c : cases) {
            assertEquals(List.of("[ERROR] " + c[1]), run(ana, c[0]), c[0]);
        }
        assertEquals(seen, received(bob).size());
        // Console usage errors are checked with contains. After apagar without a reason, the
        // reports stay empty and the server keeps running.
        assertTrue(console("apagar").contains("[ERROR] Ejecuta /apagar <<Razon>>"));
        assertTrue(console("anunciar").contains("Ejecuta /anunciar <<Anuncio>>"));
        assertTrue(console("uuid").contains("Ejecuta /uuid <<Jugador>>"));
        assertEquals(List.of(), reports());
        assertTrue(server.isRunning());
    }
}
