// Stand-in for the 1.8.8 server API: the base of a plugin's main class, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File configFile;
	private FileConfiguration config;

	// The host calls this before onEnable.
	public final void init(Server server, File dataFolder){
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig(){
		config = new FileConfiguration();
		if(configFile.exists()){
			config.load(configFile);
		}
	}

	public void saveConfig(){
		getConfig().save(configFile);
	}

	// Copies the config.yml of the plugin's jar into its data folder, unless one is there.
	public void saveDefaultConfig(){
		if(configFile.exists()){
			return;
		}
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
