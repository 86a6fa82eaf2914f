/*
 * Runs the built plugin end to end. Each test starts a fresh stub server process in its own folder
 * under target, writes console lines to its stdin and reads back what it prints. send marks the
 * end of each batch with an unknown command and strips the plugin prefix and colour codes.
 * configure edits config.yml on disk, then reloads through the command, and spawned counts spawn
 * lines from a single send.
 */
package lele.LittleSurprise;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test runs its own stand-in server under target/
class LittleSurpriseTest {
    Path config;
    Process server;
    BufferedWriter in;
    BufferedReader out;

    @BeforeEach
    void start() throws IOException {
        // A new temp folder under target with a plugins folder inside; the server runs in the
        // parent, where the stub looks for plugins.
        Path plugins = Files.createDirectories(Files.createTempDirectory(Path.of("target"), "server").resolve("plugins"));
        // The jar must already be built; if it is missing, the copy throws and the test errors
        // before the server starts.
        Files.copy(Path.of("target/LittleSurprise.jar"), plugins.resolve("LittleSurprise.jar"));
        // Not written yet at this point; the plugin creates it on enable, so it must be read only
        // after a first send.
        config = plugins.resolve("LittleSurprise/config.yml");
        // Starts the stub's main with this test's class path, while the plugin's own classes come
        // from the copied jar.
        server = new ProcessBuilder("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Bukkit").directory(plugins.getParent().toFile()).start();
        in = server.outputWriter();
        // Read as UTF-8 to match the server's file.encoding, so the section sign of colour codes
        // survives for stripping.
        out = server.inputReader(UTF_8);
    }

    @AfterEach
    void stop() throws Exception {
        // Closing stdin ends the server's input loop, so main returns and waitFor does not block
        // forever.
        in.close();
        server.waitFor();
    }

    // What these lines print, without prefix and colours
    String send(String... lines) throws IOException {
        // The server handles lines in order, so the reply to sync is printed after everything the
        // earlier lines caused.
        in.write(String.join("\n", lines) + "\nsync\n");
        in.flush();
        String printed = "";
        // If the server exits first, readLine gives null and this throws, which errors the test.
        for (String line; !(line = out.readLine()).endsWith("Unknown command: sync"); ) printed += line + "\n";
        // First removes the whole coloured plugin prefix, then any section sign with its next
        // character, so "[console] " plus prefix plus "§xVersion: 1.0" becomes "[console] Version:
        // 1.0".
        return printed.replaceAll("\u00a78\\[\u00a76LittleSurprise\u00a78] |\u00a7.", "");
    }

    // Edits config.yml on disk (old, new, ...), then reloads
    void configure(String... edits) throws IOException {
        // An empty send returns only after plugins are enabled, so config.yml exists before it is
        // read.
        send();
        String text = Files.readString(config);
        // Edits come in old/new pairs and replace every match; an odd count throws, and text that
        // is absent is left unchanged.
        for (int i = 0; i < edits.length; i += 2) text = text.replace(edits[i], edits[i + 1]);
        Files.writeString(config, text);
        // join alice replaces any earlier alice with one that has no permissions, so later break
        // lines have a player.
        send("ls reload", "join alice");
    }

    int spawned(String line) throws IOException {
        // The -1 limit keeps a trailing empty part, so parts minus one equals matches: "a spawned
        // b spawned " splits into 3 and gives 2.
        return send(line).split("spawned", -1).length - 1;
    }

    @Test
    void helpVersionAndUnknownSubCommand() throws IOException {
        String printed = send("ls", "littlesurprise help", "ls version", "ls dance");
        assertTrue(printed.contains("/ls add mob/block MOB/BLOCK\n") && printed.contains("/littlesurprise version\n"));
        assertTrue(printed.endsWith("[console] Version: 1.0\n[console] Unknown Command, try /ls help\n"));
    }

