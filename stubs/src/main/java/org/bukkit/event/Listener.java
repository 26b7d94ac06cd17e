package org.bukkit.event;

/** Stand-in of the Bukkit API: a holder of event handlers. */
public interface Listener {
}
