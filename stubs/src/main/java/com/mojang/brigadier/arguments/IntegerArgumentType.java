// Stand-in for the command library's integer argument with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer() {
        return integer(Integer.MIN_VALUE);
    }

    public static ArgumentType<Integer> integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static ArgumentType<Integer> integer(int min, int max) {
        return text -> {
            int value;
            try {
                // Integer.parseInt also accepts a leading plus sign, as in +5, which real
                // Brigadier's reader does not take.
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer '" + text + "'");
            }
            if (value < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
            if (value > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + value);
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
