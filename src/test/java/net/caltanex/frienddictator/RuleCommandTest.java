/*
 * Drives /dictatorrule end to end through console sessions: who may run it, banning items with
 * clear, clearall, limits via changenumbers, touch rules, and completions. Alice is the Dictator,
 * and the rules' effects are read from Bob's status after a tick.
 */
package net.caltanex.frienddictator;

import static net.caltanex.frienddictator.Console.ALICE_CROWNED;
import static net.caltanex.frienddictator.Console.count;
import static net.caltanex.frienddictator.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuleCommandTest {
    @TempDir
    Path world;

    @Test
    void onlyTheDictatorMayUseTheCommand() throws Exception {
        // Alice's command runs before she is crowned, Bob's after, and the console has no player,
        // so all three are refused and Bob keeps stone, dirt and stick.
        String out = run(world, "join Alice", "Alice /dictatorrule clear minecraft:stone", "join Bob", "leave Bob", "tick 2400", "join Bob",
            "Bob /dictatorrule clear minecraft:dirt", "/dictatorrule clear minecraft:stick", "Bob give stone", "Bob give dirt", "Bob give stick", "tick", "Bob status");
        assertEquals(1, count(out, "[to Bob] Unknown or incomplete command"));
        assertEquals(1, count(out, "[to Alice] Unknown or incomplete command"));
        assertEquals(1, count(out, "[console] Unknown or incomplete command"));
        assertTrue(out.contains("inventory [minecraft:stone x1, minecraft:dirt x1, minecraft:stick x1]"));
    }

    @Test
    void bannedItemsAreTakenFromWorkersAndCannotBePickedUp() throws Exception {
        // Alice keeps her diamond while Bob's three go on the next tick, so bans spare the
        // Dictator; pickup refuses the diamond but lets bread through.
        String out = run(world, ALICE_CROWNED, "Bob give diamond 3", "Alice give diamond", "Alice /dictatorrule clear minecraft:diamond", "tick",
            "Alice status", "Bob status", "Bob pickup diamond", "Bob pickup bread 2", "Bob status");
        assertTrue(out.contains("[to Alice] Banned item: minecraft:diamond"));
        assertTrue(out.contains("[to Bob] The Dictator has banned this item! It was removed from your inventory."));
        assertTrue(out.matches("(?s).*Alice: [^\\n]*inventory \\[minecraft:diamond x1\\].*Bob: [^\\n]*inventory \\[\\].*"));
        // Ending right after 'banned this item!' tells the pickup refusal apart from the removal
        // message asserted above.
        assertTrue(out.contains("[to Bob] The Dictator has banned this item!\n"));
        assertTrue(out.contains("inventory [minecraft:bread x2]"));
    }

    @Test
    void clearallRemovesEveryRule() throws Exception {
        // A ban, a health limit and a jump kill rule are set then wiped; Bob's kept diamond,
        // unpunished jump and 20.0 health show that nothing survived.
        String out = run(world, ALICE_CROWNED, "Alice /dictatorrule clear minecraft:diamond", "Alice /dictatorrule changenumbers max HP 5",
            "Alice /dictatorrule if action jump kill", "Alice /dictatorrule clearall", "Bob give diamond", "Bob jump", "tick", "Bob status");
        assertTrue(out.contains("[to Alice] All Dictator rules have been cleared."));
        assertTrue(out.contains("[status] Bob: health 20.0, food 20, mode field_9215, pos 0.00 64.00 0.00, alive, effects [], inventory [minecraft:diamond x1]"));
    }

    @Test
    void numberLimitsClampWorkersAndOutOfRangeValuesAreRefused() throws Exception {
        // The stack limit cuts Bob's 64 stone to 16, and with max HP 10 and min HP 15 both set he
        // ends at 15.0; itemvolue 0 and 65 fall outside 1 to 64 and min food -1 below 0, so those
        // three are refused.
        String out = run(world, ALICE_CROWNED, "Bob give stone 64", "Alice /dictatorrule changenumbers max HP 10", "Alice /dictatorrule changenumbers min HP 15",
            "Alice /dictatorrule changenumbers max food 5", "Alice /dictatorrule changenumbers max itemvolue 16", "Alice /dictatorrule changenumbers max itemvolue 0",
            "Alice /dictatorrule changenumbers max itemvolue 65", "Alice /dictatorrule changenumbers min food -1", "tick", "Bob status", "Alice status");
        assertTrue(out.contains("[to Alice] Set max HP to 10.0"));
        assertTrue(out.contains("[to Alice] Set max food to 5"));
        assertTrue(out.contains("[to Alice] Integer must not be less than 1, found 0"));
        assertTrue(out.contains("[to Alice] Integer must not be more than 64, found 65"));
        assertTrue(out.contains("[to Alice] Integer must not be less than 0, found -1"));
        assertTrue(out.contains("[status] Bob: health 15.0, food 5, mode field_9215, pos 0.00 64.00 0.00, alive, effects [], inventory [minecraft:stone x16]"));
        // Alice stays at 20.0 health and 20 food, so the limits bind workers only.
        assertTrue(out.contains("[status] Alice: health 20.0, food 20"));
    }

    @Test
    void touchRulesFireOnTheBlockAtTheFeetOrBelowAndOnlyTheFirstMatchApplies() throws Exception {
        // Lava is one block below 5 64 5, so Bob touches it by standing there; the first tick
        // teleports him onto the gold block, the second applies the first gold_block rule, poison,
        // and not the later kill.
        String out = run(world, ALICE_CROWNED, "setblock 5 63 5 minecraft:lava", "setblock 20 64 20 gold_block", "setblock 40 63 40 sand", "setblock 60 63 60 stone",
            "Alice /dictatorrule if touch lava tp 20 64 20", "Alice /dictatorrule if touch gold_block effect minecraft:poison",
            "Alice /dictatorrule if touch gold_block kill", "Alice /dictatorrule if touch sand effect minecraft:no_such_effect",
            "Alice /dictatorrule if touch stone kill", "Bob move 5 64 5", "tick", "tick", "Bob status",
            "Bob move 40 64 40", "tick", "Bob status", "Bob move 60 64 60", "tick", "Bob status");
        assertTrue(out.contains("[to Alice] Rule added: touching minecraft:lava triggers teleport"));
        assertTrue(out.contains("Bob: health 20.0, food 20, mode field_9215, pos 20.50 64.00 20.50, alive, effects [minecraft:poison 200]"));
        // The sand rule's unknown effect only prints an error, and a tick there leaves the poison
        // at 199.
        assertTrue(out.contains("Unknown effect id: minecraft:no_such_effect"));
        assertTrue(out.contains("effects [minecraft:poison 199]"));
        // Stone below Bob at 60 64 60 kills him; unlike the teleport, a move keeps the exact
        // coordinates, 60.00.
        assertTrue(out.contains("Bob: health 0.0, food 20, mode field_9215, pos 60.00 64.00 60.00, dead"));
    }

    @Test
    void completionOffersWhatTheNextNodeAcceptsToTheDictatorOnly() throws Exception {
        // Each line ends in the word to complete: an empty word lists every option of the node, a
        // partial word narrows it, and Bob, not being the Dictator, gets nothing.
        String out = run(world, ALICE_CROWNED, "Alice complete /dictatorrule if action ", "Alice complete /dictatorrule if touch gr",
            "Alice complete /dictatorrule if action jump effect minecraft:s", "Alice complete /dictatorrule c", "Bob complete /dictatorrule ");
        assertTrue(out.contains("[completions] leftatack rightatack jump sneak walked eat chat open_inventory look_at_dictator\n"));
        assertTrue(out.contains("[completions] minecraft:grass_block\n"));
        assertTrue(out.contains("[completions] minecraft:speed minecraft:slowness minecraft:strength\n"));
        assertTrue(out.contains("[completions] clear clearall changenumbers\n"));
        assertTrue(out.contains("[completions] \n"));
        assertFalse(out.contains("Error"));
    }
}
