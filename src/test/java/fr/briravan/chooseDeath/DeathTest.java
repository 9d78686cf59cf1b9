/*
 * Checks what each chosen death difficulty does when a player dies, by reading the drop, keep and
 * respawn lines the console prints, and checks the grave skeleton that an easy death leaves. Each
 * test builds its player with prepare, so all start with the same items, XP, bed and position on
 * one server shared by the class. graves finds a player's grave as a skeleton in the first world
 * whose target is that player.
 */
package fr.briravan.chooseDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Skeleton;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeathTest extends ServerTest {

    @BeforeAll
    static void startServer() throws Exception {
        start();
    }

    /** Joins as an op, chooses the difficulty, then holds 2 diamonds and 50 XP with a bed at 10 70 10. */
    private static void prepare(String name, String difficulty) throws InterruptedException {
        run("op " + name, "join " + name, "cmd " + name + " choosedeath set " + difficulty,
                "give " + name + " diamond 2", "xp " + name + " 50", "bed " + name + " 10 70 10", "tp " + name + " 5 64 5");
    }

    /**
     * Compares by reference with the Player object player() returns now, so a skeleton counts only
     * while it targets that exact object.
     */
    private static List<Entity> graves(String owner) {
        return console.getServer().getWorlds().getFirst().getEntities().stream()
                .filter(e -> e instanceof Skeleton s && s.getTarget() == player(owner)).toList();
    }

    @Test
    void peacefulKeepsInventoryAndLevel() throws Exception {
        prepare("Pia", "peaceful");
        String out = run("die Pia");

        assertTrue(out.contains("[Peaceful] Pia died\n"), out);
        assertTrue(out.contains("Pia dropped [] and 0 XP\nPia kept [2 DIAMOND] and 50 XP"), out);
    }

    @Test
    void normalIsTheServersOwnDeath() throws Exception {
        prepare("Noa", "normal");
        String out = run("die Noa");

        assertTrue(out.contains("Noa dropped [2 DIAMOND] and 50 XP\nNoa kept [] and 0 XP"), out);
    }

    @Test
    void hardLosesEverythingAndClearsTheRespawnLocation() throws Exception {
        prepare("Hal", "hard");
        // Hard keeps and drops nothing and respawns at 0 64 0, not at the bed that prepare set at
        // 10 70 10.
        String out = run("die Hal");

        assertTrue(out.contains("Hal dropped [] and 0 XP\nHal kept [] and 0 XP\nHal respawns at world 0.0 64.0 0.0"), out);
    }

    @Test
    void hardcoreLosesEverythingButKeepsTheBed() throws Exception {
        prepare("Hugo", "hardcore");
        // Hardcore loses everything too, but the respawn stays at the bed.
        String out = run("die Hugo");

        assertTrue(out.contains("Hugo dropped [] and 0 XP\nHugo kept [] and 0 XP\nHugo respawns at world 10.0 70.0 10.0"), out);
    }

    @Test
    void deathByAnotherPlayerIsNormalAndUntagged() throws Exception {
        prepare("Vic", "hard");
        // Vic chose hard, yet when Kim kills him everything drops as in a normal death; the
        // message follows a newline directly, so it has no difficulty tag.
        String out = run("join Kim", "die Vic Kim");

        assertTrue(out.contains("\nVic was slain by Kim\nVic dropped [2 DIAMOND] and 50 XP"), out);
    }

    @Test
    void easyGraveOpensOnlyForItsOwnerThenGoes() throws Exception {
        prepare("Ed", "easy");
        String out = run("die Ed");

        // Nothing drops or is kept: the items and XP go to a skeleton at the death spot wearing
        // Ed's head, and Ed's file gains a grave entry.
        assertTrue(out.contains("[Easy] Ed died\nEd dropped [] and 0 XP\nEd kept [] and 0 XP"), out);
        Entity skeleton = graves("Ed").getFirst();
        assertTrue(run("entities").contains("#" + skeleton.getEntityId() + " SKELETON at world 5.0 64.0 5.0, wearing Ed's head"));
        assertTrue(playerFile("Ed").contains("grave:"));

        // Zed's hit leaves his join menu as the open view and the grave in place.
        run("join Zed", "hit Zed " + skeleton.getEntityId());
        assertEquals(MenuManager.getMenu(player("Zed")), player("Zed").getOpenInventory());
        assertEquals(1, graves("Ed").size());

        // Only the owner's hit opens the grave view; the skeleton dies dropping one to three bones
        // and 50 XP, the grave entry leaves Ed's file, and the diamonds wait in slot 0.
        out = run("hit Ed " + skeleton.getEntityId());
        assertEquals("Ed's grave", plain(player("Ed").getOpenInventory().title()));
        assertTrue(out.matches("(?s).*SKELETON #\\d+ died, dropping \\[[123] BONE\\] and 50 XP.*"), out);
        assertTrue(graves("Ed").isEmpty());
        assertFalse(playerFile("Ed").contains("grave:"));
        assertTrue(run("click Ed 0").contains("Ed took 2 DIAMOND"));
    }

    @Test
    void graveIsReplacedAndNotPlacedInAPeacefulWorld() throws Exception {
        prepare("Ola", "easy");
        run("die Ola", "give Ola bread", "die Ola");
        assertEquals(1, graves("Ola").size());

        prepare("Pax", "easy");
        // No grave is placed in a peaceful world; the difficulty is set back to normal because
        // later tests share this world.
        run("difficulty peaceful", "die Pax", "difficulty normal");
        assertTrue(graves("Pax").isEmpty());
    }

    @Test
    void graveLastsAcrossRejoin() throws Exception {
        prepare("Rei", "easy");
        // While Rei is offline no skeleton targets Rei, yet the file keeps the grave; after
        // rejoining, the grave view holds both diamonds, checked through the item's string form of
        // count then material.
        run("die Rei", "quit Rei");
        assertTrue(graves("Rei").isEmpty());
        assertTrue(playerFile("Rei").contains("grave:"));

        run("join Rei");
        run("hit Rei " + graves("Rei").getFirst().getEntityId());
        assertEquals("2 DIAMOND", String.valueOf(player("Rei").getOpenInventory().getTopInventory().getItem(0)));
    }
}
