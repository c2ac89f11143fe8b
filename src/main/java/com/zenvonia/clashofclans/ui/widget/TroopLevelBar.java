/*
 * An ImageButton that also carries a panel reference; its constructor forwards every argument
 * unchanged to ImageButton, and the panel is only stored and returned, never read here.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.FontCache;

public class TroopLevelBar extends ImageButton {
    protected AbstractPanel troop;

    public TroopLevelBar(p region, ap label, FontCache font, float lx, float ly, float fx, float fy, int size) {
        super(region, label, font, lx, ly, fx, fy, size);
    }

    public void setTroop(AbstractPanel panel) {
        this.troop = panel;
    }

    public AbstractPanel getTroop() {
        return troop;
    }

}
