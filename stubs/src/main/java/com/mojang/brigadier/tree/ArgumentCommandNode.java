// Stand-in for Brigadier: a node that reads a value with its argument type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> suggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> suggestions, Predicate<S> requirement, Command<S> command) {
        super(name, requirement, command);
        this.type = type;
        this.suggestions = suggestions;
    }

    /**
     * Returns the value for the caller to store by name, whereas Brigadier's node records a
     * ParsedArgument with its range in the context builder itself.
     */
    public T parse(String word) throws CommandSyntaxException {
        return type.parse(word);
    }

    /** The node's own provider when it has one, else its argument type's. */
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        return suggestions != null ? suggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
