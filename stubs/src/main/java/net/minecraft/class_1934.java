// Stand-in for the game's game modes: a player in field_9220 takes no damage, one in field_9215 does.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220
}
