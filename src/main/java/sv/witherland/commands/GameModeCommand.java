package sv.witherland.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import sv.witherland.Main;
import sv.witherland.util.MessageSender;

/**
 * Changes game modes with 0 SURVIVAL, 1 CREATIVE, 2 ADVENTURE and 3 SPECTATOR. The console must
 * give "<mode> <player>". A player may give "<mode>" for themselves or "<mode> <player>" for
 * someone else, behind withercommands.gm.
 */
public class GameModeCommand implements CommandExecutor{

	public Main plugin;
	public GameModeCommand(Main plugin){
		this.plugin = plugin;
	}

	/**
	 * There is no cmd.getName() check here, so this runs for every command it is registered on.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

		// The console branch has no permission check, and any arg count other than 2 only prints
		// the usage line to stdout.
		if(!(sender instanceof Player)){
			if(args.length == 2) {									// [0] = 0/1/2/3, [1] = <<Nameplayer>>
				// The name is looked up before the mode is validated, so an offline name reports
				// "not connected" even when the mode is also wrong.
				Player target = Bukkit.getPlayer(args[1]);			// the args[1] must be the player name who we want to change the current gamemode
																	// getting the player args[1]
				if(target != null) {								// and check if the player is connected
					// The modes are exact string matches, so "survival", "01" or " 1" all fall to
					// default.
					switch(args[0]) {								// start a switch sentence with the first argument, the gamemode selected in the right place
						case "0":									// args[0] can take the value of this cases
							target.setGameMode(GameMode.SURVIVAL);
									
							// The log prints the name as typed in args[1], not target.getName(),
							// so its casing is whatever the sender wrote.
							System.out.println("Modo de juego cambiado al jugador: " + args[1]);
																	
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival",
									target);
								
						break;
							
							case "1":
							target.setGameMode(GameMode.CREATIVE);
									
							System.out.println("Modo de juego cambiado al jugador: " + args[1]);
																	
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo",
									target);
								
							
								
							break;
							
							case "2":
							target.setGameMode(GameMode.ADVENTURE);
									
							System.out.println("Modo de juego cambiado al jugador: " + args[1]);
														
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura",
									target);
								
							break;
							case "3":
							target.setGameMode(GameMode.SPECTATOR);
									
							System.out.println("Modo de juego cambiado al jugador: " + args[1]);
														
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Espectador",
									target);
								
							break;
							
							// An unknown mode changes nothing, and the target is not told
							// anything.
							default:
							System.out.println("[ERROR] Ejecuta /gm <<0/1/2/3>> <<Jugador>>");
							
							break;
						}
						
					} else {
							System.out.println("[ERROR] El jugador no esta conectado");
					}
					
				} else {
						System.out.println("[ERROR] Ejecuta /gm <<0/1/2/3>> <<Jugador>>");
				}
				
			} else {	// the sender is a player who writes our command at chat
			Player player = (Player) sender;
			if(player.hasPermission("withercommands.gm")) {		// we check if the player have the specified permission here
				
				// Three or more args match none of these branches and send no chat message of
				// their own.
				if(args.length == 0) {							// if the player doesnt write nothing, i tell what is the correct syntax.
					
					MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " + ChatColor.RED + 
							"Ejecuta /gm <<0/1/2/3>> o /gm <<o/1/2/3>> <<Jugador>>", player); // we call the method to send the message

					
					} else if(args.length == 1) {							// the player write something at chat, a single argument at command
					// This is the self-change path with the same mode mapping as above. Only the
					// sender is messaged, because the sender is the one changed.
					switch(args[0]) {								// start a switch sentence with the first argument, the gamemode selected in the right place
						case "0":									// args[0] can take the value of this cases
							player.setGameMode(GameMode.SURVIVAL);
									
							// The display name can carry nicknames or color codes, so this log
							// line can differ from the account name.
							System.out.println("Modo de juego cambiado al jugador: " + player.getDisplayName());
																	
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
									ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival",
									player);
								
						break;
							
							case "1":
							player.setGameMode(GameMode.CREATIVE);
								
							System.out.println("Modo de juego cambiado al jugador: " + player.getDisplayName());
										
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
								ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo",
								player);
								
								
								
							break;
							
							case "2":
							player.setGameMode(GameMode.ADVENTURE);
								
							System.out.println("Modo de juego cambiado al jugador: " + player.getDisplayName());
										
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
								ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura",
								player);
									
							break;
							case "3":
							player.setGameMode(GameMode.SPECTATOR);
								
							System.out.println("Modo de juego cambiado al jugador: " + player.getDisplayName());
										
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
								ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Espectador",
								player);
									
							break;
							
							default:
							MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
										ChatColor.RED + "Ejecuta /gm <<0/1/2/3>> o /gm <<0/1/2/3>> <<Jugador>>", player);
							break;
					}
						
					} else if(args.length == 2) {		// now the argument lenght is 2, ok!
					
					// args[1] may name the sender; the sender then gets both the target message
					// and the confirmation.
					Player target = Bukkit.getPlayer(args[1]);			// the args[1] must be the player name who we want to change the current gamemode
																		// getting the player args[1]
					if(target != null) {								// and check if the player is connected
						// The lookup happens before the mode check here too, so an offline name
						// wins over a bad mode.
						switch(args[0]) {								// start a switch sentence with the first argument, the gamemode selected in the right place
							case "0":									// args[0] can take the value of this cases
								target.setGameMode(GameMode.SURVIVAL);
										
								System.out.println("Modo de juego cambiado al jugador: " + args[1]);
																		
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Survival",
										target);
									
								// The confirmation echoes args[1] as typed rather than the
								// resolved player's name.
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1],
										player);
									
							break;
								
								case "1":
								target.setGameMode(GameMode.CREATIVE);
										
								System.out.println("Modo de juego cambiado al jugador: " + args[1]);
																		
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Creativo",
										target);
									
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1],
										player);
									
								break;
								
								case "2":
								target.setGameMode(GameMode.ADVENTURE);
										
								System.out.println("Modo de juego cambiado al jugador: " + args[1]);
															
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Aventura",
										target);
									
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1],
										player);
									
								break;
								case "3":
								target.setGameMode(GameMode.SPECTATOR);
										
								System.out.println("Modo de juego cambiado al jugador: " + args[1]);
															
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Tu modo de juego ha sido cambiado a" + ChatColor.YELLOW + " Espectador",
										target);
									
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.AQUA + "INFO" + ChatColor.GOLD + "] " +
										ChatColor.GREEN + "Has cambiado el modo de juego al jugador: " + ChatColor.YELLOW + args[1],
										player);
									
								break;
								
								default:
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
										ChatColor.RED + "Ejecuta /gm <<0/1/2/3>> o /gm <<o/1/2/3>> <<Jugador>>", player);
									break;
							}
							
						} else {
								MessageSender.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] " +
										ChatColor.RED + "El jugador no esta conectado", player);
						}
						
					}
	
					} else {
						MessageSender
							.send(ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ERROR" + ChatColor.GOLD + "] "
								+ ChatColor.RED + "No tienes permisos para ejecutar este comando", player);
				}
				
			}
		// Always true, so Bukkit never shows the usage text.
		return true;
	}
}
