/*
 * Injects at the head of method_5660 on class_1297 and reports "sneak" to
 * FriendDictatorMod.onPlayerAction when a class_3222 goes from not sneaking to key down, outside
 * the client side.
 */
package net.caltanex.frienddictator.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.caltanex.frienddictator.FriendDictatorMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
abstract class EntitySneakMixin {
    @Shadow
    public abstract boolean method_5715();

    @Inject(method = "method_5660", at = @At("HEAD"))
    private void frienddictator$onSetShiftKeyDown(boolean keyDown, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // Read at HEAD, before the method updates any state, so repeated true calls while the key
        // is held report nothing.
        boolean wasSneaking = this.method_5715();

        if (!wasSneaking && keyDown && self instanceof class_3222 serverPlayer) {
            if (!self.method_73183().method_8608()) {
                FriendDictatorMod.onPlayerAction(serverPlayer, "sneak");
            }
        }
    }
}
