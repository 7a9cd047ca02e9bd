/*
 * Tracks the distinct entities a user hit within a 20-tick window. User.hitEntities holds them:
 * each hit adds to it, and a scheduled task clears each entry again.
 */
package me.Bravibex.RoseCpsLimiter.Cheat;

import java.util.UUID;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Settings;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;

public class MultiAura {

    /**
     * Fails when the user has hit more than MAX_ENTITIES distinct entities in the last 20 ticks.
     */
    public static CheckResult runCheck(final User user, Entity entity) {
        final UUID id = entity.getUniqueId();
        // Only a first hit on an entity schedules its removal, so a repeat hit within the window
        // leaves the set and its 20-tick expiry unchanged.
        if (user.hitEntities.add(id)) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {
                @Override
                public void run() {
                    user.hitEntities.remove(id);
                }
            }, 20L);
        }
        return new CheckResult(user.getEntities() > Settings.MAX_ENTITIES, CheckType.MULTIAURA);
    }
}
