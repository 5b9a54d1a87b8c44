// Stand-in for the game client's inventory screen.
package net.minecraft;

public class class_490 {
}
