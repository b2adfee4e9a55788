// Stand-in for Minecraft's DimensionDataStorage: saved data held, loaded from the world or created.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> held = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    /** computeIfAbsent */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) held.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    /** Writes each dirty instance into the world. */
    public void save() {
        held.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.m_7176_(new CompoundTag()));
        });
    }
}
