// Stand-in for the 1.8.8 server's chat component, read from its JSON form.
package net.minecraft.server.v1_8_R3;

import org.yaml.snakeyaml.Yaml;

public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		// A JSON string is also YAML, so SnakeYAML reads it.
		public static IChatBaseComponent a(String json){
			final String text = new Yaml().<Object>load(json).toString();
			return () -> text;
		}
	}
}
