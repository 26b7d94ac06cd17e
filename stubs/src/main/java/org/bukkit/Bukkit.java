package org.bukkit;

/** Stand-in of the Bukkit API: the running server, set when a stand-in server starts. */
public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }
}
