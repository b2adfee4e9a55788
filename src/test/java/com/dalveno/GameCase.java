package com.dalveno;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import com.dalveno.rules.SpawnRules;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;

/** Plays the stand-in game one line at a time, at 640 x 360: rows start at y 74, 36 px apart. */
abstract class GameCase {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Main game;

    @BeforeEach
    void start() throws Exception {
        game = new Main(new PrintStream(out, true, StandardCharsets.UTF_8), 0);
    }

    /** What the game printed for these lines. */
    String play(String... lines) throws Exception {
        out.reset();
        for (String line : lines) game.line(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The server's rule for a type. */
    static int rule(String id) {
        return SpawnRules.percentOf(ResourceLocation.m_135820_(id));
    }
}
