/*
 * Keeps one 9-slot difficulty menu per player in a static map keyed by UUID. createMenu fills
 * slots 2 to 6 with one item per difficulty and tags each item with its constant name under the
 * deathDifficulty key. updateItem and updateSelectedDifficulty use that tag to find items to
 * restyle. The player's current pick is shown with a "▶ " prefix, a bold name and an enchantment
 * glint. Difficulties are read from ConfigManager and titles from config.yml, so both must be
 * loaded before any menu is built.
 */
package fr.briravan.chooseDeath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MenuType;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class MenuManager {

    private static final Map<UUID, InventoryView> DEATH_MENUS = new HashMap<>();
    /**
     * Captured once, when the class is initialised, so MenuManager must not be touched before
     * ChooseDeath.onEnable assigns the instance.
     */
    private static final ChooseDeath instance = ChooseDeath.getInstance();
    /**
     * Each menu item stores its DeathDifficulty name under this key, e.g. "EASY", which is how the
     * update methods recognise items.
     */
    private static final NamespacedKey difficultyKey = new NamespacedKey(ChooseDeath.getInstance(), "deathDifficulty");

    /**
     * Offline players get no menu. With replace false an existing view is kept, and with replace
     * true a fresh view overwrites the map entry.
     */
    public static void createMenu(Player player, boolean replace) {
        if (!player.isOnline()) {
            instance.getComponentLogger().warn("Tried to create a difficulty menu for a offline player");
            return;
        }

        InventoryView menu = DEATH_MENUS.get(player.getUniqueId());

        if (menu != null && !replace) {
            instance.getComponentLogger().warn("Tried to create difficulty menu for a player that has one already");
            return;
        }

        // menuTitle is parsed as MiniMessage; if the key is missing, requireNonNull throws.
        menu = MenuType.GENERIC_9X1.builder()
                .title(MiniMessage.miniMessage().deserialize(Objects.requireNonNull(instance.getConfig().getString("menuTitle"))))
                .build(player);

        DeathDifficulty pDifficulty = instance.getConfigManager().getPlayerDifficulty(player);

        // Slots 2 to 6 of slots 0 to 8 centre the five items, leaving slots 0, 1, 7 and 8 empty.
        menu.setItem(2, createMenuItem(DeathDifficulty.PEACEFUL, pDifficulty));
        menu.setItem(3, createMenuItem(DeathDifficulty.EASY, pDifficulty));
        menu.setItem(4, createMenuItem(DeathDifficulty.NORMAL, pDifficulty));
        menu.setItem(5, createMenuItem(DeathDifficulty.HARD, pDifficulty));
        menu.setItem(6, createMenuItem(DeathDifficulty.HARDCORE, pDifficulty));

        DEATH_MENUS.put(player.getUniqueId(), menu);
    }

    public static void openMenu(@NotNull Player player) {
        // createMenu must have run for this player first, or menu is null and open() throws
        // NullPointerException.
        InventoryView menu = DEATH_MENUS.get(player.getUniqueId());
        menu.open();
    }

    public static void updateItem(DeathDifficulty difficulty) {
        // Runs on the next main-thread tick. In every cached view it rebuilds each item tagged
        // with difficulty.name(), marking it against that view owner's own difficulty. The owner
        // must be online, since requireNonNull is applied to Bukkit.getPlayer(uuid).
        Bukkit.getScheduler().runTask(instance, () -> DEATH_MENUS.forEach((uuid, inventoryView) -> {
            Inventory menu = inventoryView.getTopInventory();

            for (int slot = 0; slot < menu.getSize(); slot++) {
                ItemStack current = menu.getItem(slot);

                // The four untouched slots come back as null or air and carry no tag.
                if(current == null || current.getType().isAir()){
                    continue;
                }

                if (Objects.equals(current.getItemMeta().getPersistentDataContainer().get(difficultyKey, PersistentDataType.STRING), difficulty.name())) {
                    menu.setItem(slot, createMenuItem(difficulty, instance.getConfigManager().getPlayerDifficulty(Objects.requireNonNull(Bukkit.getPlayer(uuid)))));
                }
            }
        }));
    }

    public static void updateSelectedDifficulty(@NotNull Player player) {
        // Edits the existing items rather than rebuilding them. It reads the difficulty back from
        // ConfigManager, so it has to run after the cache is updated. Each non-empty item must
        // carry a tag that names a constant.
        InventoryView menu = DEATH_MENUS.get(player.getUniqueId());
        DeathDifficulty difficulty = instance.getConfigManager().getPlayerDifficulty(player);

        for(ItemStack item : menu.getTopInventory().getContents()){
            if(item == null){
                continue;
            }

            ItemMeta meta = item.getItemMeta();
            String itemDifficulty = meta.getPersistentDataContainer().get(difficultyKey, PersistentDataType.STRING);

            assert itemDifficulty != null;
            // Looks up the config section named after the tag, e.g. section "HARD".
            ConfigurationSection difConfig = instance.getConfig().getConfigurationSection(itemDifficulty);

            if (DeathDifficulty.valueOf(itemDifficulty).equals(difficulty)) {
                // The config title gets "▶ " prepended in that title's style, so the arrow shows once
                // however often the selection is refreshed.
                Component title = MiniMessage.miniMessage().deserialize(Objects.requireNonNull(Objects.requireNonNull(difConfig).getString("title")));
                meta.displayName(Component.text("▶ ").style(title.style()).append(title).decoration(TextDecoration.BOLD, true));
            } else {
                assert difConfig != null;
                meta.displayName(
                        MiniMessage.miniMessage().deserialize(
                                Objects.requireNonNull(difConfig.getString("title"))).decoration(TextDecoration.BOLD, true)
                );
            }

            // The glint is set only on the item whose tag equals the player's current difficulty.
            meta.setEnchantmentGlintOverride(DeathDifficulty.valueOf(meta.getPersistentDataContainer().get(difficultyKey, PersistentDataType.STRING)).equals(difficulty));
            item.setItemMeta(meta);
        }
    }

    public static InventoryView getMenu(Player p){
        return DEATH_MENUS.get(p.getUniqueId());
    }

    public static void removeMenu(@NotNull Player player){
        DEATH_MENUS.remove(player.getUniqueId());
    }

    public static void reloadMenus() {
        instance.getComponentLogger().info(Component.text("Reloading death menus"));
        // Rebuilding with replace true picks up changed titles and items. Entries of offline
        // players are left as they are, and putting under existing keys does not disturb the
        // iteration.
        DEATH_MENUS.forEach((uuid, inventoryView) -> {
            if(Bukkit.getPlayer(uuid) != null && Objects.requireNonNull(Bukkit.getPlayer(uuid)).isOnline()){
                createMenu(Objects.requireNonNull(Bukkit.getPlayer(uuid)), true);
            }
        });
    }

    public static boolean isMenu(InventoryView menu) {
        // containsValue scans every cached view and matches by InventoryView.equals.
        return DEATH_MENUS.containsValue(menu);
    }

    @NotNull
    private static ItemStack createMenuItem(DeathDifficulty difficulty, DeathDifficulty playerDifficulty) {
        // A missing section yields a bare poisonous potato with no name, lore or tag. A missing
        // "item" entry yields the same potato but still gets the title, lore and tag.
        ConfigurationSection difConfig = instance.getConfig().getConfigurationSection(difficulty.name());

        if (difConfig == null) {
            return new ItemStack(Material.POISONOUS_POTATO);
        }

        Component title = MiniMessage.miniMessage().deserialize(Objects.requireNonNull(difConfig.getString("title")));
        Component subtitle = MiniMessage.miniMessage().deserialize(Objects.requireNonNull(difConfig.getString("subtitle")));
        List<String> description = difConfig.getStringList("description");
        ItemStack item;

        if (difConfig.getItemStack("item") == null) {
            item = new ItemStack(Material.POISONOUS_POTATO);
        } else {
            // The configured stack is copied before its meta is changed below.
            item = new ItemStack(Objects.requireNonNull(difConfig.getItemStack("item")));
        }

        ItemMeta meta = item.getItemMeta();

        if (playerDifficulty.equals(difficulty)) {
            // The arrow takes the title's style, so it matches the title's colour; for a selected
            // HARD item this gives "▶ " followed by the HARD title, in bold.
            title = Component.text("▶ ").style(title.style()).append(title);
        }

        meta.displayName(title.decorate(TextDecoration.BOLD));

        List<Component> lore = new ArrayList<>();
        // Lore is the subtitle first, then each description line in grey italics.
        lore.add(subtitle);

        description.forEach(s -> lore.add(Component.text(s).color(NamedTextColor.GRAY).decorate(TextDecoration.ITALIC)));

        meta.lore(lore);
        meta.setEnchantmentGlintOverride(playerDifficulty.equals(difficulty));

        meta.getPersistentDataContainer().set(difficultyKey, PersistentDataType.STRING, difficulty.name());

        item.setItemMeta(meta);

        return item;
    }
}
