// Stand-in for the 1.8.8 server API: the meta of a head, with whose head it is.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public boolean setOwner(String owner){
		this.owner = owner;
		return true;
	}

	@Override
	public String toString(){
		return super.toString() + " of " + owner;
	}
}
