// Stand-in for the Bukkit API (no registry serves it): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final String name;
    private Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    /** A copy, as the real server gives. */
    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }
}
