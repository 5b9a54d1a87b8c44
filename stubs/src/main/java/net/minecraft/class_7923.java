// Stand-in for the game's registries, each with a handful of ordinary ids.
package net.minecraft;

import java.util.Set;

/**
 * Only apple and bread carry the food component here, unlike the game's many edible items.
 */
public class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(path -> new class_2248(),
        "air", "stone", "dirt", "grass_block", "sand", "lava", "water", "gold_block");
    public static final class_2378<class_1792> field_41178 = new class_2378<>(
        path -> new class_1792(path.equals("apple") || path.equals("bread") ? Set.of(class_9334.field_50075) : Set.of()),
        "stone", "dirt", "diamond", "stick", "diamond_sword", "tnt", "apple", "bread");
    public static final class_2378<class_1291> field_41174 = new class_2378<>(path -> new class_1291(),
        "speed", "slowness", "poison", "regeneration", "strength", "blindness", "jump_boost");
}
