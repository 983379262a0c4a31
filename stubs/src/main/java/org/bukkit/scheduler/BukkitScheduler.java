// Stand-in for the 1.8.8 server API: runs the scheduled tasks, tick by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private long currentTick;

	public void runTaskLater(Plugin plugin, final Runnable task, long delay){
		new BukkitRunnable(){
			@Override
			public void run(){
				task.run();
			}
		}.runTaskLater(plugin, delay);
	}

	// A delay of 0 runs on the next tick.
	void schedule(BukkitRunnable task, long delay){
		task.nextTick = currentTick + Math.max(1, delay);
		tasks.add(task);
	}

	public void tick(){
		currentTick++;
		for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)){
			if(task.cancelled || task.nextTick > currentTick){
				continue;
			}
			try{
				task.run();
			}catch(RuntimeException e){
				System.err.println("Task failed: " + e);
			}
			task.nextTick += task.period;
			task.cancelled |= task.period <= 0;
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
