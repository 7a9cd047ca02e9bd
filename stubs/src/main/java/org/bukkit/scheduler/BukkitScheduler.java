// Stand-in for the Bukkit API (no registry serves it): only the members the plug-in calls.
// Time moves only when tick is called; "async" tasks run on that same thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long currentTick;
    private int lastTaskId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + delay, tick -> new ArrayList<>()).add(task);
        return ++lastTaskId;
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncDelayedTask(plugin, task, delay);
    }

    /** Stand-in: advances the clock by the given ticks, running each task as it falls due. */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; ) {
            currentTick++;
            while (!tasks.isEmpty() && tasks.firstKey() <= currentTick) {
                for (Runnable task : tasks.pollFirstEntry().getValue()) task.run();
            }
        }
    }
}
