// Stand-in for Paper's API: what caused a death.
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity getCausingEntity() {
        return causingEntity;
    }
}
