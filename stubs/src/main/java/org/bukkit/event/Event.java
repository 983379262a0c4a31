// Stand-in for the 1.8.8 server API: the base of every event; the host acts only on those it lets handlers cancel.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
