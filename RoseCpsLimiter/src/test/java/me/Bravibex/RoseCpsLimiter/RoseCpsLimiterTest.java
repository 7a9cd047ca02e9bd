/*
 * Runs the plug-in end to end. Before each test it installs a fresh server, enables the plug-in on
 * a temporary folder and captures standard output. The tests then fire damage and move events
 * through the plug-in manager. They judge the outcome by whether an event was cancelled or its
 * destination set back, by the lines printed to the console or to players, and by data.log.
 */
package me.Bravibex.RoseCpsLimiter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.Bravibex.RoseCpsLimiter.API.Events.OnFreezeEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the plug-in as the stand-in server starts it. */
class RoseCpsLimiterTest {
    @TempDir
    Path folder;
    private final PrintStream standardOut = System.out;
    /**
     * Holds all captured output. JUnit makes a new test instance for each test, so every test
     * starts with none.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private RoseCpsLimiter plugin;

    /**
     * Output is redirected and the server set before onEnable, so the enable lines are captured
     * and the listeners register on this test's plug-in manager.
     */
    @BeforeEach
    void start() {
        System.setOut(new PrintStream(out, true));
        Bukkit.setServer(new Server());
        plugin = new RoseCpsLimiter();
        plugin.setDataFolder(folder.toFile());
        plugin.onEnable();
    }

    @AfterEach
    void restore() {
        System.setOut(standardOut);
    }

    private static Player player(String name, double x, double y, double z) {
        return new Player(name, new Location(x, y, z));
    }

    /**
     * With the attacker at the origin, x is the X difference that Reach compares.
     */
    private static Entity entity(String name, double x) {
        return new Entity(name, new Location(x, 64, 0));
    }

    private static boolean hit(Entity attacker, Entity victim) {
        EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(attacker, victim, 5.0);
        Bukkit.getServer().getPluginManager().callEvent(e);
        return e.isCancelled();
    }

    /**
     * Sets on-ground first because the checks read it from the player. It then fires the move and
     * puts the player wherever the listeners left the destination, so a set-back keeps the player
     * at the start.
     */
    private static Location move(Player player, double x, double y, boolean onGround) {
        player.setOnGround(onGround);
        PlayerMoveEvent e = new PlayerMoveEvent(player, player.getLocation(), new Location(x, y, 0));
        Bukkit.getServer().getPluginManager().callEvent(e);
        player.teleport(e.getTo());
        return e.getTo();
    }

    /** How many printed lines start with the prefix. */
    private long lines(String prefix) {
        // \R splits on any line break, so the count does not depend on the platform's separator.
        return Arrays.stream(out.toString().split("\\R")).filter(line -> line.startsWith(prefix)).count();
    }

    private List<String> dataLog() throws IOException {
        Path log = folder.resolve("data.log");
        return Files.exists(log) ? Files.readAllLines(log) : Collections.<String>emptyList();
    }

    @Test
    void enableWritesTheDefaultConfigAndPrintsTheBanner() {
        assertTrue(Files.exists(folder.resolve("config.yml")));
        assertTrue(SettingsManager.getConfig().getBoolean("Cheating.Reach.Settings.Enable"));
        for (String check : new String[] {"MultiAura", "CriticalHit", "Reach", "AntiKnockBack", "Glide"}) {
            assertEquals(1, lines("\t" + check + " has been enabled."), check);
        }
    }

    @Test
    void reachCancelsWarnsAndRecordsAHitFromTooFar() throws IOException {
        Player steve = player("Steve", 0, 64, 0);
        // An X difference of 5.0 exceeds the survival max of 4.0, so the hit is cancelled and
        // recorded with the max first and the distance second.
        assertTrue(hit(steve, entity("Zombie", 5)));
        assertEquals(1, lines("[RoseCpsLimiter] Steve failed REACH: distance 5.0, max 4.0"));
        assertEquals(1, dataLog().size());
        assertTrue(dataLog().get(0).endsWith(" | Steve | Reach | 4.0 | 5.0 | Zombie"));
        assertFalse(hit(steve, entity("Pig", 2)));
    }

    @Test
    void criticalHitCancelsAnAirHitFromTheTopOfABlock() {
        Player steve = player("Steve", 0, 64, 0);
        steve.setOnGround(false);
        Entity zombie = entity("Zombie", 1);
        // Y is 64.0, a whole number, while the player is off the ground, so CriticalHit fails.
        assertTrue(hit(steve, zombie));
        assertEquals(1, lines("[RoseCpsLimiter] Steve failed CRITICALHIT: damage 5.0"));
        steve.teleport(new Location(0, 64.42, 0));
        // Math.floor(64.42) is 64, which differs from 64.42, so the same airborne hit now passes.
        assertFalse(hit(steve, zombie));
    }

    @Test
    void multiAuraCancelsTheFourthEntityWithinTwentyTicks() {
        Player steve = player("Steve", 0, 64, 0);
        for (int i = 1; i <= 3; i++) assertFalse(hit(steve, entity("Zombie" + i, 1)));
        // Each new entity is added before the count is compared, so the fourth makes 4 > 3.
        assertTrue(hit(steve, entity("Zombie4", 1)));
        assertEquals(1, lines("[RoseCpsLimiter] Steve failed MULTIAURA: hits 4, max entities 3"));
        // Twenty ticks run the removals MultiAura scheduled on each first hit, which leaves
        // Zombie5 as the only entity counted.
        Bukkit.getScheduler().tick(20);
        assertFalse(hit(steve, entity("Zombie5", 1)));
    }

