/*
 * Builds one army camp slot from a slot icon, a portrait highlight, a frame, a capacity label and
 * a row of small pip sprites, one pip per slotCount. None of these actors is added to the bar
 * itself. Instead, addActors and addLabel shift them by the bar's own position and add them to a
 * caller's group, so the label can go into a different group from the images. showUnit fills the
 * slot with a troop portrait, a count and pips, while showActive and showInactive switch between
 * the filled and empty looks. setup must have run, as the constructor does, before any other
 * method touches the fields.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class PipBar extends ActorGroup {
    private SpriteActor[] pips;
    private SpriteActor iconImage;
    private SpriteActor highlight;
    private LabelActor capacityLabel;
    private SpriteActor frame;
    public PipBar(ArmyCampPanel panel, int slotCount, int index) {
        setup(panel, slotCount, index);
    }
    public void setup(ArmyCampPanel panel, int slotCount, int index) {
        iconImage = createIcon(panel);
        frame = createFrame(panel);
        capacityLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 7f,
                -15f, 90f, 50f, 0.2777778f, 0.2777778f);
        // Pips sit in a row 7 units apart at y 17 but are 8 wide, so neighbours overlap by one
        // unit: pip 0 starts at x 5, pip 1 at 12 and pip 2 at 19.
        pips = new SpriteActor[slotCount];
        for (int i = 0; i < pips.length; i++) {
            pips[i] = new SpriteActor(panel.resources.levelPip);
            pips[i].setPosition((i * 7) + 5, 17f);
            pips[i].setOrigin(8f, 8f);
            pips[i].setSize(8f, 8f);
            pips[i].setTouchable(n.disabled);
        }
        frame.setPosition(0f, -1f);
        frame.setSize(60f, 60f);
        highlight = new SpriteActor();
        highlight.setOrigin(60f, 60f);
        highlight.setSize(60f, 60f);
        highlight.setPosition(0f, 0f);
    }

    /**
     * Positions up to now are relative to the bar, and each call adds getX() and getY() again.
     * With the bar at (100, 50) the frame moves from (0, -1) to (100, 49), and a second call would
     * move it on to (200, 98).
     */
    public void addActors(ActorGroup target) {
        float originX = getX();
        float originY = getY();
        iconImage.setPosition(iconImage.getX() + originX, iconImage.getY() + originY);
        highlight.setPosition(highlight.getX() + originX, highlight.getY() + originY);
        frame.setPosition(frame.getX() + originX, frame.getY() + originY);
        for (int i = 0; i < pips.length; i++) {
            pips[i].setPosition(pips[i].getX() + originX, pips[i].getY() + originY);
        }
        target.addActor(iconImage);
        target.addActor(highlight);
        target.addActor(frame);
        for (int i = 0; i < pips.length; i++) {
            target.addActor(pips[i]);
        }
    }

    public void addLabel(ActorGroup target) {
        float originX = getX();
        float originY = getY();
        capacityLabel.setPosition(originX + capacityLabel.getX(), originY + capacityLabel.getY());
        target.addActor(capacityLabel);
    }

    /**
     * Returns null when panel.resources.campSlot is null.
     */
    public SpriteActor createIcon(ArmyCampPanel panel) {
        SpriteActor sprite = null;
        if (panel.resources.campSlot != null) {
            sprite = new SpriteActor(panel.resources.campSlot);
            sprite.setTouchable(n.disabled);
            sprite.setOrigin(60f, 60f);
            sprite.setSize(60f, 60f);
        }
        return sprite;
    }

    public SpriteActor createFrame(ArmyCampPanel panel) {
        return new SpriteActor(panel.resources.slotFrame);
    }

    /**
     * showActive runs first because it hides every pip, and setPips then shows only the first
     * trainingLevel of them. level is the number the capacity label prints through the quantity
     * format.
     */
    public void showUnit(ArmyCampPanel panel, TroopType unitType, int trainingLevel, int level) {
        showActive(panel);
        highlight.setTexture(panel.resources.getTroopPortrait(unitType));
        capacityLabel.setText(TextTemplate.fillCount(TextManager.quantityFormat, level));
        setPips(unitType, trainingLevel);
    }

    /**
     * Shows pips 0 to trainingLevel - 1, capped at the number of pips, and hides none. A
     * trainingLevel of 3 on a five-pip bar shows pips 0, 1 and 2, while zero or a negative level
     * shows nothing.
     */
    public void setPips(TroopType unitType, int trainingLevel) {
        int count = trainingLevel;
        for (int i = 0; i < count; i++) {
            if (i < pips.length) {
                pips[i].setVisible(true);
            }
        }
    }

    public void showActive(ArmyCampPanel panel) {
        iconImage.setColor(1f, 1f, 1f, 1f);
        iconImage.setTexture(panel.resources.campSlot);
        highlight.setVisible(true);
        capacityLabel.setVisible(true);
        frame.setVisible(true);
        setPipsEnabled(false);
    }

    /**
     * Dims the slot icon to half alpha with the empty-slot texture and hides everything else, so
     * only that icon stays on screen.
     */
    public void showInactive(ArmyCampPanel panel) {
        iconImage.setColor(1f, 1f, 1f, 0.5f);
        iconImage.setTexture(panel.resources.campSlotEmpty);
        highlight.setVisible(false);
        capacityLabel.setVisible(false);
        frame.setVisible(false);
        setPipsEnabled(false);
    }

    /**
     * Each child is set directly because the children live in a caller's group rather than in this
     * one. Pips follow the flag too, so true shows every pip whatever the level.
     */
    @Override
    public void setVisible(boolean visible) {
        iconImage.setVisible(visible);
        highlight.setVisible(visible);
        capacityLabel.setVisible(visible);
        frame.setVisible(visible);
        setPipsEnabled(visible);
    }

    public void setPipsEnabled(boolean enabled) {
        int count = pips.length;
        for (int i = 0; i < count; i++) {
            pips[i].setVisible(enabled);
        }
    }
}
