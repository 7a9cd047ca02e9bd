// The stand-in server (no Minecraft server can be had here): it starts a plug-in jar as a Bukkit
// server does, then turns the player actions typed on standard input into events.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Map<String, Entity> entities = new HashMap<>();

    /** Usage: java -jar stubs.jar plugin.jar, with the commands on standard input. */
    public static void main(String[] args) throws Exception {
        Bukkit.setServer(new Server());
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Unlike a Bukkit server, which loads every jar in its plugins folder in dependency order,
        // this loads only the one jar named on the command line.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", (String) description.get("name")));
        // A Bukkit server calls onLoad before onEnable and onDisable at shutdown, but here
        // onEnable is the only lifecycle call and it is made once.
        plugin.onEnable();

        StandInServer server = new StandInServer();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                server.run(line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("skipped '" + line + "': " + e);
            }
        }
    }

    private void run(String[] words) {
        switch (words[0]) {
            case "player":
                entities.put(words[1], new Player(words[1], location(words, 2)));
                break;
            case "entity":
                entities.put(words[1], new Entity(words[1], location(words, 2)));
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "perm":
                player(words[1]).addPermission(words[2]);
                break;
            case "gamemode":
                player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase(Locale.ROOT)));
                break;
            case "sprint":
                player(words[1]).setSprinting(flag(words[2], "true", "false"));
                break;
            case "fly":
                player(words[1]).setFlying(flag(words[2], "true", "false"));
                break;
            case "hit":
                EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(entity(words[1]), entity(words[2]), Double.parseDouble(words[3]));
                Bukkit.getServer().getPluginManager().callEvent(hit);
                System.out.println("hit by " + words[1] + " on " + words[2] + (hit.isCancelled() ? " cancelled" : " done"));
                break;
            case "move":
                Player player = player(words[1]);
                player.setOnGround(flag(words[5], "ground", "air"));
                PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), location(words, 2));
                Bukkit.getServer().getPluginManager().callEvent(move);
                player.teleport(move.getTo());
                System.out.println(words[1] + " is at " + player.getLocation());
                break;
            case "tick":
                // Unlike a Bukkit server, where ticks pass on their own about twenty times a
                // second, scheduled tasks here run only when a tick command advances the clock.
                Bukkit.getScheduler().tick(Long.parseLong(words[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    private Entity entity(String name) {
        Entity entity = entities.get(name);
        if (entity == null) throw new IllegalArgumentException("no one is named " + name);
        return entity;
    }

    private Player player(String name) {
        return (Player) entity(name);
    }

    private static boolean flag(String word, String yes, String no) {
        if (!word.equals(yes) && !word.equals(no)) throw new IllegalArgumentException(yes + " or " + no + ", not " + word);
        return word.equals(yes);
    }

    private static Location location(String[] words, int from) {
        return new Location(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }
}
