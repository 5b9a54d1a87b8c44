/*
 * Cancels pickup of banned items on the server: at the head of method_5694 on class_1542 it looks
 * up the stack's item registry id and, if GameState's bannedItems holds that id, cancels the call
 * and sends the player a message.
 */
package net.caltanex.frienddictator.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.caltanex.frienddictator.FriendDictatorMod;
import net.caltanex.frienddictator.GameState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public class ItemPickupMixin {

    @Inject(method = "method_5694", at = @At("HEAD"), cancellable = true)
    private void frienddictator$onPlayerTouch(class_1657 player, CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        if (self.method_73183().method_8608())
            return; // Client
        if (!(player instanceof class_3222 serverPlayer))
            return;

        GameState state = GameState.get(FriendDictatorMod.getServerInstance());
        // Entries in bannedItems must match this toString form exactly, since contains does no
        // case or format adjustment.
        String itemId = class_7923.field_41178.method_10221(self.method_6983().method_7909()).toString();

        if (state.rules.bannedItems.contains(itemId)) {
            ci.cancel();
            serverPlayer.method_64398(class_2561.method_43470("§cThe Dictator has banned this item!"));
        }
    }
}
