/*
 * Clears the quitting player's menu and, when they have one, their grave, undoing what JoinEvent
 * sets up.
 */
package fr.briravan.chooseDeath.events;

import fr.briravan.chooseDeath.GraveSystem.GraveManager;
import fr.briravan.chooseDeath.MenuManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveEvent implements Listener {

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		MenuManager.removeMenu(event.getPlayer());
		if (GraveManager.hasGrave(event.getPlayer())) {
			GraveManager.destroyGrave(event.getPlayer().getUniqueId());
		}
	}

}
