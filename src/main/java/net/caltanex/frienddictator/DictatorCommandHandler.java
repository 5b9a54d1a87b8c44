/*
 * Registers the dictatorrule command tree and turns each command into a change to the rules stored
 * in GameState. register hooks the Fabric command registration event, which builds the tree for
 * each dispatcher it is given. The root is gated by isDictator, so no player can run any branch
 * unless their method_5667 value matches state.dictatorUuid. Every handler fetches GameState
 * through GameState.get(source.method_9211()), mutates state.rules, calls state.method_80(), sends
 * a confirmation to the source and returns 1. Numeric bounds are enforced only by the argument
 * types declared in the tree, never inside the handlers.
 */
package net.caltanex.frienddictator;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Holds no state of its own; every handler reads GameState fresh on each call, so nothing is
 * cached between commands.
 */
public class DictatorCommandHandler {

    public static void register() {
        // registryAccess and environment are ignored, so the same tree is registered in every
        // environment the callback fires for.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerDictatorRuleCommand(dispatcher);
        });
    }

    private static void registerDictatorRuleCommand(CommandDispatcher<class_2168> dispatcher) {
        // Tree shape: clear <item_id>, clearall, changenumbers max HP|food|itemvolue <value>,
        // changenumbers min HP|food <value>, and if touch <block_id> or if action <action_type>,
        // each followed by kill, tp <x> <y> <z> or effect <effect_id>. The requires on the root
        // node covers every branch beneath it, so the handlers never check the dictator again.
        dispatcher.register(class_2170.method_9247("dictatorrule")
                .requires(DictatorCommandHandler::isDictator)
                .then(class_2170.method_9247("clear")
                        .then(class_2170.method_9244("item_id", StringArgumentType.greedyString())
                                .executes(context -> {
                                    // greedyString takes the rest of the input, so the id may
                                    // contain spaces, and it is stored as typed without any
                                    // registry check.
                                    String itemId = StringArgumentType.getString(context, "item_id");
                                    return executeClear(context.getSource(), itemId);
                                })))
                .then(class_2170.method_9247("clearall")
                        .executes(ctx -> executeClearAll(ctx.getSource())))
                .then(class_2170.method_9247("changenumbers")
                        .then(class_2170.method_9247("max")
                                .then(class_2170.method_9247("HP")
                                        .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> executeChangeNumber(ctx.getSource(), "max", "HP", FloatArgumentType.getFloat(ctx, "value")))))
                                .then(class_2170.method_9247("food")
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                                .executes(ctx -> executeChangeNumber(ctx.getSource(), "max", "food", IntegerArgumentType.getInteger(ctx, "value")))))
                                .then(class_2170.method_9247("itemvolue")
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 64))
                                                .executes(ctx -> executeChangeNumber(ctx.getSource(), "max", "itemvolue", IntegerArgumentType.getInteger(ctx, "value"))))))
                        .then(class_2170.method_9247("min")
                                .then(class_2170.method_9247("HP")
                                        .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> executeChangeNumber(ctx.getSource(), "min", "HP", FloatArgumentType.getFloat(ctx, "value")))))
                                .then(class_2170.method_9247("food")
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                                .executes(ctx -> executeChangeNumber(ctx.getSource(), "min", "food", IntegerArgumentType.getInteger(ctx, "value")))))))
                .then(class_2170.method_9247("if")
                        .then(class_2170.method_9247("touch")
                                .then(class_2170.method_9244("block_id", class_2232.method_9441())
                                        .suggests((ctx, builder) -> {
                                            // Suggestions only help with typing and do not
                                            // restrict input; whatever the argument type parses is
                                            // stored through its toString form.
                                            return class_2172.method_9270(class_7923.field_41175.method_10235(), builder);
                                        })
                                        .then(class_2170.method_9247("kill")
                                                .executes(ctx -> executeIfTouch(ctx.getSource(), class_2232.method_9443(ctx, "block_id").toString(), DictatorRules.DictatorRule.PunishmentType.KILL, null, null)))
                                        .then(class_2170.method_9247("tp")
                                                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                                                .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                                                        .executes(ctx -> executeIfTouch(ctx.getSource(), class_2232.method_9443(ctx, "block_id").toString(), DictatorRules.DictatorRule.PunishmentType.TELEPORT,
                                                                                new class_2338(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z")), null))))))
                                        .then(class_2170.method_9247("effect")
                                                .then(class_2170.method_9244("effect_id", class_2232.method_9441())
                                                        .suggests((ctx, builder) -> {
                                                            // Touch and action rules share the same three
                                                            // punishment shapes: kill takes nothing, tp takes
                                                            // three integers and effect takes an effect_id. The
                                                            // fields a punishment does not use are passed as
                                                            // null.
                                                            return class_2172.method_9270(class_7923.field_41174.method_10235(), builder);
                                                        })
                                                        .executes(ctx -> executeIfTouch(ctx.getSource(), class_2232.method_9443(ctx, "block_id").toString(), DictatorRules.DictatorRule.PunishmentType.EFFECT, null, class_2232.method_9443(ctx, "effect_id").toString()))))))
                        .then(class_2170.method_9247("action")
                                .then(class_2170.method_9244("action_type", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // StringArgumentType.word() accepts any single word,
                                            // so an action type missing from KNOWN_ACTION_TYPES is
                                            // still stored as a rule.
                                            return class_2172.method_9253(FriendDictatorMod.KNOWN_ACTION_TYPES, builder);
                                        })
                                        .then(class_2170.method_9247("kill")
                                                .executes(ctx -> executeIfAction(ctx.getSource(), StringArgumentType.getString(ctx, "action_type"), DictatorRules.DictatorRule.PunishmentType.KILL, null, null)))
                                        .then(class_2170.method_9247("tp")
                                                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                                                .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                                                        .executes(ctx -> executeIfAction(ctx.getSource(), StringArgumentType.getString(ctx, "action_type"), DictatorRules.DictatorRule.PunishmentType.TELEPORT,
                                                                                new class_2338(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z")), null))))))
                                        .then(class_2170.method_9247("effect")
                                                .then(class_2170.method_9244("effect_id", class_2232.method_9441())
                                                        .suggests((ctx, builder) -> {
                                                            return class_2172.method_9270(class_7923.field_41174.method_10235(), builder);
                                                        })
                                                        .executes(ctx -> executeIfAction(ctx.getSource(), StringArgumentType.getString(ctx, "action_type"), DictatorRules.DictatorRule.PunishmentType.EFFECT, null, class_2232.method_9443(ctx, "effect_id").toString()))))))));
    }

    /**
     * Used as the requires predicate, so it runs for every source that tries to use or complete
     * the command.
     */
    private static boolean isDictator(class_2168 source) {
        // A source whose entity is not a class_3222 fails here and never reaches the state lookup.
        if (source.method_9228() instanceof class_3222 player) {
            GameState state = GameState.get(source.method_9211());
            // While no dictator is set, dictatorUuid is null and every player fails; the null
            // check comes first so that equals is never called on null.
            return state.dictatorUuid != null && state.dictatorUuid.equals(player.method_5667());
        }
        return false;
    }

    /**
     * The clear subcommand adds itemId to bannedItems. Because bannedItems is a HashSet, banning
     * the same id twice keeps one entry but still reports success.
     */
    private static int executeClear(class_2168 source, String itemId) {
        GameState state = GameState.get(source.method_9211());
        state.rules.bannedItems.add(itemId);
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("§aBanned item: " + itemId), false);
        return 1;
    }

    private static int executeClearAll(class_2168 source) {
        GameState state = GameState.get(source.method_9211());
        // clearAll empties the collections in place, so the rules object held by GameState stays
        // the same instance.
        state.rules.clearAll();
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("§aAll Dictator rules have been cleared."), false);
        return 1;
    }

    /**
     * value is a Float for HP and an Integer for food and itemvolue, and floatValue/intValue
     * convert it to the field's type. For example, "changenumbers max food 5" arrives as stat
     * "food" and Integer 5, and sets rules.maxFood = 5.
     */
    private static int executeChangeNumber(class_2168 source, String minMax, String stat, Number value) {
        GameState state = GameState.get(source.method_9211());
        DictatorRules rules = state.rules;
        // The switch has no default branch. Any other stat string changes nothing but still calls
        // method_80 and reports success; the tree passes only these three strings.
        switch (stat) {
            case "HP" -> {
                float f = value.floatValue();
                if (minMax.equals("max")) rules.maxHealth = f; else rules.minHealth = f;
            }
            case "food" -> {
                int i = value.intValue();
                if (minMax.equals("max")) rules.maxFood = i; else rules.minFood = i;
            }
            // minMax is ignored here, since only the max branch of the tree reaches itemvolue,
            // with its value limited to 1..64.
            case "itemvolue" -> rules.maxStackSize = value.intValue();
        }
        state.method_80();
        // The message prints value through Number.toString, so "min HP 4" is reported as "Set min
        // HP to 4.0".
        source.method_9226(() -> class_2561.method_43470("§aSet " + minMax + " " + stat + " to " + value), false);
        return 1;
    }

    /**
     * Builds a TOUCH_BLOCK rule. teleportTarget is non-null only for tp and effectId only for
     * effect, which is the pairing that describe and the codec rely on.
     */
    private static int executeIfTouch(class_2168 source, String blockId, DictatorRules.DictatorRule.PunishmentType punishment, class_2338 teleportTarget, String effectId) {
        GameState state = GameState.get(source.method_9211());
        var rule = new DictatorRules.DictatorRule(DictatorRules.DictatorRule.TriggerType.TOUCH_BLOCK, blockId, punishment);
        rule.teleportTarget = teleportTarget;
        rule.effectId = effectId;
        // Rules are appended in insertion order, and the list does not check for duplicates, so
        // adding the same rule twice stores two entries.
        state.rules.conditionalRules.add(rule);
        state.method_80();
        // The punishment's enum name is lowercased for the message, so TELEPORT is shown as
        // "teleport".
        source.method_9226(() -> class_2561.method_43470("§aRule added: touching " + blockId + " triggers " + punishment.name().toLowerCase()), false);
        return 1;
    }

    /**
     * Same as executeIfTouch, but builds an ACTION rule keyed by the raw action_type string.
     */
    private static int executeIfAction(class_2168 source, String actionType, DictatorRules.DictatorRule.PunishmentType punishment, class_2338 teleportTarget, String effectId) {
        GameState state = GameState.get(source.method_9211());
        var rule = new DictatorRules.DictatorRule(DictatorRules.DictatorRule.TriggerType.ACTION, actionType, punishment);
        rule.teleportTarget = teleportTarget;
        rule.effectId = effectId;
        state.rules.conditionalRules.add(rule);
        state.method_80();
        source.method_9226(() -> class_2561.method_43470("§aRule added: action '" + actionType + "' triggers " + punishment.name().toLowerCase()), false);
        return 1;
    }
}
