package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in of the Bukkit API: a player on the stand-in server, whose messages go to the console. */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final World world;

    public Player(Server server, String name, World world) {
        this.server = server;
        this.name = name;
        this.world = world;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public Server getServer() {
        return server;
    }

    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    /** An op has every permission, anyone else none. */
    public boolean hasPermission(String permission) {
        return server.isOp(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }
}
