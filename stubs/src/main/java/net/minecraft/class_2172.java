// Stand-in for the game's command completions: offers the ids or strings that start with what was typed.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface class_2172 {
    static Suggestions method_9270(Iterable<class_2960> ids, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        for (class_2960 id : ids)
            if (id.toString().startsWith(typed) || (id.namespace().equals("minecraft") && id.path().startsWith(typed)))
                builder.suggest(id.toString());
        return builder.build();
    }

    static Suggestions method_9253(String[] options, SuggestionsBuilder builder) {
        for (String option : options) if (option.startsWith(builder.getRemaining())) builder.suggest(option);
        return builder.build();
    }
}
