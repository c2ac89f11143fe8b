/*
 * A ButtonBase with a stored panel reference; the constructor passes its regions, label, font,
 * position values and size straight through to ButtonBase, and setTroop and getTroop just store
 * and return the panel.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.FontCache;

public class TroopMeter extends ButtonBase {
    protected AbstractPanel troop;

    public TroopMeter(p buttonRegion, p frame,
                      ap label, FontCache font, float lx,
                      float ly, float fx, float fy, int size) {
        super(buttonRegion, frame, label, font, lx, ly, fx, fy, size);
    }

    public void setTroop(AbstractPanel panel) {
        this.troop = panel;
    }

    public AbstractPanel getTroop() {
        return troop;
    }

}
