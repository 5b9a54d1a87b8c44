// Stand-in for the game's result of using an item or block.
package net.minecraft;

public enum class_1269 {
    field_5811
}
