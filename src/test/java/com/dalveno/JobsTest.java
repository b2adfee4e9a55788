/*
 * Plays each job of the mod through the game one line at a time, as a player would, and checks the
 * printed output together with the rule the server stores. Coordinates follow GameCase's 640 x 360
 * layout: the filter bar at y 40, list rows from y 74 every 36 px with a slider at x 408 and a
 * Remove button at x 544, and the bottom buttons at y 340.
 */
package com.dalveno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalveno.rules.SpawnRules;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** One test a job of the mod, played as a player would. */
class JobsTest extends GameCase {
    @Test
    void loadsFromModsTomlAndOpensThePanelByEitherName() throws Exception {
        assertEquals("Dalveno", ModList.get().getModContainerById("dalveno").get().getModInfo().getDisplayName());
        assertTrue(play("/quitarmobs", "screen").startsWith("screen: MobRulesScreen \"Mob Spawn Rules\""));
    }

    @Test
    void opensThePanelOnlyFromOpLevelTwo() throws Exception {
        // At op level 1 the command's requirement fails, which the dispatcher reports just like an
        // unknown command.
        assertEquals("[error] Unknown or incomplete command\nscreen: none\n", play("op 1", "/dalveno", "screen"));
        assertTrue(play("op 2", "/dalveno", "screen").startsWith("screen: MobRulesScreen"));
    }

    @Test
    void listsEveryMobByModNameThenNameWithCounts() throws Exception {
        String screen = play("/dalveno", "screen");
        // Names sit at y 73, 109 and 145, one row apart, with mod and category 12 px lower; the
        // ghost shows its translation key as its name and comes before Minecraft's mobs.
        assertTrue(screen.contains("text 16,56 \"12 mobs, 12 shown, 0 removed, 0 changed\"\n"
                + "text 60,73 \"entity.examplemod.ghost\"\ntext 60,85 \"examplemod · Monster\"\n"
                + "text 60,109 \"Bat\"\ntext 60,121 \"Minecraft · Ambient\"\ntext 60,145 \"Cod\"\n"), screen);
        assertFalse(screen.contains("?"), "a loaded level draws each mob, not its egg or '?'");
    }

    @Test
    void filtersBySearchCategoryModAndState() throws Exception {
        // Removes Bat with the second row's button and moves Cod's slider on the third row, so one
        // mob is removed and one changed.
        play("/dalveno", "click 580 120", "click 432 156", "release 432 156");
        // Each click at 460,40 moves the state filter on, first to Removed, then to Changed, which
        // also lists the removed Bat.
        String removed = play("click 460 40", "screen");
        assertTrue(removed.contains("\"State: Removed\"") && removed.contains("1 shown"), removed);
        String changed = play("click 460 40", "screen");
        assertTrue(changed.contains("2 shown") && changed.contains("\"Bat\"") && changed.contains("\"Cod\""), changed);
        // The uppercase full id still finds Iron Golem, so search ignores case and matches the id.
        String golem = play("esc", "/dalveno", "click 20 40", "type MINECRAFT:IRON_GOLEM", "screen");
        assertTrue(golem.contains("1 shown") && golem.contains("\"Iron Golem\""), golem);
        assertTrue(play("type x", "screen").contains("\"No mob matches these filters\""));
        String monsters = play("esc", "/dalveno", "click 200 40", "screen");
        assertTrue(monsters.contains("\"Category: Monster\"") && monsters.contains("5 shown"), monsters);
        String ghost = play("click 300 40", "screen");
        assertTrue(ghost.contains("\"Mod: examplemod\"") && ghost.contains("1 shown"), ghost);
    }

    @Test
    void scrollsByWheelAndScrollbarAndKeepsItOnResize() throws Exception {
        // Typing e leaves more matches than fit, so the list can scroll: negative wheel deltas
        // move it down, the scrollbar's top at 620,67 returns to the ghost, and dragging the bar
        // lands on Cow.
        play("/dalveno", "click 20 40", "type e");
        assertTrue(play("scroll 100 100 -1", "screen").contains("text 60,73 \"Cod\""));
        assertTrue(play("scroll 100 100 -1", "scroll 100 100 -1", "screen").contains("text 60,73 \"Iron Golem\""));
        assertTrue(play("click 620 67", "screen").contains("text 60,73 \"entity.examplemod.ghost\""));
        assertTrue(play("drag 620 200", "screen").contains("text 60,73 \"Cow\""));
        // Resizing re-runs the screen's init, which clears its widgets, yet the scroll position
        // and the typed e both remain.
        String resized = play("resize 640 360", "screen");
        assertTrue(resized.contains("text 60,73 \"Cow\"") && resized.contains("text 20,39 \"e\""), resized);
    }

