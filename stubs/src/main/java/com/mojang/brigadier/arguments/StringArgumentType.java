// Stand-in for the command library's word and greedy string arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static ArgumentType<String> word() {
        // Takes any word; real word() rejects characters such as ':'.
        return text -> text;
    }

    public static ArgumentType<String> greedyString() {
        return new ArgumentType<>() {
            public String parse(String text) {
                return text;
            }

            public boolean greedy() {
                return true;
            }
        };
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
