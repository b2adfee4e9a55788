/*
 * Removes, from every server level, each Mob whose type is set to 0 in the stored rules and that
 * is not protected. It returns the total number removed. Each level is scanned first, and the
 * matching mobs are removed afterwards.
 */
package com.dalveno.rules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraftforge.registries.ForgeRegistries;

/** "Limpiar ahora": quita de los mundos cargados los mobs cuyo tipo ya está a
 *  0%. Protegidos (con nombre, persistentes, atados, montados/subidos,
 *  mascotas) se dejan. Devuelve cuántos se quitaron. */
public final class Purge {
    private Purge() {}

    public static int run(MinecraftServer server) {
        SpawnRules rules = SpawnRules.of(server);
        int removed = 0;
        for (ServerLevel level : server.m_129785_()) {
            // Matches are collected first and removed in a second loop, so the level's entity
            // iteration is not changed while it runs.
            List<Entity> kill = new ArrayList<>();
            for (Entity e : level.m_8583_()) {
                if (!(e instanceof Mob m)) continue;
                if (protectedMob(m)) continue;
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_());
                // Types without a registry key are skipped.
                if (id == null) continue;
                // Only an exact 0 qualifies. Types missing from the map count as 100 and are never
                // purged.
                if (rules.get(id) == 0) kill.add(m);
            }
            for (Entity e : kill) {
                e.m_146870_();
                // The counter carries across levels, so the result is the sum for all levels.
                removed++;
            }
        }
        return removed;
    }

    private static boolean protectedMob(Mob m) {
        // Any single condition is enough to protect the mob. The TamableAnimal check applies only
        // to that subclass.
        return m.m_8077_() || m.m_21532_()
                || m.m_21523_() || m.m_20160_()
                || m.m_20159_()
                || (m instanceof TamableAnimal t && t.m_21824_());
    }
}
