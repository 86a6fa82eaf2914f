/*
 * Handles the ls and littlesurprise commands. Each call reads the prefix and the mob and block
 * lists from the plugin configuration. It then picks a branch by the first argument to print help,
 * list blocks or mobs by index, reload the configuration, show the version, or add an entry to a
 * list and save it. Players are checked against a permission for each subcommand, while non-player
 * senders skip the check and get most replies on the console sender. Every path returns true.
 */
package lele.LittleSurprise.Commands;

import java.util.List;

import lele.LittleSurprise.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Executor for both command names; it keeps the plugin to reach its configuration, version, reload
 * and save.
 */
public class MainCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Fetched on each call rather than stored, so a reload takes effect on the next command.
        FileConfiguration config = plugin.getConfig();

        // One space follows the prefix, and any '&' colour codes in it are translated along with
        // the message text.
        String prefix = config.getString("config.prefix") + " ";
        // getStringList gives an empty list for a missing key, so a listing then prints only its
        // header. The add branch changes these lists and writes them back.
        List<String> mobs = config.getStringList("config.mobs");
        List<String> blocks = config.getStringList("config.blocks");

        // Both names are checked so the one executor serves the full command and its short form;
        // any other command name sends nothing.
        if (cmd.getName().equalsIgnoreCase("ls") || cmd.getName().equalsIgnoreCase("littlesurprise")) {

            // The length test comes first, so a bare command shows help and args[0] is never read
            // on an empty array.
            if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of commands:"));
                // Usage lines echo the label the sender typed, so each user sees the form they
                // used.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" help"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" version"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" reload"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" blocks"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" mobs"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/"+label+" add mob/block MOB/BLOCK"));
                return true;
            }
            else if (args[0].equalsIgnoreCase("blocks")) {
                // Players need littlesurprise.listblocks, while other senders are listed without a
                // check.
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (player.hasPermission("littlesurprise.listblocks")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of blocks:"));
                        // Entries are numbered from zero by position, e.g. a list of STONE and
                        // DIRT prints 0: STONE and 1: DIRT.
                        for (int i = 0 ; i < blocks.size() ; i++){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6"+i+":&f "+blocks.get(i)));
                        }
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cYou don't have enough permissions"));
                    }
                }else {
                    // Replies for non-player senders go to the console sender, not to the sender
                    // object itself.
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of blocks:"));
                    for (int i = 0 ; i < blocks.size() ; i++){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6"+i+":&f "+blocks.get(i)));
                    }
                }
            }
            else if (args[0].equalsIgnoreCase("mobs")) {
                // Same pattern as the blocks listing, with the littlesurprise.listmobs permission.
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (player.hasPermission("littlesurprise.listmobs")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of mobs:"));
                        for (int i = 0 ; i < mobs.size() ; i++){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6"+i+":&f "+ mobs.get(i)));
                        }
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cYou don't have enough permissions"));
                    }
                }else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of mobs:"));
                    for (int i = 0 ; i < mobs.size() ; i++){
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6"+i+":&f "+ mobs.get(i)));
                    }
                }
            }
            else if (args[0].equalsIgnoreCase("reload")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (player.hasPermission("littlesurprise.reload")) {
                        // reloadConfig rereads the file from disk, but the prefix was read before
                        // it, so this confirmation still uses the old prefix.
                        plugin.reloadConfig();
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aFiles reloaded"));
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cYou don't have enough permissions"));
                    }
                }else {
                    plugin.reloadConfig();
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aFiles reloaded"));
                }
            }
            else if (args[0].equalsIgnoreCase("version")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (player.hasPermission("littlesurprise.version")) {
                        // Shows plugin.version as it is; players need littlesurprise.version.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&fVersion: "+plugin.version));
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cYou don't have enough permissions"));
                    }
                }else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&fVersion: "+plugin.version));
                }
            }
            else if (args[0].equalsIgnoreCase("add")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (player.hasPermission("littlesurprise.add")) {
                        // A mob needs at least three arguments, the word mob, and a name that
                        // matches an EntityType constant ignoring case.
                        if (args.length >= 3&&args[1].equalsIgnoreCase("mob")&&isMob(args[2])) {
                            // The name is stored upper-cased, e.g. zombie becomes ZOMBIE, the form
                            // EntityType.valueOf needs when BlockBreak spawns it.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aAdded mob: "+args[2].toUpperCase()));
                            mobs.add(args[2].toUpperCase());
                            // The longer list is set under the same key and saved, so it survives
                            // a reload. Names are not checked for duplicates: adding ZOMBIE twice
                            // lists it twice. Since BlockBreak picks an index uniformly, that
                            // doubles its chance.
                            config.set("config.mobs", mobs);
                            plugin.saveConfig();
                        }else if (args.length >= 3&&args[1].equalsIgnoreCase("block")) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aAdded block: "+args[2].toUpperCase()));
                            blocks.add(args[2].toUpperCase());
                            config.set("config.blocks", blocks);
                            plugin.saveConfig();
                        }else {
                            // Reached with fewer than three arguments, a second word other than
                            // mob or block, or a mob name that matches no entity type.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUsage: /"+label+" add mob/block MOB/BLOCK"));
                        }
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cYou don't have enough permissions"));
                    }
                }else {
                    // Console branch repeats the player branch without a permission check.
                    if (args.length >= 3&&args[1].equalsIgnoreCase("mob")&&isMob(args[2])) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aAdded mob: "+args[2].toUpperCase()));
                        mobs.add(args[2].toUpperCase());
                        config.set("config.mobs", mobs);
                        plugin.saveConfig();
                    }else if (args.length >= 3&&args[1].equalsIgnoreCase("block")) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aAdded block: "+args[2].toUpperCase()));
                        blocks.add(args[2].toUpperCase());
                        config.set("config.blocks", blocks);
                        plugin.saveConfig();
                    }else {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUsage: /"+label+" add mob/block MOB/BLOCK"));
                    }
                }
            }
            else {
                // Any other first argument gets this hint, sent to the sender itself.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUnknown Command, try &e/"+label+" help"));
            }
        }
        // Returning true even for unknown subcommands keeps Bukkit from printing the plugin.yml
        // usage text.
        return true;
    }
    /**
     * Scans every EntityType constant and compares names ignoring case; no match returns false.
     */
    private static boolean isMob(String name) {
        for (EntityType type : EntityType.values()) if (type.name().equalsIgnoreCase(name)) return true;
        return false;
    }
    /**
     * Set once by the constructor and used for config access, reload, save and version.
     */
    private final Main plugin;
    public MainCommand(Main plugin) {this.plugin = plugin;}

}
