// Stand-in for Minecraft's Screen: its widgets, focus, dragging and the routing of input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected int f_96543_, f_96544_;
    protected Font f_96547_;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        focused = null;
        m_7856_();
    }

    /** getTitle */
    public Component m_96636_() {
        return f_96539_;
    }

    /** init */
    protected void m_7856_() {}

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** removeWidget */
    protected void m_169411_(AbstractWidget widget) {
        widgets.remove(widget);
    }

    /** onClose */
    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics g) {
        // Always a flat translucent fill; Minecraft draws a gradient over a loaded level and a
        // dirt texture when there is none.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** render */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(g);
    }

    private AbstractWidget widgetAt(double x, double y) {
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(x, y)) return widget;
        }
        return null;
    }

    /** mouseClicked */
    public boolean m_6375_(double x, double y, int button) {
        // Only the first widget under the pointer is offered the click; Minecraft offers it to
        // each child in turn until one accepts.
        AbstractWidget widget = widgetAt(x, y);
        if (widget == null || !widget.mouseClicked(x, y, button)) return false;
        focused = widget;
        if (button == 0) dragging = true;
        return true;
    }

    public boolean mouseReleased(double x, double y, int button) {
        dragging = false;
        AbstractWidget widget = widgetAt(x, y);
        return widget != null && widget.mouseReleased(x, y, button);
    }

    /** mouseDragged */
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.mouseDragged(x, y, button, dx, dy);
    }

    /** mouseScrolled */
    public boolean m_6050_(double x, double y, double delta) {
        AbstractWidget widget = widgetAt(x, y);
        return widget != null && widget.mouseScrolled(x, y, delta);
    }

    /** getFocused */
    public AbstractWidget m_7222_() {
        return focused;
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    public void charTyped(char c) {
        if (focused != null) focused.charTyped(c);
    }

    public void backspace() {
        if (focused != null) focused.backspace();
    }
}
