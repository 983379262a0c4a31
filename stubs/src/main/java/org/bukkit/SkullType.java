// Stand-in for the 1.8.8 server API: head types; the ordinal is the item's data value.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
