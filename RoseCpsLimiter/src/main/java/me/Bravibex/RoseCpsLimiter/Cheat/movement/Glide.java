/*
 * Fits the Glide rule into MoveCheck. The move's Distance comes in, the result carries GLIDE, and
 * the EVENT cancel type sets the player back.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.movement;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CancelType;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.MoveCheck;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Distance;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

/**
 * Fails when a player off the ground falls less than 0.07 blocks in one move.
 */
public class Glide extends MoveCheck {

    @Override
    public CheckType getType() {
        return CheckType.GLIDE;
    }

    @Override
    public CancelType getCancelType() {
        return CancelType.EVENT;
    }

    @Override
    public CheckResult runCheck(User user, Distance distance) {
        double y = distance.getYDifference();
        // Falling gives a negative Y difference. From 70 to 69.97 is about -0.03, inside (-0.07,
        // 0), so it fails. Level moves, rising moves and falls of 0.07 or more pass.
        return new CheckResult(!user.getPlayer().isOnGround() && y < 0 && y > -0.07, CheckType.GLIDE);
    }
}
