/*
 * Reports an action under the key "leftatack" to FriendDictatorMod.onPlayerAction when method_7324
 * begins on a class_1657 that is a class_3222 on the server side; the target entity is ignored.
 */
package net.caltanex.frienddictator.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.caltanex.frienddictator.FriendDictatorMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
class PlayerAttackMixin {
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void frienddictator$onAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self instanceof class_3222 serverPlayer) {
            if (!self.method_73183().method_8608()) {
                // The string is passed as written, so anything in FriendDictatorMod that matches
                // actions must use this exact spelling.
                FriendDictatorMod.onPlayerAction(serverPlayer, "leftatack");
            }
        }
    }
}
