// Stand-in for Minecraft's ServerPlayer: its server, op level and chat.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerPlayer extends LivingEntity {
    public final MinecraftServer f_8924_;
    public int opLevel;
    private final Consumer<String> chat;

    public ServerPlayer(MinecraftServer server, int opLevel, Consumer<String> chat) {
        super(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", "player")), server.m_129783_());
        this.f_8924_ = server;
        this.opLevel = opLevel;
        this.chat = chat;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        return opLevel >= level;
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        // Hands the plain text to the chat callback instead of sending it to a client.
        chat.accept(message.getString());
    }
}
