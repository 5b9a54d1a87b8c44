// Stand-in for the loader API: the codecs of the payload types that clients may send to the server.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import java.util.HashMap;
import java.util.Map;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_2540, T> codec) {
        codecs.put(type, codec);
    }

    /** Null for a type never registered. */
    @SuppressWarnings("unchecked")
    public class_9139<class_2540, class_8710> codec(class_8710.class_9154<?> type) {
        return (class_9139<class_2540, class_8710>) codecs.get(type);
    }
}
