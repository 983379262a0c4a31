// Stand-in for the 1.8.8 server API: chat colours, written as § and a code.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), WHITE('f');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "§" + code;
	}

	public static String stripColor(String input){
		return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
		// Keeps an upper-case code as it is; Bukkit lowercases it.
		return textToTranslate.replaceAll("(?i)\\Q" + altColorChar + "\\E([0-9a-fk-or])", "§$1");
	}
}
