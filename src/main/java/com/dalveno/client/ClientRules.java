package com.dalveno.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Client-side mirror of the spawn rules sent by the server. Display only. */
public final class ClientRules {
    private static Map<ResourceLocation, Integer> rules = new HashMap<>();
    public static boolean strict = false;

    private ClientRules() {}

    /**
     * The map is copied, so later local edits never change the caller's map.
     */
    public static void replace(Map<ResourceLocation, Integer> all) {
        rules = new HashMap<>(all);
    }

    /** Effective percent; absent = 100. */
    public static int get(ResourceLocation id) {
        return rules.getOrDefault(id, 100);
    }

    /**
     * 100 is stored as absence, which matches the default in get, so the map holds only changed
     * mobs.
     */
    public static void set(ResourceLocation id, int pct) {
        if (pct == 100) {
            rules.remove(id);
        } else {
            rules.put(id, pct);
        }
    }
}
