/*
 * Listens for block breaks and, after a configured number of qualifying breaks, spawns a batch of
 * one randomly chosen configured mob at the block or the player. It can then broadcast to other
 * players, message the breaker and play a sound. A break qualifies when it isn't cancelled, when
 * no covering WorldGuard region is blacklisted (if that check is on), and when its type is listed
 * unless all blocks count. The counter is a field of the listener instance, so breaks by every
 * player advance the same count.
 */
package lele.LittleSurprise.Events;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.List;

import lele.LittleSurprise.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener{
    // Whole-number random value between numero1 and numero2, both inclusive
    public static double random(double numero1, double numero2){
        // Example random(2, 5): Math.random times 4 lies in [0, 4), the cast gives 0 to 3, and
        // adding 2 gives 2 to 5.
        return (int)(Math.random()*(numero2-numero1+1)) + numero1;
    }
    public void send(CommandSender sender, String msg){
        // The prefix is read on each send, so it follows the current configuration.
        String prefix = config.getString("config.prefix") + " ";
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix+msg));
    }
    public void spawnear(Player player, Block block) {
        List<String> mobs = config.getStringList("config.mobs");
        // Index from 0 to size-1, e.g. three mobs give 0, 1 or 2; the same index drives the spawn
        // and every message.
        int nmob = (int) random(0, mobs.size() - 1);
        Location location;
        // Any value other than block, ignoring case, spawns at the player's location.
        if (config.getString("config.spawn on").equalsIgnoreCase("block"))
            location = block.getLocation();
        else location = player.getLocation();

        // Quantity is either a fixed number or a "min~max" range
        String valor = config.getString("config.quantity");
        int quantity;

        // Example: 2~4 splits into 2 and 4 and draws 2, 3 or 4. Without a tilde the whole text is
        // parsed, and non-integer text throws NumberFormatException.
        if (valor.contains("~")) {
            String[] valores = valor.split("~");
            int min = Integer.parseInt(valores[0]);
            int max = Integer.parseInt(valores[1]);
            quantity = (int) random(min, max);
        } else quantity = Integer.parseInt(valor);

        // All spawned mobs share one type and location; a quantity of zero or less spawns none.
        for (int i = 1; i <= quantity; i++) {
            location.getWorld().spawnEntity(location, EntityType.valueOf(mobs.get(nmob)));
        }

        if (config.getBoolean("config.broadcast.enabled")) {
            // Players are compared by reference to leave out the breaker, who gets the personal
            // message below instead.
            for (Player players : Bukkit.getOnlinePlayers()) {
                if(players!=player) send(players,
                        config.getString("config.broadcast.text")
                                .replace("%PLAYER%", player.getName())
                                .replace("%BLOCK%", block.getType().toString().toLowerCase())
                                .replace("%MOB%", mobs.get(nmob))
                                .replace("%QUANTITY%", quantity + ""));
            }
        }
        if (config.getBoolean("config.message.enabled")) {
            send(player,
                    config.getString("config.message.text")
                            .replace("%PLAYER%", player.getName())
                            .replace("%BLOCK%", block.getType().toString().toLowerCase())
                            .replace("%MOB%", mobs.get(nmob))
                            .replace("%QUANTITY%", quantity + ""));
        }

        if (config.getBoolean("config.sound.enabled")) {
            // The sound name is upper-cased for Sound.valueOf and played at the player's position
            // with volume and pitch 1.
            player.playSound(player.getLocation(), Sound.valueOf(config.getString("config.sound.sound").toUpperCase()), 1.0F, 1.0F);
        }
    }

    // Counts qualifying block breaks; mobs spawn once it reaches the configured chances
    int number = 1;
    FileConfiguration config;
    /**
     * config is fetched again on each break, so this value only serves before the first event.
     */
    public BlockBreak(Main plugin) {
        this.plugin = plugin;
        config = plugin.getConfig();
    }
    @EventHandler
    public void Break(BlockBreakEvent event) {
        // Cancelled breaks are ignored and do not advance the counter.
        if (event.isCancelled()) return;
        // Refetched so a reload by the command applies on the next break.
        config = plugin.getConfig();
        List<String> blocks = config.getStringList("config.blocks");
        int chances = config.getInt("config.chances");
        Block block = event.getBlock();

        // WorldGuard is queried only when this option is on.
        if (config.getBoolean("config.worldguard enabled")) {

            com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(event.getBlock().getLocation());
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionQuery query = container.createQuery();
            ApplicableRegionSet set = query.getApplicableRegions(location);
            List<String> blacklist = config.getStringList("config.blacklisted regions");

            // One blacklisted region among all regions covering the block ends handling without
            // counting the break.
            for (ProtectedRegion region : set) {
                if (blacklist.contains(region.getId())) {
                    return;
                }
            }
        }

        // Compared with the material name, e.g. STONE, which matches the upper-cased names the add
        // command stores.
        if (!config.getBoolean("config.use all blocks")) {
            if (!blocks.contains(block.getType().toString())) {
                return;
            }
        }
        // With chances 3 the counter goes 1, 2, 3, and the third qualifying break spawns and
        // resets to 1, so every third break triggers. Chances of 1 or less trigger on every break.
        if (number >= chances) {
            spawnear(event.getPlayer(), block);
            number = 1;
        } else {
            number++;
        }
    }
    /**
     * Kept so the configuration can be fetched again on each break.
     */
    private final Main plugin;
}
