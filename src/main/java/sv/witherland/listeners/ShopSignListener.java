/*
 * Runs sign shops. Writing "[WitherTienda]" on the first line, with the
 * withercommands.carteltienda permission, turns a sign into a shop. Its third line holds an
 * integer price and its fourth a material name, and the sign is rewritten with color codes. A
 * negative price marks a sell sign, and any other price a buy sign. Right-clicking a buy sign
 * takes the price from the "dinero" balance in jugadores.yml and gives one item. Right-clicking a
 * sell sign takes one matching item and adds the price. Both click handlers see every right-click,
 * and the second line decides which one acts.
 */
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
            FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
            // The currency abbreviation is shown after the price. The click handlers find the end
            // of the price by the color code placed before it, so its length does not matter.
            String abreviatura = config.getString("abreviatura");
            String l0 = e.getLine(0);
            if (l0.contentEquals("[WitherTienda]")) {
                String l2 = e.getLine(2);
                // The price line must be a plain integer; anything else makes parseInt throw, and
                // the sign keeps its typed text.
                int l2i = Integer.parseInt(l2);
                String l3 = e.getLine(3);
                // Example: "-20" gives a sign marked ".::VENDER::.", and onShopSell pays 20 per
                // item. "50" gives a buy sign that charges 50.
                if (l2i < 0) {
                    p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "has creado una tienda con exito. Item a comprar: " + ChatColor.YELLOW + l3 + ChatColor.GREEN + " Precio: " + ChatColor.YELLOW + l2);
                    e.setLine(0, ChatColor.DARK_BLUE + "[WitherTienda]");
                    e.setLine(1, ChatColor.GREEN + ".::VENDER::.");
                    // The click handlers cut the price out of this line: it sits between the
                    // 2-char color code and the dark red code before the currency abbreviation.
                    e.setLine(2, ChatColor.YELLOW + l2 + ChatColor.DARK_RED + " " + abreviatura);
                    // The dark red prefix is two characters, which the click handlers skip before
                    // reading the material name.
                    e.setLine(3, ChatColor.DARK_RED + l3);
                } else {
                    p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "has creado una tienda con exito. Item a vender: " + ChatColor.YELLOW + l3 + ChatColor.GREEN + " Precio: " + ChatColor.YELLOW + l2);
                    e.setLine(0, ChatColor.DARK_BLUE + "[WitherTienda]");
                    e.setLine(1, ChatColor.GREEN + ".::-------::.");
                    e.setLine(2, ChatColor.YELLOW + l2 + ChatColor.DARK_RED + " " + abreviatura);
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
                Sign sign = (Sign) e.getClickedBlock().getState();
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && !sign.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) {
                    // Price sits between the color code prefix and the currency suffix
                    String priceLine = sign.getLine(2);
                    // The digits end at the dark red code, whatever the abbreviation's length. For
                    // example "§e50§4 XY" gives substring(2, 4) = "50".
                    int priceEnd = priceLine.indexOf(ChatColor.DARK_RED.toString());
                    String priceText = priceLine.substring(2, priceEnd);
                    int price = Integer.parseInt(priceText);

                    String itemLine = sign.getLine(3);
                    int len = itemLine.length();
                    // Example: "§4diamond" gives "DIAMOND" for matchMaterial, which returns null
                    // for a name it cannot match.
                    String itemName = itemLine.substring(2, len).toUpperCase();
                    ItemStack item = new ItemStack(Material.matchMaterial(itemName));

                    FileConfiguration playersConfig = YamlConfiguration.loadConfiguration(playersFile);
                    String pUUID = p.getUniqueId().toString();
                    ConfigurationSection playerSection = playersConfig.getConfigurationSection(pUUID);
                    // The balance is read as text and parsed, whether it was seeded as "0" on
                    // first join or stored as a number by an earlier trade.
                    String balanceText = playerSection.getString("dinero");
                    int balance = Integer.parseInt(balanceText);
                    // A balance equal to the price is enough, so the result can reach 0 but not go
                    // below it.
                    if (balance < price) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes suficiente dinero", p);
                    } else {
                        int newBalance = balance - price;
                        playerSection.set("dinero", newBalance);
                        // The stack has an amount of 1, so each click buys one item whatever the
                        // price.
                        p.getInventory().addItem(item);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has comprado " + ChatColor.YELLOW + itemLine + ChatColor.GREEN + " a " +ChatColor.YELLOW+ price + ChatColor.RED + " WitherCoins", p);
                        try {
                            playersConfig.save(playersFile);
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
                Sign sign = (Sign) e.getClickedBlock().getState();
                // Only signs whose second line is ".::VENDER::.", the negative-price signs, reach
                // this handler.
                if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[WitherTienda]") && sign.getLine(1).equalsIgnoreCase(ChatColor.GREEN + ".::VENDER::.")) {
                    // Sell prices are stored negative; skipping one more character drops the minus sign
                    String priceLine = sign.getLine(2);
                    int priceEnd = priceLine.indexOf(ChatColor.DARK_RED.toString());
                    // Index 3 skips the color code and the minus sign. For example "§e-20§4 XY"
                    // gives substring(3, 5) = "20" and the payout is positive.
                    String priceText = priceLine.substring(3, priceEnd);
                    int price = Integer.parseInt(priceText);

                    String itemLine = sign.getLine(3);
                    int len = itemLine.length();
                    // The material name is lowercased here and uppercased again for matchMaterial,
                    // so case on the sign does not matter.
                    String itemName = itemLine.substring(2, len).toLowerCase();
                    final Material mat = Material.matchMaterial(itemName.toUpperCase());
                    ItemStack item = new ItemStack(mat);

                    FileConfiguration playersConfig = YamlConfiguration.loadConfiguration(playersFile);
                    String pUUID = p.getUniqueId().toString();
                    ConfigurationSection playerSection = playersConfig.getConfigurationSection(pUUID);
                    String balanceText = playerSection.getString("dinero");
                    int balance = Integer.parseInt(balanceText);
                    Inventory ip = p.getInventory();
                    // Only checks that at least one item of this material is present.
                    if (!(ip.contains(mat))) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "No tienes " + itemLine + ChatColor.GREEN + " en tu inventario", p);
                    } else {
                        // Removes one item of the material, and updateInventory sends the changed
                        // inventory to the client.
                        p.getInventory().removeItem(item);
                        p.updateInventory();
                        // Example: a balance of 100 and a sign at -20 give 100 + 20 = 120.
                        int newBalance = balance + price;
                        playerSection.set("dinero", newBalance);
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has vendido " + ChatColor.YELLOW + itemLine + ChatColor.GREEN + " y has recibido " +ChatColor.YELLOW+ price + ChatColor.RED + " WitherCoins", p);
                        try {
                            playersConfig.save(playersFile);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
