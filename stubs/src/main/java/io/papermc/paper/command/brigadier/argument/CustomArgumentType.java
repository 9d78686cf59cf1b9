// Stand-in for Paper's API: an argument read by a native Brigadier type, then turned into another value.
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface CustomArgumentType<T, N> extends ArgumentType<T> {
    ArgumentType<N> getNativeType();

    @Override
    default <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return getNativeType().listSuggestions(context, builder);
    }

    interface Converted<T, N> extends CustomArgumentType<T, N> {
        T convert(N nativeType) throws CommandSyntaxException;

        /**
         * Parses one word given as a String, where Paper reads from Brigadier's StringReader.
         */
        @Override
        default T parse(String word) throws CommandSyntaxException {
            return convert(getNativeType().parse(word));
        }
    }
}
