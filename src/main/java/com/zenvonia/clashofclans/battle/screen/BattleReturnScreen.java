package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;

public class BattleReturnScreen extends TutorialStep {
    public BattleReturnScreen(GameContext gameContext, GameResources screenManager, Task exitGate) {
        super(gameContext, screenManager, exitGate);
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onExit() {
        // Assumes the home screen exists; a null here throws. The view is reset before the village
        // amounts are shown again.
        HomeScreen controls = game.getScreenManager().getHomeScreen();

        controls.n();
        controls.updateResources();
    }
}
