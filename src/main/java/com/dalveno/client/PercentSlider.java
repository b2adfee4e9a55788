/*
 * Edits one entry's spawn percentage from 0 to 300 in 5% steps, stored as percent / 300. It starts
 * from ClientRules, keeps its label in sync, and hands the rounded percent to onDone after the
 * superclass's m_7691_ handling.
 */
package com.dalveno.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

final class PercentSlider extends AbstractSliderButton {
    private final MobCatalog.Entry entry;
    private final Consumer<Integer> onDone;

    PercentSlider(int x, int y, int w, int h, MobCatalog.Entry entry, Consumer<Integer> onDone) {
        super(x, y, w, h, Component.m_237119_(), ClientRules.get(entry.id) / 300.0);
        this.entry = entry;
        this.onDone = onDone;
        m_5695_();
    }

    /**
     * For example, 0.41 × 60 = 24.6, which rounds to 25, giving 125%.
     */
    private int pct() {
        return (int) Math.round(f_93577_ * 60.0) * 5;
    }

    @Override
    protected void m_5695_() {
        m_93666_(Component.m_237110_("dalveno.row.spawn", pct()));
    }

    @Override
    protected void m_5697_() {
        //snap to 5% steps; the result is committed on release
        this.f_93577_ = pct() / 300.0;
    }

    @Override
    public void m_7691_(double x, double y) {
        super.m_7691_(x, y);
        onDone.accept(pct());
    }
}
