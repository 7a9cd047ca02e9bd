// Stand-in for the Bukkit API (no registry serves it): only the members the plug-in calls, and
// setters for the state a real client would send. A stand-in player is online from its creation.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;

public class Player extends Entity {
    private final Set<String> permissions = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean onGround = true;
    private boolean op;
    private boolean flying;
    private boolean sprinting;

    public Player(String name, Location location) {
        super(name, location);
    }

    public boolean isOnline() {
        return true;
    }

    public void sendMessage(String message) {
        System.out.println(getName() + " <- " + ChatColor.stripColor(message));
    }

    /**
     * Ops get no permission unless it was added, unlike Bukkit, where an op has any permission not
     * registered with another default.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }
}
