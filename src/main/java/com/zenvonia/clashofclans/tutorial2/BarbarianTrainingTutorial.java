/*
 * Runs the barbarian training tutorial as three steps (an intro dialog, the training panel and a
 * training dialog), linked so that game events move the player between them. The constructor
 * builds the steps and registers the sequence as the task's listener; restart moves the listener
 * to a new task and refreshes each step. When the task completes in guide mode, onCompleted
 * refreshes the unit panel, selects the first barracks and dispatches a completion event. Claiming
 * rewards posts a ShowVillageDialogTask, and rewind resumes at the panel step when troops already
 * exist or are queued.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskListener;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.battle.screen.AltVillagerIntroDialog;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.TrainingDialog;
import com.zenvonia.clashofclans.battle.screen.TrainingPanel;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;

import java.util.List;

public class BarbarianTrainingTutorial extends TutorialSequence implements TaskListener {
   public BarbarianTrainingTutorial(GameContext context, GameResources resources, Task task) {
      super(context, task);
      this.setPhase(TutorialPhase.TRAINING_BARBARIAN);
      this.createSteps(resources, task);
      this.dispatchListener(this);
   }

   public void createSteps(GameResources resources, Task task) {
      TutorialStep introStep = new AltVillagerIntroDialog(this.game, resources, task);
      TutorialStep panelStep = new TrainingPanel(this.game, resources, task);
      TutorialStep dialogStep = new TrainingDialog(this.game, resources, task);
      this.steps.add(introStep);
      this.steps.add(panelStep);
      this.steps.add(dialogStep);
      int count = this.steps.size();

      // Each step's target index equals its list position (intro 0, panel 1, dialog 2), which
      // rewind relies on when it sets stepIndex to 1.
      for(int index = 0; index < count; ++index) {
         TutorialStep step = (TutorialStep)this.steps.get(index);
         step.setParentStep(this);
         step.setTargetIndex(index);
      }

      introStep.putChild(GameEvent.TOUCH_UP, panelStep);
      panelStep.putChild(GameEvent.TRAINING, dialogStep);
      // Because TRAINING_DIALOG_CLOSE leads back to the panel, the panel and dialog can alternate
      // until the task completes.
      dialogStep.putChild(GameEvent.TRAINING_DIALOG_CLOSE, panelStep);
   }

   @Override
   public void restart(Task task) {
      super.restart(task);
      // Rebinds this sequence as listener on the new task before each step re-reads it through
      // setStepInfo.
      this.switchListener(this, task);
      int count = this.steps.size();

      for(int index = 0; index < count; ++index) {
         TutorialStep step = (TutorialStep)this.steps.get(index);
         step.setStepInfo(task);
      }

   }

   /**
    * Nothing happens on trigger; only completion and reward claims are handled.
    */
   @Override
   public void onTriggered(Task task) {
   }

   /**
    * Calls refreshUnits(true) on the controller; onCompleted uses this once training finishes.
    */
   public void enableQueue(ActionController controller) {
      controller.refreshUnits(true);
   }

   /**
    * Selects the first BarracksView among the ground layer's A() entries, scanned in index order
    * from 0 up to children.b; when none is found, the editor selection is left unchanged.
    */
   public void focusBarracks(VillageEditor editor) {
      an children = editor.getGroundLayer().A();
      int count = children.b;
      int index = 0;
      BarracksView barracksView;

      // Find the first barracks actor on the map layer
      while(true) {
         if(index >= count) {
            barracksView = null;
            break;
         }

         Actor actor = (Actor)children.a(index);
         if(actor instanceof BarracksView) {
            barracksView = (BarracksView)actor;
            break;
         }

         ++index;
      }

      if(barracksView != null) {
         editor.select(barracksView, false, EditMode.NORMAL);
      }
   }

   @Override
   public void onCompleted(Task task) {
      // Runs only in guide mode and only when both the action controller and the village editor
      // exist; otherwise the completion is dropped without dispatching TRAINING_COMPLETED or
      // tracking the step.
      if (this.game.isGuideMode()) {
         ScreenManager screenManager = this.game.getScreenManager();
         ActionController controller = screenManager.getActionController();
         VillageEditor editor = screenManager.getVillageEditor();
         if (controller != null && editor != null) {
            this.enableQueue(controller);
            this.focusBarracks(editor);
            this.game.dispatchTutorialEvent(GameEvent.TRAINING_COMPLETED);
            EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.ArmyTrainingFinish);
            if (task != null) {
               task.isEnabled();
            }
         }
      }
   }

   @Override
   public void onRewardsClaimed(Task task) {
      // Deferred with postRunnable, so the rating command is queued on the libGDX rendering thread
      // rather than inside this listener callback.
      Gdx.app.postRunnable(new ShowVillageDialogTask(this, task));
   }

   @Override
   public void rewind() {
      // After the base rewind, looks for a Barracks building; the unit count is the village troop
      // capacity count plus the queue size of every barracks that is not upgrading.
      super.rewind();
      Village village = this.game.getGameState().getMainScene();
      List<Structure> buildings = village.getBuildings();
      int count = buildings.size();

      for(int index = 0; index < count; ++index) {
         Structure building = buildings.get(index);
         BuildingType buildingType = building.getType();
         if(building != null && buildingType == BuildingType.Barracks && buildingType.isBuilding()) {
            int unitCount = village.getTroopCapacity().getCount();
            List barracksList = village.getObjectsOfType(buildingType, Barracks.class);

            for(int barracksIndex = 0; barracksIndex < barracksList.size(); ++barracksIndex) {
               Barracks barracks = (Barracks)barracksList.get(barracksIndex);
               if(!barracks.getUpgrade().isUpgrading()) {
                  unitCount += barracks.getBarracks().getQueueSize();
               }
            }

            // Units already exist, so resume at the training panel step
            if(unitCount > 0) {
               // Example: a capacity count of 0 and one idle barracks queueing 2 gives 2, so play
               // resumes at index 1, the panel; with a total of 0 the scan goes on and stepIndex
               // stays as super.rewind left it.
               this.stepIndex = 1;
               break;
            }
         }
      }

   }

   @Override
   public void activate() {
      // Activation only locks the hero button.
      this.disableActionButton();
   }

   /**
    * Leaves the home screen's hero button fully opaque but unable to take touches while this
    * sequence is active.
    */
   public void disableActionButton() {
      HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
      if(homeScreen != null) {
         homeScreen.setHeroAlpha(1.0F);
         homeScreen.setHeroTouchable(n.disabled);
      }

   }
}
