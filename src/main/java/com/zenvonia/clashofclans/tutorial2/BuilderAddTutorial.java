/*
 * Runs the builder hut tutorial as seven steps, from an intro dialog through the shop, the builder
 * add panel and the achievement screens to a final panel enabler. Game events move the player
 * between steps, and cancel or shop-close events send them back to the shop so the path can be
 * retried. Completion in guide mode dispatches BUILDER_ADD_COMPLETED and records the analytics
 * step. The sequence counts as ready only once the listener is done and the last step is reached,
 * while tryFinish needs only the listener to be done.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskListener;
import com.zenvonia.clashofclans.battle.screen.AchievementDialog;
import com.zenvonia.clashofclans.battle.screen.AchievementToggle;
import com.zenvonia.clashofclans.battle.screen.BuilderAddPanel;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelEnabler;
import com.zenvonia.clashofclans.battle.screen.ShopCloseDialog;
import com.zenvonia.clashofclans.battle.screen.ShopPanel;
import com.zenvonia.clashofclans.battle.screen.TrainingDialog2;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;

import java.util.List;

public class BuilderAddTutorial extends TutorialSequence implements TaskListener {
   public BuilderAddTutorial(GameContext context, GameResources resources, Task task) {
      super(context, task);
      this.setPhase(TutorialPhase.BUILDER_ADD);
      this.createSteps(resources, task);
      this.dispatchListener(this);
   }

   public void createSteps(GameResources resources, Task task) {
      TutorialStep introStep = new TrainingDialog2(this.game, resources, task);
      TutorialStep shopStep = new ShopPanel(this.game, resources, task);
      TutorialStep shopCloseStep = new ShopCloseDialog(this.game, resources, task);
      TutorialStep builderAddStep = new BuilderAddPanel(this.game, resources, task);
      TutorialStep achievementStep = new AchievementDialog(this.game, resources, task);
      TutorialStep achievementToggleStep = new AchievementToggle(this.game, resources, task);
      PanelEnabler panelEnabler = new PanelEnabler(this.game, resources, task);
      this.steps.add(introStep);
      this.steps.add(shopStep);
      this.steps.add(shopCloseStep);
      this.steps.add(builderAddStep);
      this.steps.add(achievementStep);
      this.steps.add(achievementToggleStep);
      this.steps.add(panelEnabler);
      int count = this.steps.size();

      // Target indices follow list order, 0 for the intro through 6 for the panel enabler;
      // rewind's stepIndex of 3 points at the builder add panel.
      for(int index = 0; index < count; ++index) {
         TutorialStep step = (TutorialStep)this.steps.get(index);
         step.setParentStep(this);
         step.setTargetIndex(index);
      }

      introStep.putChild(GameEvent.TOUCH_UP, shopStep);
      // SHOP_OPEN moves on to the close prompt, and SHOP_CLOSE from there returns to the shop
      // step.
      shopStep.putChild(GameEvent.SHOP_OPEN, shopCloseStep);
      shopCloseStep.putChild(GameEvent.SHOP_CLOSE, shopStep);
      shopCloseStep.putChild(GameEvent.BUILDER_ADD_STAGE, builderAddStep);
      builderAddStep.putChild(GameEvent.BUILDER_ADD_OK, achievementStep);
      // Cancelling the builder add returns to the shop, while reopening the shop jumps straight to
      // the close prompt.
      builderAddStep.putChild(GameEvent.BUILDER_ADD_CANCEL, shopStep);
      builderAddStep.putChild(GameEvent.SHOP_OPEN, shopCloseStep);
      achievementStep.putChild(GameEvent.ACHIEVEMENT_OPEN, achievementToggleStep);
      achievementToggleStep.putChild(GameEvent.ACHIEVEMENT_CLOSE, panelEnabler);
   }

   @Override
   public void restart(Task task) {
      super.restart(task);
      // Moves listener registration to the new task before each step takes its info from it.
      this.switchListener(this, task);
      int count = this.steps.size();

      for(int index = 0; index < count; ++index) {
         TutorialStep step = (TutorialStep)this.steps.get(index);
         step.setStepInfo(task);
      }

   }

   @Override
   public void onTriggered(Task task) {
   }

   @Override
   public void onCompleted(Task task) {
      // Outside guide mode the completion is ignored.
      if(this.game.isGuideMode()) {
         this.game.dispatchTutorialEvent(GameEvent.BUILDER_ADD_COMPLETED);
         EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.BuilderHutBuild);
      }

   }

   @Override
   public void onRewardsClaimed(Task task) {
   }

   @Override
   public boolean isListenerReady() {
      // With seven steps this needs a stepIndex of at least 6, so only reaching the panel enabler
      // step counts as the end.
      return this.listener != null && this.listener.isDone() && this.stepIndex >= this.steps.size() - 1;
   }

   @Override
   public boolean tryFinish() {
      // Unlike isListenerReady, this does not check the current step index.
      return this.listener != null && this.listener.isDone();
   }

   @Override
   public void rewind() {
      super.rewind();
      List<Structure> buildings = this.game.getGameState().getMainScene().getBuildings();
      int count = buildings.size();

      // Resume at the builder add step when a barracks reports no units
      for (int index = 0; index < count; index++) {
         Structure building = buildings.get(index);
         BuildingType buildingType = building.getType();
         if (building != null && buildingType == BuildingType.Barracks && buildingType.isBuilding() && ((Barracks) building).getBarracks().getQueueSize() <= 0) {
            // Index 3 is builderAddStep in the list built by createSteps.
            stepIndex = 3;
            break;
         }
      }
   }

   @Override
   public void activate() {
      // Activation only locks the hero button, as the barbarian training sequence does.
      this.disableActionButton();
   }

   /**
    * Keeps the home screen's hero button at full alpha but ignores touches on it.
    */
   public void disableActionButton() {
      HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
      if(homeScreen != null) {
         homeScreen.setHeroAlpha(1.0F);
         homeScreen.setHeroTouchable(n.disabled);
      }

   }
}
