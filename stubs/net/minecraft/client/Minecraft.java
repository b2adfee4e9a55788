// Stand-in for Minecraft's client: the screen, the level, the window's size and the game's task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    /** The server's side of this client's player. */
    public ServerPlayer player;
    public int width = 640, height = 360;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** execute */
    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (f_91080_ != null) f_91080_.init(this, width, height);
    }
}
