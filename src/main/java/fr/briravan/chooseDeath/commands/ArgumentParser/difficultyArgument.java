/*
 * Turns one typed word into a DeathDifficulty constant and offers the constants as tab
 * completions. Brigadier first reads the raw token with the word type from getNativeType, then
 * Paper hands that text to convert. A name that matches no constant becomes a command syntax error
 * that carries the typed text. Suggestions keep the constants whose lowercase name starts with
 * what has been typed so far.
 */
package fr.briravan.chooseDeath.commands.ArgumentParser;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.briravan.chooseDeath.DeathDifficulty;

import io.papermc.paper.command.brigadier.MessageComponentSerializer;
import io.papermc.paper.command.brigadier.argument.CustomArgumentType;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.Component;

import org.jetbrains.annotations.NotNull;

public class difficultyArgument implements CustomArgumentType.Converted<@NotNull DeathDifficulty,@NotNull String> {


    /**
     * The typed text goes into the message, so an input of "hardd" is reported as "hardd is not a
     * valid difficulty".
     */
    private  final  static DynamicCommandExceptionType  ERROR_INVALID_DIFFICULTY= new DynamicCommandExceptionType((difficulty) -> {
        return MessageComponentSerializer.message().serialize(Component.text(difficulty + " is not a valid difficulty"));
    });
    @Override
    public DeathDifficulty convert(String nativeType) throws CommandSyntaxException {
        try {
            // Uppercasing with the root locale makes "easy" and "Easy" both look up "EASY",
            // whatever the server's locale is, so input case is ignored only while the constant
            // names are uppercase.
            return DeathDifficulty.valueOf(nativeType.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            // valueOf throws IllegalArgumentException for an unknown name. Rethrowing it as a
            // CommandSyntaxException lets Brigadier report the problem to the sender.
            throw ERROR_INVALID_DIFFICULTY.create(nativeType);
        }
    }

    @Override
    public <S> @NotNull CompletableFuture<Suggestions> listSuggestions(@NotNull CommandContext<S> context, @NotNull SuggestionsBuilder builder) {
        for (DeathDifficulty difficulty : DeathDifficulty.values()) {
            String name=difficulty.toString().toLowerCase(Locale.ROOT);
            // Both sides are lowercase, so the prefix test ignores case. Empty remaining text
            // matches every constant, so all of them are offered, though each one is suggested in
            // its toString form.
            if (name.startsWith(builder.getRemainingLowerCase()))
                builder.suggest(difficulty.toString());
        }
        return builder.buildFuture();
    }

    @Override
    public @NotNull ArgumentType<String> getNativeType() {
        // A word is one token that ends at the first space, so a difficulty can't contain spaces
        // or quotes.
        return StringArgumentType.word();
    }
}
