// Stand-in for the game's data fixer types, named by saved data.
package net.minecraft;

public enum class_4284 {
    field_19212
}
