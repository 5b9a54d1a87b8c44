// Stand-in for the loader API on the client: carries a payload to the server, encoded and decoded with its registered codec.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ClientPlayNetworking {
    /** The player whose client is acting; the stand-in server sets it. */
    public static class_3222 player;

    public static void send(class_8710 payload) {
        class_9139<class_2540, class_8710> codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        class_2540 buffer = new class_2540();
        codec.encode(buffer, payload);
        ServerPlayNetworking.receive(codec.decode(buffer), player);
    }
}
