/*
 * Linearly interpolates the sprite's target between two 3D points stored by setFrom and setTo,
 * driven by percent rather than d.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.math.ah;

public class VectorMoveAction extends FpsBaseAction {
    private ah from = new ah();
    private ah to = new ah();

    @Override
    public void b(float percent) {
        // percent 0 gives from and 1 gives to. With from (0,0,0), to (10,20,-4) and percent 0.5
        // the target is (5,10,-2); values outside 0..1 extrapolate past the ends.
        float x = from.a + (to.a - from.a) * percent;
        float y = from.b + (to.b - from.b) * percent;
        float z = from.c + (to.c - from.c) * percent;
        object3D.setTarget(x, y, z);
    }

    @Override
    public void c() {
        super.c();
    }

    public void setFrom(float x, float y, float z) {
        from.a = x; from.b = y; from.c = z;
    }

    public void setTo(float x, float y, float z) {
        to.a = x; to.b = y; to.c = z;
    }

}
