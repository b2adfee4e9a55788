// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, players and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<ServerLevel> levels;
    private final PlayerList players = new PlayerList();

    /** Starts on the world's saved data; its levels' chance comes from the world's seed. */
    public MinecraftServer(long seed, Map<String, CompoundTag> saved) {
        levels = List.of(new ServerLevel(seed, saved), new ServerLevel(seed, saved));
    }

    /** getAllLevels */
    public List<ServerLevel> m_129785_() {
        return levels;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(0);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return players;
    }
}
