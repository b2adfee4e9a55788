// Stand-in game: loads the mods as FML does, runs an integrated server and one player, reads their input.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's Main, which reads launch options and opens the game client, this one loads
 * the mods, starts a server with two levels and one player in memory, and then runs text commands
 * read from standard input until the input ends or a line reads quit; lines starting with a slash
 * go to the server's command dispatcher, and other lines act on the open screen.
 */
public final class Main {
    private static final BlockPos NEAR_PLAYER = new BlockPos(2, 64, 0);

    public final Minecraft minecraft = new Minecraft();
    public MinecraftServer server;
    public ServerPlayer player;
    private final PrintStream out;
    private final long seed;
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private double mouseX, mouseY;

    public Main(PrintStream out, long seed) throws Exception {
        this.out = out;
        this.seed = seed;
        ModLoader.load();
        start(List.of());
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out, args.length > 0 ? Long.parseLong(args[0]) : 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) game.line(line);
    }

    /** A new server on the world, with the entities each level had; the player joins with no screen open. */
    private void start(List<List<Entity>> disk) {
        server = new MinecraftServer(seed, saved);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        for (int i = 0; i < disk.size(); i++) {
            for (Entity e : disk.get(i)) server.m_129785_().get(i).addEntity(e, true);
        }
        // The first player gets op level 4; after a restart the new player keeps the old player's
        // level.
        player = new ServerPlayer(server, player == null ? 4 : player.opLevel, text -> out.println("[chat] " + text));
        server.m_6846_().m_11314_().add(player);
        minecraft.player = player;
        minecraft.f_91073_ = new ClientLevel();
        minecraft.m_91152_(null);
    }

    public void line(String line) throws Exception {
        if (line.isBlank()) return;
        String[] a = line.trim().split(" +");
        Screen screen = minecraft.f_91080_;
        switch (a[0]) {
            case "op" -> player.opLevel = Integer.parseInt(a[1]);
            case "spawn" -> spawn(a);
            case "count" -> out.println("world:" + counts().entrySet().stream()
                    .map(e -> " " + e.getKey() + "=" + e.getValue()).reduce("", String::concat));
            case "screen" -> printScreen(screen);
            case "resize" -> minecraft.resize(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "render" -> ImageIO.write(draw(screen).image, "png", new File(a[1]));
            case "restart" -> restart();
            default -> {
                if (line.startsWith("/")) {
                    try {
                        server.commands.execute(line.substring(1), new CommandSourceStack(player));
                    } catch (CommandSyntaxException e) {
                        out.println("[error] " + e.getMessage());
                    }
                } else if (screen != null) {
                    input(screen, a, line);
                }
            }
        }
        minecraft.runTasks();
    }

    private void input(Screen screen, String[] a, String line) {
        switch (a[0]) {
            case "type" -> line.trim().substring(5).chars().forEach(c -> screen.charTyped((char) c));
            case "backspace" -> screen.backspace();
            case "esc" -> screen.m_7379_();
            default -> {
                double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]);
                switch (a[0]) {
                    case "click" -> screen.m_6375_(x, y, 0);
                    case "release" -> screen.mouseReleased(x, y, 0);
                    case "drag" -> screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
                    case "scroll" -> screen.m_6050_(x, y, Double.parseDouble(a[3]));
                    default -> throw new IllegalArgumentException("Unknown command: " + line);
                }
                mouseX = x;
                mouseY = y;
            }
        }
    }

    /** spawn ID REASON [COUNT] [FLAG] */
    private void spawn(String[] a) {
        ResourceLocation id = ResourceLocation.m_135820_(a[1]);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        MobSpawnType reason = MobSpawnType.valueOf(a[2].toUpperCase());
        int count = a.length > 3 && a[3].matches("\\d+") ? Integer.parseInt(a[3]) : 1;
        String flag = a[a.length - 1];
        int before = counts().getOrDefault(id.toString(), 0);
        ServerLevel level = server.m_129783_();
        for (int i = 0; i < count; i++) {
            Entity e = type.m_262496_(level, NEAR_PLAYER, reason);
            if (e == null) continue;
            switch (flag) {
                case "named" -> e.customName = "Named";
                case "persistent" -> ((Mob) e).persistenceRequired = true;
                case "leashed" -> ((Mob) e).leashed = true;
                case "tame" -> ((TamableAnimal) e).tame = true;
                case "riding" -> e.startRiding(armorStand(level));
                case "ridden" -> armorStand(level).startRiding(e);
                default -> { }
            }
        }
        out.println("spawned: " + id + " now " + counts().getOrDefault(id.toString(), 0) + " (was " + before + ")");
    }

    private static Entity armorStand(ServerLevel level) {
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", "armor_stand"))
                .m_262496_(level, NEAR_PLAYER, MobSpawnType.COMMAND);
    }

    private Map<String, Integer> counts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity e : level.m_8583_()) counts.merge(e.m_6095_().id.toString(), 1, Integer::sum);
        }
        return counts;
    }

    private void restart() {
        List<List<Entity>> disk = new ArrayList<>();
        for (ServerLevel level : server.m_129785_()) {
            level.m_8895_().save();
            // Copies of each level's entity list are added again on the new server with
            // loadedFromDisk true, so join listeners see them again.
            disk.add(new ArrayList<>(level.entities));
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        start(disk);
    }

    private GuiGraphics draw(Screen screen) {
        GuiGraphics g = new GuiGraphics(minecraft.width, minecraft.height);
        if (screen != null) screen.m_88315_(g, (int) mouseX, (int) mouseY, 0);
        return g;
    }

    private void printScreen(Screen screen) {
        if (screen == null) {
            out.println("screen: none");
            return;
        }
        GuiGraphics g = draw(screen);
        out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        g.texts.forEach(out::println);
        for (AbstractWidget w : screen.widgets) {
            String kind = w instanceof AbstractSliderButton ? "Slider" : w.getClass().getSimpleName();
            out.println(kind + " " + w.x + "," + w.y + " " + w.width + "x" + w.height + " \""
                    + w.getMessage().getString() + "\"" + (w == screen.m_7222_() ? " *" : ""));
        }
    }
}