    @Test
    void glideSetsBackASlowFallUnlessSprinting() {
        Player steve = player("Steve", 0, 70, 0);
        // From 70 to 69.97 is a fall of about 0.03 off the ground, inside Glide's range, so the
        // move is set back to 70.
        assertEquals(70, move(steve, 0, 69.97, false).getY());
        assertEquals(1, lines("[RoseCpsLimiter] Steve failed GLIDE"));
        Player alex = player("Alex", 0, 70, 0);
        alex.setSprinting(true);
        assertEquals(69.97, move(alex, 0, 69.97, false).getY());
    }

    @Test
    void antiKnockBackFlagsTheFourthLandingWhereTheHitFoundThePlayer() throws IOException {
        Player steve = player("Steve", 0, 64, 0);
        Entity zombie = entity("Zombie", 1);
        // Each round the zombie hits Steve and he lands where he stood. No report appears through
        // three rounds, and the fourth brings exactly one.
        for (int landing = 1; landing <= 4; landing++) {
            assertEquals(0, lines("[RoseCpsLimiter] Steve failed AntiKnockBack"));
            hit(zombie, steve);
            move(steve, 0, 64, true);
        }
        assertEquals(1, lines("[RoseCpsLimiter] Steve failed AntiKnockBack: knockback 3.0, default 0.0>+"));
        assertTrue(dataLog().get(0).endsWith(" | Steve | AntiKnockBack | 0.0>+ | 3.0"));
    }

    @Test
    void antiKnockBackCountsNeitherFallDamageNorAHitThatReachCancelled() {
        Player steve = player("Steve", 0, 64, 0);
        Player alex = player("Alex", 0, 64, 0);
        Player farAway = player("FarAway", 5, 64, 0);
        for (int landing = 1; landing <= 4; landing++) {
            // Damage with no attacking entity is expected not to arm AntiKnockBack.
            Bukkit.getServer().getPluginManager().callEvent(new EntityDamageEvent(steve, 2.0));
            move(steve, 0, 64, true);
            // FarAway attacks from an X difference of 5, so Reach cancels the hit and Alex's
            // landing is expected not to count.
            assertTrue(hit(farAway, alex));
            move(alex, 0, 64, true);
        }
        assertEquals(0, lines("[RoseCpsLimiter] Steve failed AntiKnockBack"));
        assertEquals(0, lines("[RoseCpsLimiter] Alex failed AntiKnockBack"));
    }

    @Test
    void aSecondFailureWithinFortyTicksIsCancelledButNotReported() throws IOException {
        plugin.getConfig().set("Cheating.Reach.Settings.PlayerLogSender", true);
        Player steve = player("Steve", 0, 64, 0);
        Entity zombie = entity("Zombie", 5);
        assertTrue(hit(steve, zombie));
        assertTrue(hit(steve, zombie));
        // The second failure comes within 40 ticks, so it is cancelled yet adds no data.log line.
        assertEquals(1, dataLog().size());
        Bukkit.getScheduler().tick(40);
        assertTrue(hit(steve, zombie));
        assertEquals(2, dataLog().size());
        assertEquals(2, lines("[RoseCpsLimiter] Steve failed REACH"));
        // With PlayerLogSender on, Steve also receives each of the two reports as a player
        // message.
        assertEquals(2, lines("Steve <- [RoseCpsLimiter] Steve failed REACH"));
    }

    @Test
    void bypassSkipsOpsWithAdminBypassAndPlayersWithThePermission() {
        plugin.getConfig().set("Cheating.Reach.Settings.Use-Bypass", true);
        Entity zombie = entity("Zombie", 5);
        Player op = player("Op", 0, 64, 0);
        op.setOp(true);
        Player trusted = player("Trusted", 0, 64, 0);
        trusted.addPermission("rosecpslimiter.use.bypass");
        // The op was given no permission, so its pass comes from the admin-bypass setting, which
        // the default config enables.
        assertFalse(hit(op, zombie));
        assertFalse(hit(trusted, zombie));
        plugin.getConfig().set("Protect.Left-Click.On-Freeze.AdminBypass", false);
        // With the admin bypass off, the op is checked again and the far hit is cancelled.
        assertTrue(hit(op, zombie));
    }

    @Test
    void freezeFiresOnFreezeEventOnceAndSetsBackTheNextMove() {
        plugin.getConfig().set("Cheating.Reach.Settings.Freeze-Cheating-Player", true);
        final List<Player> frozen = new ArrayList<>();
        Bukkit.getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onFreeze(OnFreezeEvent e) {
                frozen.add(e.getPlayer());
            }
        }, plugin);
        Player steve = player("Steve", 0, 64, 0);
        Entity zombie = entity("Zombie", 5);
        hit(steve, zombie);
        hit(steve, zombie);
        // Two failing hits fire OnFreezeEvent only once.
        assertEquals(Collections.singletonList(steve), frozen);
        // onFrozenMove sets the move to x=1 back to its start at x=0.
        assertEquals(0, move(steve, 1, 64, true).getX());
    }

    @Test
    void aDisabledCheckAndANonPlayerAttackerAreLeftAlone() {
        plugin.getConfig().set("Cheating.Reach.Settings.Enable", false);
        Player steve = player("Steve", 0, 64, 0);
        Entity zombie = entity("Zombie", 5);
        assertFalse(hit(steve, zombie));
        plugin.getConfig().set("Cheating.Reach.Settings.Enable", true);
        // With the check enabled again, a zombie attacking a player is still not checked.
        assertFalse(hit(zombie, steve));
        // No report line appears at all; the enable lines start with a tab and are not counted.
        assertEquals(0, lines("[RoseCpsLimiter]"));
    }
}
