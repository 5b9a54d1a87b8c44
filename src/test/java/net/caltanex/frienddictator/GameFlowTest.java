/*
 * Plays whole games through Console.run, which starts the program in a new process on a temporary
 * world folder, feeds console lines and returns all it printed. The tests follow a game in order:
 * lobby and countdown, choosing the Dictator, vulnerability near workers, overthrow by a kill or
 * by death, and a restart on the same folder.
 */
package net.caltanex.frienddictator;

import static net.caltanex.frienddictator.Console.ALICE_CROWNED;
import static net.caltanex.frienddictator.Console.count;
import static net.caltanex.frienddictator.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameFlowTest {
    @TempDir
    Path world;

    @Test
    void startLoadsTheModAndHidesTheCommandFromNonDictators() throws Exception {
        // With Bob alone there is no Dictator, so his /dictatorrule is refused; 'nonsense' prints
        // an Error line, yet Alice's later join still happens.
        String out = run(world, "join Bob", "Bob /dictatorrule clearall", "nonsense", "join Alice");
        assertTrue(out.contains("Friend Dictator mod is initializing!"));
        assertTrue(out.contains("[to Bob] Unknown or incomplete command at 'dictatorrule'"));
        assertTrue(out.contains("Error: "));
        assertTrue(out.contains("Alice joined the game"));
    }

    @Test
    void lobbyWaitsForASecondPlayerAndAThirdDoesNotRestartTheCountdown() throws Exception {
        // At 20 ticks a second each tick 200 is 10 seconds, so the countdown begun at 120 on Bob's
        // join reads 100 after the first; Carol's join must not print the second-player message
        // again.
        String out = run(world, "join Alice", "join Bob", "tick 200", "join Carol", "tick 200");
        assertTrue(out.contains("[to Alice] Waiting for a friend to join... (need at least 2 players)"));
        assertFalse(out.contains("[to Bob] Waiting"));
        assertEquals(1, count(out, "A second player has joined! The Dictator will be chosen in 120 seconds."));
        assertTrue(out.contains("chosen in 100 seconds!"));
    }

    @Test
    void countdownAnnouncesEveryTenSecondsThenChoosesAnOnlinePlayer() throws Exception {
        // Bob moves chunks away so whoever is chosen shows the Dictator mode undisturbed; 2399
        // ticks stop one short of 120 seconds, so the next single tick makes the choice.
        String out = run(world, "join Alice", "join Bob", "Bob move 100 64 100", "tick 2399", "Alice status", "tick", "Alice status", "Bob status");
        for (int seconds = 110; seconds >= 0; seconds -= 10) assertEquals(1, count(out, "chosen in " + seconds + " seconds!"));
        String dictator = out.contains("Alice has been chosen as the Dictator!") ? "Alice" : "Bob";
        assertEquals(1, count(out, dictator + " has been chosen as the Dictator!"));
        assertTrue(out.contains("[status] " + dictator + ": health 20.0, food 20, mode field_9220"));
        assertTrue(out.contains("[status] " + (dictator.equals("Alice") ? "Bob" : "Alice") + ": health 20.0, food 20, mode field_9215"));
        assertTrue(Files.readString(world.resolve("data/frienddictator_state.json")).contains("\"gameStarted\":true"));
    }

    @Test
    void dictatorIsVulnerableOnlyWhileAWorkerSharesTheChunk() throws Exception {
        // Chunks are 16 blocks wide: at 15 80 15 Bob shares Alice's chunk at 0 64 0 despite the
        // height, while 16 64 0 is the next chunk, so her mode must switch and then switch back.
        String out = run(world, ALICE_CROWNED, "Bob move 100 64 100", "tick", "Alice status",
            "Bob move 15 80 15", "tick", "Alice status", "Bob move 16 64 0", "tick", "Alice status");
        assertEquals(1, count(out, "[to Alice] A worker is nearby! You are vulnerable!"));
        assertTrue(out.matches("(?s).*Alice: [^\\n]*mode field_9220.*vulnerable.*Alice: [^\\n]*mode field_9215.*Alice: [^\\n]*mode field_9220.*"));
    }

    @Test
    void killingTheVulnerableDictatorCrownsTheKiller() throws Exception {
        // No tick has passed since Bob joined, so two attacks leave Alice at 20.0; after a tick
        // the same two overthrow her.
        String out = run(world, ALICE_CROWNED, "Bob attack Alice", "Bob attack Alice", "Alice status",
            "tick", "Bob attack Alice", "Bob attack Alice", "Bob status");
        assertTrue(out.contains("[status] Alice: health 20.0"));
        assertTrue(out.contains("REVOLUTION! Bob has overthrown the Dictator and taken the crown!"));
        assertTrue(out.contains("[status] Bob: health 20.0, food 20, mode field_9220"));
    }

    @Test
    void dictatorDyingWithoutAttackerBringsANewRuler() throws Exception {
        // 25 damage exceeds Alice's 20 health and no player dealt it, so a new choice follows and
        // must land on Bob.
        String out = run(world, ALICE_CROWNED, "tick", "Alice hurt 25");
        assertTrue(out.matches("(?s).*The Dictator has fallen! Choosing a new ruler\\.\\.\\..*Bob has been chosen as the Dictator!.*"));
    }

    @Test
    void stateAndRulesOutliveARestartAndRejoinersGetTheirModes() throws Exception {
        // The second run is a new process on the same folder, so Alice's crown and the tnt ban can
        // only come from what the first run saved.
        run(world, ALICE_CROWNED, "Alice /dictatorrule clear minecraft:tnt");
        String out = run(world, "join Alice", "join Bob", "Alice status", "Bob status", "Bob give tnt", "tick", "Bob status",
            "Alice /dictatorrule clear minecraft:stick");
        assertTrue(out.contains("[to Alice] You are the Dictator! Rule wisely... or don't."));
        assertTrue(out.contains("[status] Alice: health 20.0, food 20, mode field_9220"));
        assertTrue(out.contains("[to Bob] The Dictator's rules are already in effect."));
        assertTrue(out.contains("[to Bob] The Dictator has banned this item! It was removed from your inventory."));
        String saved = Files.readString(world.resolve("data/frienddictator_state.json"));
        assertTrue(saved.matches(".*\"participants\":\\[\"[0-9a-f-]{36}\"\\].*\"minecraft:(tnt|stick)\",\"minecraft:(tnt|stick)\".*"), saved);
    }
}
