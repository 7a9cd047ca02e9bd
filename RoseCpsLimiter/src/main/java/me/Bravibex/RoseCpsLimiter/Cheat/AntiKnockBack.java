/*
 * Flags players whose position does not change after they take a hit. onHit stores the victim's
 * location in the plugin's shared wasHit map, and on that player's next move while on the ground
 * onMove measures the distance from it and then removes the entry. A zero distance adds one to the
 * player's count in detectedKnockBack, and a task 200 ticks later clears the count if it is still
 * below the limit. When a judged move finds the count at or above the limit, the player may be
 * frozen and notified, a Data record is made and the count resets to zero.
 */
package me.Bravibex.RoseCpsLimiter.Cheat;

import me.Bravibex.RoseCpsLimiter.API.Events.OnFreezeEvent;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.DetectedUser;
import me.Bravibex.RoseCpsLimiter.Handler.Data;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;
import me.Bravibex.RoseCpsLimiter.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiKnockBack implements Listener {
    /**
     * Trace: three stationary hits raise the count to 3, and it is flagged on the next judged move
     * after a later hit.
     */
    private final double limit = 3;
    /**
     * The reset value is also the first part of the Data text, giving "0.0>+".
     */
    private final double settodefault = 0.0;

    @EventHandler
    public void onMove(final PlayerMoveEvent e) {
        final Player p = e.getPlayer();
        if (!SettingsManager.getConfig().getBoolean("Cheating.AntiKnockBack.Settings.Enable")) return;
        // With no stored hit there is nothing to judge, so most move events end here.
        if (!RoseCpsLimiter.getMain().wasHit.containsKey(p.getUniqueId())) return;
        // While the player is airborne the entry stays, so judging waits until the player is on
        // the ground.
        if (p.isOnGround()) {
            if (SettingsManager.getConfig().getBoolean("Cheating.AntiKnockBack.Settings.Use-Bypass")) {
                if ((p.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")) || p.hasPermission("rosecpslimiter.use.bypass")) {
                    // This return comes before the removal below, so a bypassing player's stored
                    // hit stays in the map.
                    return;
                }
            }
            // Location.distance throws IllegalArgumentException if the two locations are in
            // different worlds.
            final double d = p.getLocation().distance(RoseCpsLimiter.getMain().wasHit.get(p.getUniqueId()));
            if (RoseCpsLimiter.getMain().detectedKnockBack.get(p.getUniqueId()) != null) {
                if (RoseCpsLimiter.getMain().detectedKnockBack.get(p.getUniqueId()) >= limit) {
                    if (SettingsManager.getConfig().getBoolean("Cheating.AntiKnockBack.Settings.Freeze-Cheating-Player") && !RoseCpsLimiter.getMain().isfreeze.contains(p.getUniqueId())) {
                        RoseCpsLimiter.getMain().isfreeze.add(p.getUniqueId());
                        Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(p));
                    }
                    // Only the notice sits under the cooldown, and the Data record and the reset
                    // below run on every flag.
                    if (!DetectedUser.hasCooldown(p))
                        DetectedUser.send(p, "AntiKnockBack");
                    new Data(p, "AntiKnockBack", String.valueOf(settodefault)+">+", String.valueOf(RoseCpsLimiter.getMain().detectedKnockBack.get(p.getUniqueId())));
                    RoseCpsLimiter.getMain().detectedKnockBack.put(p.getUniqueId(), settodefault);
                }
            } else {
                // The first judged hit creates a zero count, so the increment below never unboxes
                // a null.
                RoseCpsLimiter.getMain().detectedKnockBack.put(p.getUniqueId(), settodefault);
            }
            // The distance must be exactly zero, so any shift in position counts as having taken
            // knockback.
            if (d == 0.0D) {
                RoseCpsLimiter.getMain().detectedKnockBack.put(p.getUniqueId(), RoseCpsLimiter.getMain().detectedKnockBack.get(p.getUniqueId()) + 1);
                // Each increment schedules its own check, 200 ticks or about ten seconds at 20
                // ticks per second.
                Bukkit.getScheduler().scheduleSyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {
                    @Override
                    public void run() {
                        // The count is cleared only below the limit, so a count that reached the
                        // limit survives until a flag resets it.
                        if (RoseCpsLimiter.getMain().detectedKnockBack.get(p.getUniqueId()) < limit) {
                            RoseCpsLimiter.getMain().detectedKnockBack.put(p.getUniqueId(), settodefault);
                        }
                    }
                }, 200L);
            }
            // The entry is removed whether or not the count rose, so each hit is judged once.
            RoseCpsLimiter.getMain().wasHit.remove(p.getUniqueId());
        }
    }

    /**
     * MONITOR runs after all other priorities, and ignoreCancelled skips hits any handler
     * cancelled, including CombatListener.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            // Only a hit by an entity that no check cancelled knocks back, so only such a hit
            // records the position, and a later hit overwrites an earlier one.
            RoseCpsLimiter.getMain().wasHit.put(e.getEntity().getUniqueId(), e.getEntity().getLocation());
        }
    }
}
