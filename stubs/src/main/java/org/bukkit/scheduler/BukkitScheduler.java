// Stand-in for Paper's server: runs tasks on the server's thread after some ticks, or on another thread.
// Background tasks start once the current line is done, so whoever schedules one returns before it runs.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Delayed(long tick, Runnable task) {
    }

    private final List<Runnable> background = new ArrayList<>();
    private final List<Delayed> delayed = new ArrayList<>();
    private long currentTick;

    public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
        background.add(task);
    }

    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public synchronized void runTaskLater(Plugin plugin, Runnable task, long delay) {
        delayed.add(new Delayed(currentTick + Math.max(1, delay), task));
    }

    /** Passes one tick on the calling (server) thread, running the tasks now due. */
    public void tick() {
        List<Runnable> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            delayed.removeIf(d -> d.tick() <= currentTick && due.add(d.task()));
        }
        due.forEach(BukkitScheduler::run);
    }

    /** Runs the background tasks one after another, each on its own thread, until none is left. */
    public void awaitBackground() throws InterruptedException {
        while (true) {
            List<Runnable> batch;
            synchronized (this) {
                if (background.isEmpty()) {
                    return;
                }
                batch = List.copyOf(background);
                background.clear();
            }
            for (Runnable task : batch) {
                Thread thread = new Thread(() -> run(task), "Background task");
                thread.start();
                thread.join();
            }
        }
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
            Bukkit.getServer().print("A task threw " + e);
        }
    }
}
