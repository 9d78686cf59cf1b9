/*
 * On join, makes sure the player's config exists, creates the difficulty menu one tick later, and
 * respawns any grave saved in the player's config. The config is created before it is read.
 * LeaveEvent removes graves on quit, and the saved copy brings them back here.
 */
package fr.briravan.chooseDeath.events;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.GraveSystem.Grave;
import fr.briravan.chooseDeath.GraveSystem.GraveManager;
import fr.briravan.chooseDeath.MenuManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	private final ChooseDeath instance = ChooseDeath.getInstance();

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();

		instance.getConfigManager().createPlayerConfig(p);

		FileConfiguration pConfig = instance.getConfigManager().getPlayerConfig(p.getUniqueId());

		Bukkit.getScheduler().runTaskLater(instance, () -> { // Run one tick later
			// Creation is skipped when a menu already exists for this player.
			if (MenuManager.getMenu(p) == null) { //Create menu on join
				MenuManager.createMenu(p, false);
				instance.getComponentLogger().info("Created death difficulty menu for {} ({})", p.getName(), p.getUniqueId());
			}
			// The menu opens only on the player's first join when menuOnFirstJoin is enabled, and
			// it runs after menu creation within the same task.
			if (!p.hasPlayedBefore() && instance.getConfig().getBoolean("menuOnFirstJoin")) {
				MenuManager.openMenu(p);
			}
		}, 1L);

		// Null when no grave is stored under the key, in which case nothing is spawned.
		Grave grave = pConfig.getSerializable("grave", Grave.class);
		if (grave != null) {
			GraveManager.addGrave(grave, false);
			GraveManager.spawnGrave(p);
		}
	}
}
