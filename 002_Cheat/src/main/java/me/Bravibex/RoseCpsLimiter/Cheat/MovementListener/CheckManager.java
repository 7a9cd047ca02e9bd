/*
 * Registers movement checks and runs them on each player move, turning a failed check into a
 * freeze, a rate-limited warning with logged Y values, and a rollback of the move. The constructor
 * prints a console banner that lists combat checks only as text, then adds Glide through addCheck,
 * which also announces it. onMove walks the list behind config flags and bypass rules, and hands
 * failures to Data and DetectedUser, whose cooldown decides whether a warning goes out.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class CheckManager implements Listener {

	/**
	 * Checks run in insertion order on every move; the list is filled only by addCheck during
	 * construction.
	 */
	private ArrayList<MoveCheck> moveChecks = new ArrayList<MoveCheck>();

	public CheckManager() {
		String splitter = "§6+==============+[§cRoseCpsLimiter§6]+===============+";

		Bukkit.getConsoleSender().sendMessage(splitter);
		Bukkit.getConsoleSender().sendMessage("	§dCheat Check Manager");
		Bukkit.getConsoleSender().sendMessage(splitter);
		Bukkit.getConsoleSender().sendMessage("	§dCombat Checks:");
		Bukkit.getConsoleSender().sendMessage("	§eMultiAura §7has been enabled.");
		Bukkit.getConsoleSender().sendMessage("	§eCriticalHit §7has been enabled.");
		Bukkit.getConsoleSender().sendMessage("	§eReach §7has been enabled.");
		Bukkit.getConsoleSender().sendMessage("	§eAntiKnockBack §7has been enabled.");
		Bukkit.getConsoleSender().sendMessage(splitter);
		Bukkit.getConsoleSender().sendMessage("	§dMovement Checks:");
		addCheck(new Glide());
		Bukkit.getConsoleSender().sendMessage(splitter);

	}

	private void addCheck(MoveCheck moveCheck) {
		moveChecks.add(moveCheck);
		Bukkit.getConsoleSender().sendMessage("	§e"+moveCheck.getType().getName() + " §7has been enabled.");
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		User user = RoseCpsLimiter.getUser(e.getPlayer());
		Distance distance = new Distance(e);

		for (MoveCheck check : moveChecks) {
			// Every registered check is gated by the Glide section's Enable, Use-Bypass and Freeze
			// flags, not by a section for its own type.
			if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Enable")) {

				if (RoseCpsLimiter.shouldCheck(user, check.getType())) {
					if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Use-Bypass")) {
						// Groups as (operator and AdminBypass) or bypass permission; a match
						// returns from the whole handler, so later checks are skipped too.
						if (user.getPlayer().isOp() && SettingsManager.getConfig()
								.getBoolean("Protect.Left-Click.On-Freeze.AdminBypass")
								|| user.getPlayer().hasPermission("rosecpslimiter.use.bypass"))
							return;
					}
					CheckResult result = check.runCheck(user, distance);
					if (result.failed()) {
						// Failures while sprinting get no freeze, warning or rollback.
						if (!user.getPlayer().isSprinting()) {
							if (SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.Freeze-Cheating-Player")) {
								// The set lookup makes the freeze event fire only once until the
								// UUID is removed from isfreeze.
								if (!RoseCpsLimiter.getMain().isfreeze.contains(user.getPlayer().getUniqueId())) {
									RoseCpsLimiter.getMain().isfreeze.add(user.getPlayer().getUniqueId());
									Bukkit.getServer().getPluginManager().callEvent(new OnFreezeEvent(user.getPlayer()));

								}
							}

							if (!DetectedUser.hasCooldown(user.getPlayer())) {
								// The previous Y difference becomes the default and the current
								// one is stored for the next flag; e.g. oldY 0.0 and a difference
								// of 0.41999998688697815 give "0.0" and "0.41".
								double oldY = user.oldY;
								user.oldY = distance.getYDifference();

								String defaultY = String.valueOf(oldY)
										.substring(0, SubStringLenghtEditor.getLenght(String.valueOf(oldY)));
								String yValue = String.valueOf(user.oldY)
										.substring(0, SubStringLenghtEditor.getLenght(String.valueOf(user.oldY)));
								new Data(user, result, defaultY, yValue);

								DetectedUser.send(user, result, defaultY, yValue);
							}

							switch (check.getCancelType()) {
							case EVENT:
								// Setting the destination back to the origin undoes the move.
								e.setTo(e.getFrom());
								break;
							}
						}
					}
				}
			}
		}
	}

}
