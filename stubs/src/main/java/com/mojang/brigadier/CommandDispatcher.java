// Stand-in for Brigadier: the command tree, parsing a typed line word by word and completing it.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final Message UNKNOWN = () -> "Unknown or incomplete command";
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", source -> true, null);

    public void register(LiteralCommandNode<S> command) {
        root.addChild(command);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(Arrays.asList(line.trim().split(" +")), source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What may follow the words already typed; the last word, maybe empty, is the prefix. */
    public List<String> complete(String line, S source) {
        List<String> words = Arrays.asList(line.split(" ", -1));
        String prefix = words.getLast();
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        try {
            CommandNode<S> node = walk(words.subList(0, words.size() - 1), source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    result.addAll(argument.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(prefix)).join().getList());
                } else if (child.getName().startsWith(prefix)) {
                    result.add(child.getName());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return result;
    }

    private CommandNode<S> walk(List<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            CommandSyntaxException error = new CommandSyntaxException(UNKNOWN);
            // The first usable child that accepts the word, in registration order, wins with no
            // backtracking; Brigadier instead tries a matching literal alone, or else every
            // argument child, and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null || !child.canUse(source)) {
                    continue;
                }
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    try {
                        arguments.put(child.getName(), argument.parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                } else if (child.getName().equals(word)) {
                    next = child;
                }
            }
            if (next == null) {
                throw error;
            }
            node = next;
        }
        return node;
    }
}
