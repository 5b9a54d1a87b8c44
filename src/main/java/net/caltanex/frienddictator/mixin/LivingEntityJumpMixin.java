/*
 * Reports a "jump" action to FriendDictatorMod.onPlayerAction whenever method_6043 starts on a
 * class_1309 that is a class_3222, skipping the client side.
 */
package net.caltanex.frienddictator.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.caltanex.frienddictator.FriendDictatorMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
class LivingEntityJumpMixin {
    @Inject(method = "method_6043", at = @At("HEAD"))
    private void frienddictator$onJump(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self instanceof class_3222 serverPlayer) {
            // method_8608 being true marks the client world, as ItemPickupMixin notes, so only the
            // server side reports the action.
            if (!self.method_73183().method_8608()) {
                FriendDictatorMod.onPlayerAction(serverPlayer, "jump");
            }
        }
    }
}
