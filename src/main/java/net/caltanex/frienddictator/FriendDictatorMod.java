/*
 * Runs a server-side game in which one online player is made dictator and every other player is
 * held to the dictator's rules. Fabric event hooks feed it: a join by the second player starts a
 * 120-second countdown, the end-of-tick handler counts it down, picks the dictator, and from then
 * on enforces banned items, number limits, touch-block rules and passive checks each tick. Item
 * use, block use, chat, a client payload and the per-tick walk and gaze checks all turn into
 * action names passed to onPlayerAction, which applies matching ACTION rules. Persistent state
 * comes from GameState, while the countdown and last positions live only in this instance's
 * fields, and the static onPlayerAction needs serverInstance, which is set at server start. When
 * the dictator dies, a player killer takes the title; otherwise a new dictator is picked at
 * random.
 */
package net.caltanex.frienddictator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import net.caltanex.frienddictator.network.OpenInventoryPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point. It wires every event in onInitialize, then reacts to joins, ticks, deaths and
 * player actions.
 */
public class FriendDictatorMod implements ModInitializer {
    public static final String MOD_ID = "frienddictator";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Action names that rules may use as ACTION trigger values; a rule matches only when its
     * triggerValue equals, exactly, the string given to onPlayerAction, spelling included.
     */
    public static final String[] KNOWN_ACTION_TYPES = {
        "leftatack", "rightatack", "jump", "sneak",
        "walked", "eat", "chat", "open_inventory", "look_at_dictator"
    };

    /**
     * 120 seconds at 20 ticks per second, so 2400 ticks.
     */
    private static final int WAIT_TIME_TICKS = 20 * 120;

    /**
     * Countdown to the dictator pick: -1 means idle, a positive value means ticks left; it is
     * reset to -1 after each pick.
     */
    private int waitTimerTicks = -1;
    /**
     * Position of each non-dictator player on the previous tick, keyed by UUID, used to detect
     * walking; a player's first tick only stores a position.
     */
    private final Map<UUID, class_243> lastPositions = new HashMap<>();
    /**
     * Set when the server starts; until then it is null and onPlayerAction ignores actions.
     */
    private static MinecraftServer serverInstance;

    public static MinecraftServer getServerInstance() { return serverInstance; }

