/*
 * Removes one of the calling player's named homes from jugadores.yml. Each player's data sits
 * under their UUID. A home is stored at "casas.<name>", and its name is also kept in the
 * "casas.lista" string list. onCommand loads the file and, if "casas.<name>" exists, deletes that
 * node and its list entry. It then reports the result and saves the whole file. Only the first
 * argument is used.
 */
package sv.witherland.commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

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

public class DelCasaCommand implements CommandExecutor {
    public Main plugin;

    public DelCasaCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * DineroCommand and EconomiaCommand use this same file. Each load reads what is on disk, and
     * each save rewrites the whole file.
     */
    public static final File playersFile = new File("plugins/WitherCommands/jugadores.yml");
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(cmd.getName().equalsIgnoreCase("delcasa")){
            if(!(sender instanceof Player)){
                System.out.println("\u001B[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
            } else {
                Player p = (Player) sender;
                if (args.length == 0){
                    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /delcasa <<casa>>", p);
                } else {
                    // The player's data is keyed by UUID string, not by player name.
                    String pUUID = p.getUniqueId().toString();
                    if (p.hasPermission("withercommands.delcasa")) {
                        FileConfiguration casac = YamlConfiguration.loadConfiguration(playersFile);
                        ConfigurationSection casacc = casac.getConfigurationSection(pUUID);
                        // The list is read before the deletion. getStringList gives an empty list
                        // when the key is absent, so the list check below simply fails in that
                        // case.
                        List<String> casah = casacc.getStringList("casas.lista");
                        // Existence is decided by the "casas.<name>" node, not by the list. For
                        // example, /delcasa base with only "casas.lista: [base]" stored replies
                        // "Esa casa no existe".
                        if (casacc.contains("casas." + args[0])) {
                            casacc.set("casas." + args[0], null);
                            if (casah.contains(args[0])){
                                casah.remove(args[0]);
                                // Writing the list back is what stores the shortened list under
                                // casas.lista.
                                casacc.set("casas.lista",casah);
                            }
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has eliminado la casa " + ChatColor.YELLOW + args[0], p);
                        } else {
                            MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Esa casa no existe", p);
                        }
                        // The file is saved on both branches, including when no home was found.
                        try {
                            casac.save(playersFile);
                        } catch (IOException i) {
                            i.printStackTrace();
                        }
                    } else
                        MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                }
            }
        }
        return true;
    }
}
