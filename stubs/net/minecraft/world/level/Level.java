// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class Level {
    public final RandomSource f_46441_;
    public final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;

    public Level(boolean clientSide, RandomSource random) {
        this.clientSide = clientSide;
        this.f_46441_ = random;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }
}
