package com.dalveno.rules;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Aplica los % de SpawnRules al aparecer cada mob.
 *
 *  % < 100 → baraja: cancela con probabilidad (100-%) al salir el mob; los
 *            que sobreviven llevan la etiqueta PASSED.
 *  % = 100 → no-op.
 *  % > 100 → en spawns naturales genera EXTRAS cerca (media de
 *            (% - 100) / 100 extras por spawn, la fracción al azar).
 *            Protección anti-bucle: mientras se generan extras, `making`
 *            impide que estos generen más.
 *
 *  Estricto ON: cada mob nuevo que entra al mundo sin la etiqueta PASSED
 *  repite la tirada de su %; si pierde, se cancela.
 */
@Mod.EventBusSubscriber(modid = "dalveno")
public final class SpawnHandler {

    private static final String PASSED = "dalveno_passed";
    private static boolean making = false; // guarda de re-entrada (extras)

    private SpawnHandler() {}

    /**
     * Only these spawn reasons are rolled in onFinalizeSpawn. Others, such as spawn eggs or
     * commands, pass there, though strict mode in onJoin can still cancel them.
     */
    private static boolean affected(MobSpawnType t) {
        switch (t) {
            case NATURAL:
            case CHUNK_GENERATION:
            case STRUCTURE:
            case SPAWNER:
            case JOCKEY:
            case PATROL:
            case REINFORCEMENT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Loading here sets the active instance before spawning starts. Until then percentOf gives 100
     * and strictNow gives false.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent e) {
        // load the rules from the overworld data storage eagerly
        SpawnRules.of(e.getServer());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        // Cleared so a later world in the same process does not inherit these rules.
        SpawnRules.clearActive();
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // Client-side joins and mobs loaded from disk are skipped, so saved mobs are not rolled
        // again on every chunk load.
        if (e.getLevel().m_5776_() || e.loadedFromDisk()) return;
        if (!(e.getEntity() instanceof Mob m)) return;
        // strict applies to every newly-appearing Mob; those already rolled
        // in onFinalizeSpawn carry the tag and are skipped.
        if (SpawnRules.strictNow() && !m.m_19880_().contains(PASSED)) {
            int p = SpawnRules.percentOf(ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_()));
            // The roll is 0..99 and values >= p cancel. So p=30 cancels 70% of the time, p=0
            // always cancels, and p>=100 never does.
            if (p < 100 && e.getLevel().f_46441_.m_188503_(100) >= p) {
                e.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn e) {
        if (!affected(e.getSpawnType())) return;
        Mob ent = e.getEntity();
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(ent.m_6095_());
        int p = SpawnRules.percentOf(id);
        if (p == 100) return;

        RandomSource rnd = e.getLevel().m_213780_();

        // At 0 the spawn is cancelled outright, with no roll.
        if (p <= 0) {
            e.setSpawnCancelled(true); // despawn gratis
        } else if (p < 100) {
            if (rnd.m_188503_(100) >= p) {
                e.setSpawnCancelled(true);
            } else {
                // Without the tag, strict mode would roll a survivor again in onJoin, turning 50%
                // into an effective 25%.
                ent.m_20049_(PASSED);      // survive: skip strict re-roll in onJoin
            }
        } else { // p > 100
            // natural only; extras spawned from here do not spawn more
            if (making || e.getSpawnType() != MobSpawnType.NATURAL) return;
            // The integer part is always spawned and the fraction is a chance of one more. p=250
            // gives factor 1.5, so 1 extra plus a 50% chance of a second. p=300 gives exactly 2.
            double factor = (p - 100) / 100.0;
            int extras = (int) factor + (rnd.m_188500_() < (factor - (int) factor) ? 1 : 0);
            if (extras <= 0) return;
            ServerLevel level = e.getLevel().m_6018_();
            // Extras spawn as NATURAL and re-enter this handler; the flag makes those calls
            // return, so extras never multiply. finally resets it even if a spawn throws.
            making = true;
            try {
                for (int i = 0; i < extras; i++) {
                    spawnNear(level, ent.m_6095_(), e.getX(), e.getY(), e.getZ(), rnd);
                }
            } finally {
                making = false;
            }
        }
    }

    /** Up to 4 tries at a random spot within ±3 blocks that passes the type's placement rules. */
    private static void spawnNear(ServerLevel level, EntityType<?> type, double x, double y, double z, RandomSource rnd) {
        // Offsets run -3..+3 on x and z, with y unchanged. If all four tries fail, that extra is
        // dropped.
        for (int t = 0; t < 4; t++) {
            BlockPos pos = BlockPos.m_274561_(x + rnd.m_188503_(7) - 3.0, y, z + rnd.m_188503_(7) - 3.0);
            if (canSpawn(type, level, pos, rnd)) {
                type.m_262496_(level, pos, MobSpawnType.NATURAL);
                return;
            }
        }
    }

    /**
     * As a generic method it captures the wildcard type, so the type can be passed to the
     * placement check.
     */
    private static <T extends Entity> boolean canSpawn(EntityType<T> type, ServerLevel level, BlockPos pos, RandomSource rnd) {
        return SpawnPlacements.m_217074_(type, level, MobSpawnType.NATURAL, pos, rnd);
    }
}
