// Stand-in for the game's item, with the components it carries (such as class_9334.field_50075 for food).
package net.minecraft;

import java.util.Set;

public class class_1792 {
    public final Set<Object> components;

    public class_1792(Set<Object> components) {
        this.components = components;
    }
}
