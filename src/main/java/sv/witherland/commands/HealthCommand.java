/*
 * Handles vida, which sets a player's health to 20 and food level to 20. With no arguments the
 * sender heals themselves, subject to a per-player cooldown whose length in seconds is read from
 * the plugin's config file on each check. With one argument, a sender holding
 * withercommands.vida.otros heals the named online player, and this path neither checks nor
 * updates any cooldown. A console sender only gets a line on standard output, and every path
 * returns true.
 */
package sv.witherland.commands;

import java.io.File;
import java.util.HashMap;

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

public class HealthCommand implements CommandExecutor {
   public Main plugin;
   public HealthCommand(Main plugin) {
      this.plugin = plugin;
   }

   /**
    * Holds the time in milliseconds of each player's last self-heal, keyed by player name. Entries
    * are never removed here and last only as long as this executor instance.
    */
   public HashMap<String, Long> cooldowns = new HashMap<>();
   /**
    * The path is relative, so it resolves against the server's working directory. The file is
    * reloaded from disk each time a cooldown is checked, so an edited wait time applies on the
    * next use.
    */
   public static final File configFile = new File("plugins/WitherCommands/config.yml");

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("vida")) {
         if (!(sender instanceof Player)) {
            System.out.println("\u001b[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
         } else if (args.length == 0) {
            Player player = (Player)sender;
            if (player.hasPermission("withercommands.vida")) {
               // A player with no entry has never self-healed through this executor, so the
               // cooldown check is skipped entirely.
               if (this.cooldowns.containsKey(player.getName())) {
                  FileConfiguration FC = YamlConfiguration.loadConfiguration(configFile);
                  ConfigurationSection CS = FC.getConfigurationSection("comandos");
                  int tiempo = CS.getInt("vida.cuentaatras.tiempo");
                  // Remaining cooldown in seconds
                  Long delayt = this.cooldowns.get(player.getName()).longValue() / 1000L + tiempo - System.currentTimeMillis() / 1000L;
                  // Both times are cut to whole seconds before subtracting. For example, a last
                  // use at 10,500 ms, tiempo 30 and now 25,900 ms gives 10 + 30 - 25 = 15, so the
                  // player waits 15 more seconds. At zero or below the heal goes through.
                  if (delayt > 0L) {
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + ChatColor.RED + "Espera " + ChatColor.GOLD + delayt.toString() + ChatColor.RED + " segundos", player);
                  } else {
                     player.setHealth(20.0D);
                     player.setFoodLevel(20);
                     // The timestamp is refreshed only on a successful heal, so a denied attempt
                     // does not restart the wait.
                     this.cooldowns.put(player.getName(), System.currentTimeMillis());
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de vida ha sido reseteado", player);
                  }
               } else {
                  player.setHealth(20.0D);
                  player.setFoodLevel(20);
                  this.cooldowns.put(player.getName(), System.currentTimeMillis());
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de vida ha sido reseteado", player);
               }
            } else {
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
            }
         } else {
            Player p;
            if (args.length == 1) {
               p = (Player)sender;
               Player p2 = Bukkit.getPlayer(args[0]);
               if (p2 != null) {
                  if (p.hasPermission("withercommands.vida.otros")) {
                     p2.setHealth(20.0D);
                     p2.setFoodLevel(20);
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Has reestablecido el nivel de vida de " + ChatColor.YELLOW + p2.getName(), p);
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Tu nivel de vida ha sido reseteado", p2);
                  } else if (!p.hasPermission("withercommands.vida.otros")) {
                     MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
                  }
               } else {
                  MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p);
               }
            } else if (args.length > 1) {
               p = (Player)sender;
               MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vida o /vida <<Jugador>>", p);
            }
         }
      }

      return true;
   }
}
