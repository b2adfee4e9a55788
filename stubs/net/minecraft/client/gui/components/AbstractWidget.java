// Stand-in for Minecraft's AbstractWidget: a box with a message that takes the pointer.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Has no active or visible flags, so every widget takes the pointer, whereas Minecraft's widgets
 * ignore it while inactive or hidden.
 */
public abstract class AbstractWidget {
    public final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public boolean isMouseOver(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0 || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    protected void onClick(double mx, double my) {}

    public boolean mouseReleased(double mx, double my, int button) {
        if (button != 0) return false;
        m_7691_(mx, my);
        return true;
    }

    /** onRelease */
    public void m_7691_(double mx, double my) {}

    /**
     * Drags with any button, where Minecraft's widget drags only with a valid click button.
     */
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        onDrag(mx);
        return true;
    }

    protected void onDrag(double mx) {}

    public boolean mouseScrolled(double mx, double my, double delta) {
        return false;
    }

    public void charTyped(char c) {}

    public void backspace() {}

    public void render(GuiGraphics g) {
        g.m_280509_(x, y, x + width, y + height, 0xFF555555);
        g.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
