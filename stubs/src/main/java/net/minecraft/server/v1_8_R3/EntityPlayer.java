// Stand-in for the 1.8.8 server's own player object.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

	public final PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection){
		this.playerConnection = playerConnection;
	}
}
