/*
 * Registers the mod's network messages when Forge constructs the mod.
 */
package com.dalveno;

import com.dalveno.net.DalvenoNet;

import net.minecraftforge.fml.common.Mod;

@Mod("dalveno")
public final class Dalveno {
    public Dalveno() {
        DalvenoNet.register();
    }
}
