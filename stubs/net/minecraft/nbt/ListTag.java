// Stand-in for Minecraft's ListTag, here a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<CompoundTag> {
    /** getCompound */
    public CompoundTag m_128728_(int index) {
        return get(index);
    }
}
