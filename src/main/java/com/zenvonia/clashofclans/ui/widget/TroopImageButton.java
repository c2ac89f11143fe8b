/*
 * Adds front and back group references to the image holder; the setters only store them and never
 * add them as children, so placing them in the scene is left to callers.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.newbie.ui.ActorGroup;

public class TroopImageButton extends TroopImage {
    private ActorGroup front, back;

    public TroopImageButton() {
        super();
    }

    public void setFront(ActorGroup front) {
        this.front = front;
    }

    public void setBack(ActorGroup back) {
        this.back = back;
    }

    public ActorGroup getFront() {
        return front;
    }

    public ActorGroup getBack() {
        return back;
    }

}
