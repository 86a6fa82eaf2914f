// Stand-in for Bukkit's JavaPlugin: plugin.yml, commands, plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private PluginDescriptionFile description;
    private FileConfiguration config;

    public void init(PluginDescriptionFile description) { this.description = description; }

    public void onEnable() { }

    public PluginDescriptionFile getDescription() { return description; }

    public Command getCommand(String name) { return Bukkit.getPluginCommand(name); }

    private Path configFile() { return Path.of("plugins", description.getString("name"), "config.yml"); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Adds no defaults from the jar's config.yml, unlike Bukkit, so keys missing on disk read as
     * empty.
     */
    public void reloadConfig() {
        config = new FileConfiguration();
        if (Files.exists(configFile())) config.load(configFile());
    }

    public void saveConfig() { config.save(configFile()); }

    public void saveDefaultConfig() {
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile().getParent());
            if (!Files.exists(configFile())) Files.copy(in, configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
