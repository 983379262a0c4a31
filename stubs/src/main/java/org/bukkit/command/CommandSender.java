// Stand-in for the 1.8.8 server API: whoever sends a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
