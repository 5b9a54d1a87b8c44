// Stand-in for the game's item component types.
package net.minecraft;

public class class_9334 {
    /** Carried by the items that can be eaten. */
    public static final Object field_50075 = "food";
}
