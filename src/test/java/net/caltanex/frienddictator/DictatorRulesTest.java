/*
 * Checks DictatorRules.CODEC on its own, without starting a game: one test encodes a filled rule
 * set to a plain map and decodes it back, the other decodes an empty map to see the defaults. The
 * clear() and add() at the end of each test throw UnsupportedOperationException unless decoding
 * yields modifiable lists, which Codec.listOf by itself does not give, since its toList() result
 * is unmodifiable.
 */
package net.caltanex.frienddictator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import net.caltanex.frienddictator.DictatorRules.DictatorRule;
import net.caltanex.frienddictator.DictatorRules.DictatorRule.PunishmentType;
import net.caltanex.frienddictator.DictatorRules.DictatorRule.TriggerType;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class DictatorRulesTest {
    @Test
    void savedRulesComeBackWithUnsetLimitsNullAndPunishmentFieldsOnlyForTheirOwnPunishment() {
        DictatorRules rules = new DictatorRules();
        rules.bannedItems.add("minecraft:tnt");
        rules.maxFood = 0;
        DictatorRule teleport = new DictatorRule(TriggerType.TOUCH_BLOCK, "minecraft:lava", PunishmentType.TELEPORT);
        teleport.teleportTarget = new class_2338(1, 2, 3);
        DictatorRule effect = new DictatorRule(TriggerType.ACTION, "jump", PunishmentType.EFFECT);
        effect.effectId = "minecraft:speed";
        rules.conditionalRules.addAll(List.of(teleport, effect, new DictatorRule(TriggerType.ACTION, "chat", PunishmentType.KILL)));

        // The encoded tree is a map keyed by field name; unset float and int limits are expected
        // there as -1, not as a missing key.
        Map<?, ?> tree = (Map<?, ?>) DictatorRules.CODEC.encode(rules);
        assertEquals(-1f, tree.get("maxHealth"));
        assertEquals(-1, tree.get("maxStackSize"));

        // Decoding must turn -1 back into null yet keep maxFood's explicit 0, so 0 is not read as
        // unset.
        DictatorRules back = DictatorRules.CODEC.decode(tree);
        assertEquals(rules.bannedItems, back.bannedItems);
        assertNull(back.maxHealth);
        assertNull(back.minFood);
        assertEquals(0, back.maxFood);
        // describe() joins trigger, target and punishment; the teleport rule also carries its
        // position as _1_2_3.
        assertEquals(List.of("if_touch_minecraft:lava_tp_1_2_3", "if_action_jump_effect_minecraft:speed", "if_action_chat_kill"),
            back.conditionalRules.stream().map(DictatorRule::describe).toList());
        assertNull(back.conditionalRules.get(0).effectId);
        assertNull(back.conditionalRules.get(1).teleportTarget);
        assertNull(back.conditionalRules.get(2).teleportTarget);
        assertNull(back.conditionalRules.get(2).effectId);
        back.conditionalRules.clear();
    }

    @Test
    void missingOptionalFieldsTakeTheirDefaults() {
        DictatorRules back = DictatorRules.CODEC.decode(Map.of());
        assertEquals(0, back.bannedItems.size());
        assertNull(back.maxStackSize);
        back.conditionalRules.add(new DictatorRule(TriggerType.ACTION, "jump", PunishmentType.KILL));
    }
}
