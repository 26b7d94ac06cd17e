package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in of the Bukkit API: a player comes online; a join message set here is shown. */
public class PlayerJoinEvent extends PlayerEvent {
    private String joinMessage;

    public PlayerJoinEvent(Player player) {
        super(player);
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }
}
