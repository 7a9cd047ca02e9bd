/*
 * Prints cheat warnings to the console and, when configured, to the flagged player, at most once
 * per cooldown window per player. Each send overload checks and sets the shared cooldowns map,
 * fills a config message's placeholders, colours it with IridiumColorAPI, and schedules an async
 * task that clears the flag after 40 ticks. Message text and the player toggle come from the
 * config section for the check type.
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
	 * True while a player's warnings are suppressed; entries are set back to false, never removed,
	 * so an absent entry and false both mean no cooldown.
	 */
	private static ConcurrentHashMap<UUID, Boolean> cooldowns = new ConcurrentHashMap<UUID, Boolean>();

	public static boolean hasCooldown(Player player) {
		return cooldowns.containsKey(player.getUniqueId()) ? cooldowns.get(player.getUniqueId()) : false;
	}
	private static String getWarnMessage(CheckResult result){
		// Only the four listed types have a message key; any other type yields null.
		switch (result.getType()) {
		case GLIDE:
		{
			return SettingsManager.getConfig().getString("Cheating.Glide.WarnMessage");
		}
		case REACH:
		{
			return SettingsManager.getConfig().getString("Cheating.Reach.WarnMessage");
		}
		case CRITICALHIT:
		{
			return SettingsManager.getConfig().getString("Cheating.CriticalHit.WarnMessage");
		}
		case MULTIAURA:
		{
			return SettingsManager.getConfig().getString("Cheating.MultiAura.WarnMessage");
		}
		default:
			break;
		}
		return null;
	}
	private static Boolean isPlayerLogSender(CheckResult result){
		switch (result.getType()) {
		case GLIDE:
		{
			return SettingsManager.getConfig().getBoolean("Cheating.Glide.Settings.PlayerLogSender");

		}
		case REACH:
		{
			return SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.PlayerLogSender");


		}
		case CRITICALHIT:
		{
			return SettingsManager.getConfig().getBoolean("Cheating.CriticalHit.Settings.PlayerLogSender");

		}
		case MULTIAURA:
		{
			return SettingsManager.getConfig().getBoolean("Cheating.MultiAura.Settings.PlayerLogSender");

		}
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Warns about a check named only by string, such as "Glide". Both the message and the toggle
	 * are read from "Cheating.<check>.".
	 */
	public static void send(Player player, String check) {
		if (!hasCooldown(player)) {
			cooldowns.put(player.getUniqueId(), true);

			// %knockback-distance% comes from the plugin's detectedKnockBack map for this player,
			// while %knockback-default% is fixed text.
			String msg =  IridiumColorAPI
					.process(SettingsManager.getConfig().getString("Cheating."+check+".WarnMessage")
							.replaceAll("%player%", player.getName())
							.replaceAll("%cheat-type%", check)
							.replaceAll("%knockback-default%",  "0.0>+")
							.replaceAll("%knockback-distance%", String.valueOf(RoseCpsLimiter.getMain().detectedKnockBack.get(player.getUniqueId()))));
							
			

			if (SettingsManager.getConfig().getBoolean("Cheating."+check+".Settings.PlayerLogSender"))
				player.sendMessage(msg);
			Bukkit.getConsoleSender().sendMessage(msg);
		}
		// A reset is scheduled on every call, even a suppressed one, and any task that fires
		// clears the flag: with flags at ticks 0 and 30, the tick-0 task ends the cooldown at 40,
		// so a flag at 50 warns again.
		Bukkit.getScheduler().scheduleAsyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {
			public void run() {
				if (hasCooldown(player))
					cooldowns.put(player.getUniqueId(), false);
			}
		}, 40L);
	}

	public static void send(User user, CheckResult result, String defaultY, String yValue) {
		if (!hasCooldown(user.getPlayer())) {
			cooldowns.put(user.getPlayer().getUniqueId(), true);

			// %max-entities% is replaced after IridiumColorAPI.process, on the coloured text,
			// unlike the other placeholders.
			String msg = IridiumColorAPI
					.process(getWarnMessage(result)
							.replaceAll("%player%", user.getPlayer().getName())
							.replaceAll("%cheat-type%", result.getType().toString())
							.replaceAll("%hits%", String.valueOf(user.getEntities())).replaceAll("%default_y%", defaultY)
							.replaceAll("%y%", yValue)).replaceAll("%max-entities%", String.valueOf(Settings.MAX_ENTITIES));

			// The console copy is sent whatever this toggle says.
			if (isPlayerLogSender(result))
				user.getPlayer().sendMessage(msg);
			Bukkit.getConsoleSender().sendMessage(msg);
		}
		Bukkit.getScheduler().scheduleAsyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {
			public void run() {
				if (hasCooldown(user.getPlayer()))
					cooldowns.put(user.getPlayer().getUniqueId(), false);
			}
		}, 40L);
	}

	public static void send(User user, CheckResult result, EntityDamageByEntityEvent event) {
		if (!hasCooldown(user.getPlayer())) {
			cooldowns.put(user.getPlayer().getUniqueId(), true);

			String msg = IridiumColorAPI
					.process(getWarnMessage(result).replaceAll("%player%", user.getPlayer().getName())
							.replaceAll("%cheat-type%", result.getType().toString()).replaceAll("%hits%", String.valueOf(user.getEntities()))
							.replaceAll("%damage%",
									String.valueOf(event.getDamage()).substring(0, SubStringLenghtEditor.getLenght(event)))
									.replaceAll("%distance%", ReachVariables.getReachVariables(user, event, "DISTANCE"))
									.replaceAll("%max%", ReachVariables.getReachVariables(user, event, "MAX"))
							.replaceAll("%default%", String.valueOf(event.getOriginalDamage(EntityDamageEvent.DamageModifier.MAGIC)))
							.replaceAll("%max-entities%", String.valueOf(Settings.MAX_ENTITIES)));

			if (isPlayerLogSender(result))
				user.getPlayer().sendMessage(msg);
		
			Bukkit.getConsoleSender().sendMessage(msg);
		}
		Bukkit.getScheduler().scheduleAsyncDelayedTask(RoseCpsLimiter.getMain(), new Runnable() {
			public void run() {
				if (hasCooldown(user.getPlayer()))
					cooldowns.put(user.getPlayer().getUniqueId(), false);
			}
		}, 40L);
	}
}
