// Stand-in for Minecraft's AbstractSliderButton: a value in 0..1 set from the pointer's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Has no arrow-key handling, which Minecraft's slider uses to step its value.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    @Override
    protected void onClick(double mx, double my) {
        onDrag(mx);
    }

    @Override
    protected void onDrag(double mx) {
        double before = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, (mx - (x + 4)) / (width - 8)));
        if (f_93577_ != before) m_5697_();
        m_5695_();
    }

    @Override
    public void render(GuiGraphics g) {
        super.render(g);
        int handle = x + (int) (f_93577_ * (width - 8));
        g.m_280509_(handle, y, handle + 8, y + height, 0x80FFFFFF);
    }
}
