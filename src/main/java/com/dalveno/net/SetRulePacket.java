/*
 * A client-to-server request to set one percentage for a list of entity type ids. Decoding reads
 * at most 4096 ids. On the main thread, the server checks the sender's permission and applies the
 * percent to each id found in the entity type registry. It then broadcasts the new state to
 * qualifying players.
 */
package com.dalveno.net;

import com.dalveno.rules.SpawnRules;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Cliente -> Servidor: fijar % para una lista de tipos. Valida el permiso
 *  de op en servidor. */
public class SetRulePacket {
    public final List<ResourceLocation> ids;
    /**
     * Not range-checked here. SpawnRules.set clamps the value to 0..300, and a value of 100
     * removes the rule.
     */
    public final int percent;

    public SetRulePacket(List<ResourceLocation> ids, int percent) {
        this.ids = ids;
        this.percent = percent;
    }

    public static void encode(SetRulePacket m, FriendlyByteBuf buf) {
        // The wire order is percent, count, then the ids, and decode reads them in that order.
        buf.m_130130_(m.percent);
        buf.m_130130_(m.ids.size());
        for (ResourceLocation id : m.ids) buf.m_130085_(id);
    }

    public static SetRulePacket decode(FriendlyByteBuf buf) {
        int p = buf.m_130242_();
        int n = buf.m_130242_();
        // The count is capped before reading. For example, a count of 5000 reads only the first
        // 4096 ids. A negative count skips the loop and gives an empty list.
        n = Math.min(n, 4096);
        List<ResourceLocation> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) ids.add(buf.m_130281_());
        return new SetRulePacket(ids, p);
    }

    public static void handle(SetRulePacket m, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        ServerPlayer sp = c.getSender();
        c.enqueueWork(() -> {
            if (sp == null) return;
            if (!sp.m_20310_(2)) {
                sp.m_213846_(Component.m_237115_("dalveno.msg.no_permission"));
                return;
            }
            SpawnRules rules = SpawnRules.of(sp.f_8924_);
            for (ResourceLocation id : m.ids) {
                // Ids missing from the registry are skipped without any message, so they change
                // nothing.
                if (ForgeRegistries.ENTITY_TYPES.containsKey(id)) {
                    // For example, a percent of 450 is stored as 300, and a percent of 100 removes
                    // the type's entry.
                    rules.set(id, m.percent);
                }
            }
            // Runs even if no id matched, so every recipient still gets the current state.
            DalvenoNet.broadcast(sp.f_8924_, rules);
        });
        c.setPacketHandled(true);
    }
}
