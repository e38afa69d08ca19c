/*
 * Shows bank balances stored in jugadores.yml without changing them. With no argument, it reads
 * "dinero" from the sender's UUID section and the currency name from "nombremoneda" in config.yml.
 * With one argument, it finds an online player by name and shows that player's balance if the
 * sender holds the "otros" permission. The base permission is checked before the argument count,
 * so a sender without it gets the same error for every form.
 */
package sv.witherland.commands;

import java.io.File;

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

public class DineroCommand implements CommandExecutor {
    /**
     * EconomiaCommand writes balances to this same file. Because the file is reloaded on each
     * call, a change made with /economia shows up on the next /dinero.
     */
    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
    /**
     * This file is read only for the currency name.
     */
    public static final File configFile = new File("plugins/WitherCommands/config.yml");
    public Main plugin;

    public DineroCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("dinero")) {
            if(!(sender instanceof Player)){
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            }else{
            Player p = (Player) sender;
            String puuid = p.getUniqueId().toString();
            if (!p.hasPermission("withercommands.dinero")) {
                MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
            } else {
                // Both files are loaded on every call, even when the argument count is later
                // rejected.
                FileConfiguration witherbank = YamlConfiguration.loadConfiguration(playersFile);
                FileConfiguration NombreMoneda = YamlConfiguration.loadConfiguration(configFile);
                if (args.length == 0) {
                    ConfigurationSection seccion = witherbank.getConfigurationSection(puuid);
                    // get returns the raw stored object, and string concatenation prints it as is.
                    // An int written by /economia prints as digits, and a missing key prints as
                    // "null".
                    Object dinero = seccion.get("dinero");
                    String DineroNombre = NombreMoneda.getString("nombremoneda");
                    MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + "Tu saldo es de " + ChatColor.RED + dinero + ChatColor.GREEN + " " + DineroNombre, p);
                } else if (args.length == 1) {
                    // Bukkit.getPlayer only finds online players, so an offline player's stored
                    // balance cannot be viewed this way.
                    Player p1 = Bukkit.getPlayer(args[0]);
                    if (p1 != null) {
                        String puuid1 = p1.getUniqueId().toString();
                        ConfigurationSection seccion = witherbank.getConfigurationSection(puuid1);
                        Object dinero = seccion.get("dinero");
                        // The balance is read before this check. Without the "otros" permission,
                        // the sender gets the permission error.
                        if (p.hasPermission("withercommands.dinero.otros")) {
                            MessageSender.send(ChatColor.YELLOW + "[" + ChatColor.BLUE + "WitherBank" + ChatColor.YELLOW + "] " + ChatColor.GREEN + "El saldo del jugador " + ChatColor.RED + p1.getName() + ChatColor.GREEN + " es de " + ChatColor.RED + dinero + ChatColor.GREEN + " WitherCoins", p);
                        } else
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando sobre otros jugadores", p);
                    } else
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p);
                } else if (args.length > 1) {
                    // Any count above one is rejected outright.
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /dinero o /dinero <<Jugador>>", p);
                }
            }
            }
        }
        return true;
    }
}
