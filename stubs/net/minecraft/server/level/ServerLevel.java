// Stand-in for Minecraft's ServerLevel: its entities, saved data and where mobs may spawn.
package net.minecraft.server.level;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    /**
     * In this stub, SpawnPlacements checks only this predicate, which allows every position unless
     * replaced, unlike Minecraft, where each type's placement rules decide.
     */
    public Predicate<BlockPos> spawnable = pos -> true;
    private final DimensionDataStorage storage;

    public ServerLevel(long seed, Map<String, CompoundTag> saved) {
        super(false, new RandomSource(seed));
        this.storage = new DimensionDataStorage(saved);
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return entities;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return storage;
    }

    /** getLevel */
    public ServerLevel m_6018_() {
        return this;
    }

    /** Adds the entity unless its join event is cancelled. */
    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        entity.level = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        entities.add(entity);
        return true;
    }
}
