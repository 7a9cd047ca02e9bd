/*
 * Fixed limits: the per-axis reach in blocks for each game mode, and MultiAura's entity count.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.User;

public class Settings {
    public static final double COMBAT_MAX_REACH_SURVIVAL = 4.0;
    public static final double COMBAT_MAX_REACH_CREATIVE = 6.0;
    public static final int MAX_ENTITIES = 3;
}
