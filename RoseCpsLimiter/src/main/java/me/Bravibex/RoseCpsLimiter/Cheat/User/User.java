package me.Bravibex.RoseCpsLimiter.Cheat.User;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.entity.Player;

public class User {
    private final Player player;
    /** The distinct entities hit in the last 20 ticks, kept by MultiAura. */
    public final HashSet<UUID> hitEntities = new HashSet<>();
    /** The Y difference of the last reported Glide failure. */
    public double oldY;

    public User(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public int getEntities() {
        return hitEntities.size();
    }
}
