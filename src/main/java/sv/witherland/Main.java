/*
 * Bukkit plugin entry point that wires up the chat commands and event listeners when the plugin is
 * enabled, and makes sure its data files exist. onEnable binds each command name to a new executor
 * that receives this plugin instance. It then registers seven listener objects, constructed
 * without arguments, with the server's plugin manager. Finally it writes the default config and
 * creates empty player, warp and report YAML files in the data folder if they are missing. Both
 * lifecycle methods end by printing a colored banner straight to standard output.
 */
package sv.witherland;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

import sv.witherland.commands.AdminHelpCommand;
import sv.witherland.commands.AdminReplyCommand;
import sv.witherland.commands.AnchovyFaceCommand;
import sv.witherland.commands.AnnounceCommand;
import sv.witherland.commands.BackCommand;
import sv.witherland.commands.BedCommand;
import sv.witherland.commands.BorrarReportesCommand;
import sv.witherland.commands.ClearChatCommand;
import sv.witherland.commands.ClearInventoryCommand;
import sv.witherland.commands.DelCasaCommand;
import sv.witherland.commands.DelWarpCommand;
import sv.witherland.commands.DineroCommand;
import sv.witherland.commands.EconomiaCommand;
import sv.witherland.commands.EnderChestCommand;
import sv.witherland.commands.FDiscCommand;
import sv.witherland.commands.FLoginCommand;
import sv.witherland.commands.FlyCommand;
import sv.witherland.commands.FlyOtherCommand;
import sv.witherland.commands.FoodCommand;
import sv.witherland.commands.GameModeCommand;
import sv.witherland.commands.HatCommand;
import sv.witherland.commands.HealthCommand;
import sv.witherland.commands.HeadCommand;
import sv.witherland.commands.HelpCommand;
import sv.witherland.commands.HouseCommand;
import sv.witherland.commands.InfoCommand;
import sv.witherland.commands.InventoryCommand;
import sv.witherland.commands.LobbyCommand;
import sv.witherland.commands.MsgCommand;
import sv.witherland.commands.NickCommand;
import sv.witherland.commands.OpCommand;
import sv.witherland.commands.PayCommand;
import sv.witherland.commands.ReadReportsCommand;
import sv.witherland.commands.RenameCommand;
import sv.witherland.commands.ReportCommand;
import sv.witherland.commands.RepairCommand;
import sv.witherland.commands.SetHomeCommand;
import sv.witherland.commands.SetLobbyCommand;
import sv.witherland.commands.SetWarpCommand;
import sv.witherland.commands.ShutdownCommand;
import sv.witherland.commands.SuicideCommand;
import sv.witherland.commands.TeleportCommand;
import sv.witherland.commands.TimeCommand;
import sv.witherland.commands.TpaAcceptCommand;
import sv.witherland.commands.TpaCommand;
import sv.witherland.commands.TptCommand;
import sv.witherland.commands.UuidCommand;
import sv.witherland.commands.VolarCommand;
import sv.witherland.commands.WalkSpeedCommand;
import sv.witherland.commands.WarpCommand;
import sv.witherland.listeners.ChatColorListener;
import sv.witherland.listeners.ChatPrefixListener;
import sv.witherland.listeners.DeathListener;
import sv.witherland.listeners.JoinQuitListener;
import sv.witherland.listeners.MiscListener;
import sv.witherland.listeners.ShopSignListener;
import sv.witherland.listeners.StaffJoinListener;

public final class Main extends JavaPlugin {
	
