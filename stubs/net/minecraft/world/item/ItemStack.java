// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final SpawnEggItem item;

    public ItemStack(SpawnEggItem item) {
        this.item = item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        // Only a null item counts as empty here, unlike Minecraft, which also treats a zero count
        // as empty.
        return item == null;
    }
}
