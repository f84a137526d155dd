// Stand-in for the Bukkit server API: runs tasks by server ticks, which pass only when tick() is called;
// an async one-shot task runs on a thread of its own. A task that throws is logged, as servers do.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    private synchronized BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Runs on the next tick. */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    /** Runs after delay ticks, then every period ticks, until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Starts at once; cancelling the returned task has no effect, though Bukkit's cancel can
        // stop a pending run.
        new Thread(task, "Async task").start();
        return new BukkitTask(task, currentTick, 0);
    }

    /** Stand-in only: every task is cancelled, as when its plug-in is disabled. */
    public synchronized void cancelTasks() {
        tasks.forEach(BukkitTask::cancel);
    }

    /** Stand-in only: lets ticks pass, running what is due at each. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            List<BukkitTask> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                tasks.removeIf(BukkitTask::isCancelled);
                for (BukkitTask task : tasks) {
                    if (task.next == currentTick) {
                        due.add(task);
                        task.next += task.period;
                    }
                }
                tasks.removeIf(task -> task.next == currentTick);
            }
            for (BukkitTask task : due) {
                try {
                    if (!task.isCancelled()) {
                        task.runnable.run();
                    }
                } catch (Throwable t) {
                    Bukkit.getLogger().log(Level.WARNING, "A task threw an exception", t);
                }
            }
        }
    }
}
