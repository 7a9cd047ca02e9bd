/*
 * Runs the combat anti-cheat checks on each hit a player deals, at highest handler priority. For a
 * player damager it asks RegisterPlayerCheatListener which check applies, trying reach, then
 * critical hit, then multi-aura, and runs only the first that applies. A failed check cancels the
 * damage and may add the player to the plugin's shared isfreeze set and fire OnFreezeEvent. Unless
 * DetectedUser reports a cooldown, it also builds a Data record and sends a detection notice. Each
 * check can be bypassed by operators when the admin bypass flag is on, or by holders of the bypass
 * permission.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener;

import me.Bravibex.RoseCpsLimiter.API.Events.OnFreezeEvent;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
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
     * The helper class declares no fields, and each of its methods looks the user up again from
     * the event.
     */
    private RegisterPlayerCheatListener rpcl = new RegisterPlayerCheatListener();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent e) {
        // Hits whose damager is not a player, including projectile hits where the damager is the
        // projectile, are ignored.
        if(e.getDamager() instanceof Player){
            Player player = (Player) e.getDamager();
            User user = RoseCpsLimiter.getUser(player);

            // This is an else-if chain, so if reach applies and passes, critical hit and
            // multi-aura are not tested on this hit.
            if (rpcl.getCheatTypeReach(e)) {
                if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Use-Bypass")) {
                    // A bypass returns from the whole handler, so no other check runs on this hit
                    // either. The admin flag is read from the Protect section for every check.
                    if ((player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")) || player.hasPermission("rosecpslimiter.use.bypass")) {
                        return;
                    }
                }
                CheckResult reach = Reach.runCheck(user, e.getEntity());
                if(reach.failed()){
                    e.setCancelled(true);
                    // The contains guard keeps OnFreezeEvent from firing again for a player
                    // already in the freeze set.
                    if (SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Freeze-Cheating-Player") && !RoseCpsLimiter.getMain().isfreeze.contains(player.getUniqueId()))  {
                        RoseCpsLimiter.getMain().isfreeze.add(player.getUniqueId());
                        Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(player));
                    }
                    // The cooldown gates only the record and the notice, while the cancel and the
                    // freeze above happen on every failure.
                    if (!DetectedUser.hasCooldown(player)) {
                        // The last two Data arguments are the strings ReachVariables returns for
                        // the keys MAX and DISTANCE.
                        new Data(user, reach, e, ReachVariables.getReachVariables(user, e, "MAX"), ReachVariables.getReachVariables(user, e, "DISTANCE"));
                        DetectedUser.send(user, reach, e);
                    }
                    // Returning after a failure ends handling of this hit, and a passing check
                    // falls through to the end of the method.
                    return;
                }
            }else if (rpcl.getCheatTypeCriticalHit(e)) {
                if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Use-Bypass")) {
                    if ((player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")) || player.hasPermission("rosecpslimiter.use.bypass")) {
                        return;
                    }
                }
                CheckResult criticalHit = CriticalHit.runCheck(user, e);
                if(criticalHit.failed()){
                    e.setCancelled(true);
                    if (SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.Freeze-Cheating-Player") && !RoseCpsLimiter.getMain().isfreeze.contains(player.getUniqueId()))  {
                        RoseCpsLimiter.getMain().isfreeze.add(player.getUniqueId());
                        Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(player));
                    }
                    if (!DetectedUser.hasCooldown(player)) {
                        // The damage text is cut to the length SubStringLenghtEditor gives for
                        // this event. That length must not exceed the text's length, or substring
                        // throws StringIndexOutOfBoundsException.
                        new Data(user, criticalHit, e, String.valueOf(e.getOriginalDamage(EntityDamageEvent.DamageModifier.MAGIC)), String.valueOf(e.getDamage()).substring(0, SubStringLenghtEditor.getLenght(e)));
                        DetectedUser.send(user, criticalHit, e);
                    }
                    return;
                }
            }else if (rpcl.getCheatTypeMultiAura(e)) {
                if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Use-Bypass")) {
                    if ((player.isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")) || player.hasPermission("rosecpslimiter.use.bypass")) {
                        return;
                    }
                }
                CheckResult multiAura = MultiAura.runCheck(user, e.getEntity());
                if(multiAura.failed()){
                    e.setCancelled(true);
                    if (SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.Freeze-Cheating-Player") && !RoseCpsLimiter.getMain().isfreeze.contains(user.getPlayer().getUniqueId())) {
                        RoseCpsLimiter.getMain().isfreeze.add(user.getPlayer().getUniqueId());
                        Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(user.getPlayer()));
                    }
                    if (!DetectedUser.hasCooldown(user.getPlayer())) {
                        // Data receives the configured entity limit and the user's current entity
                        // count, both as strings.
                        new Data(user, multiAura, e, String.valueOf(Settings.MAX_ENTITIES), String.valueOf(user.getEntities()));
                        DetectedUser.send(user, multiAura, e);
                    }
                    return;
                }
            }
        }
    }
}
