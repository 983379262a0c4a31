// Stand-in for the 1.8.8 server API: enchantments.
package org.bukkit.enchantments;

public enum Enchantment {
	LUCK, WATER_WORKER, PROTECTION_ENVIRONMENTAL, PROTECTION_EXPLOSIONS, PROTECTION_FIRE, PROTECTION_PROJECTILE,
	PROTECTION_FALL, DURABILITY, THORNS
}
