/*
 * Builds a one-row chest inventory offering three death-difficulty choices and owns it as its
 * holder. The constructor creates a nine-slot inventory and fills its three middle slots through
 * createMenuItem, which styles each item and stores an integer difficulty on it (-1 Easy, 0
 * Medium, 1 Hard). getInventory hands out that same inventory for opening.
 */
package fr.briravan.chooseDeath;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class ChooseDeathMenu implements InventoryHolder {

    private final Inventory menu;

    public ChooseDeathMenu(ChooseDeath plugin) {
        final Component menuTitle = Component.text("Choose your death difficulty");
        // Passing this as holder makes getHolder() on the inventory return this menu object.
        menu = plugin.getServer().createInventory(this, 9, menuTitle);

        // Slots 3, 4 and 5 are the centre of the 0 to 8 row.
        menu.setItem(3, createMenuItem(Material.DIRT, -1, Component.text("Easy"),
                Component.text("The Easiest Way to Play"), Component.text("You keep your items upon death"), NamedTextColor.GREEN));
        menu.setItem(4, createMenuItem(Material.COBBLESTONE, 0, Component.text("Medium"),
                Component.text("The Standard Way to Play"), Component.text("A normal Minecraft Death"), NamedTextColor.YELLOW));
        menu.setItem(5, createMenuItem(Material.OBSIDIAN, 1, Component.text("Hard"),
                Component.text("The Hardest Way to Play"), Component.text("You lose your items upon death"), NamedTextColor.RED));
    }

    @NotNull
    private ItemStack createMenuItem(@NotNull Material material, @NotNull int difficultyInt,
                                     @NotNull Component name, Component subtitle, Component explanation, NamedTextColor color) {

        // The subtitle takes the option's colour, while the explanation is always grey italic.
        final List<Component> lore = List.of(
                subtitle.color(color),
                explanation.color(NamedTextColor.GRAY).decorate(TextDecoration.ITALIC)
        );

        // Code reading the difficulty back must build a key with the same plugin and "difficulty"
        // name.
        final NamespacedKey key = new NamespacedKey(ChooseDeath.getInstance(), "difficulty");

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(name.color(color).decorate(TextDecoration.BOLD));
        meta.lore(lore);

        // The integer stored here is the item's only machine-readable marker of which option it
        // is.
        meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, difficultyInt);

        item.setItemMeta(meta);

        return item;
    }

    @Override
    @NotNull
    public Inventory getInventory() {
        return menu;
    }


}
