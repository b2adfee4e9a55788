/*
 * Copies a rule snapshot and strict flag into ClientRules, then opens a new MobRulesScreen or
 * refreshes one held in f_91080_, so the screen always reads the updated mirror.
 */
package com.dalveno.client;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class ClientBridge {
    private ClientBridge() {}

    public static void rules(boolean open, boolean strict, Map<ResourceLocation, Integer> rules) {
        ClientRules.replace(rules);
        ClientRules.strict = strict;
        Minecraft mc = Minecraft.m_91087_();
        if (open) {
            mc.m_91152_(new MobRulesScreen());
        } else if (mc.f_91080_ instanceof MobRulesScreen s) {
            s.refresh();
        }
    }
}
