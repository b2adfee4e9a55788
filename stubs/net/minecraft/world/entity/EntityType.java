// Stand-in for Minecraft's EntityType: id, category, size, factory and spawn egg.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class EntityType<T extends Entity> {
    public final ResourceLocation id;
    private final MobCategory category;
    private final boolean summonable;
    final float width, height;
    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * The game keeps spawn eggs apart from entity types; here each type holds its own egg, or
     * null.
     */
    public final SpawnEggItem egg;

    public EntityType(ResourceLocation id, MobCategory category, boolean summonable, boolean egg, float width,
            float height, BiFunction<EntityType<T>, Level, T> factory) {
        this.id = id;
        this.category = category;
        this.summonable = summonable;
        this.egg = egg ? new SpawnEggItem() : null;
        this.width = width;
        this.height = height;
        this.factory = factory;
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** canSummon */
    public boolean m_20654_() {
        return summonable;
    }

    /** getDescription */
    public Component m_20676_() {
        // A '/' in the path stays as it is here; the game turns it into '.'.
        return Component.m_237115_("entity." + id.toString().replace(':', '.'));
    }

    /** create */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    /** spawn: a mob's FinalizeSpawn may cancel it, then its join event. */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        entity.x = pos.x + 0.5;
        entity.y = pos.y;
        entity.z = pos.z + 0.5;
        if (entity instanceof Mob mob) {
            MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, level, reason);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isSpawnCancelled()) return null;
        }
        return level.addEntity(entity, false) ? entity : null;
    }
}
