// Stand-in for the 1.8.8 server API: an item type with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data){
		this.type = type;
		this.data = data;
	}

	public byte getData(){
		return data;
	}

	@Override
	public String toString(){
		return type + (data == 0 ? "" : ":" + data);
	}
}
