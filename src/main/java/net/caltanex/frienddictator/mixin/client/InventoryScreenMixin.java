/*
 * Client-side hook: after any class_490 constructor finishes, it sends an empty
 * OpenInventoryPayload to the server through Fabric's ClientPlayNetworking.
 */
package net.caltanex.frienddictator.mixin.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_490;
import net.caltanex.frienddictator.network.OpenInventoryPayload;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public class InventoryScreenMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void frienddictator$onOpen(CallbackInfo ci) {
        // Nothing is checked first, so the server gets one packet each time such a screen is
        // constructed.
        ClientPlayNetworking.send(new OpenInventoryPayload());
    }
}
