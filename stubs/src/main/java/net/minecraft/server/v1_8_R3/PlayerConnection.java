// Stand-in for the 1.8.8 server's connection to a player's client.
package net.minecraft.server.v1_8_R3;

public interface PlayerConnection {

	void sendPacket(PacketPlayOutTitle packet);
}
