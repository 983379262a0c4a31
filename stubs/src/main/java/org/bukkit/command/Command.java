// Stand-in for the 1.8.8 server API: a command that plugin.yml names.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
