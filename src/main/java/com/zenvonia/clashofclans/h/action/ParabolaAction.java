/*
 * Moves the bound sprite along a parabola from a start point. x grows linearly and y follows the
 * constant-acceleration formula, both in terms of the inherited d, and the point goes to
 * object3D.a each time it runs.
 */
package com.zenvonia.clashofclans.h.action;

public class ParabolaAction extends FpsBaseAction {
    private float startX, startY;
    private float velocityX, velocityY;
    private float acceleration;

    @Override
    public void b(float percent) {
        currentX = startX + velocityX * d;
        //y = v*t+a*t*t/2
        currentY = startY + velocityY * d + 0.5f * acceleration * d * d;
        object3D.a(currentX, currentY);
    }

    @Override
    public void c() {
        super.c();
    }

    public void setStart(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setVelocity(float vx, float vy) {
        velocityX = vx;
        velocityY = vy;
    }

    public void setAcceleration(float acc) {
        acceleration = acc;
    }

}
