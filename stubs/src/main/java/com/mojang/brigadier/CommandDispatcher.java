// Stand-in for the command library's dispatcher: parses a command line word by word, runs it, and lists completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line without its slash; throws CommandSyntaxException for an unknown command or a bad argument. */
    public int execute(String line, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = line.trim().split(" +");
        ArgumentBuilder<S> node = walk(context, words, words.length);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(context);
    }

    /** The completions for the last word of a line without its slash. */
    public List<String> complete(String line, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = line.split(" ", -1);
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        List<String> offered = new ArrayList<>();
        try {
            for (ArgumentBuilder<S> child : walk(context, words, words.length - 1).children) {
                if (!child.requirement.test(source)) continue;
                // Literal completion here is case-sensitive; real Brigadier compares in lower
                // case.
                if (child.type == null && child.name.startsWith(builder.getRemaining())) offered.add(child.name);
                else if (child.suggestions != null) offered.addAll(child.suggestions.getSuggestions(context, builder).getList());
            }
        } catch (CommandSyntaxException e) {
            // nothing is offered after words that do not parse
        }
        return offered;
    }

    private ArgumentBuilder<S> walk(CommandContext<S> context, String[] words, int count) {
        ArgumentBuilder<S> node = root;
        next:
        for (int i = 0; i < count; i++) {
            CommandSyntaxException error = null;
            // Children are tried in the order they were added and the first that matches wins;
            // real Brigadier, when a word matches a literal child, tries only that literal.
            for (ArgumentBuilder<S> child : node.children) {
                if (!child.requirement.test(context.getSource()) || (child.type == null && !child.name.equals(words[i]))) continue;
                if (child.type != null) {
                    String text = child.type.greedy() ? String.join(" ", List.of(words).subList(i, count)) : words[i];
                    try {
                        context.arguments.put(child.name, child.type.parse(text));
                    } catch (CommandSyntaxException e) {
                        error = e;
                        continue;
                    }
                    if (child.type.greedy()) i = count - 1;
                }
                node = child;
                continue next;
            }
            throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + words[i] + "'");
        }
        return node;
    }
}
