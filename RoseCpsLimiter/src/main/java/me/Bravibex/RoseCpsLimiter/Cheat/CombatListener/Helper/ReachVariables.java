/*
 * Formats the reach figures used in warnings and Data records: either the allowed maximum for the
 * attacker's game mode, or the larger of the X and Z differences to the victim, trimmed to four
 * characters.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper;

import me.Bravibex.RoseCpsLimiter.Cheat.User.Distance;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Settings;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

import org.bukkit.GameMode;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ReachVariables {

    public static String getReachVariables(User user, EntityDamageByEntityEvent e, String getter) {
        Distance distance = new Distance(user.getPlayer().getLocation(), e.getEntity().getLocation());
        double x = distance.getXDifference();
        double z = distance.getZDifference();
        double max = (user.getPlayer().getGameMode() == GameMode.CREATIVE) ? Settings.COMBAT_MAX_REACH_CREATIVE : Settings.COMBAT_MAX_REACH_SURVIVAL;

        // "MAX" is tested first; a getter with neither word returns null.
        if (getter.contains("MAX")) return String.valueOf(max);
        if (getter.contains("DISTANCE")) {
            // For example, x 3.5678 and z 2.1 give "3.56"; when they are equal, z is used.
            String value = x > z ? x + "" : z + "";
            return value.substring(0, Math.min(4, value.length()));
        }
        return null;
    }
}
