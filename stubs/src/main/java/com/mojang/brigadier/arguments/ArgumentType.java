// Stand-in for the command library: turns the words of an argument into its value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Throws CommandSyntaxException when the text does not parse or is out of bounds. */
    T parse(String text);

    /** A greedy argument takes the rest of the line. */
    default boolean greedy() {
        return false;
    }
}
