/*
 * Checks the /choosedeath subcommands, their tab completion and their permission checks by running
 * console lines and reading back the printed text, player files, config.yml and MenuManager's menu
 * views. startServer runs once and joins Alex and Bob as operators. Nothing is reset between
 * tests, so a difficulty, held item or config edit left by one test is still there for the next.
 */
package fr.briravan.chooseDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.inventory.InventoryView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
        // Alex and Bob are made operators before joining and stay online for every test, so their
        // commands are run without granting permission nodes.
        run("op Alex", "op Bob", "join Alex", "join Bob");
    }

    @Test
    void helpListsOnlyPermittedSubcommands() throws Exception {
        // Cleo gets the base node plus only the help and open nodes before joining, so the page
        // must list those two lines and leave out set and reload.
        String help = run("perm Cleo choosedeath.use", "perm Cleo choosedeath.commands.help", "perm Cleo choosedeath.commands.open",
                "join Cleo", "cmd Cleo choosedeath help");

        assertTrue(help.contains("/choosedeath help - Show this page"));
        assertTrue(help.contains("/choosedeath open - Open death difficulty chooser"));
        assertFalse(help.contains("/choosedeath set"));
        assertFalse(help.contains("/choosedeath reload"));
    }

    @Test
    void openShowsTheMenu() throws Exception {
        // Alex's first join can leave the menu open, so closing it first makes the check depend on
        // the open subcommand alone.
        player("Alex").closeInventory();
        run("cmd Alex choosedeath open");

        assertEquals(MenuManager.getMenu(player("Alex")), player("Alex").getOpenInventory());
    }

    @Test
    void setStoresTheDifficultyInAnyCaseForSelfOrTarget() throws Exception {
        // The mixed-case name is stored upper-cased as HARD, and the arrow marks slot 5, the Hard
        // button.
        run("cmd Alex choosedeath set HaRd");
        assertTrue(playerFile("Alex").contains("deathDifficulty: HARD"));
        assertEquals("▶ Hard", name(MenuManager.getMenu(player("Alex")).getTopInventory().getItem(5)));

        run("cmd Alex choosedeath set easy Bob");
        assertTrue(playerFile("Bob").contains("deathDifficulty: EASY"));

        assertTrue(run("cmd Alex choosedeath set foo").contains("[Alex] foo is not a valid difficulty"));
        assertTrue(playerFile("Alex").contains("deathDifficulty: HARD"));
    }

    @Test
    void completionOffersDifficultiesThenOnlinePlayers() throws Exception {
        // Completion prints the suggestions joined by a comma and a space, then a newline: the
        // prefix h matches hard and hardcore, and after a full difficulty the next word completes
        // online names, here only Bob for B.
        assertEquals("hard, hardcore\n", run("tab Alex choosedeath set h"));
        assertEquals("Bob\n", run("tab Alex choosedeath set hard B"));
    }

    @Test
    void setItemUsesTheHeldItemAndKeepsItAfterReload() throws Exception {
        // With an empty hand the command refuses and the NORMAL item stays null; the check reads
        // that section directly, so config.yml must keep a NORMAL section.
        assertTrue(run("cmd Bob choosedeath setitem normal").contains("[Bob] You need to have a item in your hand"));
        assertEquals(null, ChooseDeath.getInstance().getConfig().getConfigurationSection("NORMAL").getItemStack("item"));

        run("hold Bob obsidian", "cmd Bob choosedeath setitem hardcore");
        assertTrue(Files.readString(file("config.yml").toPath()).contains("OBSIDIAN"));
        assertEquals(Material.OBSIDIAN, MenuManager.getMenu(player("Bob")).getTopInventory().getItem(6).getType());

        run("cmd Bob choosedeath reload");
        assertEquals(Material.OBSIDIAN, MenuManager.getMenu(player("Bob")).getTopInventory().getItem(6).getType());
    }

    @Test
    void reloadReadsTheEditedConfigAfterAPlayerHasQuit() throws Exception {
        run("join Dan", "quit Dan");
        String config = Files.readString(file("config.yml").toPath());
        // The edit is plain text replacement, so if config.yml stops containing these exact
        // strings the file stays as it was and the title and name checks fail.
        Files.writeString(file("config.yml").toPath(), config.replace("<aqua>Easy", "<aqua>Simple").replace("Choose your death difficulty", "Pick a death"));

        String out = run("cmd Alex choosedeath reload");

        assertFalse(out.contains("threw"), out);
        InventoryView menu = MenuManager.getMenu(player("Alex"));
        assertEquals("Pick a death", plain(menu.title()));
        assertEquals("Simple", name(menu.getTopInventory().getItem(3)));
    }

    @Test
    void missingPermissionsHideAndRefuseCommands() throws Exception {
        run("perm Erin choosedeath.use", "join Erin", "join Finn");

        // The trailing space makes the prefix empty, so a lone newline means Erin is offered no
        // subcommand at all.
        assertEquals("\n", run("tab Erin choosedeath "));
        assertTrue(run("cmd Erin choosedeath set hard").contains("[Erin] Unknown or incomplete command"));
        assertTrue(run("cmd Finn choosedeath help").contains("[Finn] Unknown or incomplete command"));
        // A source with Alex as sender but no executor entity is refused by the dispatcher itself,
        // although Alex is an operator.
        assertThrows(CommandSyntaxException.class, () -> console.getServer().getDispatcher()
                .execute("choosedeath help", new CommandSourceStack(player("Alex"), null)));
    }
}
