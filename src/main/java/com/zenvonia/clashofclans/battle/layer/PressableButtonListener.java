/*
 * The touch-down override calls the owner's playPressEffect, passes pressedImage to the owner's
 * a() and returns true. The b override calls playReleaseEffect and passes normalImage.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.j;

class PressableButtonListener extends j {
    final PressableButton owner;

    PressableButtonListener(PressableButton parent) {
        owner = parent;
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
