// Stand-in for the command library's float argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType {
    public static ArgumentType<Float> floatArg(float min) {
        return text -> {
            float value;
            try {
                // Float.parseFloat also accepts forms like NaN or 1e3, which real Brigadier
                // rejects.
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid float '" + text + "'");
            }
            if (value < min) throw new CommandSyntaxException("Float must not be less than " + min + ", found " + value);
            return value;
        };
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }
}
