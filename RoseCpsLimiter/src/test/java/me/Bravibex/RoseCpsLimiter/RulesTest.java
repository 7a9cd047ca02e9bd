/*
 * Calls the report helpers directly with hand-built players and events, without enabling the
 * plug-in, and pins the text and lengths they produce.
 */
package me.Bravibex.RoseCpsLimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.ReachVariables;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.SubStringLenghtEditor;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.IridiumColor.IridiumColorAPI;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

/** The rules the checks' reports rest on. */
class RulesTest {

    /**
     * The victim stands at (x, 64, z), so against an attacker at the origin x and z are the
     * per-axis distances.
     */
    private static EntityDamageByEntityEvent hit(Player attacker, double x, double z, double damage) {
        return new EntityDamageByEntityEvent(attacker, new Entity("Zombie", new Location(x, 64, z)), damage);
    }

    @Test
    void reachVariablesGiveTheMaxOfTheGameModeAndTheLargerDistanceCutToFourCharacters() {
        Player steve = new Player("Steve", new Location(0, 64, 0));
        User user = new User(steve);
        assertEquals("4.0", ReachVariables.getReachVariables(user, hit(steve, 0, 0, 5), "MAX"));
        // The larger axis distance, 3.2567, cut to four characters gives 3.25: the extra digits
        // are dropped, not rounded.
        assertEquals("3.25", ReachVariables.getReachVariables(user, hit(steve, 3.2567, 1, 5), "DISTANCE"));
        // Here Z's 2.5 is larger than X's 1, and since it is shorter than four characters it stays
        // whole.
        assertEquals("2.5", ReachVariables.getReachVariables(user, hit(steve, 1, 2.5, 5), "DISTANCE"));
        steve.setGameMode(GameMode.CREATIVE);
        assertEquals("6.0", ReachVariables.getReachVariables(user, hit(steve, 0, 0, 5), "MAX"));
    }

    @Test
    void subStringLenghtEditorKeepsThreeOrFourCharacters() {
        Player steve = new Player("Steve", new Location(0, 64, 0));
        assertEquals(3, SubStringLenghtEditor.getLenght(hit(steve, 1, 0, 7.0)));
        assertEquals(4, SubStringLenghtEditor.getLenght(hit(steve, 1, 0, 10.5)));
        assertEquals(3, SubStringLenghtEditor.getLenght(hit(steve, 1, 0, 12.75)));
        assertEquals(3, SubStringLenghtEditor.getLenght("0.0"));
        // This is the double result of 69.97 - 70, the fall Glide sees; four characters keep -0.0.
        assertEquals(4, SubStringLenghtEditor.getLenght("-0.030000000000001137"));
    }

    @Test
    void ampersandCodesBecomeSectionSignCodes() {
        // &z is not a code letter, so it stays as typed.
        assertEquals("\u00a7cRed \u00a7lbold\u00a7r &z", IridiumColorAPI.process("&cRed &lbold&r &z"));
    }
}
