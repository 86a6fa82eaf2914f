// Stand-in for WorldGuard's RegionContainer.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

public class RegionContainer {
    private final ApplicableRegionSet regions = new ApplicableRegionSet();

    public void addRegion(ProtectedRegion region) { regions.add(region); }

    /**
     * Matches regions in every world, unlike WorldGuard, which keeps regions per world.
     */
    public RegionQuery createQuery() {
        return location -> {
            ApplicableRegionSet set = new ApplicableRegionSet();
            for (ProtectedRegion region : regions) if (region.contains(location)) set.add(region);
            return set;
        };
    }
}
