// Stand-in for Brigadier: string arguments.
package com.mojang.brigadier.arguments;

public final class StringArgumentType {
    private StringArgumentType() {
    }

    /** One word, as typed. */
    public static ArgumentType<String> word() {
        return word -> word;
    }
}
