// Stand-in of the game server's API (not the real server): only what WitherCommands calls.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
