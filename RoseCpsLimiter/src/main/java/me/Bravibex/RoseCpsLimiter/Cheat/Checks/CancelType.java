package me.Bravibex.RoseCpsLimiter.Cheat.Checks;

/**
 * What a failed move check does to the move. EVENT sets the player back to the move's start.
 */
public enum CancelType {
    EVENT
}
