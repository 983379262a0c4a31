// Stand-in for the 1.8.8 server API: a stack of one item type.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short damage;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private ItemMeta meta;

	public ItemStack(Material type){
		this(type, 1);
	}

	public ItemStack(Material type, int amount){
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage){
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType(){
		return type;
	}

	public MaterialData getData(){
		return new MaterialData(type, (byte) damage);
	}

	public ItemMeta getItemMeta(){
		// Returns the stored meta itself, so edits stick; Bukkit hands out a copy.
		if(meta == null){
			meta = type == Material.SKULL_ITEM ? new SkullMeta() : type == Material.FIREWORK ? new FireworkMeta() : new ItemMeta();
		}
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = meta;
		// Bukkit gives false when the meta does not suit the type.
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level){
		enchantments.put(enchantment, level);
	}

	@Override
	public String toString(){
		return getData() + " x" + amount + (meta == null ? "" : meta.toString()) + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
