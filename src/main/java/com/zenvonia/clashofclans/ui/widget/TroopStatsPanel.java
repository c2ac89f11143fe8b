/*
 * Shows one troop type as a 64x80 tile with a frame, an icon, a count label and a level label.
 * update swaps the frame and icon between enabled and disabled textures, based on a troop
 * container, a row's remaining capacity and a lock flag, and writes the count label. The level
 * label instead shows a counter held on this panel. increment and setCounter change that counter,
 * and refreshLevelLabel or update display it.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TroopStatsPanel extends ActionWidget {
    private TroopTrainingDialog source;
    private SpriteActor frame, icon;
    private LabelActor countLabel, levelLabel;
    private TroopType stats;
    private p enabledIcon, disabledIcon;
    private p enabledFrame, disabledFrame;
    /**
     * Shown in the level label; separate from the per-update count read from the container.
     */
    private int counter = 0;

    public TroopStatsPanel(TroopTrainingDialog origin, p enabledFrame, p disabledFrame, p enabledIcon, p disabledIcon, TroopType stats) {
        this.source = origin;
        this.stats = stats;
        this.enabledIcon = enabledIcon;
        this.disabledIcon = disabledIcon;
        this.enabledFrame = enabledFrame;
        this.disabledFrame = disabledFrame;
        // Creates the children before addChildren adds them; size and origin are set last, with
        // the origin at the tile center.
        setRegions(enabledFrame, enabledIcon);
        addChildren();
        setSize(64.0f, 80.0f);
        setOrigin(32.0f, 40.0f);
    }

    public void setRegions(p fr, p ir) {
        setFrame(fr);
        setIcon(ir);
        createCountLabel();
        createLevelLabel();
    }

    public void setFrame(p region) {
        // Builds a new actor on each call; only addChildren puts it into the group.
        frame = new SpriteActor(region);
        frame.setSize(64.0F, 80.0F);
        frame.setImageSize(64.0F, 80.0F);
    }

    public void setIcon(p region) {
        icon = new SpriteActor(region);
        icon.setPosition(2, 18);
        icon.setSize(60, 60);
        icon.setImageSize(60, 60);
    }

    public void createCountLabel() {
        countLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 4, 66, 50, 1 / 3.0F, 1 / 3.0F);
        countLabel.setAlignment(5);
    }

    public void createLevelLabel() {
        levelLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 52, 54, 50, 4 / 9.0F, 4 / 9.0F);
        levelLabel.setAlignment(20);
    }

    public void addChildren() {
        addActor(frame);
        addActor(icon);
        addActor(countLabel);
        addActor(levelLabel);
        frame.setTouchable(Touchable.disabled);
        icon.setTouchable(Touchable.disabled);
        countLabel.setTouchable(Touchable.disabled);
        levelLabel.setTouchable(Touchable.disabled);
    }

    public void refreshLevelLabel() {
        levelLabel.setText(TextTemplate.formatInt(counter));
    }

    public void update(TroopContainer charlist, ClanMailRow mail, boolean locked) {
        // A null container or row leaves textures and labels untouched.
        if (mail == null || charlist == null) return;
        int counter = charlist.getCountOf(stats);
        int cost = stats.getHousing();
        // Example: a max count of 20 and a row index of 17 leave 3 free, so a housing cost of 5
        // disables the tile even when troops are available.
        int available = mail.getMaxCount() - mail.getRowIndex();
        // Any one of no troops, too little room or the lock flag selects the disabled textures.
        if (counter <= 0 || cost > available || locked) {
            frame.setTexture(disabledFrame);
            icon.setTexture(disabledIcon);
        } else {
            frame.setTexture(enabledFrame);
            icon.setTexture(enabledIcon);
        }
        // The local counter here is the container's count of this type; the level label below uses
        // the field instead.
        countLabel.setText(TextTemplate.fillCount(TextManager.countFormat, counter));
        levelLabel.setText(TextTemplate.formatInt(this.counter));
    }

    public TroopType getStats() {
        return stats;
    }

    public TroopTrainingDialog getSource() {
        return source;
    }

    public void increment() {
        // Does not refresh the label; refreshLevelLabel shows the new value.
        counter++;
    }

    public void setCounter(int count) {
        counter = count;
    }

    public int getCounter() {
        return counter;
    }
}
