// Stand-in for Minecraft's Component: literal or translatable text, filled from the language table.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class Component {
    /** The language table: every loaded mod's en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translate;
    private final Object[] args;
    public ChatFormatting style;

    private Component(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true, new Object[0]);
    }

    /** translatable, with arguments */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, true, args);
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false, null);
    }

    /** empty */
    public static Component m_237119_() {
        return m_237113_("");
    }

    /** withStyle */
    public Component m_130940_(ChatFormatting format) {
        this.style = format;
        return this;
    }

    public String getString() {
        if (!translate) return text;
        String pattern = LANGUAGE.getOrDefault(text, text);
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format takes more specifiers than the game's translations, which know only %s
            // and %1$s.
            return String.format(pattern, filled);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
