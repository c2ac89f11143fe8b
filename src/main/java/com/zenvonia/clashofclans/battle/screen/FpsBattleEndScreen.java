/*
 * Tutorial step that, on FPS_BATTLE_END, sets its parent's step index to the target index of the
 * child step matched for that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class FpsBattleEndScreen extends TutorialStep {
    public FpsBattleEndScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // If the inherited handler returns true, this returns false without dispatching; otherwise
        // it returns true whether or not the event was acted on.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case FPS_BATTLE_END:
                handleEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleEvent(GameEvent event) {
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }
    }
}
