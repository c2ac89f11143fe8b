/*
 * Drives the barracks-building tutorial as a five-step graph: villager intro, shop button, open
 * shop, placement confirm panel and completion panel, with GameEvent triggers moving between them.
 * The sequence also listens to its Task. In guide mode, completion dispatches
 * BARRACK_ADD_COMPLETED and tracks the step, and claiming rewards posts a BarrackAddTask that
 * sends the rating command. restart moves the listener to a new task, and rewind can jump straight
 * to the confirm panel when a matching barracks already stands.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.screen.BarrackAddCompletedPanel;
import com.zenvonia.clashofclans.battle.screen.BarrackAddConfirmPanel;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.ShopButtonPanel;
import com.zenvonia.clashofclans.battle.screen.ShopClosePanel;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.battle.screen.VillagerIntroDialog;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskListener;

import java.util.List;

public class BarrackAddTutorial extends TutorialSequence implements TaskListener {

    /**
     * Registers itself on the constructor's task, so onCompleted and onRewardsClaimed are called
     * for that task; restart later moves the registration with switchListener.
     */
    public BarrackAddTutorial(final GameContext gameContext, final GameResources gameResources, final Task task) {
        super(gameContext, task);
        this.setPhase(TutorialPhase.BARRACK_ADD);
        this.buildSteps(gameResources, task);
        this.dispatchListener(this);
    }

    public void buildSteps(final GameResources gameResources, final Task task) {
        final TutorialStep villagerIntroDialog = new VillagerIntroDialog(this.game, gameResources, task);
        final TutorialStep shopButtonPanel = new ShopButtonPanel(this.game, gameResources, task);
        final TutorialStep shopClosePanel = new ShopClosePanel(this.game, gameResources, task);
        final TutorialStep barrackAddConfirmPanel = new BarrackAddConfirmPanel(this.game, gameResources, task);
        final BarrackAddCompletedPanel barrackAddCompletedPanel = new BarrackAddCompletedPanel(this.game, gameResources, task);
        this.steps.add(villagerIntroDialog);
        this.steps.add(shopButtonPanel);
        this.steps.add(shopClosePanel);
        this.steps.add(barrackAddConfirmPanel);
        this.steps.add(barrackAddCompletedPanel);
        // Each step takes its list position as its target index, so the add order above fixes the
        // numbers rewind relies on: index 3 is the confirm panel.
        final int size = this.steps.size();
        for (int i = 0; i < size; ++i) {
            final TutorialStep tutorialStep = this.steps.get(i);
            tutorialStep.setParentStep(this);
            tutorialStep.setTargetIndex(i);
        }
        villagerIntroDialog.putChild(GameEvent.TOUCH_UP, shopButtonPanel);
        shopButtonPanel.putChild(GameEvent.SHOP_OPEN, shopClosePanel);
        // Closing the shop sends the player back to the shop-button step, so the flow loops until
        // a barracks is staged.
        shopClosePanel.putChild(GameEvent.SHOP_CLOSE, shopButtonPanel);
        shopClosePanel.putChild(GameEvent.BARRACK_ADD_STAGE, barrackAddConfirmPanel);
        barrackAddConfirmPanel.putChild(GameEvent.BARRACK_ADD_OK, barrackAddCompletedPanel);
        // Cancel returns to the shop button, while opening the shop from the confirm panel goes
        // straight back to the open-shop step.
        barrackAddConfirmPanel.putChild(GameEvent.BARRACK_ADD_CANCEL, shopButtonPanel);
        barrackAddConfirmPanel.putChild(GameEvent.SHOP_OPEN, shopClosePanel);
    }

    @Override
    public void activate() {
        this.disableHighlight();
    }

    @Override
    public void restart(final Task task) {
        // super.restart resets the index to 0, switchListener then removes this from the new task
        // before adding it again, and each step receives the new task through setStepInfo.
        super.restart(task);
        this.switchListener(this, task);
        for (int size = this.steps.size(), i = 0; i < size; ++i) {
            this.steps.get(i).setStepInfo(task);
        }
    }

    @Override
    public void onTriggered(final Task task) {
    }

    @Override
    public void onCompleted(final Task task) {
        // Outside guide mode, completion of the task is ignored.
        if (this.game.isGuideMode()) {
            this.game.dispatchTutorialEvent(GameEvent.BARRACK_ADD_COMPLETED);
            EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.BarracksBuild);
            if (task != null) {
                task.isEnabled();
            }
        }
    }

    /**
     * Sends the task's command on the render thread.
     */
    @Override
    public void onRewardsClaimed(final Task task) {
        Gdx.app.postRunnable(new BarrackAddTask(this, task));
    }

    /**
     * Resumes at step 3 when a matching barracks is already present.
     */
    @Override
    public void rewind() {
        // After the reset to index 0, the first barracks whose type reports isBuilding and whose
        // tracker level is 0 or less moves the sequence to index 3, the confirm panel; otherwise
        // it stays at the intro.
        super.rewind();
        final List<Structure> buildings = this.game.getGameState().getMainScene().getBuildings();
        for (int size = buildings.size(), i = 0; i < size; ++i) {
            final Structure structure = buildings.get(i);
            final BuildingType type = structure.getType();
            if (structure != null && type == BuildingType.Barracks && type.isBuilding() && structure.getTracker().getLevel() <= 0) {
                this.stepIndex = 3;
                break;
            }
        }
    }

    public void disableHighlight() {
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setHeroAlpha(1.0f);
            homeScreen.setHeroTouchable(n.disabled);
        }
    }
}
