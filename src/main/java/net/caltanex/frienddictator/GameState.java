/*
 * Holds the game's persistent data (the dictator, the participants, whether the game started, and
 * the rules) and converts it to and from saved form with a codec. get looks it up through the
 * server's storage under the type key frienddictator_state; GameState::new supplies a fresh state,
 * and CODEC reads and writes the saved one.
 */
package net.caltanex.frienddictator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.server.MinecraftServer;

public class GameState extends class_18 {

    /**
     * Null means no dictator yet; it is saved as an empty string.
     */
    public UUID dictatorUuid = null;
    public Set<UUID> participants = new HashSet<>();
    public boolean gameStarted = false;
    public DictatorRules rules = new DictatorRules();

    /**
     * UUIDs are stored as strings. Missing dictatorUuid, participants or rules fields fall back to
     * defaults, but gameStarted is required.
     */
    public static final Codec<GameState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.optionalFieldOf("dictatorUuid", "").forGetter(state ->
            state.dictatorUuid == null ? "" : state.dictatorUuid.toString()
        ),
        Codec.STRING.listOf().optionalFieldOf("participants", List.of()).forGetter(state ->
            state.participants.stream().map(UUID::toString).toList()
        ),
        Codec.BOOL.fieldOf("gameStarted").forGetter(state -> state.gameStarted),
        DictatorRules.CODEC.optionalFieldOf("rules", new DictatorRules()).forGetter(state -> state.rules)
    ).apply(instance, (dictatorStr, participantsList, started, rules) -> {
        GameState state = new GameState();
        // An empty string maps back to null; any other string must be a valid UUID, or
        // UUID.fromString throws.
        state.dictatorUuid = dictatorStr.isEmpty() ? null : UUID.fromString(dictatorStr);
        state.participants = new HashSet<>(
            participantsList.stream().map(UUID::fromString).toList()
        );
        state.gameStarted = started;
        state.rules = rules;
        return state;
    }));

    public static final class_10741<GameState> TYPE = new class_10741<>(
        "frienddictator_state",
        GameState::new,
        CODEC,
        class_4284.field_19212
    );

    /**
     * Called on every use rather than cached by the callers, so each caller reads the same stored
     * instance through the server.
     */
    public static GameState get(MinecraftServer server) {
        return server.method_30002()
            .method_17983()
            .method_17924(TYPE);
    }
}
