// Stand-in for WorldEdit's Location.
package com.sk89q.worldedit.util;

public record Location(double x, double y, double z) {
}
