// Stand-in for Bukkit's Sound: a few.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_CAT_AMBIENT
}
