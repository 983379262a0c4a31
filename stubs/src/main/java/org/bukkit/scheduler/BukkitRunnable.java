// Stand-in for the 1.8.8 server API: a task the scheduler runs later, once or every period.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	long nextTick;
	long period;
	boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period){
		this.period = period;
		Bukkit.getServer().getScheduler().schedule(this, delay);
	}

	public void runTaskLater(Plugin plugin, long delay){
		runTaskTimer(plugin, delay, 0);
	}

	// Also allowed on a task never scheduled.
	public void cancel(){
		cancelled = true;
	}
}
