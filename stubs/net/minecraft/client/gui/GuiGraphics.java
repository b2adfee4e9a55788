// Stand-in for Minecraft's GuiGraphics: draws into an image with Java2D and records each string.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;
    private final Deque<Rectangle> clips = new ArrayDeque<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        // With x2 below x1 or y2 below y1, Java2D draws nothing, whereas Minecraft's fill swaps
        // the corners first.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** enableScissor: nested clips intersect */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle clip = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        if (!clips.isEmpty()) clip = clip.intersection(clips.peek());
        clips.push(clip);
        g.setClip(clip);
    }

    /** disableScissor */
    public void m_280618_() {
        clips.pop();
        g.setClip(clips.peek());
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored and no shadow is drawn; Minecraft draws a darker copy one
        // pixel down and to the right.
        texts.add("text " + x + "," + y + " \"" + text + "\"");
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text, x, y + 8);
        return x + font.width(text);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, text.style != null ? text.style.color : color, shadow);
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /** renderItem: a plain square */
    public void m_280480_(ItemStack item, int x, int y) {
        m_280509_(x, y, x + 16, y + 16, 0xFFB08A5A);
    }
}
