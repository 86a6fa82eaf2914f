// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent {
    private final Block block;
    private final Player player;
    private final boolean cancelled;

    public BlockBreakEvent(Block block, Player player, boolean cancelled) { this.block = block; this.player = player; this.cancelled = cancelled; }

    public Block getBlock() { return block; }

    public Player getPlayer() { return player; }

    /**
     * Fixed when built; Bukkit's event also has setCancelled.
     */
    public boolean isCancelled() { return cancelled; }
}
