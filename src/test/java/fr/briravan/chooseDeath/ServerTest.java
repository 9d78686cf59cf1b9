package fr.briravan.chooseDeath;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * One stand-in server per test class (each class runs in its own JVM), started in a temporary folder
 * with the plugin from the classpath.
 */
abstract class ServerTest {
    @TempDir
    static File root;
    static Console console;

    static void start(String... options) throws Exception {
        console = new Console(root, options);
    }

    /** Runs the console lines in order and returns all that they printed. */
    static String run(String... lines) throws InterruptedException {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(console.run(line));
        }
        return out.toString();
    }

    static Player player(String name) {
        return console.getServer().player(name);
    }

    static File file(String path) {
        return new File(root, "plugins/ChooseDeath/" + path);
    }

    static String playerFile(String name) throws IOException {
        return Files.readString(file("players/" + player(name).getUniqueId() + ".yml").toPath());
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    static String name(ItemStack item) {
        return plain(item.getItemMeta().displayName());
    }
}
