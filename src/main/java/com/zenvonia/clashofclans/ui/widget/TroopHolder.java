package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.ui.panel.AbstractPanel;

/**
 * Holds a reference to a panel.
 */
public class TroopHolder extends ActionWidget {
    protected AbstractPanel troop;
    /** Set while a press-and-hold on the slot repeats its action. */
    private boolean highlighted = false;

    public void setTroop(AbstractPanel panel) {
        this.troop = panel;
    }

    public AbstractPanel getTroop() {
        return troop;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
