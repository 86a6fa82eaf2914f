// Stand-in for a Bukkit Player: what it is sent is printed.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final Location location;

    public Player(String name, Set<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    public String getName() { return name; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public Location getLocation() { return location; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /**
     * Sends the sound name as a chat line instead of playing it; the other arguments are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }
}
