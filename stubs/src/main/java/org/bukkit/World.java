// Stand-in for a Bukkit World: prints what spawns.
package org.bukkit;

import org.bukkit.entity.EntityType;

public class World {
    public void spawnEntity(Location location, EntityType type) {
        // Returns nothing, unlike Bukkit's Entity.
        System.out.println("[world] spawned " + type + " at " + location);
    }
}
