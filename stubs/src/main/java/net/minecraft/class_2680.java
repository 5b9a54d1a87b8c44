// Stand-in for the game's block state: the block at a position.
package net.minecraft;

public record class_2680(class_2248 method_26204) {
}
