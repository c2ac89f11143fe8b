/*
 * A tutorial step with no actors, event handling or refresh logic of its own; all behaviour comes
 * from TutorialStep.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class SimpleScreen extends TutorialStep
{
    public SimpleScreen(final GameContext game, final GameResources resources, final Task node) {
        super(game, resources, node);
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
    }
}
