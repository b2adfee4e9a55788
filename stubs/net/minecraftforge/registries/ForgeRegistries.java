// Stand-in for Forge's registries: the game's entity types, and one of a mod that is not loaded.
package net.minecraftforge.registries;

import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public final class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();

    static {
        add("zombie", MobCategory.MONSTER, true, true, 0.6F, 1.95F, Mob::new);
        add("skeleton", MobCategory.MONSTER, true, true, 0.6F, 1.99F, Mob::new);
        add("creeper", MobCategory.MONSTER, true, true, 0.6F, 1.7F, Mob::new);
        add("spider", MobCategory.MONSTER, true, true, 1.4F, 0.9F, Mob::new);
        add("cow", MobCategory.CREATURE, true, true, 0.9F, 1.4F, Mob::new);
        add("sheep", MobCategory.CREATURE, true, true, 0.9F, 1.3F, Mob::new);
        add("wolf", MobCategory.CREATURE, true, true, 0.6F, 0.85F, TamableAnimal::new);
        add("bat", MobCategory.AMBIENT, true, true, 0.5F, 0.9F, Mob::new);
        add("cod", MobCategory.WATER_AMBIENT, true, true, 0.5F, 0.3F, Mob::new);
        add("villager", MobCategory.MISC, true, true, 0.6F, 1.95F, Mob::new);
        add("iron_golem", MobCategory.MISC, true, false, 1.4F, 2.7F, Mob::new);
        add("item", MobCategory.MISC, true, false, 0.25F, 0.25F, Entity::new);
        add("armor_stand", MobCategory.MISC, true, false, 0.5F, 1.975F, LivingEntity::new);
        add("player", MobCategory.MISC, false, false, 0.6F, 1.8F, LivingEntity::new);
        add("examplemod:ghost", MobCategory.MONSTER, true, false, 0.6F, 1.8F, Mob::new);
    }

    private ForgeRegistries() {}

    private static <T extends Entity> void add(String id, MobCategory category, boolean summonable, boolean egg,
            float width, float height, BiFunction<EntityType<T>, Level, T> factory) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        ENTITY_TYPES.register(key, new EntityType<>(key, category, summonable, egg, width, height, factory));
    }
}
