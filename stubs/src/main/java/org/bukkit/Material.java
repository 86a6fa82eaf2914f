// Stand-in for Bukkit's Material: a few.
package org.bukkit;

public enum Material {
    STONE, DIRT, SAND, COAL_ORE, DIAMOND_ORE
}
