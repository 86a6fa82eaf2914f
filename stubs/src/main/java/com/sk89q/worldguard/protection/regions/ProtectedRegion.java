// Stand-in for a WorldGuard region: a cuboid.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

public class ProtectedRegion {
    private final String id;
    private final Location corner1, corner2;

    public ProtectedRegion(String id, Location corner1, Location corner2) {
        this.id = id;
        this.corner1 = corner1;
        this.corner2 = corner2;
    }

    public String getId() { return id; }

    /**
     * Tests a double point, inclusive at both ends; WorldGuard's regions test whole block
     * positions.
     */
    public boolean contains(Location point) {
        return between(point.x(), corner1.x(), corner2.x()) && between(point.y(), corner1.y(), corner2.y())
                && between(point.z(), corner1.z(), corner2.z());
    }

    private static boolean between(double value, double end1, double end2) {
        return Math.min(end1, end2) <= value && value <= Math.max(end1, end2);
    }
}
