/*
 * A server-to-client message that carries the open flag, the strict flag and the full rule map.
 * encode and decode handle these fields in the same order. On receipt, it passes the values to
 * ClientBridge on the main thread, and only on the client side.
 */
package com.dalveno.net;

import com.dalveno.client.ClientBridge;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Servidor -> Cliente: estado completo de reglas (cliente: abrir/actualizar GUI). */
public class RulesPacket {
    public final boolean open;
    public final boolean strict;
    /**
     * The map is stored as given. The senders shown here pass the copy returned by
     * SpawnRules.all().
     */
    public final Map<ResourceLocation, Integer> rules;

    public RulesPacket(boolean open, boolean strict, Map<ResourceLocation, Integer> rules) {
        this.open = open;
        this.strict = strict;
        this.rules = rules;
    }

    public static void encode(RulesPacket m, FriendlyByteBuf buf) {
        buf.writeBoolean(m.open);
        buf.writeBoolean(m.strict);
        DalvenoNet.writeRules(buf, m.rules);
    }

    public static RulesPacket decode(FriendlyByteBuf buf) {
        // Reads must follow encode's order: open first, then strict, then the map.
        boolean open = buf.readBoolean();
        boolean strict = buf.readBoolean();
        return new RulesPacket(open, strict, DalvenoNet.readRules(buf));
    }

    public static void handle(RulesPacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The nested supplier means ClientBridge is only reached when running on Dist.CLIENT, so a
        // dedicated server never calls into it.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientBridge.rules(m.open, m.strict,
                        m.rules)));
        c.setPacketHandled(true);
    }
}
