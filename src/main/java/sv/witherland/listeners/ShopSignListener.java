package sv.witherland.listeners;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import sv.witherland.util.MessageSender;

public class ShopSignListener implements Listener {

    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
    public static final File configFile = new File("plugins/WitherCommands/config.yml");

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission("withercommands.carteltienda")) {
            FileConfiguration nombremoneda = YamlConfiguration.loadConfiguration(configFile);
            String monedanombre = nombremoneda.getString("abreviatura");
            String l0 = e.getLine(0);
            // This match is exact and case-sensitive, while the click handlers compare the colored
            // header ignoring case.
            if (l0.contentEquals("[WitherTienda]")) {
                String l2 = e.getLine(2);
                int l2i = Integer.parseInt(l2);
                String l3 = e.getLine(3);
                if (l2i < 0) {
                    p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "has creado una tienda con exito. Item a comprar: " + ChatColor.YELLOW + l3 + ChatColor.GREEN + " Precio: " + ChatColor.YELLOW + l2);
                    e.setLine(0, ChatColor.DARK_BLUE + "[WitherTienda]");
                    e.setLine(1, ChatColor.GREEN + ".::VENDER::.");
                    // The click handlers cut the price out of this line: it sits between the
                    // 2-char color code and the dark red code before the currency abbreviation.
                    e.setLine(2, ChatColor.YELLOW + l2 + ChatColor.DARK_RED + " " + monedanombre);
                    e.setLine(3, ChatColor.DARK_RED + l3);
                } else {
                    p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "has creado una tienda con exito. Item a vender: " + ChatColor.YELLOW + l3 + ChatColor.GREEN + " Precio: " + ChatColor.YELLOW + l2);
                    e.setLine(0, ChatColor.DARK_BLUE + "[WitherTienda]");
                    e.setLine(1, ChatColor.GREEN + ".::-------::.");
                    e.setLine(2, ChatColor.YELLOW + l2 + ChatColor.DARK_RED + " " + monedanombre);
                    e.setLine(3, ChatColor.DARK_RED + l3);
                }
            }
        }
    }

    @EventHandler
    public void onShopBuy(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        if( e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (e.getClickedBlock().getState() instanceof Sign) {
                Sign sc = (Sign) e.getClickedBlock().getState();
                if (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && !sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) {
                    // Price sits between the color code prefix and the currency suffix
                    String sc2 = sc.getLine(2);
                    // The digits end at the dark red code, whatever the abbreviation's length. For
                    // example "§e50§4 XY" gives substring(2, 4) = "50".
                    int an = sc2.indexOf(ChatColor.DARK_RED.toString());
                    String scs2 = sc2.substring(2, an);
                    int sci2 = Integer.parseInt(scs2);

                    String sc3 = sc.getLine(3);
                    int len = sc3.length();
                    // Drops the 2-char color prefix. matchMaterial gets the rest upper-cased, so
                    // "diamond" on the sign matches DIAMOND.
                    String ss3 = sc3.substring(2, len).toUpperCase();
                    ItemStack item = new ItemStack(Material.matchMaterial((ss3.toUpperCase())));

                    // The balance is read fresh from jugadores.yml. "dinero" is a string after
                    // first join and an int after a trade, and getString plus parseInt accept
                    // both.
                    FileConfiguration fcf = YamlConfiguration.loadConfiguration(playersFile);
                    String pUUID = p.getUniqueId().toString();
                    ConfigurationSection fcfs = fcf.getConfigurationSection(pUUID);
                    String eco = fcfs.getString("dinero");
                    int ico = Integer.parseInt(eco);
                    // The balance must cover the price. An equal balance is allowed and leaves
                    // zero.
                    if (ico < sci2) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes suficiente dinero", p);
                    } else {
                        int icc = ico - sci2;
                        fcfs.set("dinero", icc);
                        // One item per click, since the ItemStack has amount 1.
                        p.getInventory().addItem(item);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has comprado " + ChatColor.YELLOW + sc3 + ChatColor.GREEN + " a " +ChatColor.YELLOW+ sci2 + ChatColor.RED + " WitherCoins", p);
                        try {
                            // The new balance exists only in memory until this save succeeds.
                            fcf.save(playersFile);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onShopSell(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        if( e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (e.getClickedBlock().getState() instanceof Sign) {
                Sign sc = (Sign) e.getClickedBlock().getState();
                if (sc.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && sc.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) {
                    // Sell prices are stored negative; skipping one more character drops the minus sign
                    String sc2 = sc.getLine(2);
                    int an = sc2.indexOf(ChatColor.DARK_RED.toString());
                    // Index 3 skips the color code and the minus sign. For example "§e-20§4 XY"
                    // gives substring(3, 5) = "20" and the payout is positive.
                    String scs2 = sc2.substring(3, an);
                    int sci2 = Integer.parseInt(scs2);

                    String sc3 = sc.getLine(3);
                    int len = sc3.length();
                    // The case is forced up again before matching, so the sign text's case never
                    // matters.
                    String ss3 = sc3.substring(2, len).toLowerCase();
                    final Material mat = Material.matchMaterial((ss3.toUpperCase()));
                    ItemStack mati = new ItemStack(mat);

                    FileConfiguration fcf = YamlConfiguration.loadConfiguration(playersFile);
                    String pUUID = p.getUniqueId().toString();
                    ConfigurationSection fcfs = fcf.getConfigurationSection(pUUID);
                    String eco = fcfs.getString("dinero");
                    int ico = Integer.parseInt(eco);
                    Inventory ip = p.getInventory();
                    // contains(Material) needs at least one of that material. removeItem then
                    // takes exactly one.
                    if (!(ip.contains(mat))) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "No tienes " + sc3 + ChatColor.GREEN + " en tu inventario", p);
                    } else {
                        p.getInventory().removeItem(mati);
                        p.updateInventory();
                        // The balance grows by the sign's price, with the minus sign already
                        // stripped.
                        int icc = ico + sci2;
                        fcfs.set("dinero", icc);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has vendido " + ChatColor.YELLOW + sc3 + ChatColor.GREEN + " y has recibido " +ChatColor.YELLOW+ sci2 + ChatColor.RED + " WitherCoins", p);
                        try {
                            fcf.save(playersFile);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
