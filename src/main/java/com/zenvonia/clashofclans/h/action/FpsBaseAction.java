/*
 * Base class for actions that drive an FpsTargetedSprite. Binding an actor caches it as object3D,
 * and unbinding with null hands the action to b or runs h_, then clears the cache. c, a and h_ all
 * end in a(), which puts scale, rotation, alpha and timeScale back to their defaults.
 */
package com.zenvonia.clashofclans.h.action;

import com.badlogic.gdx.f.a.a.p;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.effects2.FpsTargetedSprite;
import com.zenvonia.clashofclans.troop.Updatable;

public abstract class FpsBaseAction extends p implements Updatable {
    /**
     * Stays null until a(actor) binds an FpsActor, and subclasses call it inside b, so an actor
     * must be bound before they run.
     */
    protected FpsTargetedSprite object3D;
    protected float currentX, currentY;
    protected float scale = 1f, rotation = 0f, alpha = 1f;
    protected float timeScale = 1f;

    @Override public void c() { a(); }
    @Override public void f() {}
    @Override public void a() {
        super.a();
        // The defaults are scale 1, rotation 0, alpha 1 and timeScale 1, applied after the
        // inherited a().
        scale = 1f; rotation = 0f; alpha = 1f; timeScale = 1f;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.b_2 actor) {
        this.a = actor;
        if (actor == null) {
            // When b is present it receives this action through b.a(this) and is then cleared.
            // Without it, h_ runs, which also restores the defaults through a().
            if (b != null) { b.a(this); b = null; }
            else h_();
            object3D = null;
        } else if (actor instanceof FpsActor) {
            object3D = (FpsTargetedSprite) actor;
        } else throw new AssertionError("setActor type must be FPSBaseActionObject3D type");
    }

    @Override
    public void h_() {
        super.h_();
        a();
    }

}
