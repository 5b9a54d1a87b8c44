// Stand-in for the game's packet buffer; the only payload carries no data.
package net.minecraft;

public class class_2540 {
}
