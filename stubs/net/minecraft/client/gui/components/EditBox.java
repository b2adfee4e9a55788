// Stand-in for Minecraft's EditBox: at most 32 characters, a hint when empty, a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setValue */
    public void m_94144_(String value) {
        this.value = value.length() > 32 ? value.substring(0, 32) : value;
        if (responder != null) responder.accept(this.value);
    }

    @Override
    public void charTyped(char c) {
        // Appends at the end and accepts any character; Minecraft's box inserts at its cursor,
        // drops disallowed characters and needs focus.
        if (value.length() < 32) m_94144_(value + c);
    }

    @Override
    public void backspace() {
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
    }

    @Override
    public void render(GuiGraphics g) {
        Font font = Minecraft.m_91087_().f_91062_;
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        if (value.isEmpty() && hint != null) {
            g.m_280614_(font, hint, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        } else {
            g.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        }
    }
}
