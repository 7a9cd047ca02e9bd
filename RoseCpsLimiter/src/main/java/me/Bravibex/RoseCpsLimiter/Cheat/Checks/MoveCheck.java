package me.Bravibex.RoseCpsLimiter.Cheat.Checks;

import me.Bravibex.RoseCpsLimiter.Cheat.User.Distance;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

/**
 * A check run by CheckManager on each move.
 */
public abstract class MoveCheck {

    public abstract CheckType getType();

    public abstract CancelType getCancelType();

    public abstract CheckResult runCheck(User user, Distance distance);
}
