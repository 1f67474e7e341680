// Stand-in for the Bukkit scheduler (concrete): ticks advanced by the host, sync tasks on the ticking thread, async on workers.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BukkitScheduler {

    private final Server server;
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "async-task");
        thread.setDaemon(true);
        return thread;
    });
    private long tick;
    private int nextId = 1;
    private int running;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    private class Task implements BukkitTask {

        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final boolean async;
        private final long period;
        private long due;
        private volatile boolean cancelled;

        private Task(Plugin owner, Runnable runnable, boolean async, long delay, long period) {
            this.id = BukkitScheduler.this.nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.async = async;
            this.due = BukkitScheduler.this.tick + Math.max(1, delay);
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return this.id;
        }

        @Override
        public Plugin getOwner() {
            return this.owner;
        }

        @Override
        public boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public void cancel() {
            this.cancelled = true;
            synchronized (BukkitScheduler.this) {
                BukkitScheduler.this.tasks.remove(this);
            }
        }

        private void run() {
            if (this.cancelled) return;
            try {
                this.runnable.run();
            }
            catch (Throwable throwable) {
                BukkitScheduler.this.server.error("Task #" + this.id + " for " + this.owner.getName() + " generated an exception", throwable);
            }
        }
    }

    /**
     * Bukkit refuses to schedule a task for a disabled plug-in and throws
     * IllegalPluginAccessException; this stub schedules it anyway.
     */
    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, boolean async, long delay, long period) {
        Task task = new Task(plugin, runnable, async, delay, period);
        this.tasks.add(task);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        return this.schedule(plugin, runnable, false, 1, 0);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Task task;
        synchronized (this) {
            task = new Task(plugin, runnable, true, 0, 0);
        }
        this.submit(task);
        return task;
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable runnable, long delay, long period) {
        // A negative period makes the task repeat every tick here; Bukkit runs such a task only
        // once.
        return this.schedule(plugin, runnable, true, delay, Math.max(1, period));
    }

    public synchronized void cancelTasks(Plugin plugin) {
        this.tasks.removeIf(task -> {
            if (task.owner == plugin) task.cancelled = true;
            return task.cancelled;
        });
    }

    private void submit(Task task) {
        synchronized (this) {
            this.running++;
        }
        this.workers.execute(() -> {
            try {
                task.run();
            }
            finally {
                synchronized (this) {
                    this.running--;
                    this.notifyAll();
                }
            }
        });
    }

    // Host side: advances one tick and runs the sync tasks due (async ones go to a worker).
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            this.tick++;
            for (Task task : this.tasks) {
                if (task.due > this.tick) continue;
                due.add(task);
                task.due += task.period;
            }
            this.tasks.removeIf(task -> task.period == 0 && due.contains(task));
        }
        for (Task task : due) {
            if (task.async) this.submit(task);
            else task.run();
        }
    }

    // Host side: blocks until no async task is running.
    public synchronized void awaitAsync() {
        while (this.running > 0) {
            try {
                this.wait();
            }
            catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    // Host side: ticks and waits until no one-shot task is due on the next tick and nothing async runs.
    public void drain() {
        do {
            this.tick();
            this.awaitAsync();
        } while (this.dueNext());
    }

    private synchronized boolean dueNext() {
        return this.tasks.stream().anyMatch(task -> task.period == 0 && task.due <= this.tick + 1);
    }

    // Host side: cancels every task, lets running async tasks finish and stops the workers.
    public void shutdown() {
        synchronized (this) {
            this.tasks.forEach(task -> task.cancelled = true);
            this.tasks.clear();
        }
        this.awaitAsync();
        this.workers.shutdown();
    }
}
