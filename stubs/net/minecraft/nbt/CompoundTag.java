// Stand-in for Minecraft's CompoundTag: named values kept in memory; a missing key reads as empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** put */
    public void m_128365_(String key, Object tag) {
        values.put(key, tag);
    }

    /** getString */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    /** getList */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }
}
