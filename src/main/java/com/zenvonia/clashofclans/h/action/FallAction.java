/*
 * Moves the bound sprite from a fixed start along straight lines in y and z, scaled by the
 * inherited d, and can keep z from dropping under a floor. The setters store the start, the
 * velocities and the floor, and b writes the resulting point to object3D.setTarget each time it
 * runs.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.math.ah;

public class FallAction extends FpsBaseAction {
    private float velocityX, velocityY;
    private float floorY;
    private ah position = new ah();
    private boolean clampToFloor = false;

    /**
     * percent is unused. With position (1, 2, 3), velocityX 4, velocityY -5, d 2, floor 0 and
     * clamping on, the target is (1, 10, 0), because z = 3 - 10 = -7 is clamped.
     */
    @Override public void b(float percent) {
        float newX = position.a;
        float newY = position.b + velocityX * d;
        float newZ = position.c + velocityY * d;
        // The clamp applies only when it is enabled and z has reached or passed floorY; otherwise
        // z is free to go lower.
        newZ = (clampToFloor && newZ <= floorY) ? floorY : newZ;
        object3D.setTarget(newX, newY, newZ);
    }

    public void setClampToFloor(boolean value) {
        clampToFloor = value;
    }

    @Override
    public void c() {
        super.c();
    }

    public void setVelocity(float newVelocityX, float newVelocityY) {
        velocityX = newVelocityX;
        velocityY = newVelocityY;
    }

    public void setPosition(float x, float y, float z) {
        position.a = x;
        position.b = y;
        position.c = z;
    }

    public void setFloor(float z) {
        floorY = z;
    }

}
