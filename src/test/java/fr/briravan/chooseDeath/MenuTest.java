/*
 * Checks the difficulty menu each player gets: its five buttons in slots 2 to 6, the arrow and
 * glint on the chosen one, what clicks do, and when the menu is opened or dropped. menu and glint
 * read a player's top inventory and a button's glint override. The class shares one server, and
 * each test uses a new player name so its first join still counts as a first join.
 */
package fr.briravan.chooseDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    private static Inventory menu(String name) {
        return MenuManager.getMenu(player(name)).getTopInventory();
    }

    private static boolean glint(ItemStack item) {
        // Only an explicit true counts; an item with no override gives null, which reads as false.
        return Boolean.TRUE.equals(item.getItemMeta().getEnchantmentGlintOverride());
    }

    @Test
    void firstJoinMakesTheFileAndOpensTheMarkedMenu() throws Exception {
        run("join Alex");

        assertTrue(playerFile("Alex").contains("deathDifficulty: NORMAL"));
        InventoryView view = player("Alex").getOpenInventory();
        assertEquals(MenuManager.getMenu(player("Alex")), view);
        assertEquals("Choose your death difficulty", plain(view.title()));
        List<String> names = List.of("Peaceful", "Easy", "▶ Normal", "Hard", "Hardcore");
        // Slot 4, Normal, is the default choice, so it alone has the arrow and the glint.
        for (int slot = 2; slot <= 6; slot++) {
            assertEquals(names.get(slot - 2), name(menu("Alex").getItem(slot)));
            assertEquals(slot == 4, glint(menu("Alex").getItem(slot)));
        }
        assertEquals(List.of("Your grave keeps your items", "Your items and experience go into a grave", "Hit your grave to open it"),
                menu("Alex").getItem(3).getItemMeta().lore().stream().map(ServerTest::plain).toList());
    }

    @Test
    void existingFileIsKeptAndALaterJoinOpensNothing() throws Exception {
        file("players").mkdirs();
        // player() gives Bea's UUID before she joins, so her file can hold HARD beforehand, and
        // the join must keep it rather than write NORMAL.
        Files.writeString(file("players/" + player("Bea").getUniqueId() + ".yml").toPath(), "deathDifficulty: HARD\n");

        run("join Bea", "quit Bea", "join Bea");

        assertTrue(playerFile("Bea").contains("deathDifficulty: HARD"));
        assertEquals("▶ Hard", name(menu("Bea").getItem(5)));
        assertNull(player("Bea").getOpenInventory());
    }

    @Test
    void clickingADifficultyChoosesItAndMarksItOnce() throws Exception {
        run("join Cara");

        // With the menu left open by the first join, the first click on Easy is cancelled; after
        // reopening and clicking again the choice is saved, the menu closes, and the arrow and
        // glint move from Normal to Easy.
        assertTrue(run("click Cara 3").contains("The click was cancelled"));
        MenuManager.openMenu(player("Cara"));
        run("click Cara 3");

        assertTrue(playerFile("Cara").contains("deathDifficulty: EASY"));
        assertNull(player("Cara").getOpenInventory());
        assertEquals("▶ Easy", name(menu("Cara").getItem(3)));
        assertTrue(glint(menu("Cara").getItem(3)));
        assertEquals("Normal", name(menu("Cara").getItem(4)));
        assertFalse(glint(menu("Cara").getItem(4)));
    }

    @Test
    void emptySlotsAndOtherInventoriesAreLeftAlone() throws Exception {
        run("join Dora");

        // An empty slot of the menu prints nothing and leaves it open, while a click in an
        // unrelated chest goes through and takes the diamond.
        assertEquals("", run("click Dora 0"));
        assertNotNull(player("Dora").getOpenInventory());

        Inventory chest = console.getServer().createInventory(null, 9, Component.text("Chest"));
        chest.setItem(0, new ItemStack(Material.DIAMOND));
        player("Dora").openInventory(chest);
        assertTrue(run("click Dora 0").contains("Dora took 1 DIAMOND"));
    }

    @Test
    void leavingRemovesTheMenuAndJoiningMakesANewOne() throws Exception {
        run("join Eve");
        InventoryView first = MenuManager.getMenu(player("Eve"));

        // Quitting drops the player's menu, and rejoining builds a new view instead of reusing the
        // old one.
        run("quit Eve");
        assertNull(MenuManager.getMenu(player("Eve")));

        run("join Eve");
        assertNotSame(first, MenuManager.getMenu(player("Eve")));
    }
}
