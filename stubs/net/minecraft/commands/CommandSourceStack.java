// Stand-in for Minecraft's CommandSourceStack: a player's.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return player.m_20310_(level);
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() {
        // Never throws here; the game's throws when the source is no player.
        return player;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return player.f_8924_;
    }
}
