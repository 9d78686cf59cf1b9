/*
 * Applies each player's chosen death difficulty when they die, and turns the death of a grave
 * entity into bones and experience. onDeath reads the difficulty from the config manager, changes
 * drops, experience and respawn point to match it, and may prefix the death message with a tag
 * taken from the config. In the EASY case it hands the drops and experience to GraveManager and
 * spawns a grave, and onGraveDeath later handles that grave entity when it dies.
 */
package fr.briravan.chooseDeath.events;

import fr.briravan.chooseDeath.ChooseDeath;
import fr.briravan.chooseDeath.DeathDifficulty;
import fr.briravan.chooseDeath.GraveSystem.Grave;
import fr.briravan.chooseDeath.GraveSystem.GraveManager;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("UnstableApiUsage")
public class DeathEvent implements Listener {

    private final ChooseDeath instance = ChooseDeath.getInstance();

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player p = event.getPlayer();
        DeathDifficulty chosenDeath = instance.getConfigManager().getPlayerDifficulty(p);

        // PvP deaths are treated as normal deaths when "pvpNormalDeath" is enabled
        boolean isPVPAllow = !((event.getDamageSource().getCausingEntity()) instanceof Player) ||
                !(instance.getConfig().getBoolean("pvpNormalDeath"));
        
        // The difficulty is skipped only when the causing entity is a player and pvpNormalDeath is
        // true, which leaves a vanilla death untouched.
        if (isPVPAllow) {
            switch (chosenDeath) {
                case PEACEFUL -> {
                    // Items and levels stay with the player, so drops and dropped experience are
                    // cleared to avoid duplicating them on the ground.
                    event.setKeepInventory(true);
                    event.setKeepLevel(true);
                    event.getDrops().clear();
                    event.setDroppedExp(0);
                }
                case EASY -> {
                    List<ItemStack> inventory = event.getDrops();
                    event.setDroppedExp(0);
                    // The drops list is handed to the grave before it is cleared below, and the
                    // total experience goes to the grave instead of dropping.
                    GraveManager.addGrave(event.getPlayer(), event.getPlayer().getLocation(), inventory, event.getPlayer().getTotalExperience(), true);
                    GraveManager.spawnGrave(event.getPlayer());
                    event.getDrops().clear();
                }
                case HARD -> {
                    // Remove respawn location
                    event.getDrops().clear();
                    event.setDroppedExp(0);
                    // Dropping the stored respawn location removes any bed or anchor spawn the
                    // player had set.
                    event.getPlayer().setRespawnLocation(null);
                }
                case HARDCORE -> {
                    // Unlike HARD, the respawn location is left as it is.
                    event.getDrops().clear();
                    event.setDroppedExp(0);
                }
                case null, default -> {}
            }
            if (instance.getConfig().getBoolean("showInDeathMsg") && chosenDeath != null) {
                // The tag comes from the config section named after the enum constant, for example
                // EASY.difficultyTag, and is parsed as MiniMessage. requireNonNull throws if the
                // section, the key or the death message is missing.
                Component deathTag = MiniMessage.miniMessage().deserialize(Objects.requireNonNull(Objects.requireNonNull(instance.getConfig().getConfigurationSection(chosenDeath.name())).getString("difficultyTag")));
                // The message becomes a child of the tag, and children inherit the parent's style,
                // so an explicit white colour and disabled decorations keep the tag's formatting
                // off the vanilla text.
                Component deathMsg = Objects.requireNonNull(event.deathMessage())
                        .color(NamedTextColor.WHITE)
                        .decoration(TextDecoration.BOLD, false)
                        .decoration(TextDecoration.ITALIC, false)
                        .decoration(TextDecoration.UNDERLINED, false)
                        .decoration(TextDecoration.STRIKETHROUGH, false)
                        .decoration(TextDecoration.OBFUSCATED, false);
                event.deathMessage(deathTag.appendSpace().append(deathMsg));
            }
        }
    }

    @EventHandler
    public void onGraveDeath(EntityDeathEvent event) {
        Entity entity = event.getEntity();
        if (GraveManager.isGraveEntity(entity)) {
            // Replaces the grave's normal drops with one to three bones, since nextInt(3) gives 0
            // to 2 and one is added. The grave's stored level is dropped as experience.
            event.getDrops().clear();
            Grave grave = GraveManager.getGraveFromEntity(entity);
            Random rnd = new Random();
            event.getDrops().addFirst(new ItemStack(Material.BONE, rnd.nextInt(3)+1));
            event.setDroppedExp(grave.getLvl());
        }
    }


}
