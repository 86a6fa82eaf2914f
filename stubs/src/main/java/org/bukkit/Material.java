// Stand-in for Bukkit's Material: a few.
package org.bukkit;

public enum Material {
    STONE, DIRT, COAL_ORE
}
