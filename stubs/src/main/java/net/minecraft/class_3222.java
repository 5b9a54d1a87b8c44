// Stand-in for the game's server-side player: game mode, messages, and a UUID derived from the name as offline servers do.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();

    public class_3222(class_3218 world, String name) {
        super(world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public class_3218 method_51469() {
        return method_73183();
    }

    public void method_7336(class_1934 gameMode) {
        field_13974.gameMode = gameMode;
    }

    public void method_64398(class_2561 message) {
        MinecraftServer.log("[to " + method_5477().getString() + "] " + message.getString());
    }

    /** No damage is taken in field_9220. */
    public void damage(class_1297 attacker, float amount) {
        if (field_13974.method_14257() != class_1934.field_9220) super.damage(attacker, amount);
    }
}
