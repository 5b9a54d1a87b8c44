// Stand-in for the game's command source: the player running a command (null for the console) and the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public record class_2168(class_1297 method_9228, MinecraftServer method_9211) {
    /** Sends the feedback to the player, or prints it for the console. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (method_9228 instanceof class_3222 player) player.method_64398(feedback.get());
        else MinecraftServer.log("[console] " + feedback.get().getString());
    }
}
