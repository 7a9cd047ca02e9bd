/*
 * Checks each hit by a player for reach, critical-hit and multi-aura cheating, in that order, and
 * runs each check only if the config enables it and RoseCpsLimiter.shouldCheck allows it. The
 * first check that fails cancels the damage and, if configured, freezes the attacker. While no
 * cooldown is active, it also records a Data entry and sends a warning through DetectedUser. It
 * then returns, so the later checks do not run for that hit.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener;

import me.Bravibex.RoseCpsLimiter.API.Events.OnFreezeEvent;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.DetectedUser;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.ReachVariables;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.SubStringLenghtEditor;
import me.Bravibex.RoseCpsLimiter.Cheat.CriticalHit;
import me.Bravibex.RoseCpsLimiter.Cheat.MultiAura;
import me.Bravibex.RoseCpsLimiter.Cheat.Reach;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Settings;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.Handler.Data;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;
import me.Bravibex.RoseCpsLimiter.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class CombatListener implements Listener {

    /**
     * HIGHEST priority makes this listener run after listeners at lower priorities, so its
     * cancellation overrides theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent e) {
        // Only player attackers are checked; damage from any other entity passes through
        // untouched.
        if (e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            final User user = RoseCpsLimiter.getUser(player);

            if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Enable")) {
                if (RoseCpsLimiter.shouldCheck(user, CheckType.REACH)) {
                    if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Use-Bypass")) {
                        // Parses as (operator and AdminBypass enabled) or holds the bypass
                        // permission; a bypassing player returns here, which also skips the
                        // critical-hit and multi-aura checks for this hit.
                        if (player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass") || player.hasPermission("rosecpslimiter.use.bypass")) return;
                    }
                        final CheckResult reach = Reach.runCheck(user, e.getEntity());

                    if (reach.failed()) {
                        e.setCancelled(true);
                        // The UUID is added to isfreeze only once, and OnFreezeEvent fires only on
                        // that first add, so repeated failures do not fire it again.
                        if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Freeze-Cheating-Player")) {
                            if (!RoseCpsLimiter.getMain().isfreeze.contains(player.getUniqueId())) {
                                RoseCpsLimiter.getMain().isfreeze.add(player.getUniqueId());
                                Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(player));
                            }
                        }
                        // This cooldown test keeps Data from being created for repeated failures;
                        // DetectedUser.send tests the same flag again before warning.
                        if (!DetectedUser.hasCooldown(player)) {
                            // For reach, Data receives the allowed maximum first and the measured
                            // distance second, both as strings from ReachVariables.
                            new Data(user, reach, e, ReachVariables.getReachVariables(user, e, "MAX"), ReachVariables.getReachVariables(user, e, "DISTANCE"));
                            DetectedUser.send(user, reach, e);
                        }
                        // Returning here keeps a hit that failed reach from also being run through
                        // the critical-hit and multi-aura checks.
                        return;
                    }
                }
            }

            if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Enable")) {
                if (RoseCpsLimiter.shouldCheck(user, CheckType.CRITICALHIT)) {
                    if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Use-Bypass")) {
                        // Same bypass rule as for reach; returning here also skips the multi-aura
                        // check.
                        if (player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass") || player.hasPermission("rosecpslimiter.use.bypass")) return;
                    }

                    final CheckResult criticalHit = CriticalHit.runCheck(user, e);

                    if (criticalHit.failed()) {
                        e.setCancelled(true);
                        if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Freeze-Cheating-Player")) {
                            if (!RoseCpsLimiter.getMain().isfreeze.contains(player.getUniqueId())) {
                                RoseCpsLimiter.getMain().isfreeze.add(player.getUniqueId());
                                Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(player));
                            }
                        }
                        if (!DetectedUser.hasCooldown(player)) {
                            // Data gets the MAGIC original damage as the default value and the
                            // damage trimmed the same way as %damage% in the warning, so 12.25 is
                            // recorded as "12.".
                            new Data(user, criticalHit, e, String.valueOf(e.getOriginalDamage(EntityDamageEvent.DamageModifier.MAGIC)), String.valueOf(e.getDamage()).substring(0, SubStringLenghtEditor.getLenght(e)));
                            DetectedUser.send(user, criticalHit, e);
                        }
                        return;
                    }
                }
            }

            if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Enable")) {
                if (RoseCpsLimiter.shouldCheck(user, CheckType.MULTIAURA)) {
                    if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Use-Bypass")) {
                        // Same bypass rule; since multi-aura is the last check, returning only
                        // ends the handler.
                        if (player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass") || player.hasPermission("rosecpslimiter.use.bypass")) return;
                    }

                    final CheckResult multiAura = MultiAura.runCheck(user, e.getEntity());

                    if (multiAura.failed()) {
                        e.setCancelled(true);
                        if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Freeze-Cheating-Player")) {
                            if (!RoseCpsLimiter.getMain().isfreeze.contains(user.getPlayer().getUniqueId())) {
                                RoseCpsLimiter.getMain().isfreeze.add(user.getPlayer().getUniqueId());
                                Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(user.getPlayer()));
                            }
                        }
                        if (!DetectedUser.hasCooldown(user.getPlayer())) {
                            // For multi-aura, Data receives the configured maximum entity count
                            // first and the user's current entity count second.
                            new Data(user, multiAura, e, String.valueOf(Settings.MAX_ENTITIES), String.valueOf(user.getEntities()));
                            DetectedUser.send(user, multiAura, e);
                        }
                        return;
                    }
                }
            }
        }
    }
}
