package me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.Helper;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SubStringLenghtEditor {

    // Length to cut the damage string to for %damage%.
    public static int getLenght(EntityDamageByEntityEvent event) {
        // A double's text has at least three characters. 10.5 keeps all 4, while 12.75 becomes
        // "12.".
        String d = String.valueOf(event.getDamage());
        if (d.length() == 3) return 3;
        if (d.length() == 4) return 4;
        return 3;
    }
}
