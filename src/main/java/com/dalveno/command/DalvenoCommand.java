/*
 * Registers two command names that share one handler. The handler loads the server's rule store
 * and sends the full rule set to the player who ran the command, with the open flag set.
 */
package com.dalveno.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.dalveno.net.RulesPacket;
import com.dalveno.net.DalvenoNet;
import com.dalveno.rules.SpawnRules;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** `/dalveno` (alias `/quitarmobs`): envía las reglas al jugador y abre el panel. Requiere op nivel 2. */
@Mod.EventBusSubscriber(modid = "dalveno")
public final class DalvenoCommand {
    private DalvenoCommand() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // Both names get an identical tree from this loop, so a change to the requirement or the
        // handler applies to both aliases.
        for (String name : new String[]{"dalveno", "quitarmobs"}) {
            LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(name)
                    .requires(s -> s.m_6761_(2))
                    .executes(ctx -> open(ctx.getSource()));
            d.register(root);
        }
    }

    private static int open(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer sp = src.m_81375_();
        // SpawnRules.of also stores the resolved instance as the static active one, which the
        // spawn-time lookups read.
        SpawnRules rules = SpawnRules.of(src.m_81377_());
        // The open flag is true here but false in DalvenoNet.broadcast, so the client can tell a
        // command request from a change notice.
        DalvenoNet.sendTo(sp, new RulesPacket(true, rules.strict(), rules.all()));
        // Brigadier treats the returned value as the command's result count; 1 marks one success.
        return 1;
    }
}
