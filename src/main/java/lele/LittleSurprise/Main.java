/*
 * Enables the plugin: stores its plugin.yml version, writes the default config.yml if none exists,
 * then binds the littlesurprise command and registers the block-break listener.
 */
package lele.LittleSurprise;

import lele.LittleSurprise.Commands.MainCommand;
import lele.LittleSurprise.Events.BlockBreak;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public String version;

    @Override
    public void onEnable() {
        version = getDescription().getVersion();
        saveDefaultConfig();
        getCommand("littlesurprise").setExecutor(new MainCommand(this));
        Bukkit.getPluginManager().registerEvents(new BlockBreak(this), this);
    }
}