    @Override
    public void onInitialize() {
        LOGGER.info("Friend Dictator mod is initializing!");
        DictatorCommandHandler.register();
        // The payload type must be registered before the receiver below can be bound to it.
        PayloadTypeRegistry.playC2S().register(OpenInventoryPayload.TYPE, OpenInventoryPayload.CODEC);
        // A client-sent payload is reported as the "open_inventory" action.
        ServerPlayNetworking.registerGlobalReceiver(OpenInventoryPayload.TYPE,
            (payload, context) -> onPlayerAction(context.player(), "open_inventory"));
        ServerLifecycleEvents.SERVER_STARTED.register(server -> serverInstance = server);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onPlayerJoin(handler.method_32311(), server));
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
        // Only player deaths matter, and only once serverInstance is set, because onPlayerDeath
        // reads the shared state through it.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_3222 deadPlayer && serverInstance != null)
                onPlayerDeath(deadPlayer, damageSource, serverInstance);
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // Runs only on the server side and for server player objects, so each use is reported
            // once.
            if (player instanceof class_3222 serverPlayer && !world.method_8608()) {
                // Food items count as eating, everything else as a right click
                if (stack.method_57826(class_9334.field_50075))
                    onPlayerAction(serverPlayer, "eat");
                else
                    onPlayerAction(serverPlayer, "rightatack");
            }
            return class_1269.field_5811;
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (player instanceof class_3222 serverPlayer && !world.method_8608())
                onPlayerAction(serverPlayer, "rightatack");
            return class_1269.field_5811;
        });

        // Every chat message counts as the "chat" action for its sender.
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> onPlayerAction(sender, "chat"));
    }

    private GameState getState(MinecraftServer server) { return GameState.get(server); }

    /**
     * A running game puts the joiner in the dictator's or the worker's game mode; otherwise it may
     * start the countdown.
     */
    private void onPlayerJoin(class_3222 player, MinecraftServer server) {
        GameState state = getState(server);
        if (state.gameStarted) {
            if (player.method_5667().equals(state.dictatorUuid)) {
                player.method_7336(class_1934.field_9220);
                player.method_64398(class_2561.method_43470("§6You are the Dictator! Rule wisely... or don't."));
            } else {
                player.method_7336(class_1934.field_9215);
                player.method_64398(class_2561.method_43470("§7The Dictator's rules are already in effect."));
            }
            return;
        }
        // The joining player is already listed.
        int onlineCount = server.method_3760().method_14571().size();
        if (onlineCount < 2) { player.method_64398(class_2561.method_43470("§7Waiting for a friend to join... (need at least 2 players)")); return; }
        // The countdown starts only when exactly two players are online and no countdown is
        // running, so a second join during the countdown does not restart it.
        if (onlineCount == 2 && waitTimerTicks == -1) {
            waitTimerTicks = WAIT_TIME_TICKS;
            broadcastMessage(server, "§eA second player has joined! The Dictator will be chosen in 120 seconds.");
        }
    }

    /**
     * Counts down the dictator pick and, once a dictator exists, runs the per-tick rule checks in
     * a fixed order, vulnerability first.
     */
    private void onServerTick(MinecraftServer server) {
        GameState state = getState(server);
        if (waitTimerTicks > 0) {
            waitTimerTicks--;
            // Announces every 200 ticks (10 seconds): at 2200 ticks left it says 110 seconds, and
            // at 0 it says 0 seconds just before the pick.
            if (waitTimerTicks % 200 == 0) {
                int secondsLeft = waitTimerTicks / 20;
                broadcastMessage(server, "§eThe Dictator will be chosen in " + secondsLeft + " seconds!");
            }
            if (waitTimerTicks == 0) selectNewDictator(server, state);
        }
        if (state.gameStarted && state.dictatorUuid != null) {
            checkDictatorVulnerability(server, state);
            enforceBannedItems(server, state);
            enforceNumberLimits(server, state);
            checkTouchBlockRules(server, state);
            checkPassiveActions(server, state);
        }
    }

    /**
     * Clears, every tick, each non-dictator inventory slot whose item registry id string is in
     * bannedItems, with one message per player per tick when anything was removed.
     */
    private void enforceBannedItems(MinecraftServer server, GameState state) {
        if (state.rules.bannedItems.isEmpty()) return;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5667().equals(state.dictatorUuid)) continue;
            boolean removedAny = false;
            class_1661 inventory = p.method_31548();
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                if (stack.method_7960()) continue;
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                if (state.rules.bannedItems.contains(itemId)) {
                    inventory.method_5447(i, class_1799.field_8037);
                    removedAny = true;
                }
            }
            if (removedAny)
                p.method_64398(class_2561.method_43470("§cThe Dictator has banned this item! It was removed from your inventory."));
        }
    }

    /**
     * Clamps health, food and stack sizes of living non-dictator players each tick. The maximum is
     * applied before the minimum, so if minHealth is 15 and maxHealth is 10, a health of 20
     * becomes 10 and then 15.
     */
    private void enforceNumberLimits(MinecraftServer server, GameState state) {
        DictatorRules rules = state.rules;
        boolean hasLimits = rules.maxHealth != null || rules.minHealth != null
            || rules.maxFood != null || rules.minFood != null || rules.maxStackSize != null;
        if (!hasLimits) return;

        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5667().equals(state.dictatorUuid) || !p.method_5805()) continue;

            if (rules.maxHealth != null && p.method_6032() > rules.maxHealth) p.method_6033(rules.maxHealth);
            if (rules.minHealth != null && p.method_6032() < rules.minHealth) p.method_6033(rules.minHealth);

            class_1702 hunger = p.method_7344();
            if (rules.maxFood != null && hunger.method_7586() > rules.maxFood) hunger.method_7580(rules.maxFood);
            if (rules.minFood != null && hunger.method_7586() < rules.minFood) hunger.method_7580(rules.minFood);

            if (rules.maxStackSize != null) {
                class_1661 inventory = p.method_31548();
                for (int i = 0; i < inventory.method_5439(); i++) {
                    class_1799 stack = inventory.method_5438(i);
                    // Stacks are shrunk in place; nothing above maxStackSize is dropped or kept.
                    if (!stack.method_7960() && stack.method_7947() > rules.maxStackSize)
                        stack.method_7939(rules.maxStackSize);
                }
            }
        }
    }

    /**
     * Punishes living non-dictator players who stand in or on a block named by a TOUCH_BLOCK rule,
     * checking the block at the feet and the one below.
     */
    private void checkTouchBlockRules(MinecraftServer server, GameState state) {
        List<DictatorRules.DictatorRule> touchRules = state.rules.conditionalRules.stream()
            .filter(r -> r.triggerType == DictatorRules.DictatorRule.TriggerType.TOUCH_BLOCK).toList();
        if (touchRules.isEmpty()) return;

        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5667().equals(state.dictatorUuid) || !p.method_5805()) continue;

            class_3218 level = p.method_51469();
            class_2338 feetPos = p.method_24515();
            class_2338 belowPos = feetPos.method_10074();

            String feetBlockId = class_7923.field_41175.method_10221(level.method_8320(feetPos).method_26204()).toString();
            String belowBlockId = class_7923.field_41175.method_10221(level.method_8320(belowPos).method_26204()).toString();

            // Only the first matching rule is applied per tick
            for (DictatorRules.DictatorRule rule : touchRules) {
                if (rule.triggerValue.equals(feetBlockId) || rule.triggerValue.equals(belowBlockId)) {
                    applyPunishment(p, rule);
                    break;
                }
            }
        }
    }

    /**
     * Reports "walked" and "look_at_dictator" actions for living non-dictator players; both are
     * recomputed every tick, so a player who keeps walking or staring triggers the matching rules
     * on each tick.
     */
    private void checkPassiveActions(MinecraftServer server, GameState state) {
        class_3222 dictator = server.method_3760().method_14602(state.dictatorUuid);

        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5667().equals(state.dictatorUuid) || !p.method_5805()) continue;

            class_243 currentPos = p.method_73189();
            class_243 lastPos = lastPositions.get(p.method_5667());
            if (lastPos != null) {
                // Horizontal movement of more than 0.05 blocks since the last tick
                double horizontalDistSq = currentPos.method_1020(lastPos).method_18805(1, 0, 1).method_1027();
                // 0.0025 is 0.05 squared, which avoids a square root.
                if (horizontalDistSq > 0.0025)
                    onPlayerAction(p, "walked");
            }
            lastPositions.put(p.method_5667(), currentPos);

            if (dictator != null && dictator.method_5805()) {
                // Looking almost straight at the dictator's eyes
                class_243 toDictator = dictator.method_33571().method_1020(p.method_33571()).method_1029();
                class_243 lookDir = p.method_5720();
                double dot = toDictator.method_1026(lookDir);
                // If the look vector has unit length, 0.97 is an angle of about 14 degrees.
                if (dot > 0.97)
                    onPlayerAction(p, "look_at_dictator");
            }
        }
    }

    /**
     * Applies one rule's punishment to one player; unhandled types do nothing.
     */
    private static void applyPunishment(class_3222 player, DictatorRules.DictatorRule rule) {
        switch (rule.punishmentType) {
            case KILL:
                player.method_6033(0f);
                break;
            case TELEPORT:
                // A rule without a target is ignored; X and Z get 0.5 added to center the player
                // in the target block, while Y is used as stored.
                if (rule.teleportTarget != null)
                    player.method_5859(
                        rule.teleportTarget.method_10263() + 0.5,
                        rule.teleportTarget.method_10264(),
                        rule.teleportTarget.method_10260() + 0.5
                    );
                break;
            case EFFECT:
                // The id is parsed and looked up in the effect registry; an unknown id only logs a
                // warning. A known one is applied with the values 200 and 0.
                if (rule.effectId != null && !rule.effectId.isEmpty()) {
                    class_2960 effectLoc = class_2960.method_60654(rule.effectId);
                    class_1291 effect = class_7923.field_41174.method_63535(effectLoc);
                    if (effect != null) {
                        class_6880<class_1291> effectHolder = class_7923.field_41174.method_47983(effect);
                        player.method_6092(new class_1293(effectHolder, 200, 0));
                    } else {
                        LOGGER.warn("[FriendDictator] Unknown effect id: " + rule.effectId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks a random online player, preferring anyone other than the previous dictator; with only
     * the previous dictator online, they are picked again, and with no one online nothing changes.
     * Every online player is added to participants (a set, so repeats collapse), state.method_80()
     * is called after the change, and game modes are reassigned: field_9220 for the chosen player,
     * field_9215 for all others.
     */
    private void selectNewDictator(MinecraftServer server, GameState state) {
        var previousDictator = state.dictatorUuid;
        var candidates = server.method_3760().method_14571().stream()
            .filter(p -> !p.method_5667().equals(previousDictator)).toList();
        var pool = candidates.isEmpty() ? server.method_3760().method_14571() : candidates;
        if (pool.isEmpty()) return;

        Random random = new Random();
        class_3222 chosen = pool.get(random.nextInt(pool.size()));

        state.dictatorUuid = chosen.method_5667();
        state.gameStarted = true;
        for (class_3222 p : server.method_3760().method_14571())
            state.participants.add(p.method_5667());
        state.method_80();

        chosen.method_7336(class_1934.field_9220);
        broadcastMessage(server, "§6" + chosen.method_5477().getString() + " has been chosen as the Dictator!");

        for (class_3222 p : server.method_3760().method_14571())
            if (!p.method_5667().equals(chosen.method_5667()))
                p.method_7336(class_1934.field_9215);

        // Stops the countdown so onServerTick does not count down or pick again.
        waitTimerTicks = -1;
    }

    /**
     * Switches the dictator between the two game modes depending on whether a living worker shares
     * the dictator's chunk. A dictator in any other game mode is left alone, and a dictator who is
     * offline is skipped.
     */
    private void checkDictatorVulnerability(MinecraftServer server, GameState state) {
        class_3222 dictator = server.method_3760().method_14602(state.dictatorUuid);
        if (dictator == null) return;

        // Nearness means sharing the same world and class_1923 computed from block position. Vertical
        // distance is ignored.
        class_1923 dictatorChunk = new class_1923(dictator.method_24515());
        boolean workerNearby = false;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5667().equals(state.dictatorUuid)) continue;
            if (p.method_5805() && p.method_51469() == dictator.method_51469() && new class_1923(p.method_24515()).equals(dictatorChunk)) {
                workerNearby = true;
                break;
            }
        }
        if (workerNearby && dictator.field_13974.method_14257() == class_1934.field_9220) {
            dictator.method_7336(class_1934.field_9215);
            dictator.method_64398(class_2561.method_43470("§cA worker is nearby! You are vulnerable!"));
        } else if (!workerNearby && dictator.field_13974.method_14257() == class_1934.field_9215) {
            dictator.method_7336(class_1934.field_9220);
        }
    }

    /**
     * Only the dictator's death matters. A player killer becomes dictator directly, with no random
     * pick; any other cause announces the fall and picks a new dictator, excluding the dead one
     * when others are online.
     */
    private void onPlayerDeath(class_3222 deadPlayer, class_1282 damageSource, MinecraftServer server) {
        GameState state = getState(server);
        if (!deadPlayer.method_5667().equals(state.dictatorUuid)) return;
        if (damageSource.method_5529() instanceof class_3222 killer) {
            state.dictatorUuid = killer.method_5667();
            state.method_80();
            killer.method_7336(class_1934.field_9220);
            broadcastMessage(server, "§4REVOLUTION! §6" + killer.method_5477().getString() + " has overthrown the Dictator and taken the crown!");
        } else {
            broadcastMessage(server, "§6The Dictator has fallen! Choosing a new ruler...");
            selectNewDictator(server, state);
        }
    }

    /**
     * Sends the text to every online player through the player list.
     */
    private void broadcastMessage(MinecraftServer server, String message) {
        server.method_3760().method_43514(class_2561.method_43470(message), false);
    }

    /**
     * Static so the event lambdas and the network receiver can call it. Every call is logged, even
     * before the game starts. Unlike touch rules, every matching ACTION rule is applied, not just
     * the first.
     */
    public static void onPlayerAction(class_3222 player, String actionType) {
        LOGGER.info("[FriendDictator] Action detected: " + actionType + " by " + player.method_5477().getString());
        if (serverInstance == null) return;
        GameState state = GameState.get(serverInstance);
        if (!state.gameStarted || player.method_5667().equals(state.dictatorUuid)) return;

        for (DictatorRules.DictatorRule rule : state.rules.conditionalRules)
            if (rule.triggerType == DictatorRules.DictatorRule.TriggerType.ACTION && rule.triggerValue.equals(actionType))
                applyPunishment(player, rule);
    }
}
