/*
 * Checks the actions a conditional rule can watch, through console sessions whose output is
 * searched and counted. The first test adds an effect rule for each action and a teleport for
 * walking, then has both players act; the second aims Bob's view to test look_at_dictator, which
 * is checked on ticks.
 */
package net.caltanex.frienddictator;

import static net.caltanex.frienddictator.Console.ALICE_CROWNED;
import static net.caltanex.frienddictator.Console.count;
import static net.caltanex.frienddictator.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerActionTest {
    @TempDir
    Path world;

    @Test
    void eachActionPathPunishesWorkersButNotTheDictator() throws Exception {
        // Bob's jump before any rule still logs a detection, hence two in all; of his three sneaks
        // only the two that start from not sneaking are counted.
        String out = run(world, ALICE_CROWNED, "Bob jump",
            "Alice /dictatorrule if action jump effect minecraft:slowness", "Alice /dictatorrule if action sneak effect speed",
            "Alice /dictatorrule if action leftatack effect poison", "Alice /dictatorrule if action eat effect regeneration",
            "Alice /dictatorrule if action rightatack effect strength", "Alice /dictatorrule if action chat effect blindness",
            "Alice /dictatorrule if action open_inventory effect jump_boost", "Alice /dictatorrule if action walked tp 100 70 100",
            "Alice jump", "Alice status", "Bob jump", "Bob sneak", "Bob sneak", "Bob unsneak", "Bob sneak", "Bob attack Alice",
            "Bob use", "Bob give apple", "Bob use", "Bob useblock 1 64 1", "Bob chat hello", "Bob inventory", "Bob status",
            "tick", "Bob move 1 64 0", "tick", "Bob status");
        assertTrue(out.contains("[to Alice] Rule added: action 'walked' triggers teleport"));
        assertTrue(out.contains("Action detected: jump by Alice"));
        assertTrue(out.contains("Alice: health 20.0, food 20, mode field_9220, pos 0.00 64.00 0.00, alive, effects []"));
        assertEquals(2, count(out, "Action detected: jump by Bob"));
        assertEquals(2, count(out, "Action detected: sneak by Bob"));
        assertEquals(2, count(out, "Action detected: rightatack by Bob"));
        assertTrue(out.contains("[to all] <Bob> hello"));
        // Short ids such as speed come back as minecraft:speed, and every effect shows its full
        // 200 ticks because Bob's status is read before any tick.
        assertTrue(out.contains("effects [minecraft:slowness 200, minecraft:speed 200, minecraft:poison 200, minecraft:strength 200, "
            + "minecraft:regeneration 200, minecraft:blindness 200, minecraft:jump_boost 200]"));
        assertTrue(out.contains("Action detected: walked by Bob"));
        // The walked rule moves Bob to the centre of block 100 70 100, hence 100.50.
        assertTrue(out.contains("Bob: health 20.0, food 20, mode field_9215, pos 100.50 70.00 100.50"));
    }

    @Test
    void lookingAtTheDictatorsEyesCountsEachTick() throws Exception {
        // Alice's eyes sit at 65.62, 1.62 above her feet at 64, so only the last look, not the one
        // at 0 60 0, counts, and that tick's kill leaves Bob at 0.0.
        String out = run(world, ALICE_CROWNED, "Alice /dictatorrule if action look_at_dictator kill",
            "Bob move 10 64 0", "tick", "Bob look 0 60 0", "tick", "Bob status", "Bob look 0 65.62 0", "tick", "Bob status");
        assertEquals(1, count(out, "Action detected: look_at_dictator by Bob"));
        assertTrue(out.contains("Bob: health 20.0"));
        assertTrue(out.contains("Bob: health 0.0"));
    }
}
