// Stand-in for the loader API: fired when a player uses the item in a hand.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>();

    class_1269 interact(class_1657 player, class_3218 world, Object hand);
}
