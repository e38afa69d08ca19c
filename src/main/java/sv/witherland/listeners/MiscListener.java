/*
 * Declares a Bukkit event listener type that has no handler methods.
 */
package sv.witherland.listeners;

import org.bukkit.event.Listener;

public class MiscListener implements Listener {}
