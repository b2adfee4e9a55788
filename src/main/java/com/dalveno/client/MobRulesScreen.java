/*
 * Shows catalog entries in a scrollable, filterable list where each row has a 5%-step slider and a
 * remove/restore toggle for that mob's spawn percentage. Each edit updates ClientRules at once and
 * sends a SetRulePacket. The bulk buttons apply 0 or 100 to the whole filtered list, while the
 * purge and strict buttons only send packets. The category, mod, state and search filters produce
 * `shown` in refilter, which clamps scroll and rebuilds the row widgets. Only rows in view own
 * widgets, and these are tracked in rowWidgets so each rebuild can remove them first. Row colours,
 * counts and labels read ClientRules directly, so ClientBridge's refresh() is what brings
 * server-side changes into the view.
 */
package com.dalveno.client;

import com.dalveno.net.PurgePacket;
import com.dalveno.net.DalvenoNet;
import com.dalveno.net.SetRulePacket;
import com.dalveno.net.StrictPacket;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobRulesScreen extends Screen {

    /**
     * A row is 36 pixels high, which fits the 32-pixel icon drawn at y + 2.
     */
    private static final int ROW_H = 36;
    private static final int ICON = 32;

    /**
     * all is the shared catalog list and is never changed here; shown is a filtered subset in the
     * same order.
     */
    private final List<MobCatalog.Entry> all;
    private List<MobCatalog.Entry> shown = new ArrayList<>();

    //widgets are rebuilt per visible row when scrolling, so we must remove the old ones
    private final List<AbstractWidget> rowWidgets = new ArrayList<>();

    /**
     * Index 0 of cats and mods is an empty string that means "all"; filter indices cycle modulo
     * the list size.
     */
    private final List<String> cats = new ArrayList<>();
    private final List<String> mods = new ArrayList<>();
    private int catIdx = 0, modIdx = 0, stateIdx = 0;  //0 all, 1 removed, 2 changed
    /**
     * searchText outlives the EditBox, so it survives the box being recreated when m_7856_ runs
     * again.
     */
    private String searchText = "";
    /**
     * scroll is the index in shown of the first row in view; clampScroll keeps it between 0 and
     * shown.size() minus the row count.
     */
    private int scroll = 0;

    private EditBox search;
    private Button strictBtn;

    /**
     * The list bounds stay zero until m_7856_ sets them, and visibleRows() then falls back to 1.
     */
    private int listLeft, listRight, listTop, listBottom;

    /**
     * LinkedHashSet removes duplicates but keeps first-seen order, so mods follow the catalog's
     * mod-name sort and categories follow their first appearance.
     */
    public MobRulesScreen() {
        super(Component.m_237115_("dalveno.screen.title"));
        this.all = MobCatalog.get();
        Set<String> c = new LinkedHashSet<>();
        Set<String> m = new LinkedHashSet<>();
        for (MobCatalog.Entry e : all) {
            c.add(e.category.m_21607_());
            m.add(e.modName);
        }
        cats.add("");
        cats.addAll(c);
        mods.add("");
        mods.addAll(m);
    }

    /**
     * Lays out the list as an area inset 16 pixels from each side, from y 66 down to 34 above
     * f_96544_. It recreates every widget and ends with refilter(false), so the rows are rebuilt
     * for the new bounds and the scroll position is kept but clamped.
     */
    @Override
    protected void m_7856_() {
        rowWidgets.clear();
        this.listLeft = 16;
        this.listRight = this.f_96543_ - 16;
        this.listTop = 66;
        this.listBottom = this.f_96544_ - 34;

        this.search = new EditBox(this.f_96547_, listLeft, 34, 150, 18,
                Component.m_237115_("dalveno.screen.search"));
        this.search.m_257771_(Component.m_237115_("dalveno.screen.search").m_130940_(ChatFormatting.DARK_GRAY));
        this.search.m_94144_(searchText);
        // Typing sends the view back to the top, because the old scroll index has no meaning in
        // the new result list.
        this.search.m_94151_(s -> { searchText = s; refilter(true); });
        this.m_142416_(search);

        int x = listLeft + 156;
        this.m_142416_(Button.m_253074_(catLabel(), b -> {
                    // For example, with four categories cats has five slots, so after index 4 the
                    // button wraps back to 0, the "all" slot.
                    catIdx = (catIdx + 1) % cats.size();
                    b.m_93666_(catLabel());
                    refilter(true);
                }).m_252987_(x, 33, 120, 20).m_253136_());
        x += 124;
        this.m_142416_(Button.m_253074_(modLabel(), b -> {
                    modIdx = (modIdx + 1) % mods.size();
                    b.m_93666_(modLabel());
                    refilter(true);
                }).m_252987_(x, 33, 150, 20).m_253136_());
        x += 154;
        this.m_142416_(Button.m_253074_(stateLabel(), b -> {
                    stateIdx = (stateIdx + 1) % 3;
                    b.m_93666_(stateLabel());
                    refilter(true);
                }).m_252987_(x, 33, 110, 20).m_253136_());

        //bulk actions across the visible (filtered) list
        int by = this.f_96544_ - 28;
        // Five buttons with four 3-pixel gaps share the width minus the 16-pixel margins. For
        // example, at f_96543_ 500: (500 - 44) / 5 = 91, and the row ends at 16 + 5 × 91 + 12 =
        // 483, just inside listRight 484. The width is clamped to 80–140.
        int bw = Math.max(80, Math.min(140, (this.f_96543_ - 32 - 12) / 5));
        int bx = listLeft;
        this.m_142416_(Button.m_253074_(Component.m_237115_("dalveno.btn.remove_visible"),
                b -> setVisible(0)).m_252987_(bx, by, bw, 20).m_253136_());
        bx += bw + 3;
        this.m_142416_(Button.m_253074_(Component.m_237115_("dalveno.btn.restore_visible"),
                b -> setVisible(100)).m_252987_(bx, by, bw, 20).m_253136_());
        bx += bw + 3;
        this.m_142416_(Button.m_253074_(Component.m_237115_("dalveno.btn.purge"),
                b -> DalvenoNet.CHANNEL.sendToServer(new PurgePacket())).m_252987_(bx, by, bw, 20).m_253136_());
        bx += bw + 3;
        // Clicking only asks the server to flip the flag; ClientRules.strict and this label change
        // only when refresh() runs after the reply.
        this.strictBtn = this.m_142416_(Button.m_253074_(strictLabel(), b -> {
                    DalvenoNet.CHANNEL.sendToServer(new StrictPacket(!ClientRules.strict));
                }).m_252987_(bx, by, bw, 20).m_253136_());
        bx += bw + 3;
        this.m_142416_(Button.m_253074_(Component.m_237115_("dalveno.btn.close"),
                b -> this.m_7379_()).m_252987_(bx, by, bw, 20).m_253136_());

        refilter(false);
    }

    private Component catLabel() {
        String c = cats.get(catIdx);
        return Component.m_237110_("dalveno.filter.category",
                c.isEmpty() ? Component.m_237115_("dalveno.filter.all") : categoryName(c));
    }

    private Component modLabel() {
        String m = mods.get(modIdx);
        return Component.m_237110_("dalveno.filter.mod",
                m.isEmpty() ? Component.m_237115_("dalveno.filter.all") : Component.m_237113_(m));
    }

    private Component stateLabel() {
        return Component.m_237115_("dalveno.filter.state." + stateIdx);
    }

    private Component strictLabel() {
        return Component.m_237115_(ClientRules.strict ? "dalveno.btn.strict_on" : "dalveno.btn.strict_off");
    }

    private static Component categoryName(String key) {
        return Component.m_237115_("dalveno.category." + key);
    }

    /**
     * Keeps the current scroll position, so a rule update from the server does not move the view.
     */
    public void refresh() {
        if (strictBtn != null) strictBtn.m_93666_(strictLabel());
        refilter(false);
    }

    /**
     * The filters run cheapest first and the substring search last. The query is trimmed and
     * lowercased to match Entry.search.
     */
    private void refilter(boolean resetScroll) {
        String q = this.searchText.trim().toLowerCase();
        String cat = cats.get(catIdx);
        String mod = mods.get(modIdx);
        shown = new ArrayList<>();
        for (MobCatalog.Entry e : all) {
            if (!cat.isEmpty() && !e.category.m_21607_().equals(cat)) continue;
            if (!mod.isEmpty() && !e.modName.equals(mod)) continue;
            int p = ClientRules.get(e.id);
            // State 1 keeps only removed entries (0%). State 2 keeps everything not at 100%, so
            // removed entries appear under "changed" too.
            if (stateIdx == 1 && p != 0) continue;
            if (stateIdx == 2 && p == 100) continue;
            if (!q.isEmpty() && !e.search.contains(q)) continue;
            shown.add(e);
        }
        if (resetScroll) scroll = 0;
        clampScroll();
        rebuildRows();
    }

    /**
     * For example, a list area 200 pixels high gives 200 / 36 = 5 rows; it is never less than 1.
     */
    private int visibleRows() {
        return Math.max(1, (listBottom - listTop) / ROW_H);
    }

    /**
     * For example, with 12 entries shown and 5 rows, scroll can be 0 to 7, so the last page is
     * always full.
     */
    private void clampScroll() {
        int max = Math.max(0, shown.size() - visibleRows());
        scroll = Math.max(0, Math.min(max, scroll));
    }

    /**
     * Old row widgets must be removed before new ones are added, or widgets from earlier scroll
     * positions would stay live. Each row's remove button is 72 pixels wide, 8 pixels in from
     * listRight, and its 130-pixel slider sits 6 pixels to the left of that; drawRow's textMax
     * repeats these numbers.
     */
    private void rebuildRows() {
        for (AbstractWidget w : rowWidgets) this.m_169411_(w);
        rowWidgets.clear();

        int end = Math.min(shown.size(), scroll + visibleRows());
        for (int i = scroll; i < end; i++) {
            final MobCatalog.Entry e = shown.get(i);
            int y = listTop + (i - scroll) * ROW_H;

            int removeW = 72;
            int removeX = listRight - 8 - removeW;
            int sliderW = 130;
            int sliderX = removeX - 6 - sliderW;

            // Rebuilding after the value is sent refreshes the remove button label, which is fixed
            // when the row is built.
            PercentSlider slider = new PercentSlider(sliderX, y + 8, sliderW, 20, e, value -> {
                send(e.id, value);
                //deferred: this runs inside the slider's own release handler
                Minecraft.m_91087_().m_6937_(this::rebuildRows);
            });

            int pct = ClientRules.get(e.id);
            Button remove = Button.m_253074_(
                    Component.m_237115_(pct == 0 ? "dalveno.row.removed" : "dalveno.row.remove"),
                    b -> {
                        // Reads the current value at click time rather than the pct captured at
                        // build time, because the slider may have changed it since.
                        int v = ClientRules.get(e.id);
                        send(e.id, v == 0 ? 100 : 0);
                        rebuildRows();
                    }).m_252987_(removeX, y + 8, removeW, 20).m_253136_();

            rowWidgets.add(this.m_142416_(slider));
            rowWidgets.add(this.m_142416_(remove));
        }
    }

    /**
     * The mirror is updated before sending, so the next frame already shows the change. A single
     * id still goes in a list because SetRulePacket carries an id list.
     */
    private void send(ResourceLocation id, int pct) {
        ClientRules.set(id, pct);
        List<ResourceLocation> one = new ArrayList<>();
        one.add(id);
        DalvenoNet.CHANNEL.sendToServer(new SetRulePacket(one, pct));
    }

    /**
     * Applies one value to every shown entry in a single packet. It then refilters, because the
     * state filter may now exclude them; for example, restoring under the "removed" filter empties
     * the list.
     */
    private void setVisible(int pct) {
        if (shown.isEmpty()) return;
        List<ResourceLocation> ids = new ArrayList<>();
        for (MobCatalog.Entry e : shown) {
            ids.add(e.id);
            ClientRules.set(e.id, pct);
        }
        DalvenoNet.CHANNEL.sendToServer(new SetRulePacket(ids, pct));
        // refilter(false) keeps the scroll position but clamps it to the new list length.
        refilter(false);
    }

    /**
     * The counts walk every catalog entry each frame. Unlike state filter 2, "changed" here
     * excludes removed entries: 0 counts as removed, and anything else besides 100 counts as
     * changed.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        int removed = 0, changed = 0;
        for (MobCatalog.Entry e : all) {
            int p = ClientRules.get(e.id);
            if (p == 0) removed++;
            else if (p != 100) changed++;
        }
        Component counts = Component.m_237110_("dalveno.screen.counts",
                all.size(), shown.size(), removed, changed);
        g.m_280614_(this.f_96547_, counts, listLeft, 56, 0xAAAAAA, false);

        g.m_280509_(listLeft, listTop, listRight, listBottom, 0x90000000);
        g.m_280588_(listLeft, listTop, listRight, listBottom);
        int end = Math.min(shown.size(), scroll + visibleRows());
        for (int i = scroll; i < end; i++) {
            drawRow(g, shown.get(i), listTop + (i - scroll) * ROW_H, i);
        }
        g.m_280618_();

        if (shown.isEmpty()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("dalveno.screen.empty"),
                    this.f_96543_ / 2, listTop + 20, 0xAAAAAA);
        }

        drawScrollbar(g);

        //super last so the widgets draw on top of the list
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Background by state: removed rows and changed rows each get their own tint, and rows at 100%
     * alternate between two faint stripes by list index.
     */
    private void drawRow(GuiGraphics g, MobCatalog.Entry e, int y, int index) {
        int pct = ClientRules.get(e.id);
        int bg = pct == 0 ? 0x66AA2222
                : (pct != 100 ? 0x55AA9922 : (index % 2 == 0 ? 0x33FFFFFF : 0x22FFFFFF));
        g.m_280509_(listLeft + 2, y + 1, listRight - 8, y + ROW_H - 1, bg);

        int ix = listLeft + 6;
        int iy = y + 2;
        g.m_280509_(ix, iy, ix + ICON, iy + ICON, 0xFF1B1B1B);
        drawIcon(g, e, ix, iy);

        int textX = ix + ICON + 6;
        // This is the text space left of the slider and the remove button; the constants mirror
        // rebuildRows.
        int textMax = listRight - 8 - 72 - 6 - 130 - 6 - textX - 4;

        String name = this.f_96547_.m_92834_(e.name.getString(), Math.max(20, textMax));
        g.m_280056_(this.f_96547_, name, textX, y + 7, pct == 0 ? 0xFF8888 : 0xFFFFFF, false);

        String sub = e.modName + " \u00b7 " + categoryName(e.category.m_21607_()).getString();
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(sub, Math.max(20, textMax)),
                textX, y + 19, 0xAAAAAA, false);
    }

    /**
     * Draws the living entity when one exists and has not failed before. Otherwise it draws the
     * spawn egg centred in the 32-pixel box (offset 8), and "?" when there is no egg.
     */
    private void drawIcon(GuiGraphics g, MobCatalog.Entry e, int ix, int iy) {
        LivingEntity le = e.living;
        if (le != null && !e.broken) {
            try {
                // Scale fits the entity's larger extent into about 24 pixels. For example, size
                // 1.95 gives 24 / 1.95 ≈ 12.3, so 12; size 0.3 gives 80, which is clamped to 60.
                float size = Math.max(Math.max(le.m_20206_(), le.m_20205_() * 0.9F), 0.3F);
                int scale = Math.max(2, Math.min(60, (int) (24.0F / size)));
                g.m_280588_(ix, iy, ix + ICON, iy + ICON);
                // The inner finally pairs m_280618_ with the m_280588_ call even if rendering
                // throws, before the outer catch marks the entry broken.
                try {
                    InventoryScreen.renderEntityInInventoryFollowsAngle(
                            g, ix + ICON / 2, iy + ICON - 4, scale, -12.0F, -4.0F, le);
                } finally {
                    g.m_280618_();
                }
                return;
            } catch (Throwable t) {
                //one bad mob must never take the whole menu down with it
                e.broken = true;
            }
        }
        if (!e.egg.m_41619_()) {
            g.m_280480_(e.egg, ix + (ICON - 16) / 2, iy + (ICON - 16) / 2);
        } else {
            g.m_280137_(this.f_96547_, "?", ix + ICON / 2, iy + ICON / 2 - 4, 0xAAAAAA);
        }
    }

    /**
     * Drawn only when entries overflow the view, so max below is always positive.
     */
    private void drawScrollbar(GuiGraphics g) {
        int rows = visibleRows();
        if (shown.size() <= rows) return;
        int x0 = listRight - 6;
        int h = listBottom - listTop;
        g.m_280509_(x0, listTop, x0 + 5, listBottom, 0x55000000);
        // The thumb is proportional to the visible fraction, with a 14-pixel minimum. For example,
        // h 200 with 5 of 20 rows gives 50, and the span is 150; at scroll 6 of max 15, ty is
        // listTop + 60.
        int thumb = Math.max(14, h * rows / shown.size());
        int span = h - thumb;
        int max = shown.size() - rows;
        int ty = listTop + (max == 0 ? 0 : (span * scroll / max));
        g.m_280509_(x0, ty, x0 + 5, ty + thumb, 0xFFAAAAAA);
    }

    /**
     * Inside the list the event is always consumed, even when scroll is already at a limit, so it
     * never reaches the superclass there.
     */
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (mx >= listLeft && mx <= listRight && my >= listTop && my <= listBottom) {
            int before = scroll;
            // Only the sign of delta is used, so each wheel event moves two rows whatever its
            // magnitude.
            scroll -= (int) Math.signum(delta) * 2;
            clampScroll();
            if (scroll != before) rebuildRows();
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * The hit strip is the rightmost 7 pixels of the list, and only while the list overflows.
     */
    private boolean onScrollbar(double mx, double my) {
        return shown.size() > visibleRows()
                && mx >= listRight - 7 && mx <= listRight
                && my >= listTop && my <= listBottom;
    }

    private void dragScrollbar(double my) {
        int max = Math.max(0, shown.size() - visibleRows());
        double f = (my - listTop) / Math.max(1, listBottom - listTop);
        int before = scroll;
        // Maps the pointer's fraction of the list height onto the scroll range. For example, at
        // three quarters with max 15, round(11.25) gives 11; a pointer outside the list is
        // clamped.
        scroll = (int) Math.round(f * max);
        clampScroll();
        if (scroll != before) rebuildRows();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && onScrollbar(mx, my)) {
            dragScrollbar(my);
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    /**
     * The drag zone runs from 12 pixels inside listRight to 6 pixels past it, wider than the click
     * strip so a drag survives small drift. It is skipped while m_7222_ is a PercentSlider.
     */
    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (button == 0 && mx >= listRight - 12 && mx <= listRight + 6
                && shown.size() > visibleRows() && !(this.m_7222_() instanceof PercentSlider)) {
            dragScrollbar(my);
            return true;
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
