package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** Stand-in of the Bukkit API: a plug-in's main class, set up by the stand-in server from its plugin.yml. */
public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server before onEnable, with the plug-in's data folder and plugin.yml. */
    @SuppressWarnings("unchecked")
    public final void init(Server server, File dataFolder, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = dataFolder;
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, properties) -> commands.put(name.toLowerCase(), new Command(name, (String) properties.get("usage"))));
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** config.yml in the data folder, loaded once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The command that plugin.yml declares under this name, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
