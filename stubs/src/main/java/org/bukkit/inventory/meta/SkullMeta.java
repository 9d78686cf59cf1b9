// Stand-in for Paper's API: the meta of a player head, naming whose head it is.
package org.bukkit.inventory.meta;

import com.destroystokyo.paper.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private PlayerProfile profile;

    public void setPlayerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    public PlayerProfile getPlayerProfile() {
        return profile;
    }
}
