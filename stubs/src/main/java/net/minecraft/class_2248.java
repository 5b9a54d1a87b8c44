// Stand-in for the game's block; its id is its key in class_7923.field_41175.
package net.minecraft;

public class class_2248 {
}
