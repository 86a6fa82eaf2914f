// Stand-in for Bukkit's plugin.yml reader.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {
    public String getVersion() { return getString("version"); }
}
