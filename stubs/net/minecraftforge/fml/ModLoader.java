// Stand-in for FML's loading: each mods.toml on the class path, its @Mod class and its subscribers.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private ModLoader() {}

    public static void load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        readLanguage(loader, "minecraft");
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                String displayName = mod.get("displayName");
                ModList.get().mods.put(modId, new ModContainer(() -> displayName));
                readLanguage(loader, modId);
                for (Class<?> c : classes) {
                    Mod annotation = c.getAnnotation(Mod.class);
                    if (annotation != null && annotation.value().equals(modId)) c.getConstructor().newInstance();
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // Subscribers always go on the game event bus, whereas Forge's annotation can
                    // choose the mod bus or limit a subscriber to one side.
                    if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(c);
                }
            }
        }
    }

    /**
     * Only en_us strings are read, straight from the class path, while the game loads the selected
     * language through resource packs.
     */
    private static void readLanguage(ClassLoader loader, String modId) throws IOException {
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
