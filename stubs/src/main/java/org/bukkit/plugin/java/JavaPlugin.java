// Stand-in for Bukkit's JavaPlugin and its loader.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements CommandExecutor {

	private URLClassLoader loader;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private FileConfiguration config;

	public static JavaPlugin enable(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.loader = loader;
		plugin.dataFolder = new File(jar.getAbsoluteFile().getParent(), (String) description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			// Unlike Bukkit, this sets no default executor, so each command needs setExecutor
			// before it runs.
			plugin.commands.put((String) name, new Command());
		}
		plugin.onEnable();
		return plugin;
	}

	public abstract void onEnable();

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveDefaultConfig() {
		try {
			// Unlike Bukkit, this throws if config.yml already exists or the data folder is
			// missing.
			Files.copy(loader.findResource("config.yml").openStream(), new File(dataFolder, "config.yml").toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(dataFolder, "config.yml").toPath());
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
