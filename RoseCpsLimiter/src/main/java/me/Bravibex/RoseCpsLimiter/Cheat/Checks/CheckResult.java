/*
 * Carries a check's verdict together with the check that gave it, so Data can name the check
 * through getType.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.Checks;

public class CheckResult {
    private final boolean failed;
    private final CheckType type;

    public CheckResult(boolean failed, CheckType type) {
        this.failed = failed;
        this.type = type;
    }

    public boolean failed() {
        return failed;
    }

    public CheckType getType() {
        return type;
    }
}