	/**
	 * Called once by the server when the plugin is enabled; the order of steps matters only in the
	 * file section, where the config step has to run before the other files are created.
	 */
	@Override
	public void onEnable(){
		
		//Comandos
		this.getCommand("comida").setExecutor(new FoodCommand(this));
		// Each name here must be declared in the plugin's plugin.yml, because getCommand returns
		// null for an undeclared name and the chained setExecutor would then throw
		// NullPointerException, stopping the rest of onEnable. Every executor is given the same
		// Main instance.
		this.getCommand("suicidar").setExecutor(new SuicideCommand(this));
		this.getCommand("withercommands").setExecutor(new InfoCommand(this));
		this.getCommand("sombrero").setExecutor(new HatCommand(this));
		this.getCommand("vida").setExecutor(new HealthCommand(this));
		this.getCommand("reparar").setExecutor(new RepairCommand(this));
		this.getCommand("lobby").setExecutor(new LobbyCommand(this));
		this.getCommand("cama").setExecutor(new BedCommand(this));
		this.getCommand("setlobby").setExecutor(new SetLobbyCommand(this));
		this.getCommand("volar").setExecutor(new FlyCommand(this));
		this.getCommand("tp").setExecutor(new TeleportCommand(this));
		this.getCommand("adioschat").setExecutor(new ClearChatCommand(this));
		this.getCommand("msg").setExecutor(new MsgCommand(this));
		this.getCommand("anunciar").setExecutor(new AnnounceCommand(this));
		this.getCommand("inventario").setExecutor(new InventoryCommand(this));
		this.getCommand("limpiar").setExecutor(new ClearInventoryCommand(this));
		this.getCommand("tpt").setExecutor(new TptCommand(this));
		this.getCommand("enderchest").setExecutor(new EnderChestCommand(this));
		this.getCommand("cabeza").setExecutor(new HeadCommand(this));
		this.getCommand("hora").setExecutor(new TimeCommand(this));
		this.getCommand("renombrar").setExecutor(new RenameCommand(this));
		this.getCommand("volarp").setExecutor(new FlyOtherCommand(this));
		this.getCommand("dinero").setExecutor(new DineroCommand(this));
		this.getCommand("economia").setExecutor(new EconomiaCommand(this));
		this.getCommand("pagar").setExecutor(new PayCommand(this));
		this.getCommand("fdisc").setExecutor(new FDiscCommand(this));
		this.getCommand("flogin").setExecutor(new FLoginCommand(this));
		this.getCommand("fop").setExecutor(new OpCommand(this));
		this.getCommand("selcasa").setExecutor(new SetHomeCommand(this));
		this.getCommand("casa").setExecutor(new HouseCommand(this));
		this.getCommand("selwarp").setExecutor(new SetWarpCommand(this));
		this.getCommand("delcasa").setExecutor(new DelCasaCommand(this));
		this.getCommand("warp").setExecutor(new WarpCommand(this));
		this.getCommand("delwarp").setExecutor(new DelWarpCommand(this));
		this.getCommand("vvolar").setExecutor(new VolarCommand(this));
		this.getCommand("vandar").setExecutor(new WalkSpeedCommand(this));
		this.getCommand("ayuda").setExecutor(new HelpCommand(this));
		this.getCommand("uuid").setExecutor(new UuidCommand(this));
		this.getCommand("nick").setExecutor(new NickCommand(this));
		this.getCommand("atras").setExecutor(new BackCommand(this));
		this.getCommand("tpa").setExecutor(new TpaCommand(this));
		this.getCommand("tpaceptar").setExecutor(new TpaAcceptCommand(this));
		this.getCommand("gm").setExecutor(new GameModeCommand(this));
		this.getCommand("apagar").setExecutor(new ShutdownCommand(this));
		this.getCommand("ayudaadmin").setExecutor(new AdminHelpCommand(this));
		this.getCommand("respuestaadmin").setExecutor(new AdminReplyCommand(this));
		this.getCommand("reportar").setExecutor(new ReportCommand(this));
		this.getCommand("leerreportes").setExecutor(new ReadReportsCommand(this));
		this.getCommand("borrarreportes").setExecutor(new BorrarReportesCommand(this));
		this.getCommand("caraanchoa").setExecutor(new AnchovyFaceCommand(this));
		
		//Listeners
		getServer().getPluginManager().registerEvents(new ChatColorListener(), this);
		// registerEvents ties each listener's handlers to this plugin, so Bukkit drops them when
		// the plugin is disabled.
		getServer().getPluginManager().registerEvents(new MiscListener(), this);
		getServer().getPluginManager().registerEvents(new JoinQuitListener(), this);
		getServer().getPluginManager().registerEvents(new StaffJoinListener(), this);
		getServer().getPluginManager().registerEvents(new ChatPrefixListener(), this);
		getServer().getPluginManager().registerEvents(new ShopSignListener(), this);
		getServer().getPluginManager().registerEvents(new DeathListener(), this);
		
		
		//Archivos de configuracion
		File config = new File(getDataFolder() + File.separator + "config.yml");
    	// This block only runs when config.yml is absent. copyDefaults marks the default values to
    	// be copied on save, and saveDefaultConfig writes the config.yml bundled in the jar into
    	// the data folder, creating the folder if needed. An existing config is never overwritten.
    	if (!config.exists()) {
			this.getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
    	}
    	//Jugadores
    	File jugadores = new File(getDataFolder(), "jugadores.yml");
    	// This step runs after the config step because createNewFile does not create missing
    	// parent directories. On first start the data folder exists only because saveDefaultConfig
    	// just made it; without it, an IOException lands in the catch. The file is created empty,
    	// with no keys.
    	if (!jugadores.exists()){
    		try {
    			jugadores.createNewFile();
    			getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
    		}catch (IOException i){
    			// A failure is only logged at info level: onEnable carries on and the file stays
    			// missing.
    			getLogger().info("Error en la creacion de los archivos");
    		}
    	}
    	//Warps
    	File warps = new File(getDataFolder(), "warps.yml");
    	// Warps follow the same pattern: the file is created empty only if absent, and a failed
    	// creation is logged without stopping the enable.
    	if (!warps.exists()){
    		try {
    			warps.createNewFile();
    			getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
    		}catch(IOException e){
    			getLogger().info("Error en la creacion de los archivos");
    		}
    	}
    	//Reportes de jugadores
    	File reportes = new File(getDataFolder(), "reportes.yml");
    			// Reports use the same create-if-absent pattern, with a slightly different error
    			// text.
    			if(!reportes.exists()) {
    				try {
    					reportes.createNewFile();
    					getLogger().info("No se han encontrado archivos de configuracion, se han creado unos nuevos");
    				}catch(IOException e) {
    					getLogger().info("Error en la creacion de archivos");
    				}
    			}
    	
		
    	//Output consola
    	System.out.println("");
    	System.out.println("\u001b[33m"+ "#" + "\u001b[32m" + " WitherCommands 1.2.2 Beta activado " + "\u001b[33m" + "##" + "\u001b[0m");
    	System.out.println("");
    	System.out.println("");
	}
	/**
	 * Only prints the shutdown banner; nothing is saved or released here.
	 */
	@Override
	public void onDisable(){
		System.out.println("");
    	// Same banner layout as on enable, with code 31 (red) for the deactivated text.
    	System.out.println("\u001b[33m"+ "#" + "\u001b[31m" + " WitherCommands 1.2.2 Beta desactivado" + "\u001b[33m" + " ##" + "\u001b[0m");
    	System.out.println("");
    	System.out.println("");
	}

}
