// Stand-in for Forge's registry of one kind of thing, by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    void register(ResourceLocation id, V value) {
        entries.put(id, value);
    }

    public Set<Map.Entry<ResourceLocation, V>> getEntries() {
        return entries.entrySet();
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    /**
     * An unknown id gives null here, while Forge's defaulted entity type registry returns its
     * default entry instead.
     */
    public V getValue(ResourceLocation id) {
        return entries.get(id);
    }
}
