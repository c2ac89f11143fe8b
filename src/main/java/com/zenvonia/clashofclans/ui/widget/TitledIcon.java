/*
 * Builds a tile of a background, an icon, a name label and a value label, sized from the
 * background region and tagged with an action type. The two constructors differ only in the title
 * type and in where the icon goes. The String form takes the icon offset from the caller, and the
 * other puts the icon at (8, 15). The graphics quality picks the value label's font cache and
 * scale. After construction, callers change the value label and icon through the setter and
 * listener methods at the end.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TitledIcon extends ActionWidget {
    private LabelActor nameLabel;
    private LabelActor valueLabel;
    private SpriteActor background;
    private SpriteActor icon;

    public TitledIcon(String title, p backgroundRegion, p iconRegion, float offsetX, float offsetY,
                      float iconOffsetX, float iconOffsetY, ActionType actionType, GraphicsQuality quality) {
        setupWithName(title, backgroundRegion, iconRegion, quality, iconOffsetX, iconOffsetY);
        addChildren();
        setPosition(offsetX, offsetY);
        setActionType(actionType);
        // The widget's size and half size both come from the background region alone.
        setSizeFromRegion(backgroundRegion);
        setHalfSizeFromRegion(backgroundRegion);
    }

    public TitledIcon(ap text, p backgroundRegion, p iconRegion, float offsetX, float offsetY,
                      ActionType actionType, GraphicsQuality quality) {
        setupWithText(text, backgroundRegion, iconRegion, quality);
        addChildren();
        setPosition(offsetX, offsetY);
        setActionType(actionType);
        setSizeFromRegion(backgroundRegion);
        setHalfSizeFromRegion(backgroundRegion);
    }

    public void setupWithName(String title, p backgroundRegion, p iconRegion,
                              GraphicsQuality quality, float iconOffsetX, float iconOffsetY) {
        nameLabel = WidgetFactory.createStyledLabel(title, GameResources.commonFontCache, 45f, 25f, 140f, 50f, 0.30555555f, 0.30555555f);
        nameLabel.setAlignment(8, 1);
        background = new SpriteActor(backgroundRegion);
        icon = new SpriteActor(iconRegion);
        // A null icon region skips the pivot. Otherwise the pivot is set to half of the values the
        // region's s() and t() give.
        if (iconRegion != null) {
            float originX = iconRegion.s();
            float originY = iconRegion.t();
            icon.setPivot(originX * 0.5f, originY * 0.5f);
        }
        icon.setPosition(iconOffsetX, iconOffsetY);
        // Any quality other than LOW_QUALITY uses commonFontCache at the smaller scale.
        // LOW_QUALITY switches to normalFontCache at a larger scale, with the other arguments
        // unchanged.
        if (quality != GraphicsQuality.LOW_QUALITY) {
            valueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20f, 5f, 130f, 50f, 0.44444445f, 0.44444445f);
            valueLabel.setAlignment(1);
        } else {
            valueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 20f, 5f, 130f, 50f, 0.6666667f, 0.6666667f);
            valueLabel.setAlignment(1);
        }
        nameLabel.setTouchable(n.disabled);
        background.setTouchable(n.disabled);
        icon.setTouchable(n.disabled);
        valueLabel.setTouchable(n.disabled);
    }

    /**
     * Same build as setupWithName, except the name label is made from asset text and the icon sits
     * at the fixed position (8, 15).
     */
    public void setupWithText(ap text, p backgroundRegion, p iconRegion, GraphicsQuality quality) {
        nameLabel = WidgetFactory.createStyledLabelFromAsset(text, GameResources.commonFontCache, 45f, 25f, 140f, 50f, 0.30555555f, 0.30555555f);
        nameLabel.setAlignment(8, 1);
        background = new SpriteActor(backgroundRegion);
        icon = new SpriteActor(iconRegion);
        if (iconRegion != null) {
            float originX = iconRegion.s();
            float originY = iconRegion.t();
            icon.setPivot(originX * 0.5f, originY * 0.5f);
        }
        icon.setPosition(8f, 15f);
        if (quality != GraphicsQuality.LOW_QUALITY) {
            valueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20f, 5f, 130f, 50f, 0.44444445f, 0.44444445f);
            valueLabel.setAlignment(1);
        } else {
            valueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 20f, 5f, 130f, 50f, 0.6666667f, 0.6666667f);
            valueLabel.setAlignment(1);
        }
        nameLabel.setTouchable(n.disabled);
        background.setTouchable(n.disabled);
        icon.setTouchable(n.disabled);
        valueLabel.setTouchable(n.disabled);
    }

    public void addChildren() {
        addActor(nameLabel);
        addActor(background);
        addActor(icon);
        addActor(valueLabel);
    }

    public void setValueText(ap text) {
        valueLabel.setText(text);
    }

    public void setValueSize(float width, float height) {
        valueLabel.setSize(width, height);
    }

    public void resetValueLabel() {
        valueLabel.reset();
    }

    /**
     * The listener is attached through addAction on the value label, and addIconListener does the
     * same on the icon.
     */
    public void addValueListener(a_2 listener) {
        valueLabel.addAction(listener);
    }

    /**
     * Width and height go to the icon's setOffset, not to setSize.
     */
    public void setIconSize(float width, float height) {
        icon.setOffset(width, height);
    }

    public void resetIcon() {
        icon.reset();
    }

    public void addIconListener(a_2 listener) {
        icon.addAction(listener);
    }
}
