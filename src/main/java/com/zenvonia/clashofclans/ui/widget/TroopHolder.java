package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.ui.panel.AbstractPanel;

/**
 * Holds a reference to a panel.
 */
public class TroopHolder extends ActionWidget {
    protected AbstractPanel troop;

    public void setTroop(AbstractPanel panel) {
        this.troop = panel;
    }

    public AbstractPanel getTroop() {
        return troop;
    }
}
