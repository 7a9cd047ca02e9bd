/*
 * Each constructor ends in write, so making a Data appends one line at once and the object keeps
 * nothing. A line reads time | player | check | first | second, and the hit form adds the victim's
 * name after second.
 */
package me.Bravibex.RoseCpsLimiter.Handler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckResult;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;
import me.Bravibex.RoseCpsLimiter.RoseCpsLimiter;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Records one detection as a line of data.log in the plug-in's data folder.
 */
public class Data {

    public Data(Player player, String check, String first, String second) {
        write(player.getName() + " | " + check + " | " + first + " | " + second);
    }

    public Data(User user, CheckResult result, EntityDamageByEntityEvent e, String first, String second) {
        // For example, a Reach failure on a Zombie gives Steve | Reach | 4.0 | 5.0 | Zombie.
        this(user.getPlayer(), result.getType().getName(), first, second + " | " + e.getEntity().getName());
    }

    public Data(User user, CheckResult result, String first, String second) {
        this(user.getPlayer(), result.getType().getName(), first, second);
    }

    private static void write(String line) {
        File file = new File(RoseCpsLimiter.getMain().getDataFolder(), "data.log");
        // The true flag appends, which keeps earlier lines; the file is created on its first
        // write.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " | " + line);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
