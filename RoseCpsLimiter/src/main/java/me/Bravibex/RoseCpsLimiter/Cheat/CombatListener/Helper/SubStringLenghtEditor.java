/*
 * Chooses how many leading characters of a number's text to keep, 3 or 4.
 */
package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SubStringLenghtEditor {

	public static int getLenght(EntityDamageByEntityEvent event) {

		String d = String.valueOf(event.getDamage());

		if (d.length() == 3)
			return 3;
		if (d.length() == 4)
			return 4;

		return 3;

	}
	

	public static int getLenght(String value) {

		if (value.length() == 3)
			return 3;
		// Unlike the event overload, texts longer than four characters keep four: "10.625" gives
		// 4.
		if (value.length() >= 4)
			return 4;
		return 3;
	

	}

}
