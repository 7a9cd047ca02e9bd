package me.Bravibex.RoseCpsLimiter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.Bravibex.RoseCpsLimiter.Cheat.AntiKnockBack;
import me.Bravibex.RoseCpsLimiter.Cheat.Checks.CheckType;
import me.Bravibex.RoseCpsLimiter.Cheat.CombatListener.CombatListener;
import me.Bravibex.RoseCpsLimiter.Cheat.MovementListener.CheckManager;
import me.Bravibex.RoseCpsLimiter.Cheat.User.User;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: it registers the checks and keeps each player's state between events.
 */
public class RoseCpsLimiter extends JavaPlugin implements Listener {
    private static RoseCpsLimiter main;
    private static final HashMap<UUID, User> users = new HashMap<>();

    /** Where each player stood when last damaged, until AntiKnockBack judges the next landing. */
    public HashMap<UUID, Location> wasHit = new HashMap<>();
    /** Landings in a row that showed no knockback. */
    public HashMap<UUID, Double> detectedKnockBack = new HashMap<>();
    /** Players frozen by a check whose Freeze-Cheating-Player is on. */
    public ArrayList<UUID> isfreeze = new ArrayList<>();

    public static RoseCpsLimiter getMain() {
        return main;
    }

    public static User getUser(Player player) {
        User user = users.get(player.getUniqueId());
        if (user == null) {
            user = new User(player);
            users.put(player.getUniqueId(), user);
        }
        return user;
    }

    public static boolean shouldCheck(User user, CheckType type) {
        return user.getPlayer().isOnline();
    }

    @Override
    public void onEnable() {
        main = this;
        saveDefaultConfig();
        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.registerEvents(new CombatListener(), this);
        pluginManager.registerEvents(new CheckManager(), this);
        pluginManager.registerEvents(new AntiKnockBack(), this);
        pluginManager.registerEvents(this, this);
    }

    /** A frozen player can't move: every move is set back to where it started. */
    @EventHandler
    public void onFrozenMove(PlayerMoveEvent e) {
        if (isfreeze.contains(e.getPlayer().getUniqueId())) e.setTo(e.getFrom());
    }
}
