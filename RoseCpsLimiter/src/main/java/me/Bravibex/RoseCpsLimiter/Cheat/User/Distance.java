package me.Bravibex.RoseCpsLimiter.Cheat.User;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * The difference between two locations: absolute on X and Z, signed (to minus from) on Y.
 */
public class Distance {
    private final Location from;
    private final Location to;

    public Distance(Location from, Location to) {
        this.from = from;
        this.to = to;
    }

    public Distance(PlayerMoveEvent e) {
        this(e.getFrom(), e.getTo());
    }

    public double getXDifference() {
        return Math.abs(to.getX() - from.getX());
    }

    public double getYDifference() {
        return to.getY() - from.getY();
    }

    public double getZDifference() {
        return Math.abs(to.getZ() - from.getZ());
    }
}
