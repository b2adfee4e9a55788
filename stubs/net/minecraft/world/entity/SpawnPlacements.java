// Stand-in for Minecraft's SpawnPlacements: the level says where mobs may spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public final class SpawnPlacements {
    private SpawnPlacements() {}

    /** checkSpawnRules */
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevel level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        return level.spawnable.test(pos);
    }
}
