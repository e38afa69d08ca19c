// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private String displayName;
    private boolean op;
    private final Set<String> permissions = new HashSet<>();
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private float flySpeed = 0.1f;
    private float walkSpeed = 0.2f;
    private Location bedSpawn;
    private final PlayerInventory inventory;
    private final Inventory enderChest;
    private Inventory openInventory;
    private final List<String> received = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.displayName = name;
        // As an offline-mode server derives it: fixed by the name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.inventory = new PlayerInventory(name + " inventory");
        this.enderChest = new Inventory(name + " ender chest", 27);
    }

    @Override
    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public void addPermission(String node) { permissions.add(node); }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location destination) {
        location = destination;
        // The teleport always succeeds here and returns true, while the server fires a teleport
        // event that a listener can cancel, making teleport return false.
        return true;
    }

    public boolean teleport(Player other) {
        return teleport(other.getLocation());
    }

    public double getHealth() { return health; }

    /** Health set to 0 kills: the server sends the death event and respawns the player. */
    public void setHealth(double health) {
        // The upper bound is a fixed 20 here, while the server checks against the player's maximum
        // health, which can differ.
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        }
        this.health = health;
        if (health == 0) {
            server.kill(this);
        }
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
    public float getFlySpeed() { return flySpeed; }
    /**
     * Any value is kept here, while the server throws IllegalArgumentException for a speed below
     * -1 or above 1; setWalkSpeed below is the same.
     */
    public void setFlySpeed(float flySpeed) { this.flySpeed = flySpeed; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float walkSpeed) { this.walkSpeed = walkSpeed; }
    public Location getBedSpawnLocation() { return bedSpawn; }
    public void setBedSpawnLocation(Location bedSpawn) { this.bedSpawn = bedSpawn; }
    public PlayerInventory getInventory() { return inventory; }
    public Inventory getEnderChest() { return enderChest; }
    public void openInventory(Inventory opened) { openInventory = opened; }
    /**
     * Gives the inventory last opened, or null before any, while the server returns a view of the
     * open inventory and never null.
     */
    public Inventory getOpenInventory() { return openInventory; }
    /**
     * Empty here, while the server resends the inventory's contents to the player's client.
     */
    public void updateInventory() { }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        server.print("[" + name + "] " + message);
    }

    /** Every line this player was sent, in order. */
    public List<String> getReceived() { return received; }

    public void playSound(Location where, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<Sound> getSounds() { return sounds; }

    /** Shows the player the reason and takes them off the server. */
    public void kickPlayer(String reason) {
        sendMessage("Kicked: " + reason);
        server.quit(this);
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }
}
