/*
 * Holds the actor being dragged and its click kind. Construction and each update call reset the
 * actor to null and the kind to CLICKED, so values set between updates last only until the next
 * update.
 */
package com.zenvonia.clashofclans.touch;

import com.badlogic.gdx.f.a.b_2;
import com.zenvonia.clashofclans.troop.Updatable;

public class DragState implements Updatable {

    private b_2 actor;
    private ClickKind kind;

    public DragState() {
        reset();
    }

    public void reset() {
        actor = null;
        kind = ClickKind.CLICKED;
    }

    public void setActor(b_2 value) {
        actor = value;
    }

    public b_2 getActor() {
        return actor;
    }

    public void setKind(ClickKind value) {
        kind = value;
    }

    public ClickKind getKind() {
        return kind;
    }

    @Override
    public void update() {
        reset();
    }
}
