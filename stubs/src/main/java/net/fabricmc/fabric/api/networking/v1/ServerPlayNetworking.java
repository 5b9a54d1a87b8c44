// Stand-in for the loader API: hands each payload a client sends to the receiver registered for its type.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

import java.util.HashMap;
import java.util.Map;

/**
 * Registering a second receiver for a type replaces the first here, while Fabric refuses it and
 * returns false.
 */
public class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        receivers.put(type, handler);
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload, class_3222 player) {
        var handler = (PlayPayloadHandler<class_8710>) receivers.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(player));
    }
}
