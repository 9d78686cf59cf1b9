// Stand-in for Paper's API: turns a component into a Brigadier message (its plain text).
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.Message;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public final class MessageComponentSerializer {
    private static final MessageComponentSerializer INSTANCE = new MessageComponentSerializer();

    public static MessageComponentSerializer message() {
        return INSTANCE;
    }

    public Message serialize(Component component) {
        String text = PlainTextComponentSerializer.plainText().serialize(component);
        return () -> text;
    }
}
