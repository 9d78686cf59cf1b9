/*
 * Turns a click in the difficulty menu into a saved difficulty choice. The clicked item carries a
 * difficulty name as a string under the deathDifficulty key; that string is written to the
 * player's config, then the inventory is closed and the player's menu is updated.
 */
package fr.briravan.chooseDeath.events;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.MenuManager;

import io.papermc.paper.persistence.PersistentDataContainerView;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class MenuEvent implements Listener {

	private final ChooseDeath instance = ChooseDeath.getInstance();

	@EventHandler
	public void onMenuClick(InventoryClickEvent event) {
		InventoryView menu = event.getView();
		ItemStack menuItem = event.getCurrentItem();
		NamespacedKey key = new NamespacedKey(ChooseDeath.getInstance(), "deathDifficulty");

		// Returns early for other inventories and for empty or air slots, so only clicks on menu
		// items are affected.
		if (!(MenuManager.isMenu(menu)) || menuItem == null || menuItem.getType().isAir()){
			return;
		}

		// The click is cancelled before the data check, so items without a difficulty cannot be
		// taken either.
		event.setCancelled(true); // Prevent taking the item
		Player p = (Player) menu.getPlayer();

		PersistentDataContainerView dataContainer = menuItem.getPersistentDataContainer();
		// Both a missing key and a key with no string value end the handler without changing
		// anything.
		if (!dataContainer.has(key)) { //Return if the item have no data or null difficulty
			return;
		} else if (dataContainer.get(key, PersistentDataType.STRING) == null) {
			return;
		}

		// The stored string is passed to the config manager as it is.
		instance.getConfigManager().setPlayerDifficulty(p, dataContainer.get(key, PersistentDataType.STRING));
		p.closeInventory();
		MenuManager.updateSelectedDifficulty(p);
	}
}
