/*
 * Builds the sorted list of mobs that the rules screen shows, and caches it. get() walks the Forge
 * entity-type registry and tries to create each type in the current client level. It keeps Mob
 * instances, or, when no instance could be made, any type outside MobCategory.MISC. Each kept type
 * is wrapped in an Entry with its mod display name, category, lowercase search text, spawn egg and
 * an optional living instance for the icon. The list is reused until the level reference changes,
 * so every caller shares the same Entry objects, including their mutable living and broken fields.
 */
package com.dalveno.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every summonable mob in the registry, enriched with mod, category, search string and an icon.
 * Cached per level.
 */
public final class MobCatalog {
    private MobCatalog() {}

    /**
     * search joins the display name, id and mod name in lowercase; for example "zombie
     * minecraft:zombie minecraft" lets a lowercase substring query match any of the three.
     */
    public static final class Entry {
        public final ResourceLocation id;
        public final EntityType<?> type;
        public final String modId;
        public final String modName;
        public final MobCategory category;
        public final Component name;
        public final String search;
        public LivingEntity living;
        public boolean broken;   //set once rendering the entity has thrown
        public final ItemStack egg;

        Entry(ResourceLocation id, EntityType<?> type, String modName, LivingEntity living) {
            this.id = id;
            this.type = type;
            this.modId = id.m_135827_();
            this.modName = modName;
            this.category = type.m_20674_();
            this.name = type.m_20676_();
            this.living = living;
            SpawnEggItem e = ForgeSpawnEggItem.fromEntityType(type);
            // Types with no Forge spawn egg get ItemStack.f_41583_, which MobRulesScreen tests
            // with m_41619_ before drawing the egg.
            this.egg = e == null ? ItemStack.f_41583_ : new ItemStack(e);
            this.search = (name.getString() + " " + id + " " + modName).toLowerCase();
        }
    }

    /**
     * cacheLevel is compared by reference, and a null level is a valid key, so a catalog built
     * with no level (no instances, no living entities) is reused until a level is present.
     */
    private static List<Entry> cache = null;
    private static Level cacheLevel = null;

    /**
     * "minecraft" is named directly; an id with no loaded mod container falls back to the raw mod
     * id.
     */
    private static String modName(String modId) {
        if (modId.equals("minecraft")) return "Minecraft";
        return ModList.get().getModContainerById(modId)
                .map(c -> c.getModInfo().getDisplayName())
                .orElse(modId);
    }

    public static List<Entry> get() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // A cache hit returns the same list object, so callers must not modify it.
        if (cache != null && cacheLevel == level) return cache;
        List<Entry> out = new ArrayList<>();
        for (Map.Entry<?, EntityType<?>> en : ForgeRegistries.ENTITY_TYPES.getEntries()) {
            EntityType<?> type = en.getValue();
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            // Types with no registry key, or for which m_20654_ is false, are skipped before any
            // instance is created.
            if (id == null || !type.m_20654_()) continue;
            Entity ent = null;
            if (level != null) {
                // Any Throwable from creating an instance counts as "no instance", so a type that
                // fails here is judged by its category alone.
                try { ent = type.m_20615_(level); } catch (Throwable t) { ent = null; }
            }
            //keep only mobs
            if (ent != null && !(ent instanceof Mob)) continue;
            // Types that could not be created are kept only when their category is not MISC, and
            // they have no living entity for the icon.
            if (ent == null && type.m_20674_() == MobCategory.MISC) continue;
            out.add(new Entry(id, type, modName(id.m_135827_()),
                    ent instanceof LivingEntity l ? l : null));
        }
        // Sorting by mod name groups each mod's entries together, so the first-seen mod order
        // built by MobRulesScreen's constructor follows this sort.
        out.sort(Comparator.comparing((Entry e) -> e.modName.toLowerCase())
                .thenComparing(e -> e.name.getString().toLowerCase()));
        cache = out;
        cacheLevel = level;
        return out;
    }
}
