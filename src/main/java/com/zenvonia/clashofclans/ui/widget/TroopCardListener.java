/*
 * Gives a card press feedback by scaling it to 0.95 over 0.05 s on touch down and back to 1 on
 * touch up, while ClickListener tracks the click itself.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TroopCardListener extends ClickListener {
    final TroopCard owner;

    TroopCardListener(TroopCard card) {
        super();
        owner = card;
    }

    @Override
    public boolean touchDown(InputEvent actor, float screenX, float screenY, int pointer, int button) {
        // Clearing first stops an unfinished scale from the opposite event, and it also drops any
        // other action running on the card.
        owner.clearActions();
        ScaleToAction action = Actions.scaleTo(.95F, .95F, 0.05F);
        action.restart();
        owner.addAction(action);
        // ClickListener's return value decides whether the matching touchUp reaches this listener.
        return super.touchDown(actor, screenX, screenY, pointer, button);
    }

    @Override
    public void touchUp(InputEvent actor, float screenX, float screenY, int pointer, int button) {
        owner.clearActions();
        ScaleToAction action = Actions.scaleTo(1, 1, 0.05F);
        action.restart();
        owner.addAction(action);
        super.touchUp(actor, screenX, screenY, pointer, button);
    }
}
