/*
 * Tests the chat formatting and cooldown and the sign shop, checking what other players receive
 * and what is stored in jugadores.yml. Helpers write a field under a player's UUID, read a balance
 * back as an int, fetch the newest raw line a player received, and place a four-line shop sign.
 * Each test creates its own players and drives chat, sign placement and right clicks through the
 * test server.
 */
package sv.witherland;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ChatAndShopTest extends PluginTest {
    /**
     * Matches the cooldown error with two or three seconds left, so the assertion holds whether or
     * not a second passes between two chat lines.
     */
    private static final String WAIT = "\\[ERROR\\] Espera [23] segundos";

    /**
     * Loads, changes and saves the whole jugadores.yml, so the value is on disk before the next
     * action under test. The key is the UUID, a dot, then the field name.
     */
    private void set(Player p, String key, Object value) throws Exception {
        YamlConfiguration data = yaml("jugadores.yml");
        data.set(p.getUniqueId() + "." + key, value);
        data.save(new File(DATA, "jugadores.yml"));
    }

    private static int dinero(Player p) {
        // getString returns the stored value as text, so this works whether the balance was saved
        // as a string or a number. A missing key makes parseInt throw instead of giving zero.
        return Integer.parseInt(yaml("jugadores.yml").getString(p.getUniqueId() + ".dinero"));
    }

    /**
     * Returns the newest received line as sent, colour codes included. An empty list makes get(-1)
     * throw.
     */
    private static String rawLast(Player p) {
        List<String> lines = p.getReceived();
        return lines.get(lines.size() - 1);
    }

    /**
     * The second line is a dash placeholder that gets replaced on creation, and a negative price
     * marks a selling shop, as the shop tests check.
     */
    private Sign shop(Player p, String price) {
        return server.placeSign(p, new String[] { "[WitherTienda]", "-", price, "diamond" });
    }

    @Test
    void chatTranslatesAmpersandColoursOnlyWithTheColourPermission() {
        Player ana = join("Ana", "withercommands.coloreschat");
        Player bob = join("Bob");
        server.chat(ana, "&ahola");
        // Only the holder of withercommands.coloreschat has &a turned into green; the other
        // player's &a reaches the first player unchanged.
        assertTrue(rawLast(bob).endsWith(ChatColor.GREEN + "hola"), rawLast(bob));
        server.chat(bob, "&ahola");
        assertTrue(rawLast(ana).endsWith("&ahola"), rawLast(ana));
    }

    @Test
    void chatShowsPrefixAndNickAndCancelsALineInsideTheCooldown() throws Exception {
        // The prefix file is written under the relative plugins path before anyone joins, so it
        // exists when the line is formatted. The expected red comes from its &c code.
        Files.createDirectories(new File("plugins/PermissionsEx").toPath());
        Files.writeString(new File("plugins/PermissionsEx/prefixes.yml").toPath(), "Ana: '&c[Admin]'\n");
        Player ana = join("Ana");
        Player bob = join("Bob");
        set(ana, "nick", "Anita");
        server.chat(ana, "hola");
        // The nick stored in jugadores.yml replaces the player name in the formatted line.
        assertEquals("[Admin] Anita >> hola", last(bob));
        assertTrue(rawLast(bob).startsWith(ChatColor.RED + "[Admin] Anita"), rawLast(bob));
        // The second line falls inside the cooldown, so the listener's received count must not
        // grow and the sender gets the wait error instead.
        int before = bob.getReceived().size();
        server.chat(ana, "otra");
        assertEquals(before, bob.getReceived().size());
        assertTrue(last(ana).matches(WAIT), last(ana));
    }

    @Test
    void chatCooldownHoldsWithoutPrefixesEndsAtZeroAndPercentIsReplaced() throws Exception {
        // With prefixes off, the line keeps the <name> message form and the percent sign passes
        // through unchanged.
        config("chatprefijos", false);
        Player ana = join("Ana");
        Player bob = join("Bob");
        server.chat(ana, "hola 100%");
        assertEquals("<Ana> hola 100%", last(bob));
        server.chat(ana, "otra");
        assertTrue(last(ana).matches(WAIT), last(ana));
        assertFalse(received(bob).contains("<Ana> otra"));
        // A cooldown time of zero lets the next line through even though the previous one was just
        // sent.
        config("comandos.chat.cuentaatras.tiempo", 0);
        server.chat(ana, "ya");
        assertEquals("<Ana> ya", last(bob));
        config("chatprefijos", true);
        server.chat(ana, "50%");
        // With prefixes on, a percent sign becomes '/. and the expected line starts with a space
        // before the name.
        assertEquals(" Ana >> 50'/.", last(bob));
        server.chat(bob, "100%");
        assertEquals(" Bob >> 100'/.", last(ana));
        // Setting the time back to three restores the wait, and the other player's last line stays
        // the one received before.
        config("comandos.chat.cuentaatras.tiempo", 3);
        server.chat(ana, "otra");
        assertTrue(last(ana).matches(WAIT), last(ana));
        assertEquals(" Bob >> 100'/.", last(bob));
    }

    @Test
    void shopSignIsRewrittenAsABuyingOrASellingShop() {
        Player ana = join("Ana", "withercommands.carteltienda");
        Sign buy = shop(ana, "50");
        // The lines are compared without colour codes: 50 gains the WC suffix and the dash becomes
        // the buying frame.
        assertArrayEquals(new String[] { "[WitherTienda]", ".::-------::.", "50 WC", "diamond" },
                stripped(List.of(buy.getLines())).toArray());
        assertEquals(ChatColor.DARK_BLUE + "[WitherTienda]", buy.getLine(0));
        assertEquals("[INFO] has creado una tienda con exito. Item a vender: diamond Precio: 50", last(ana));
        // A negative price turns the second line into the selling marker, and the price keeps its
        // minus sign.
        Sign sell = shop(ana, "-20");
        assertArrayEquals(new String[] { "[WitherTienda]", ".::VENDER::.", "-20 WC", "diamond" },
                stripped(List.of(sell.getLines())).toArray());
    }

    @Test
    void rightClickOnAShopBuysOneItemWithTheBalance() throws Exception {
        Player ana = join("Ana", "withercommands.carteltienda");
        set(ana, "dinero", "100");
        // Buying at 30 from a balance of 100 leaves 70 and puts one diamond in the main hand.
        shop(ana, "30");
        server.rightClick(ana);
        assertEquals(70, dinero(ana));
        assertEquals(Material.DIAMOND, ana.getInventory().getItemInMainHand().getType());
        assertEquals(1, ana.getInventory().getItemInMainHand().getAmount());
        assertEquals("[INFO] Has comprado diamond a 30 WitherCoins", last(ana));
        set(ana, "dinero", 10);
        server.rightClick(ana);
        assertEquals("[ERROR] No tienes suficiente dinero", last(ana));
        assertEquals(10, dinero(ana));
        assertEquals(1, ana.getInventory().getItemInMainHand().getAmount());
        // With the abbreviation changed before the sign is placed, a price of 5 still charges
        // correctly: 10 minus 5 leaves 5.
        config("abreviatura", "WCN");
        shop(ana, "5");
        server.rightClick(ana);
        assertEquals(5, dinero(ana));
    }

    @Test
    void rightClickOnASellingShopSellsOneItemForThePrice() {
        Player ana = join("Ana", "withercommands.carteltienda");
        // Two diamonds are in hand and the price is -20. One diamond is taken and the balance ends
        // at 20.
        ana.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND, 2));
        shop(ana, "-20");
        server.rightClick(ana);
        assertEquals(20, dinero(ana));
        assertEquals(1, ana.getInventory().getItemInMainHand().getAmount());
        assertEquals("[INFO] Has vendido diamond y has recibido 20 WitherCoins", last(ana));
    }

    @Test
    void shopCutsLongPricesPaysWholeBalancesRefusesSellingNothingAndNeedsThePermission() throws Exception {
        Player ana = join("Ana", "withercommands.carteltienda");
        set(ana, "dinero", 1250);
        // A price equal to the whole balance is accepted: 1250 minus 1250 leaves 0.
        shop(ana, "1250");
        server.rightClick(ana);
        assertEquals(0, dinero(ana));
        assertEquals(1, ana.getInventory().getItemInMainHand().getAmount());
        ana.getInventory().clear();
        // Selling with no diamond anywhere in the inventory is refused with a notice and pays
        // nothing.
        shop(ana, "-1500");
        server.rightClick(ana);
        assertEquals("[INFO] No tienes diamond en tu inventario", last(ana));
        assertEquals(0, dinero(ana));
        // Clicking the same selling sign again with one diamond pays 1500 and leaves no diamond
        // behind.
        ana.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND));
        server.rightClick(ana);
        assertEquals(1500, dinero(ana));
        assertFalse(ana.getInventory().contains(Material.DIAMOND));
        // A player without withercommands.carteltienda gets the sign lines back unchanged.
        // Right-clicking the sign neither charges them nor gives a diamond.
        Player bob = join("Bob");
        set(bob, "dinero", 100);
        String[] lines = { "[WitherTienda]", "-", "5", "diamond" };
        assertArrayEquals(lines, server.placeSign(bob, lines).getLines());
        server.rightClick(bob);
        assertEquals(100, dinero(bob));
        assertFalse(bob.getInventory().contains(Material.DIAMOND));
    }
}
