// Stand-in for the game's dropped item: a player touching it picks it up.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_3218 world, class_1799 stack) {
        super(world, "item", UUID.randomUUID());
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_5694(class_1657 player) {
        player.method_31548().insert(stack);
    }
}
