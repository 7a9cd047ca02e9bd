package me.Bravibex.RoseCpsLimiter.Cheat;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Distance;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Settings;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;

public class Reach {

    /**
     * Fails when the hit entity is further than the game mode's max reach on X or on Z.
     */
    public static CheckResult runCheck(User user, Entity entity) {
        Distance distance = new Distance(user.getPlayer().getLocation(), entity.getLocation());
        double max = (user.getPlayer().getGameMode() == GameMode.CREATIVE) ? Settings.COMBAT_MAX_REACH_CREATIVE : Settings.COMBAT_MAX_REACH_SURVIVAL;
        return new CheckResult(distance.getXDifference() > max || distance.getZDifference() > max, CheckType.REACH);
    }
}
