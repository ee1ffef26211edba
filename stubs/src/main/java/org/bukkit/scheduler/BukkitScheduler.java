/* Stand-in for the Bukkit API's BukkitScheduler: sync repeating tasks, run on the server's ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(Plugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int ids;

	// The task first runs delay ticks from now, then every period ticks.
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, tick + delay, period));
		return ++ids;
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	// One tick of the main thread: runs the tasks that are due; one that throws is reported.
	public void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= tick) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					System.out.println("A task of " + task.runnable.getClass().getName() + " generated an exception");
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
