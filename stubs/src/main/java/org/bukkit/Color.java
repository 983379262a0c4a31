// Stand-in for the 1.8.8 server API: the colours a firework is given.
package org.bukkit;

public enum Color {
	LIME
}
