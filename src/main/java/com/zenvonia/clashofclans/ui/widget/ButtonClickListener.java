/*
 * Handles touches on the card it is given. touchDown clears the owner's keepVisible flag and
 * returns true, which in scene2d makes this listener receive the rest of that touch, including
 * touchUp.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Claims the touches on an ActionButton4, clearing its pressed flag.
 */
class ButtonClickListener extends InputListener {

    final ActionButton4 owner;
    
    ButtonClickListener( ActionButton4 owner ) {
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown( InputEvent event,
            float x, float y, int pointer,
            int button ) {
        
        owner.keepVisible = false;
        return true;
    }
    
    @Override
    public void touchUp( InputEvent event,
            float x, float y, int pointer,
            int button ) {
        super.touchUp( event, x, y, pointer, button );
    }
    
}
