/*
 * Builds a fixed badge of a background sprite, an overlay sprite at (22, 30) and a text label,
 * sized from the background region and tagged with an action type for ActionWidget. The
 * constructor sizes the widget, builds and adds the children, then moves it to the given offset.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ResourceBadge extends ActionWidget {
    private LabelActor label;
    private SpriteActor background;
    private SpriteActor overlay;

    public ResourceBadge(p bgRegion, p overlayRegion, ap text, float offsetX, float offsetY, float labelX, float labelY, ActionType actionType) {
        setSizeFromRegion(bgRegion);
        setHalfSizeFromRegion(bgRegion);
        setup(bgRegion, overlayRegion, text, labelX, labelY, actionType);
        addChildren();
        setPosition(offsetX, offsetY);
    }

    public void setup(p bgRegion, p overlayRegion, ap text, float labelX, float labelY, ActionType actionType) {
        background = new SpriteActor(bgRegion);
        overlay = new SpriteActor(overlayRegion);
        label = WidgetFactory.createStyledLabelFromAsset(text, GameResources.commonFontCache, 0f, -16f, 94f, 54f, 0.44444445f, 0.44444445f);
        label.setAlignment(1);
        overlay.setPosition(22f, 30f);
        background.setTouchable(n.disabled);
        overlay.setTouchable(n.disabled);
        label.setTouchable(n.disabled);
        // The caller's labelX and labelY replace the position the factory gave the label.
        label.setPosition(labelX, labelY);
        setActionType(actionType);
    }

    public void addChildren() {
        addActor(background);
        addActor(overlay);
        addActor(label);
    }
}
