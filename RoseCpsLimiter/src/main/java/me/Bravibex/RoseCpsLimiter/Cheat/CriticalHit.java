package me.Bravibex.RoseCpsLimiter.Cheat;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CriticalHit {

    /**
     * Fails when the attacker is not on the ground while its Y is a whole number: a hit claimed in
     * the air from the top of a block.
     */
    public static CheckResult runCheck(User user, EntityDamageByEntityEvent e) {
        double y = user.getPlayer().getLocation().getY();
        return new CheckResult(!user.getPlayer().isOnGround() && y == Math.floor(y), CheckType.CRITICALHIT);
    }
}
