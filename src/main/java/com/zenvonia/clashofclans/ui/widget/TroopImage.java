/*
 * Extends the panel holder with a second, separate panel reference, item, kept alongside the
 * inherited troop.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.ui.panel.AbstractPanel;

public class TroopImage extends TroopHolder {
    protected AbstractPanel item;

    public void setItem(AbstractPanel panel) {
        this.item = panel;
    }

    public AbstractPanel getItem() {
        return item;
    }

}
