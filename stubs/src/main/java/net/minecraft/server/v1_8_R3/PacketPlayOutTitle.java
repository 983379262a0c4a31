// Stand-in for the 1.8.8 server's title packet: a title or subtitle with its fade-in, stay and fade-out ticks.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {

	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final EnumTitleAction action;
	private final IChatBaseComponent text;
	private final int fadeIn, stay, fadeOut;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut){
		this.action = action;
		this.text = text;
		this.fadeIn = fadeIn;
		this.stay = stay;
		this.fadeOut = fadeOut;
	}

	@Override
	public String toString(){
		return action.name().toLowerCase() + " (" + fadeIn + "/" + stay + "/" + fadeOut + "): " + text.getText();
	}
}
