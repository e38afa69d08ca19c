/*
 * Sets flight speed for /vvolar from a level of 1 to 9, mapped to one tenth of the level, either
 * on the sender or on an online player named in a second argument. Only players can run it:
 * withercommands.vvolar is required for any use, and withercommands.vvolar.otros is also needed to
 * target someone else. With no arguments the sender is reset to level 2, which the messages call
 * normal speed. Each outcome replies through MessageSender, and the method returns true on every
 * path.
 */
package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

public class VolarCommand implements CommandExecutor {
	public Main plugin;

    public VolarCommand(Main plugin) {
        this.plugin = plugin;
    }
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("vvolar")) {
			
		      // Console senders are rejected before any argument is read, even for the
		      // two-argument form that names another player.
		      if (!(sender instanceof Player)) {

		          System.out.println("\033[31m Este comando no puede ser ejecutado en la consola. Solo puede ser ejecutado por un jugador");
		          return true;
		        } else {
		        	Player p = (Player) sender;
		        	
		        	// This base permission gates every form; the permission for other players is
		        	// checked only inside the two-argument branch.
		        	if (p.hasPermission("withercommands.vvolar")) {
		        		if (args.length == 1) {		
		        			// The switch matches exact strings, so inputs such as "07", "1.5" or
		        			// "10" go to the default usage error and are not parsed as numbers.
		        			switch(args[0]) {
		        			case "1":
				        		// Level n maps to n/10, so levels 1 to 9 give 0.1 to 0.9, which is
				        		// inside the -1 to 1 range that setFlySpeed accepts.
				        		p.setFlySpeed(0.1f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 1", p);
				        		// Each case returns right after replying, so no case falls through
				        		// into the next one.
				        		return true;
				        		
		        			case "2":
		        				// 0.2 is the level the messages label as normal speed, and the
		        				// no-argument branch below restores the same value.
		        				p.setFlySpeed(0.2f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)", p);
				        		return true;
				        		
		        			case "3":
		        				p.setFlySpeed(0.3f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 3", p);
				        		return true;
				        		
		        			case "4":
		        				p.setFlySpeed(0.4f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 4", p);
				        		return true;

		        			case "5":
		        				p.setFlySpeed(0.5f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 5", p);
				        		return true;

		        			case "6":
		        				p.setFlySpeed(0.6f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 6", p);
				        		return true;

		        			case "7":
		        				p.setFlySpeed(0.7f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 7", p);
				        		return true;

		        			case "8":
		        				p.setFlySpeed(0.8f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 8", p);
				        		return true;

		        			case "9":
		        				p.setFlySpeed(0.9f);
				        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 9", p);
				        		return true;

		        			default:
		        				// Any other single argument only shows usage; the speed stays
		        				// unchanged and control reaches the final return true.
		        				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vvolar <<Velocidad 1,2,3,4,5,6,7,8,9>>", p);
		        				break;
		        			}
		        		} else if (args.length == 2) {
		        			// This check runs before the target lookup, so a sender without the
		        			// permission is refused before the name is resolved.
		        			if (p.hasPermission("withercommands.vvolar.otros")) {
		        				// getPlayer resolves only online players and returns null
		        				// otherwise, which the next check turns into an error message.
		        				Player p1 = Bukkit.getPlayer(args[1]);
		        				
		        				if (p1 != null) {
		        					// This uses the same level table as the self form, but each
		        					// case sends a message to both the sender, naming the target,
		        					// and the target.
		        					switch(args[0]) {
		        					
				        			case "1":
				        				p1.setFlySpeed(0.1f);
						        		// The sender's confirmation is sent first and the target's
						        		// notice second; if the sender names themselves, both
						        		// messages reach the same player.
						        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 1", p);
						        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 1", p1);
						        		return true;
						        		
		        				        case "2":
		        				        	p1.setFlySpeed(0.2f);
		        				        	// Level 2 carries the normal-speed label in both
		        				        	// messages, matching the self form.
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 2 (Velocidad normal)", p);
						        			MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)", p1);
						        			return true;
						        			
				        			    case "3":
				        			    	p1.setFlySpeed(0.3f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 3", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 3", p1);
		        				        	return true;
				        			        
				        			    case "4":
				        			    	p1.setFlySpeed(0.4f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 4", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 4", p1);
				        			        return true;
				        			        
				        			    case "5":
				        			    	p1.setFlySpeed(0.5f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 5", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 5", p1);
				        			        return true;
				        			        
				        			    case "6":
				        			    	p1.setFlySpeed(0.6f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 6", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 6", p1);
				        			        return true;
				        			        
				        			    case "7":
				        			    	p1.setFlySpeed(0.7f);
				        				    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 7", p);
				        				    MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 7", p1);
				        				    return true;
				        				    
				        			    case "8":
				        			    	p1.setFlySpeed(0.8f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 8", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 8", p1);
				        			        return true;
				        			        
				        			    case "9":
				        			    	p1.setFlySpeed(0.9f);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida al jugador " + ChatColor.YELLOW + p1.getName() + ChatColor.GREEN + " a 9", p);
		        				        	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 9", p1);
				        			        return true;
				        			    
				        			    default:
				        			    	// An unknown level with a valid target changes
				        			    	// nothing; this usage text also lists the two-argument
				        			    	// form.
				        			    	MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vvolar <<Velocidad 1,2,3,4,5,6,7,8,9>>" + "  o /vvolar <<velocidad>> <<Jugador>>", p);
				        			    	break;
				        			}
		        				} else {
		        					// If the name does not resolve, the level is never read, so an
		        					// invalid level with an offline target still reports only the
		        					// offline error.
		        					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "El jugador no esta conectado", p);
		        				}
		        			} else {
		        				MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando sobre otros jugadores", p);
		        			}
		        		} else if (args.length == 0) {
		        			// A bare /vvolar needs only the base permission and always resets the
		        			// sender to 0.2.
		        			p.setFlySpeed(0.2f);
			        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Velocidad establecida a 2 (Velocidad normal)", p);
		        		} else {
		        			// Three or more arguments reach this branch and only get the usage
		        			// text.
		        			MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "Ejecuta /vvolar <<Velocidad 1,2,3,4,5,6,7,8,9>>" + "  o /vvolar <<velocidad>> <<Jugador>>", p);
		        		}
		        	} else {
		        		MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + "No tienes permisos para ejecutar este comando", p);
		        	}
		        }
		      }
			// Every branch returns true, so Bukkit never adds the registered usage message for
			// this command.
			return true;
	}
}
