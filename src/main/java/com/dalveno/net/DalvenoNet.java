/*
 * Owns the mod's single network channel and registers the four message types on it. It has helpers
 * that send the rule state to one player, or to each connected player who passes the level-2
 * check. It also holds the wire format for a rule map, which RulesPacket uses: a count, then one
 * id and one percent per entry. readRules reads back exactly what writeRules writes.
 */
package com.dalveno.net;

import com.dalveno.rules.SpawnRules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Canal de red. */
public final class DalvenoNet {
    private DalvenoNet() {}

    private static final String PROTOCOL = "1";
    /**
     * acceptMissingOr on both sides lets a peer without this channel connect. A peer that has the
     * channel must report the same protocol string.
     */
    public static final SimpleChannel CHANNEL =
            NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("dalveno", "main"),
                    () -> PROTOCOL,
                    NetworkRegistry.acceptMissingOr(PROTOCOL),
                    NetworkRegistry.acceptMissingOr(PROTOCOL));

    /**
     * Guards register so a second call returns at once instead of registering the messages again.
     */
    private static boolean registered = false;

    public static void register() {
        if (registered) return;
        registered = true;
        // Ids are handed out in call order: RulesPacket 0, SetRulePacket 1, PurgePacket 2,
        // StrictPacket 3. Both sides must register in this same order, and reordering these calls
        // changes the ids on the wire.
        int id = 0;
        CHANNEL.registerMessage(id++, RulesPacket.class, RulesPacket::encode,
                RulesPacket::decode, RulesPacket::handle);
        CHANNEL.registerMessage(id++, SetRulePacket.class, SetRulePacket::encode,
                SetRulePacket::decode, SetRulePacket::handle);
        CHANNEL.registerMessage(id++, PurgePacket.class, PurgePacket::encode,
                PurgePacket::decode, PurgePacket::handle);
        CHANNEL.registerMessage(id++, StrictPacket.class, StrictPacket::encode,
                StrictPacket::decode, StrictPacket::handle);
    }

    /** Helper: enviar estado a un jugador. */
    public static void sendTo(ServerPlayer p, RulesPacket pkt) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), pkt);
    }

    /** Helper: difundir cambio a todos los admins conectados. */
    public static void broadcast(MinecraftServer server, SpawnRules rules) {
        // all() returns a copy, taken once here and shared by every packet built in the loop.
        Map<ResourceLocation, Integer> all = rules.all();
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Uses open=false because this is a change notice, not a request to open the panel.
            if (p.m_20310_(2)) sendTo(p, new RulesPacket(false, rules.strict(), all));
        }
    }

    static void writeRules(FriendlyByteBuf buf, Map<ResourceLocation, Integer> rules) {
        // Writes the entry count first so readRules knows how many key and value pairs follow.
        buf.m_130130_(rules.size());
        for (var e : rules.entrySet()) {
            buf.m_130085_(e.getKey());
            buf.m_130130_(e.getValue());
        }
    }

    static Map<ResourceLocation, Integer> readRules(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        Map<ResourceLocation, Integer> out = new HashMap<>();
        // Java evaluates the put arguments left to right, so the key is read before its value,
        // which matches the order in writeRules.
        for (int i = 0; i < n; i++) out.put(buf.m_130281_(), buf.m_130242_());
        return out;
    }
}
