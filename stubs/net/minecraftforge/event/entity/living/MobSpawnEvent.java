// Stand-in for Forge's MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.eventbus.api.Event;

/**
 * Position getters read the mob's coordinates at call time, whereas Forge's event keeps the
 * position it was created with.
 */
public class MobSpawnEvent extends Event {
    public static class FinalizeSpawn extends MobSpawnEvent {
        private final Mob mob;
        private final ServerLevel level;
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevel level, MobSpawnType spawnType) {
            this.mob = mob;
            this.level = level;
            this.spawnType = spawnType;
        }

        public Mob getEntity() {
            return mob;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }

        public double getX() {
            return mob.x;
        }

        public double getY() {
            return mob.y;
        }

        public double getZ() {
            return mob.z;
        }

        public void setSpawnCancelled(boolean cancel) {
            spawnCancelled = cancel;
        }

        public boolean isSpawnCancelled() {
            return spawnCancelled;
        }
    }
}
