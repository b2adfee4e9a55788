/*
 * An empty client-to-server message. On the server thread it checks the sender's permission, runs
 * Purge, and sends the number of removed mobs back to the sender as a translated message.
 */
package com.dalveno.net;

import com.dalveno.rules.Purge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> Servidor: purgar ahora los mobs cuyo tipo está a 0%. */
public class PurgePacket {
    /**
     * The message carries no data, so encode writes nothing and decode just builds a new instance.
     */
    public static void encode(PurgePacket m, FriendlyByteBuf b) {}
    public static PurgePacket decode(FriendlyByteBuf b) { return new PurgePacket(); }

    public static void handle(PurgePacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        ServerPlayer sp = c.getSender();
        c.enqueueWork(() -> {
            // A null sender means the message did not come from a player, so the queued task does
            // nothing.
            if (sp == null) return;
            if (!sp.m_20310_(2)) {
                sp.m_213846_(Component.m_237115_("dalveno.msg.no_permission"));
                return;
            }
            int n = Purge.run(sp.f_8924_);
            sp.m_213846_(Component.m_237110_("dalveno.msg.purged", n));
        });
        // The packet is marked handled at once, before the queued work runs on the main thread.
        c.setPacketHandled(true);
    }
}
