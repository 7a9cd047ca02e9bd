/*
 * At construction, prints a list of checks to the console and adds the movement checks to
 * moveChecks, with Glide the only one added. On each PlayerMoveEvent, onMove builds one Distance
 * from the event and runs each listed MoveCheck for the user. A check is skipped if the config or
 * shouldCheck excludes it, and a bypass, flight, or creative or spectator mode ends the loop. A
 * failure while not sprinting may freeze the player, record Data and send a notice outside the
 * cooldown, and with the EVENT cancel type it sets the move's destination back to its origin.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.MovementListener;

import java.util.ArrayList;

import me.Bravibex.RoseCpsLimiter.API.Events.OnFreezeEvent;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.MoveCheck;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.DetectedUser;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper.SubStringLenghtEditor;
import me.Bravibex.RoseCpsLimiter.Cheat.User.Distance;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.Cheat.movement.Glide;
import me.Bravibex.RoseCpsLimiter.Handler.Data;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;
import me.Bravibex.RoseCpsLimiter.SettingsManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class CheckManager implements Listener {
    /**
     * Checks run in the order they were added.
     */
    private ArrayList<MoveCheck> moveChecks = new ArrayList<>();

    public CheckManager() {
        String splitter = "\u00a76+==============+[\u00a7cRoseCpsLimiter\u00a76]+===============+";
        Bukkit.getConsoleSender().sendMessage(splitter);
        Bukkit.getConsoleSender().sendMessage("\t\u00a7dCheat Check Manager");
        Bukkit.getConsoleSender().sendMessage(splitter);
        // The combat lines are fixed text and read no config flags.
        Bukkit.getConsoleSender().sendMessage("\t\u00a7dCombat Checks:");
        Bukkit.getConsoleSender().sendMessage("\t\u00a7eMultiAura \u00a77has been enabled.");
        Bukkit.getConsoleSender().sendMessage("\t\u00a7eCriticalHit \u00a77has been enabled.");
        Bukkit.getConsoleSender().sendMessage("\t\u00a7eReach \u00a77has been enabled.");
        Bukkit.getConsoleSender().sendMessage("\t\u00a7eAntiKnockBack \u00a77has been enabled.");
        Bukkit.getConsoleSender().sendMessage(splitter);
        Bukkit.getConsoleSender().sendMessage("\t\u00a7dMovement Checks:");
        addCheck(new Glide());
        Bukkit.getConsoleSender().sendMessage(splitter);
    }

    /**
     * Add the specified {@link MoveCheck} object to
     * the list of move checks to run.
     */
    private void addCheck(MoveCheck moveCheck) {
        this.moveChecks.add(moveCheck);
        // The printed name comes from the check's type.
        Bukkit.getConsoleSender().sendMessage("\t\u00a7e" + moveCheck.getType().getName() + " \u00a77has been enabled.");
    }


    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = RoseCpsLimiter.getUser(e.getPlayer());

        // One Distance is built per event and shared by every check in the loop.
        Distance distance = new Distance(e);

        for (MoveCheck check : this.moveChecks) {
            // The Glide config keys govern every check in the list, not only Glide.
            if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Enable") && RoseCpsLimiter.shouldCheck(user, check.getType())) {
                if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Use-Bypass")) {
                    if ((user.getPlayer().isOp() && SettingsManager.getConfig().getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")) || user.getPlayer().hasPermission("rosecpslimiter.use.bypass")) {
                        // This return ends the whole loop, so any remaining checks are skipped as
                        // well.
                        return;
                    }
                }
                // Flying players and those in creative or spectator mode reach the else branch,
                // which also returns from the method.
                if (!user.getPlayer().isFlying() && (user.getPlayer().getGameMode() != GameMode.CREATIVE) && (user.getPlayer().getGameMode() != GameMode.SPECTATOR)) {
                    CheckResult result = check.runCheck(user, distance);
                    // A failure while sprinting is ignored entirely, with no freeze, no record and
                    // no setback.
                    if (result.failed() && !user.getPlayer().isSprinting()) {
                        if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Freeze-Cheating-Player") && !RoseCpsLimiter.getMain().isfreeze.contains(user.getPlayer().getUniqueId())) {
                            RoseCpsLimiter.getMain().isfreeze.add(user.getPlayer().getUniqueId());
                            Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(user.getPlayer()));
                        }
                        if (!DetectedUser.hasCooldown(user.getPlayer())) {
                            // oldY is updated only when a report is made, so defaultY holds the Y
                            // difference stored at the last report.
                            double oldY = user.oldY;
                            user.oldY = distance.getYDifference();

                            // Both strings are cut to lengths from SubStringLenghtEditor, which
                            // must not exceed the text's length or substring throws.
                            String defaultY = String.valueOf(oldY).substring(0, SubStringLenghtEditor.getLenght(String.valueOf(oldY)));
                            String yValue = String.valueOf(user.oldY).substring(0, SubStringLenghtEditor.getLenght(String.valueOf(user.oldY)));


                            new Data(user, result, defaultY, yValue);
                            DetectedUser.send(user, result, defaultY, yValue);
                        }
                        // Only EVENT has a case here, so other cancel types leave the move
                        // unchanged.
                        switch (check.getCancelType()) {
                            case EVENT:
                                // Setting the destination to the origin undoes this move and keeps
                                // the player where the move began.
                                e.setTo(e.getFrom());
                                break;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }
}
