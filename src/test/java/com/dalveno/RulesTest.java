/*
 * Checks the rules behind the panel directly: SpawnRules' clamping and saving, how spawns of each
 * reason are rolled and given extras, strict mode, the purge's exemptions, packet round trips and
 * the client's mob catalog. Rules are set on the running server's own SpawnRules, so the game
 * lines that follow see them.
 */
package com.dalveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalveno.client.MobCatalog;
import com.dalveno.net.RulesPacket;
import com.dalveno.net.SetRulePacket;
import com.dalveno.rules.SpawnRules;

import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends GameCase {
    private static final ResourceLocation ZOMBIE = ResourceLocation.m_135820_("zombie");

    /**
     * Takes id and percent pairs, so it needs an even count of arguments; the percents go to the
     * live server's rules.
     */
    private SpawnRules rules(String... idsAndPercents) {
        SpawnRules rules = SpawnRules.of(game.server);
        for (int i = 0; i < idsAndPercents.length; i += 2) {
            rules.set(ResourceLocation.m_135820_(idsAndPercents[i]), Integer.parseInt(idsAndPercents[i + 1]));
        }
        return rules;
    }

    @Test
    void spawnRulesClampAndStoreOnlyChangedTypes() {
        // 450 clamps to 300 and -5 to 0; bat goes to 40 and back to 100, and since a 100 is not
        // stored, only zombie and cow remain.
        SpawnRules rules = rules("zombie", "450", "cow", "-5", "bat", "40", "bat", "100");
        assertEquals(Map.of(ZOMBIE, 300, ResourceLocation.m_135820_("cow"), 0), rules.all());
        ListTag list = new ListTag();
        // Loading from NBT clamps and drops the same way: zombie's 100 is left out, 400 becomes
        // 300 and -3 becomes 0.
        for (String[] entry : new String[][] {{"minecraft:zombie", "100"}, {"minecraft:cow", "400"}, {"minecraft:bat", "-3"}}) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Id", entry[0]);
            t.m_128405_("Percent", Integer.parseInt(entry[1]));
            list.add(t);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Rules", list);
        assertEquals(Map.of(ResourceLocation.m_135820_("cow"), 300, ResourceLocation.m_135820_("bat"), 0),
                SpawnRules.load(tag).all());
    }

    @Test
    void spawnEggsAndCommandsAreNotRolledAtSpawnNorExtrasOutsideNaturalSpawns() throws Exception {
        // Zombie is at 0% yet the egg and command zombies both appear, and cow's 300% from a
        // spawner yields only one, since extras come only with natural spawns.
        rules("zombie", "0", "cow", "300");
        assertTrue(play("spawn zombie spawn_egg", "spawn zombie command", "spawn cow spawner").contains("cow now 1"));
        assertEquals("world: minecraft:cow=1 minecraft:zombie=2\n", play("count"));
    }

    @Test
    void survivorsAreTaggedSoStrictModeLetsThemPass() throws Exception {
        // The expected count replays 30 rolls of nextInt(100) below 50 from a Random seeded with
        // 0, so it matches only if the game rolls each natural zombie once from that seed in the
        // same order.
        rules("zombie", "50").setStrict(true);
        play("spawn zombie natural 30");
        Random roll = new Random(0);
        int survivors = 0;
        for (int i = 0; i < 30; i++) survivors += roll.nextInt(100) < 50 ? 1 : 0;
        List<Entity> zombies = game.server.m_129783_().entities;
        assertEquals(survivors, zombies.size());
        assertTrue(zombies.stream().allMatch(z -> z.m_19880_().contains("dalveno_passed")));
    }

    @Test
    void anExtraWithNoPlaceInFourTriesIsDropped() throws Exception {
        rules("cow", "300");
        // spawnable refuses every position, so both extras of the 300% cow find no place and only
        // the cow that spawned remains.
        game.server.m_129783_().spawnable = pos -> false;
        assertEquals("spawned: minecraft:cow now 1 (was 0)\n", play("spawn cow natural"));
    }

    @Test
    void strictModeNeverRollsClientSideJoinsOrMobsLoadedFromDisk() throws Exception {
        // The three zombies spawn before the 0% rule and strict mode are set; a join on a client
        // level is not cancelled, as post returns false, and the three loaded after a restart
        // remain.
        play("spawn zombie natural 3");
        rules("zombie", "0").setStrict(true);
        ClientLevel client = new ClientLevel();
        assertFalse(MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(
                new Mob(ForgeRegistries.ENTITY_TYPES.getValue(ZOMBIE), client), client, false)));
        assertEquals("world: minecraft:zombie=3\n", play("restart", "count"));
    }

    @Test
    void purgeLeavesProtectedMobsAndTypesAboveZero() throws Exception {
        // Five zombies are kept for a name, persistence, a leash, riding or being ridden, the tame
        // wolf is kept and the cow at 1% is above zero, so only the plain zombie is purged.
        rules("zombie", "0", "wolf", "0", "cow", "1");
        for (String flag : new String[] {"named", "persistent", "leashed", "riding", "ridden", "plain"}) {
            play("spawn zombie spawn_egg 1 " + flag);
        }
        play("spawn wolf spawn_egg 1 tame", "spawn cow spawn_egg");
        assertEquals("[chat] Purged 1 mobs set to 0%.\n", play("/dalveno", "click 262 340"));
        assertEquals("world: minecraft:armor_stand=2 minecraft:cow=1 minecraft:wolf=1 minecraft:zombie=5\n",
                play("count"));
    }

    @Test
    void packetsComeBackEqualAndReadAtMost4096Ids() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        RulesPacket.encode(new RulesPacket(true, true, Map.of(ZOMBIE, 250)), buf);
        RulesPacket rules = RulesPacket.decode(buf);
        assertTrue(rules.open && rules.strict);
        assertEquals(Map.of(ZOMBIE, 250), rules.rules);
        SetRulePacket.encode(new SetRulePacket(List.of(ZOMBIE, ResourceLocation.m_135820_("a:b")), 35), buf);
        SetRulePacket set = SetRulePacket.decode(buf);
        assertEquals(List.of(ZOMBIE, ResourceLocation.m_135820_("a:b")), set.ids);
        assertEquals(35, set.percent);
        SetRulePacket.encode(new SetRulePacket(Collections.nCopies(5000, ZOMBIE), 0), buf);
        assertEquals(4096, SetRulePacket.decode(buf).ids.size());
    }

    @Test
    void catalogIsRebuiltPerLevelAndLeavesMiscOutWithNoLevel() throws Exception {
        List<MobCatalog.Entry> first = MobCatalog.get();
        assertSame(first, MobCatalog.get());
        game.minecraft.f_91073_ = new ClientLevel();
        assertNotSame(first, MobCatalog.get());
        game.minecraft.f_91073_ = null;
        String screen = play("/dalveno", "screen");
        assertTrue(screen.contains("10 mobs") && !screen.contains("Iron Golem") && !screen.contains("Villager"), screen);
        assertTrue(screen.contains("text 35,80 \"?\""), "the ghost has no egg");
    }
}
