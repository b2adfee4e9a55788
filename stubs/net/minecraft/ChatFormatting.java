// Stand-in for Minecraft's ChatFormatting: the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555);

    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
