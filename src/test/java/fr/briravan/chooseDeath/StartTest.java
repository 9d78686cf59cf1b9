/*
 * Starts the server with keepInventory=true and checks that enabling the plugin creates config.yml
 * and the players folder, leaves keepInventory false in the first world, and answers help for an
 * operator.
 */
package fr.briravan.chooseDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameRule;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void serverLoadsAndEnablesThePlugin() throws Exception {
        start("keepInventory=true");

        assertTrue(file("config.yml").isFile());
        assertTrue(file("players").isDirectory());
        assertEquals(false, console.getServer().getWorlds().getFirst().getGameRuleValue(GameRule.KEEP_INVENTORY));
        assertTrue(run("op Alex", "join Alex", "cmd Alex choosedeath help").contains("[Alex] ChooseDeath help page"));
    }
}
