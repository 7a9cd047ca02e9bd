/*
 * Turns a failed combat check into a formatted warning and limits how often one player can trigger
 * it. `send` reads the warning template for the check type from the config, fills its placeholders
 * from the user and the damage event, colours it, and sends it to the console and, if enabled, to
 * the player. A shared cooldown map keyed by player UUID blocks further warnings until a delayed
 * task clears the flag.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Settings;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.IridiumColor.IridiumColorAPI;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;
import me.Bravibex.RoseCpsLimiter.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DetectedUser {

    /**
     * Holds true while a player's cooldown is active; entries are set back to false rather than
     * removed, so a player keeps an entry after their first warning.
     */
    private static ConcurrentHashMap<UUID, Boolean> cooldowns = new ConcurrentHashMap<UUID, Boolean>();

    public static boolean hasCooldown(Player player) {
        // A player with no entry counts as not on cooldown.
        return cooldowns.containsKey(player.getUniqueId()) ? cooldowns.get(player.getUniqueId()) : false;
    }

    /**
     * Picks the WarnMessage template from the config section that matches the check type.
     */
    private static String getWarnMessage(CheckResult result) {
        switch (result.getType()) {
            case REACH:
                return SettingsManager.getConfig().getString("Cheating.Reach.WarnMessage");
            case CRITICALHIT:
                return SettingsManager.getConfig().getString("Cheating.CriticalHit.WarnMessage");
            case MULTIAURA:
                return SettingsManager.getConfig().getString("Cheating.MultiAura.WarnMessage");
        }

        return null;
    }

    private static Boolean isPlayerLogSender(CheckResult result) {
        switch (result.getType()) {
            case REACH:
                return SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.PlayerLogSender");
            case CRITICALHIT:
                return SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.PlayerLogSender");
            case MULTIAURA:
                return SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.PlayerLogSender");
        }

        return null;
    }

    public static void send(final User user, CheckResult result, EntityDamageByEntityEvent event) {
        // The flag is set before the message is built, so later calls inside the cooldown skip
        // straight to scheduling.
        if (!hasCooldown(user.getPlayer())) {
            cooldowns.put(user.getPlayer().getUniqueId(), true);
            // %damage% is cut by SubStringLenghtEditor: a damage of 7.5 stays "7.5", 10.25 would
            // keep four characters only if its string had four, and 12.25 (five characters)
            // becomes "12.".
            String msg = IridiumColorAPI.process(getWarnMessage(result)
                    .replaceAll("%player%", user.getPlayer().getName())
                    .replaceAll("%cheat-type%", result.getType().toString())
                    .replaceAll("%hits%", String.valueOf(user.getEntities()))
                    .replaceAll("%damage%", String.valueOf(event.getDamage()).substring(0, SubStringLenghtEditor.getLenght(event)))
                    .replaceAll("%distance%", ReachVariables.getReachVariables(user, event, "DISTANCE"))
                    .replaceAll("%max%", ReachVariables.getReachVariables(user, event, "MAX"))
                    .replaceAll("%default%", String.valueOf(event.getOriginalDamage(EntityDamageEvent.DamageModifier.MAGIC)))
                    .replaceAll("%max-entities%", String.valueOf(Settings.MAX_ENTITIES)));
            // send to the player too if enabled for this check.
            if (isPlayerLogSender(result)) user.getPlayer().sendMessage(msg);
            // The console gets every warning that passes the cooldown test, whatever
            // PlayerLogSender says.
            Bukkit.getConsoleSender().sendMessage(msg);
        }
        // clear the cooldown after 40 ticks.
        Bukkit.getScheduler().scheduleAsyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread 40 ticks (about two seconds at the normal 20 ticks per
                // second) after every call to send, including calls made during the cooldown, and
                // only flips an active flag back to false.
                if (DetectedUser.hasCooldown(user.getPlayer()))
                    DetectedUser.cooldowns.put(user.getPlayer().getUniqueId(), false);
            }
        }, 40);
    }

}
