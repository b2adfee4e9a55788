/*
 * A client-to-server toggle for the global strict flag, sent as a single boolean. After the
 * permission check on the main thread, it stores the flag in SpawnRules and broadcasts the updated
 * state.
 */
package com.dalveno.net;

import com.dalveno.rules.SpawnRules;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Cliente -> Servidor: fijar el modo estricto global. */
public class StrictPacket {
    public final boolean on;

    public StrictPacket(boolean on) {
        this.on = on;
    }

    public static void encode(StrictPacket m, FriendlyByteBuf b) {
        b.writeBoolean(m.on);
    }

    public static StrictPacket decode(FriendlyByteBuf b) {
        return new StrictPacket(b.readBoolean());
    }

    public static void handle(StrictPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        ServerPlayer sp = c.getSender();
        c.enqueueWork(() -> {
            // A null sender means the message did not come from a player, so nothing changes.
            if (sp == null) return;
            if (!sp.m_20310_(2)) {
                sp.m_213846_(Component.m_237115_("dalveno.msg.no_permission"));
                return;
            }
            SpawnRules rules = SpawnRules.of(sp.f_8924_);
            // While strict is on, SpawnHandler makes each newly joining mob without the PASSED tag
            // roll its percent again.
            rules.setStrict(m.on);
            // Broadcasts even when the value did not change, which resyncs every recipient.
            DalvenoNet.broadcast(sp.f_8924_, rules);
        });
        c.setPacketHandled(true);
    }
}
