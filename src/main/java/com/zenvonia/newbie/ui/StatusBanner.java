/*
 * Draws two labels, a value label and an icon label, at a stored offset, raising both by a
 * vertical amount. That amount is the attached building's rotation when a building is set, and
 * otherwise the value from k(). Both labels have to be created through the create methods before
 * the first draw, because drawing dereferences them. reset detaches the building so later draws
 * fall back to k().
 */
package com.zenvonia.newbie.ui;

import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.WidgetFactory;

public class StatusBanner extends com.badlogic.gdx.f.a.b_2 {

    protected float offsetX;
    protected float offsetY;
    protected LabelActor valueLabel;
    protected LabelActor iconLabel;
    private VillageObject building;

    public void createIconLabel(com.badlogic.gdx.utils.ap icon, FontCache font,
                                float x, float y, float scaleX, float scaleY) {
        this.iconLabel = WidgetFactory
            .createStyledTextLabelFromAsset(
                icon, font, 0f, y, x, 50f, scaleX, scaleY);
    }

    public void createValueLabel(String initialValue, FontCache font,
                                 float x, float y, float scaleX, float scaleY) {
        this.valueLabel = WidgetFactory.createStyledLabel(initialValue, font,
            0f, y, x, 50f, scaleX, scaleY);
    }

    public void updateIconLabel(float scale, com.badlogic.gdx.utils.ap icon,
                                com.badlogic.gdx.graphics.b_2 color, int align) {
        iconLabel.g(scale);
        iconLabel.a(icon);
        iconLabel.b(align);
        iconLabel.a(color);
    }

    public void updateValueLabel(float scale, com.badlogic.gdx.utils.ap icon,
                                 int align) {
        valueLabel.g(scale);
        valueLabel.a(icon);
        valueLabel.b(align);
    }

    public void setLabelVisible(boolean visible) {
        this.valueLabel.a(visible);
    }

    public void setValueLabelTexture(com.badlogic.gdx.utils.ap texture) {
        valueLabel.a(texture);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setBuilding(VillageObject building) {
        this.building = building;
    }

    public VillageObject getBuilding() {
        return building;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        if (parentAlpha <= 0f) {
            return;
        }
        com.badlogic.gdx.graphics.b_2 color = t();
        if (color.a <= 0f) {
            return;
        }

        batch.a(color.r, color.g, color.b, color.a);
        float rotation = k();

        if (building != null) {
            rotation = building.getRotation();
        }

        if (valueLabel.i()) {
            valueLabel.a(offsetX, offsetY + rotation + 4f);
            valueLabel.a(batch, color.a);
        }

        iconLabel.a(offsetX, rotation + offsetY + 26f);
        iconLabel.a(batch, color.a);
    }

    public void reset() {
        // Clearing the building makes later draws use k() again instead of the building's
        // rotation.
        building = null;
        e();
    }

}
