/*
 * Holds a public actor, mode and dirty flag for an edit. Construction and every update call reset
 * them to null, NORMAL and false.
 */
package com.zenvonia.clashofclans.touch;

import com.badlogic.gdx.f.a.b_2;
import com.zenvonia.clashofclans.troop.Updatable;

public class EditState implements Updatable {

    public b_2 actor;
    public EditMode mode;
    public boolean dirty;

    public EditState() {
        reset();
    }

    public void reset() {
        dirty = false;
        actor = null;
        mode = EditMode.NORMAL;
    }

    @Override
    public void update() {
        reset();
    }
}
