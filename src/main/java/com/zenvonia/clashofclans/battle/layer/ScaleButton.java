/*
 * PressableImage that binds a ScaleButtonListener and answers press and release with new a_2.c
 * actions of 0.9 and 1.0 over 0.05 s. disable and b(p) end at alpha 0.5 with n.disabled. enable
 * and settle pass n.enabled with a_2.d(1, 0.4) or a_2.d(1, 0.1).
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.PressableImage;

public class ScaleButton extends PressableImage{
    /**
     * Package-visible so ScaleButtonListener can read them; both stay null until setImages is
     * called.
     */
    p normalImage;
    p pressedImage;

    private com.badlogic.gdx.f.a.a_2 pressAction;
    private com.badlogic.gdx.f.a.a_2 releaseAction;
    public ScaleButton(p texture){
        super(texture);
    }

    public void setImages(p imageWhite, p upSingle){
        normalImage = imageWhite;
        pressedImage = upSingle;
    }

    public void b(p texture1) {
        super.updateRegion(texture1);
        Color currentColor = this.t();
        // Same end state as disable, with the new texture applied first; r, g and b are kept from
        // t().
        this.b(currentColor.r, currentColor.g, currentColor.b, 0.5F);
        a(n.disabled);
    }

    public void enable() {
        final float duration = 0.4F;
        b_2 fadeAction = a_2.d(1.0F, duration);
        a(fadeAction);
        a(n.enabled);
    }

    public void disable() {
        Color currentColor = t();
        this.b(currentColor.r, currentColor.g, currentColor.b, 0.5F);
        a(n.disabled);
    }

    public void settle() {
        final float alpha = 1.0F;
        final float duration = 0.1F;
        b_2 fadeAction = a_2.d(alpha, duration);
        a(fadeAction);
        a(n.enabled);
    }

    @Override
    public void bindListeners() {
        a(new ScaleButtonListener(this));
    }

    @Override
    public void playPressEffect() {
        // The previous action (null on the first press) goes to b() before the field is replaced,
        // and each press builds a new one.
        b(pressAction);
        pressAction = a_2.c(0.9F, 0.9F, 0.05F);
        pressAction.a();
        a(pressAction);
    }

    @Override
    public void playReleaseEffect() {
        b(releaseAction);
        releaseAction = a_2.c(1.0F, 1.0F, 0.05F);
        releaseAction.a();
        a(releaseAction);
    }

    public void dispose() {
        e();
        pressAction = null;
        releaseAction = null;
    }
}
