// Stand-in for Forge's SimpleChannel: messages encoded to bytes and handled on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    /** From the client: the server handles it with this client's player as the sender. */
    public void sendToServer(Object message) {
        deliver(message, Minecraft.m_91087_().player);
    }

    /** From the server: the client of the target player handles it. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // A message for any player but the local one is dropped, where Forge would send it over
        // that player's connection.
        if (target.target() == Minecraft.m_91087_().player) deliver(message, null);
    }

    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        Message<?> out = messages.stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        buf.m_130130_(out.index());
        encode(out, message, buf);
        int index = buf.m_130242_();
        Message<?> in = messages.stream().filter(m -> m.index() == index).findFirst().orElseThrow();
        // The handler runs at once on the calling thread, not when a packet arrives from a network
        // connection as in Forge.
        handle(in, buf, new NetworkEvent.Context(sender));
    }

    private static <M> void encode(Message<M> m, Object message, FriendlyByteBuf buf) {
        m.encoder().accept(m.type().cast(message), buf);
    }

    private static <M> void handle(Message<M> m, FriendlyByteBuf buf, NetworkEvent.Context context) {
        m.handler().accept(m.decoder().apply(buf), () -> context);
    }
}
