/*
 * Decides, for the damager of a hit, whether each combat check applies. A check applies when its
 * Enable config flag is true and RoseCpsLimiter.shouldCheck allows that CheckType for the user.
 * Each method casts the damager to Player, so callers must first confirm the damager is a player,
 * as CombatListener does.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;
import me.Bravibex.RoseCpsLimiter.SettingsManager;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class RegisterPlayerCheatListener {

    /**
     * Returns a boxed Boolean that is always true or false here, never null.
     */
    public Boolean getCheatTypeReach(EntityDamageByEntityEvent e) {
        // The cast throws ClassCastException if the damager is not a player.
        Player player = (Player) e.getDamager();
        User user = RoseCpsLimiter.getUser(player);
        // The && short-circuits, so shouldCheck is not called when the check is disabled in
        // config.
        if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Enable") && RoseCpsLimiter.shouldCheck(user, CheckType.REACH)) {
            return true;
        }
        return false;
    }

    public Boolean getCheatTypeCriticalHit(EntityDamageByEntityEvent e) {
        Player player = (Player) e.getDamager();
        User user = RoseCpsLimiter.getUser(player);
        if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Enable") && RoseCpsLimiter.shouldCheck(user, CheckType.CRITICALHIT)) {
            return true;
        }
        return false;
    }

    public Boolean getCheatTypeMultiAura(EntityDamageByEntityEvent e) {
        Player player = (Player) e.getDamager();
        User user = RoseCpsLimiter.getUser(player);
        if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Enable") && RoseCpsLimiter.shouldCheck(user, CheckType.MULTIAURA)) {
            return true;
        }
        return false;
    }
}