    @Test
    void setsASpawnPercentWithTheSliderOnRelease() throws Exception {
        // The click moves the slider but sends nothing; the rule is sent on release.
        play("/dalveno", "click 432 84");
        assertEquals(100, rule("examplemod:ghost"), "nothing is sent before the release");
        assertTrue(play("release 432 84", "screen").contains("Slider 408,74 130x20 \"Spawn: 50%\""));
        assertEquals(50, rule("examplemod:ghost"));
        // 536 lies past the slider's inner span, 412 to 534, so the value clamps to 1, the top of
        // the range, which is stored as 300.
        play("click 420 84", "drag 536 84", "release 536 84");
        assertEquals(300, rule("examplemod:ghost"));
    }

    @Test
    void removesAndRestoresOneMob() throws Exception {
        assertTrue(play("/dalveno", "click 580 84", "screen").contains("Button 544,74 72x20 \"Removed\""));
        assertEquals(0, rule("examplemod:ghost"));
        assertTrue(play("click 580 84", "screen").contains("Button 544,74 72x20 \"Remove\""));
        assertEquals(100, rule("examplemod:ghost"));
    }

    @Test
    void removesAndRestoresEveryFilteredMobScrolledOutOfView() throws Exception {
        // At 200 px tall not all five monsters' rows fit, yet the button at 20,180 sets every
        // filtered mob to 0 and leaves cow alone; the one at 140,180 restores them.
        play("resize 640 200", "/dalveno", "click 200 40", "click 20 180");
        for (String monster : new String[] {"examplemod:ghost", "creeper", "skeleton", "spider", "zombie"}) {
            assertEquals(0, rule(monster), monster);
        }
        assertEquals(100, rule("cow"));
        play("click 140 180");
        assertEquals(100, rule("zombie"));
    }

    @Test
    void purgesTheMobsAtZeroInEveryLevel() throws Exception {
        // The 0% rule does not stop the two egg zombies; a third is put straight into the second
        // level, so the purge must reach every level, while the cow stays.
        play("/dalveno", "click 20 40", "type zombie", "click 580 84", "spawn zombie spawn_egg 2", "spawn cow natural");
        ServerLevel nether = game.server.m_129785_().get(1);
        nether.addEntity(new Mob(ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_("zombie")), nether), false);
        assertEquals("[chat] Purged 3 mobs set to 0%.\nworld: minecraft:cow=1\n", play("click 262 340", "count"));
    }

    @Test
    void switchesStrictModeWhenTheServerReplies() throws Exception {
        // The button reads Strict: ON only after the server's reply, and strict mode then stops
        // even an egg-spawned zombie at 0%.
        assertTrue(play("/dalveno", "click 390 340", "screen").contains("Button 382,332 119x20 \"Strict: ON\""));
        assertTrue(SpawnRules.strictNow());
        assertEquals("spawned: minecraft:zombie now 0 (was 0)\n",
                play("click 20 40", "type zombie", "click 580 84", "spawn zombie spawn_egg"));
    }

    @Test
    void spawnsByPercent() throws Exception {
        // 0% stops all ten natural zombies; at 50% twenty spawns leave neither none nor all; 300%
        // turns one natural cow into three.
        play("/dalveno", "click 20 40", "type zombie", "click 580 84");
        assertTrue(play("spawn zombie natural 10").contains("now 0"));
        play("click 580 84", "click 432 84", "release 432 84");
        String half = play("spawn zombie natural 20");
        assertFalse(half.contains("now 0") || half.contains("now 20"), half);
        play("esc", "/dalveno", "click 20 40", "type cow", "click 536 84", "release 536 84");
        assertEquals("spawned: minecraft:cow now 3 (was 0)\n", play("spawn cow natural"));
    }

    @Test
    void keepsTheRulesWithTheWorldOnly() throws Exception {
        // Rules and strict mode outlive a restart, so they are saved with the world, while a
        // ServerStoppedEvent resets them to 100% and strict off.
        play("/dalveno", "click 432 84", "release 432 84", "click 390 340", "restart");
        String screen = play("/dalveno", "screen");
        assertTrue(screen.contains("\"Spawn: 50%\"") && screen.contains("\"Strict: ON\""), screen);
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertEquals(100, rule("examplemod:ghost"));
        assertFalse(SpawnRules.strictNow());
    }

    @Test
    void refusesRequestsBelowOpLevelTwo() throws Exception {
        String no = "[chat] You need operator level 2 to change mob spawn rules.\n";
        // The panel is opened first, then the player drops to op level 1; remove, purge and strict
        // are each refused with the same chat line and change nothing.
        assertEquals(no + no + no, play("/dalveno", "op 1", "click 580 84", "click 262 340", "click 390 340"));
        assertEquals(100, rule("examplemod:ghost"));
        assertFalse(SpawnRules.strictNow());
    }

    @Test
    void closesByButtonOrEscape() throws Exception {
        assertEquals("screen: none\n", play("/dalveno", "click 510 340", "screen"));
        assertEquals("screen: none\n", play("/dalveno", "esc", "screen"));
    }
}
