// Stand-in for Minecraft's Entity: type, tags, name, riding, position and size.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    public Level level;
    private final Set<String> tags = new HashSet<>();
    public String customName;
    public Entity vehicle;
    public final List<Entity> passengers = new ArrayList<>();
    public double x, y, z;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag */
    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    /** hasCustomName */
    public boolean m_8077_() {
        return customName != null;
    }

    /** isVehicle */
    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    /** isPassenger */
    public boolean m_20159_() {
        return vehicle != null;
    }

    /** getBbWidth */
    public float m_20205_() {
        return type.width;
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.height;
    }

    /** discard */
    public void m_146870_() {
        // Only removes the entity from its level's list.
        level.entities.remove(this);
    }

    /**
     * Always mounts and returns nothing; the game's checks the vehicle first and returns whether
     * riding began.
     */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }
}
