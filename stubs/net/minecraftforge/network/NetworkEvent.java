// Stand-in for Forge's NetworkEvent.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player on the server; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().m_6937_(work);
        }

        public void setPacketHandled(boolean handled) {}
    }
}
