// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob {
    public boolean tame;

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** isTame */
    public boolean m_21824_() {
        return tame;
    }
}
