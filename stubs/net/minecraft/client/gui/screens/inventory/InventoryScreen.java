// Stand-in for Minecraft's InventoryScreen: the entity drawn as a plain box of its size.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {}

    public static void renderEntityInInventoryFollowsAngle(GuiGraphics g, int x, int y, int scale, float angleX,
            float angleY, LivingEntity entity) {
        int halfWidth = (int) (entity.m_20205_() * scale / 2);
        g.m_280509_(x - halfWidth, y - (int) (entity.m_20206_() * scale), x + halfWidth, y, 0xFF5A8A4A);
    }
}
