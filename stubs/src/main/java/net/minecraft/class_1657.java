// Stand-in for the game's player: inventory, hunger, the item in hand and attacking.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1702 hunger = new class_1702();

    public class_1657(class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    /** The stack in the first slot, whatever the hand. */
    public class_1799 method_5998(Object hand) {
        return inventory.method_5438(0);
    }

    /** Deals the target a fixed 10 damage. */
    public void method_7324(class_1297 target) {
        if (target instanceof class_1309 living) living.damage(this, 10);
    }
}
