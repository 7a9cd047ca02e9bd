package me.Bravibex.RoseCpsLimiter.API.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired as a player is frozen for a failed check, for other plug-ins to listen to.
 */
public class OnFreezeEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public OnFreezeEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
