/*
 * Jitters the bound actor by picking a random sign for each axis on every call. The offset shrinks
 * linearly from the full range to zero as d/c goes from 0 to 1.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.f.a.a.p;
import com.zenvonia.clashofclans.troop.Updatable;

public class ShakeAction extends p implements Updatable {
    private float rangeX, rangeY;

    @Override
    public void b(float percent) {
        float divide = d / c;
        // The ratio is clamped to 0..1. With rangeX 10 and d/c 0.25 the x offset is +7.5 or -7.5,
        // and once the ratio reaches 1 it is 0.
        divide = divide <= 0 ? 0 : divide;
        float percental = divide >= 1 ? 1f : divide;
        float offsetX = 0;
        float offsetY = 0;

        boolean flagX = Math.random() >= 0.5D;
        boolean flagY = Math.random() >= 0.5D;
        offsetX = (1 - percental) * (flagX ? rangeX : -rangeX);
        offsetY = (1 - percental) * (flagY ? rangeY : -rangeY);
        a.a(offsetX, offsetY);
    }

    public void setRange(float x, float y) {
        rangeX = x;
        rangeY = y;
    }

    @Override
    public void c() {
        // Runs the inherited c and then a().
        super.c();
        a();
    }

    @Override
    public void h_() {

    }

}
