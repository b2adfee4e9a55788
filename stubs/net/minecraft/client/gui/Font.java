// Stand-in for Minecraft's Font: 6 px a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }

    /** plainSubstrByWidth */
    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / 6)));
    }
}
