// Stand-in for Forge's ForgeSpawnEggItem: the egg of an entity type, or null.
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

public final class ForgeSpawnEggItem {
    private ForgeSpawnEggItem() {}

    public static SpawnEggItem fromEntityType(EntityType<?> type) {
        return type.egg;
    }
}
