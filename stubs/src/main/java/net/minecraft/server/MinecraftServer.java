// Stand-in for the game's dedicated server: one world, its players and its commands, driven by console lines
// that simulate the players as their clients would act (see the README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_490;
import net.minecraft.class_7923;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Objects;

/**
 * Reads console lines from standard input instead of serving network clients. Registration
 * listeners get null for the registry access and environment, join listeners get a null packet
 * sender, and chat listeners get the plain text with null as the last argument. A tick only
 * advances player effects and then runs the END_SERVER_TICK listeners, with no world or entity
 * ticking and no start-of-tick event. Console commands run with a null player in their source. A
 * failing line prints its exception and the loop goes on, and the world is saved once, after stop
 * or the end of input.
 */
public class MinecraftServer {
    private final class_3218 world;
    private final class_3324 players = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    private MinecraftServer(Path folder) {
        world = new class_3218(folder);
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 method_30002() {
        return world;
    }

    /** Prints a line on the console, without the text's formatting codes. */
    public static void log(String line) {
        System.out.println(line.replaceAll("§.", ""));
    }

    /** Starts on the world folder, runs console lines until stop or the end of input, then saves. */
    public static void run(String folder) throws IOException {
        MinecraftServer server = new MinecraftServer(Path.of(folder));
        for (var listener : CommandRegistrationCallback.EVENT.listeners) listener.register(server.dispatcher, null, null);
        for (var listener : ServerLifecycleEvents.SERVER_STARTED.listeners) listener.onServerStarted(server);
        log("Server started on " + folder);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) server.console(line.stripLeading());
            } catch (RuntimeException e) {
                log("Error: " + e);
            }
        }
        server.world.method_17983().save();
        log("Saved and stopped");
    }

    private void console(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            command(new class_2168(null, this), line.substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "leave" -> players.method_14571().remove(player(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "setblock" -> world.blocks.put(pos(words, 1), Objects.requireNonNull(
                class_7923.field_41175.method_63535(class_2960.method_60654(words[4])), "unknown block " + words[4]));
            default -> act(player(words[0]), words, line.substring(words[0].length() + 1));
        }
    }

    private void act(class_3222 player, String[] words, String rest) {
        switch (words[1]) {
            case "complete" -> log("[completions] " + String.join(" ", dispatcher.complete(rest.substring(rest.indexOf('/') + 1), source(player))));
            case "chat" -> {
                String text = rest.substring(5);
                for (var listener : ServerMessageEvents.CHAT_MESSAGE.listeners) listener.onChatMessage(text, player, null);
                players.method_43514(class_2561.method_43470("<" + words[0] + "> " + text), false);
            }
            case "move" -> player.method_5859(number(words[2]), number(words[3]), number(words[4]));
            case "look" -> player.look = new class_243(number(words[2]), number(words[3]), number(words[4])).method_1020(player.method_33571()).method_1029();
            case "jump" -> player.method_6043();
            case "sneak", "unsneak" -> player.method_5660(words[1].equals("sneak"));
            case "attack" -> player.method_7324(player(words[2]));
            case "hurt" -> player.damage(null, (float) number(words[2]));
            case "respawn" -> {
                if (!player.method_5805()) {
                    player.method_6033(20);
                    player.method_7344().method_7580(20);
                }
            }
            case "give" -> player.method_31548().insert(stack(words));
            case "pickup" -> new class_1542(world, stack(words)).method_5694(player);
            case "use" -> {
                for (var listener : UseItemCallback.EVENT.listeners) listener.interact(player, world, "main_hand");
            }
            case "useblock" -> {
                for (var listener : UseBlockCallback.EVENT.listeners) listener.interact(player, world, "main_hand", pos(words, 2));
            }
            case "inventory" -> {
                ClientPlayNetworking.player = player;
                new class_490();
            }
            case "status" -> log(String.format("[status] %s: health %.1f, food %d, mode %s, pos %.2f %.2f %.2f, %s, effects %s, inventory %s",
                words[0], player.method_6032(), player.method_7344().method_7586(), player.field_13974.method_14257(),
                player.method_73189().x(), player.method_73189().y(), player.method_73189().z(), player.method_5805() ? "alive" : "dead",
                player.effects.values().stream().map(e -> class_7923.field_41174.method_10221(e.effect.value()) + " " + e.duration).toList(),
                player.method_31548()));
            default -> {
                if (!words[1].startsWith("/")) throw new IllegalArgumentException("unknown console line");
                command(source(player), rest.substring(1));
            }
        }
    }

    private void join(String name) {
        class_3222 player = new class_3222(world, name);
        players.method_14571().add(player);
        for (var listener : ServerPlayConnectionEvents.JOIN.listeners) listener.onPlayReady(new class_3244(player), null, this);
        log(name + " joined the game");
    }

    /** The world's own work for the tick, then the END_SERVER_TICK listeners. */
    private void tick() {
        for (class_3222 player : players.method_14571()) player.tickEffects();
        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners) listener.onEndTick(this);
    }

    private void command(class_2168 source, String line) {
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9226(() -> class_2561.method_43470("§c" + e.getMessage()), false);
        }
    }

    private class_2168 source(class_3222 player) {
        return new class_2168(player, this);
    }

    private class_3222 player(String name) {
        for (class_3222 player : players.method_14571()) if (player.method_5477().getString().equals(name)) return player;
        throw new IllegalArgumentException("no player " + name + " online");
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private static class_2338 pos(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static class_1799 stack(String[] words) {
        var item = Objects.requireNonNull(class_7923.field_41178.method_63535(class_2960.method_60654(words[2])), "unknown item " + words[2]);
        return new class_1799(item, words.length > 3 ? Integer.parseInt(words[3]) : 1);
    }
}
