package com.dalveno.rules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado global persistido (SavedData, Overworld) y CLAVEADO POR TIPO de entidad.
 *  - 0..300 %; por encima de 100 se generan extras en spawns naturales.
 *  - Los tipos en 100 quedan fuera del mapa (no contaminan la persistencia).
 *  - strict = modo estricto global (cada mob entrante repite la tirada de su %).
 */
public class SpawnRules extends SavedData {
    public static final int MAX = 300;
    private static final String NAME = "dalveno_spawn_rules";

    /**
     * Only values other than 100 are stored; a missing key means 100.
     */
    private final Map<ResourceLocation, Integer> percent = new HashMap<>();
    private boolean strict = false;

    /** Fetch/create the global instance on the Overworld (shared by the world). */
    public static SpawnRules of(MinecraftServer server) {
        // Kept on the overworld, so every dimension shares one set of rules. Every call refreshes
        // active.
        SpawnRules out = server.m_129783_().m_8895_().m_164861_(
                SpawnRules::load, SpawnRules::new, NAME);
        active = out; // remembered for the static lookups
        return out;
    }

    /** Reference to the last resolved instance, used by the static lookups. */
    private static SpawnRules active;

    /** Drop the cached instance once the server is gone. */
    public static void clearActive() {
        active = null;
    }

    /** % for a type under the active rules; 100 if there are none or the id is null. */
    public static int percentOf(ResourceLocation id) {
        SpawnRules r = active;
        // A null id or no active instance yields 100, which leaves spawning unchanged.
        return (r == null || id == null) ? 100 : r.percent.getOrDefault(id, 100);
    }

    /** Strict mode of the active rules; false if there are none. */
    public static boolean strictNow() {
        SpawnRules r = active;
        return r != null && r.strict;
    }

    public boolean strict() {
        return strict;
    }

    public void setStrict(boolean v) {
        strict = v;
        m_77762_();
    }

    public int get(ResourceLocation id) {
        return percent.getOrDefault(id, 100);
    }

    /** Fija el % limitado a 0..MAX; 100 quita la regla del mapa. */
    public void set(ResourceLocation id, int value) {
        // For example, 350 becomes 300 and -20 becomes 0. A value of 100 removes the entry instead
        // of storing it.
        int clamped = Math.max(0, Math.min(MAX, value));
        if (clamped == 100) percent.remove(id); else percent.put(id, clamped);
        m_77762_();
    }

    public Map<ResourceLocation, Integer> all() {
        // Returns a copy, so callers and packets holding it do not see later edits.
        return new HashMap<>(percent);
    }

    public static SpawnRules load(CompoundTag tag) {
        SpawnRules r = new SpawnRules();
        r.strict = tag.m_128471_("Strict");
        ListTag list = tag.m_128437_("Rules", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Id"));
            int p = t.m_128451_("Percent");
            // Loaded entries follow the same rules as set: null ids and entries of 100 are
            // dropped, and the rest are clamped to 0..MAX.
            if (id != null && p != 100) r.percent.put(id, Math.max(0, Math.min(MAX, p)));
        }
        return r;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (var e : percent.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Id", e.getKey().toString());
            t.m_128405_("Percent", e.getValue());
            list.add(t);
        }
        tag.m_128365_("Rules", list);
        tag.m_128379_("Strict", strict);
        return tag;
    }
}
