// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public boolean persistenceRequired;
    public boolean leashed;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** isPersistenceRequired */
    public boolean m_21532_() {
        return persistenceRequired;
    }

    /** isLeashed */
    public boolean m_21523_() {
        return leashed;
    }
}
