/*
 * Touch-down calls the owner's playPressEffect, hands pressedImage to its a() and returns true.
 * The b override mirrors this with playReleaseEffect and normalImage.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.j;

class ScaleButtonListener extends j {
    final ScaleButton owner;

    ScaleButtonListener(ScaleButton scaleButton) {
        owner = scaleButton;
    }

    @Override
    public boolean a(h event, float x, float y, int pointer, int button) {
        owner.playPressEffect();
        owner.a(owner.pressedImage);
        return true;
    }

    @Override
    public void b(h event, float x, float y, int pointer, int button) {
        owner.playReleaseEffect();
        owner.a(owner.normalImage);
    }
}