    @Test
    void blocksAndMobsForTheConsoleAndPlayersWithThePermission() throws IOException {
        // The default config lists exactly these two blocks, in this order.
        assertEquals("[console] List of blocks:\n[console] 0: STONE\n[console] 1: COAL_ORE\n", send("ls blocks"));
        send("join alice littlesurprise.listblocks littlesurprise.listmobs", "join bob");
        assertTrue(send("ls mobs", "as alice ls blocks", "as alice ls mobs")
                .matches("(?s).*\\[console] 1: SKELETON\n.*\\[alice] 1: COAL_ORE\n.*\\[alice] 1: SKELETON\n"));
        // bob joined without permissions, so both lists are refused.
        assertEquals("[bob] You don't have enough permissions\n".repeat(2), send("as bob ls blocks", "as bob ls mobs"));
    }

    @Test
    void addSavesMobsAndBlocks() throws IOException {
        send("join alice littlesurprise.add", "as alice ls add mob creeper", "ls add block diamond_ore");
        // Names are stored upper-case, the block list before the mob list.
        assertTrue(Files.readString(config).matches("(?s).*- DIAMOND_ORE.*- CREEPER.*"));
        // A missing name and a name that is not a mob type both get the usage line.
        assertEquals("[console] Usage: /ls add mob/block MOB/BLOCK\n".repeat(2), send("ls add mob", "ls add mob zombi"));
    }

    @Test
    void reloadReachesCommandsAndBreaks() throws IOException {
        // With chances at 1 a single break of the new block is expected to spawn.
        configure("- COAL_ORE", "- DIRT", "chances: 10", "chances: 1");
        assertTrue(send("ls blocks").endsWith("[console] 1: DIRT\n"));
        assertTrue(spawned("break alice DIRT 0 64 0") > 0);
    }

    @Test
    void theChancesThBreakSpawnsTheSurprise() throws IOException {
        // A cancelled break and nine plain ones print nothing; the repeated text ends in a
        // newline, so an empty line is also sent and ignored.
        assertEquals("", send("join alice", "join bob", "break alice STONE 3 64 3 cancelled", "break alice STONE 3 64 3\n".repeat(9)));
        String surprise = send("break alice STONE 3 64 3");
        // The third word of "[world] spawned ZOMBIE at 3.0 64.0 3.0" is the mob.
        String mob = surprise.split(" ")[2];
        // The output starts with "[world]", so splitting gives a leading empty part plus one part
        // per spawn line.
        int quantity = surprise.split("\\[world]").length - 1;
        assertEquals(("[world] spawned " + mob + " at 3.0 64.0 3.0\n").repeat(quantity)
                + "[bob] alice found " + quantity + " " + mob + " in stone\n[alice] Surprise! "
                + quantity + " " + mob + " from stone\n[alice] sound ENTITY_PLAYER_LEVELUP\n", surprise);
        // The break right after a surprise prints nothing again.
        assertEquals("", send("break alice STONE 3 64 3"));
    }

    @Test
    void breakRules() throws IOException {
        // A fixed quantity of 2; DIRT is not in the block list, so it spawns nothing.
        configure("chances: 10", "chances: 1", "quantity: 1~3", "quantity: 2");
        assertEquals(0, spawned("break alice DIRT 0 64 0"));
        assertEquals(2, spawned("break alice STONE 7 60 7"));
        // With every block counting, DIRT spawns, and 4~5 gives 4 or 5 inclusive.
        configure("use all blocks: false", "use all blocks: true", "quantity: 2", "quantity: 4~5");
        int range = spawned("break alice DIRT 7 60 7");
        assertTrue(range == 4 || range == 5);
        configure("spawn on: block", "spawn on: player", "worldguard enabled: false", "worldguard enabled: true");
        // The spawn region contains the first break and the mine region the second; the spawn
        // lands on the player's join point, 0 64 0.
        send("region spawn -5 0 -5 5 100 5", "region mine 10 0 10 20 100 20");
        assertEquals(0, spawned("break alice STONE 1 64 1"));
        assertTrue(send("break alice STONE 15 64 15").contains(" at 0.0 64.0 0.0\n"));
    }
}
