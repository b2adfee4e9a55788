// Stand-in for Forge's NetworkRegistry.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        return new SimpleChannel();
    }

    /** A peer without the channel (null) or with this version is accepted. */
    public static Predicate<String> acceptMissingOr(String version) {
        return v -> v == null || v.equals(version);
    }
}
