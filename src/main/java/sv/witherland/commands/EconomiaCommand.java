/*
 * Lets an admin set or reset an online player's balance in jugadores.yml. The first argument is
 * the subcommand and the second is the player name. "/economia set <player> <n>" stores n as an
 * int at "dinero" in the target's UUID section, and "/economia res <player>" stores 0. Each
 * successful change is saved to disk immediately, and DineroCommand reads the same key.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class EconomiaCommand implements CommandExecutor {
    public Main plugin;
    /**
     * DineroCommand reads this same player data file.
     */
    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");

    public EconomiaCommand(Main plugin) {
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("economia")) {
                if (!(sender instanceof Player)){
                    System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
                } else {
                // The file is loaded before the permission check, on every player call.
                FileConfiguration WitherBank = YamlConfiguration.loadConfiguration(playersFile);
                Player p1 = (Player) sender;
                if (p1.hasPermission("withercommands.economia")) {
                    // Zero or one argument gets only the usage message.
                    if (args.length < 2) {
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /economia <<set/res>> <<Jugador>> <<cantidad>>", p1);
                    } else if (args.length == 3) {
                        // getPlayer finds online players only, so an offline player's balance
                        // cannot be changed here.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            String targetUuid = target.getUniqueId().toString();
                            String targetName = target.getName();
                            // The section is looked up by UUID string, the same way DineroCommand
                            // reads it.
                            ConfigurationSection seccion = WitherBank.getConfigurationSection(targetUuid);
                            if (args[0].equalsIgnoreCase("set")) {
                                String cifra = args[2];
                                try {
                                    // The amount is parsed before anything is written, so a bad
                                    // amount leaves the balance untouched. For example, "10"
                                    // stores 10, while "10.5", "abc" or "3000000000" (beyond int
                                    // range) throw and reply "Cifra incorrecta". A negative value
                                    // such as "-5" parses and is stored.
                                    int cifraInt = Integer.parseInt(cifra);
                                    seccion.set("dinero", cifraInt);
                                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has establecido el saldo del jugador " + ChatColor.RED + targetName + ChatColor.GREEN + " a " + ChatColor.RED + cifraInt + ChatColor.GREEN + " WitherCoins", p1);
                                    try {
                                        // The save sits inside the parse try, so it runs only
                                        // after a valid amount. An IO failure is only logged,
                                        // after the success message has already been sent.
                                        WitherBank.save(playersFile);
                                    } catch (IOException i) {
                                        i.printStackTrace();
                                    }
                                } catch (NumberFormatException e) {
                                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Cifra incorrecta", p1);
                                }
                            }
                        } else
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p1);
                    } else if (args.length == 2) {
                        // Two arguments are handled only as "res", which needs no amount.
                        if (args[0].equalsIgnoreCase("res")) {
                            Player target = Bukkit.getPlayer(args[1]);
                            if (target != null) {
                                String targetUuid = target.getUniqueId().toString();
                                String targetName = target.getName();
                                ConfigurationSection seccion = WitherBank.getConfigurationSection(targetUuid);
                                // The reset stores the int 0, the same type that "set" stores.
                                seccion.set("dinero", 0);
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has establecido el saldo del jugador " + ChatColor.RED + targetName + ChatColor.GREEN + " a" + ChatColor.RED + " 0 " + ChatColor.GREEN + "WitherCoins", p1);
                                try {
                                    WitherBank.save(playersFile);
                                } catch (IOException i) {
                                    i.printStackTrace();
                                }
                            } else
                                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p1);
                        }
                    }
                } else
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p1);
            }
        }
    return true;
    }
}
