package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in of the Bukkit API: a player goes offline; a quit message set here is shown. */
public class PlayerQuitEvent extends PlayerEvent {
    private String quitMessage;

    public PlayerQuitEvent(Player player) {
        super(player);
    }

    public String getQuitMessage() {
        return quitMessage;
    }

    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage;
    }
}
