// Stand-in for Bukkit's entry point and the server: loads plugins/*.jar, then reads console lines.
package org.bukkit;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final Map<String, Command> commands = new LinkedHashMap<>();
    private static final PluginManager pluginManager = new PluginManager();
    private static final World world = new World();

    public static CommandSender getConsoleSender() { return message -> System.out.println("[console] " + message); }

    public static Collection<Player> getOnlinePlayers() { return players.values(); }

    public static Command getPluginCommand(String name) { return commands.get(name); }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static void main(String[] args) throws Exception {
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            PluginDescriptionFile description = new PluginDescriptionFile();
            description.load(FileSystems.newFileSystem(jar.toPath()).getPath("plugin.yml"));
            for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
                Command command = new Command(name.toString());
                commands.put(command.getName(), command);
                description.getStringList("commands." + name + ".aliases").forEach(alias -> commands.put(alias, command));
            }
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Bukkit.class.getClassLoader());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
            plugin.init(description);
            plugin.onEnable();
        }
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().trim().split("\\s+");
            try {
                // Besides commands, this console takes join NAME PERMISSIONS..., region ID x y z x
                // y z, break NAME MATERIAL x y z, where any seventh word cancels the event, and as
                // NAME COMMAND; a Bukkit console has none of these.
                switch (words[0]) {
                    case "" -> { }
                    case "join" -> players.put(words[1], new Player(words[1],
                            Set.of(Arrays.copyOfRange(words, 2, words.length)), new Location(world, 0, 64, 0)));
                    case "region" -> WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(new ProtectedRegion(
                            words[1], BukkitAdapter.adapt(at(words, 2)), BukkitAdapter.adapt(at(words, 5))));
                    case "break" -> pluginManager.callEvent(new BlockBreakEvent(
                            new Block(Material.valueOf(words[2]), at(words, 3)), players.get(words[1]), words.length > 6));
                    case "as" -> command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                    default -> command(getConsoleSender(), words);
                }
            } catch (Exception e) {
                // Prints one line, unwrapping one cause such as a handler's
                // InvocationTargetException, where Bukkit would log a stack trace.
                System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
            }
        }
    }

    private static Location at(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private static void command(CommandSender sender, String[] words) {
        Command command = commands.get(words[0].toLowerCase());
        // Bukkit replies with a help hint instead; this exact text is what the test waits for.
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
