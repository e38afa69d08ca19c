// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
