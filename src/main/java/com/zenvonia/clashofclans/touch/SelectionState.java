/*
 * Tracks one touch selection: the selected actor, its ActionStatus, the touch pointer, the offsets
 * and an active flag. The constructor and each update call reset it, so a selection lasts only
 * until the next update.
 */
package com.zenvonia.clashofclans.touch;

import com.badlogic.gdx.f.a.b_2;
import com.zenvonia.clashofclans.troop.Updatable;

public class SelectionState implements Updatable {
    
    private b_2 selectedActor;
    private ActionStatus status;
    private float startX, startY;
    private float lastDelta;
    private float offsetX, offsetY;
    private boolean active;
    /**
     * Reset sets this to -1, which is outside libGDX pointer indices since those start at 0.
     */
    private int pointer;

    public SelectionState() {
        reset();
    }

    /**
     * Offsets set by setOffset are not touched here and survive a reset.
     */
    public void reset() {
        selectedActor = null;
        status = ActionStatus.NONE_STATUS;
        startX = 0;
        startY = 0;
        lastDelta = 0;
        lastDelta = 0;
        active = false;
        pointer = -1;
    }

    public void setSelectedActor(b_2 value) {
        selectedActor = value;
    }

    public void setStatus(ActionStatus value) {
        status = value;
    }

    public void setPointer(int value) {
        pointer = value;
    }

    public ActionStatus getStatus() {
        return status;
    }

    public b_2 getSelectedActor() {
        return selectedActor;
    }

    public int getPointer() {
        return pointer;
    }

    /**
     * The only writer of offsetX and offsetY, which start at 0 from field defaults.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void update() {
        reset();
    }

}
