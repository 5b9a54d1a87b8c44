// Stand-in for the game's status effect; its id is its key in class_7923.field_41174.
package net.minecraft;

public class class_1291 {
}
