/*
 * Runs two popups and a list of TutorialStep items on this panel: a HeroLevelUpPanel over
 * primaryGroup and a RateDialog over secondaryGroup. Each popup is opened by adding its backdrop
 * and actor to this group with entry actions. A button click clears its done flag, and the
 * per-frame check removes both actors once the popup actor's d().b reaches zero or below. Touch
 * handling records the actor under each pointer and fires a click only when the release lands on
 * that same actor. It also forwards down and up events to the tutorial controller, and the panel
 * stays registered as a TaskManager observer whose three callbacks are empty.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.game.tasks.TaskObserver;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.tutorial.TutorialManager;
import com.zenvonia.clashofclans.tutorial2.TutorialIdle;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.ui.panel.ActorPanel;
import com.zenvonia.clashofclans.ui.panel.HeroLevelUpPanel;
import com.zenvonia.clashofclans.ui.panel.RateDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ObjectList;
import com.zenvonia.newbie.ui.SpriteActor;

public class ButtonPanel extends SizedActor implements TaskObserver {
   private ag touchPoint;
   private ObjectList<TutorialStep> items;
   // actor pressed under each pointer, indexed by pointer
   private b_2[] touchedActors;
   private GameContext gameContext;
   private SpriteActor primaryGroup;
   private SpriteActor secondaryGroup;
   private ActorPanel heroPanel;
   private HeroLevelUpPanel heroActor;
   private RateDialog questActor;
   /**
    * Not a plain "finished" marker: the flag is set true when the popup opens and set false by its
    * OK button. While it is false, checkPrimaryDone tears the popup down once it has faded;
    * secondaryDone works the same way for the rate dialog.
    */
   private boolean primaryDone;
   private boolean secondaryDone;
   /**
    * Set to 0.1 by every touch event and lowered by delta each frame, then pinned at -1 once
    * negative. For example, at a delta of 0.016 it passes zero on the seventh frame (0.1 - 0.112 =
    * -0.012) and becomes -1.
    */
   private float hideTimer;
   private GameResources resources;

   public ButtonPanel(GameContext gameContext, GameResources resources, float width, float height, boolean center, h region) {
      super(width, height, center, region);
      this.touchPoint = new ag();
      this.items = new ObjectList<>(3);
      this.hideTimer = 0.1F;
      // Sized for pointer indices 0 to 19; the touch handlers consume events from any other index
      // without tracking them.
      this.touchedActors = new b_2[20];
      this.primaryDone = false;
      this.secondaryDone = false;
      this.gameContext = gameContext;
      this.resources = resources;
      this.width = width;
      this.height = height;
      // Runs after gameContext and resources are assigned, because both initPanels and the
      // observer registration read them.
      this.initPanels();
      this.registerInputListeners();
   }

   public void resetState() {
      this.hideAll();
      this.resetTimer();
      this.registerInputListeners();
   }

   public void resetTimer() {
      this.hideTimer = 0.1F;
   }

   public void initPanels() {
      this.heroPanel = this.gameContext.getGuideController().getHint();
      // Only the hint panel is attached here; the popup actors and their backdrops are added
      // later, when each popup opens.
      this.a(this.heroPanel);
      this.heroActor = new HeroLevelUpPanel(this.gameContext, this.resources);
      this.primaryGroup = new SpriteActor();
      this.resetPrimaryPanel();
      // With no overlay region, the backdrops keep no texture and no c or g call is made on them.
      if(this.resources.overlayRegion != null) {
         this.primaryGroup.setTexture(this.resources.overlayRegion);
         this.primaryGroup.c(800.0F, 480.0F);
         this.primaryGroup.g(800.0F, 480.0F);
      }

      this.secondaryGroup = new SpriteActor();
      this.questActor = new RateDialog(this.gameContext, this.resources);
      this.resetSecondaryPanel();
      if(this.resources.overlayRegion != null) {
         this.secondaryGroup.setTexture(this.resources.overlayRegion);
         this.secondaryGroup.c(800.0F, 480.0F);
         this.secondaryGroup.g(800.0F, 480.0F);
      }

   }

   public void onTouchDown(int numUpgrades, int maxUpgrades) {
      // Opens only when more than one upgrade exists and guide mode is off. For example, (1, 3)
      // opens the panel, while (1, 1) does nothing.
      if(maxUpgrades > 1 && !this.gameContext.isGuideMode()) {
         this.primaryDone = true;
         this.a(this.primaryGroup);
         this.a(this.heroActor);
         this.resetPrimaryPanel();
         // The backdrop is reset before its fade action is queued, so reopening starts from the
         // reset state and not from an earlier fade.
         this.primaryGroup.a(this.fadeInAction(0.7F));
         this.heroActor.b(true);
         this.heroActor.e();
         this.heroActor.f(0.1F, 0.1F);
         this.heroActor.b(1.0F, 1.0F, 1.0F, 0.5F);
         this.heroActor.a(numUpgrades, maxUpgrades);
         this.heroActor.init();
         this.heroActor.a(this.bounceInAction());
      }

   }

   public void openSecondaryPanel() {
      this.secondaryDone = true;
      this.a(this.secondaryGroup);
      this.a(this.questActor);
      this.resetSecondaryPanel();
      this.secondaryGroup.a(this.fadeInAction(0.4F));
      this.questActor.b(true);
      this.questActor.e();
      this.questActor.f(0.1F, 0.1F);
      this.questActor.b(1.0F, 1.0F, 1.0F, 0.5F);
      this.questActor.init();
      this.questActor.a(this.bounceInSmallAction());
   }

   public void resetPrimaryPanel() {
      this.primaryGroup.e();
      this.primaryGroup.b(1.0F, 1.0F, 1.0F, 0.0F);
   }

   public void resetSecondaryPanel() {
      this.secondaryGroup.e();
      this.secondaryGroup.b(1.0F, 1.0F, 1.0F, 0.0F);
   }

   /**
    * Both popups share this action for their backdrop, passing the caller's time along with a
    * fixed 0.2.
    */
   public com.badlogic.gdx.f.a.a_2 fadeInAction(float time) {
      return a_2.d(time, 0.2F);
   }

   public com.badlogic.gdx.f.a.a_2 bounceInAction() {
      // Identical to bounceInSmallAction except for the first scale target, 1.15 here against 1.05
      // there.
      return a_2.a(a_2.b(a_2.a(a_2.c(1.15F, 1.15F, 0.2F), a_2.c(1.0F, 1.0F, 0.1F)), a_2.d(1.0F, 0.2F)), a_2.d(1000.5F), a_2.b(0.25F));
   }

   public com.badlogic.gdx.f.a.a_2 bounceInSmallAction() {
      return a_2.a(a_2.b(a_2.a(a_2.c(1.05F, 1.05F, 0.2F), a_2.c(1.0F, 1.0F, 0.1F)), a_2.d(1.0F, 0.2F)), a_2.d(1000.5F), a_2.b(0.25F));
   }

   public void registerInputListeners() {
      TaskManager taskManager = this.gameContext.getGameState().getMainScene().getTaskManager();
      // Removing before adding keeps repeated calls, such as those from resetState, from
      // registering this observer twice.
      taskManager.removeObserver(this);
      taskManager.addObserver(this);
   }

   public void addItem(TutorialStep panel) {
      this.items.add(panel);
   }

   @Override
   public void a(float delta) {
      super.a(delta);
      this.updateItems(delta);
      this.updateTimer(delta);
      this.checkSecondaryDone();
      this.checkPrimaryDone();
   }

   @Override
   public void a() {
      super.a();
      this.drawItems();
   }

   public void updateItems(float delta) {
      for(int i = 0; i < this.items.size; ++i) {
         TutorialStep item = this.items.get(i);
         item.a(delta);
         boolean result = item.d().b <= 0;
         boolean hidden = this.allChildrenHidden(item);
         // An item is dropped only when its own d().b and that of every child are zero or below.
         if(result && hidden) {
            this.items.removeIndex(i);
         }
      }

   }

   public void updateTimer(float delta) {
      this.hideTimer -= delta;
      if(this.hideTimer < 0.0F) {
         this.hideTimer = -1.0F;
      }

   }

   public void checkSecondaryDone() {
      // Runs only after the rate dialog's "later" button has cleared secondaryDone; setting the
      // flag back to true makes the teardown happen once.
      if(!this.secondaryDone && this.questActor.d().b <= 0) {
         this.secondaryDone = true;
         this.secondaryGroup.e();
         ActorGroup group = this.getRootGroup();
         group.c(this.questActor);
         group.c(this.secondaryGroup);
         // Clears the home screen's build flag once the rate popup is gone; checkPrimaryDone
         // clears the level flag in the same way.
         this.gameContext.getScreenManager().getHomeScreen().setBuildDirty(false);
      }

   }

   public void checkPrimaryDone() {
      if(!this.primaryDone && this.heroActor.d().b <= 0) {
         this.primaryDone = true;
         this.primaryGroup.e();
         ActorGroup group = this.getRootGroup();
         group.c(this.primaryGroup);
         group.c(this.heroActor);
         this.gameContext.getScreenManager().getHomeScreen().setLevelDirty(false);
      }

   }

   public boolean allChildrenHidden(TutorialStep item) {
      // An item with no children counts as hidden, so its removal then depends only on its own
      // d().b.
      an children = item.A();
      int count = children.b;

      for(int i = 0; i < count; ++i) {
         b_2 child = (b_2)children.a(i);
         if(child.d().b > 0) {
            return false;
         }
      }

      return true;
   }

   public void drawItems() {
      int count = this.items.size;

      for(int i = 0; i < count; ++i) {
         TutorialStep panel = this.items.get(i);
         panel.a(this.j(), 1.0F);
      }

   }

   @Override
   public boolean a(int screenX, int screenY, int pointer, int button) {
      if(!this.gameContext.isInputEnabled()) {
         return true;
      } else if(pointer >= 0 && pointer < this.touchedActors.length) {
         this.resetTimer();
         this.notifyTouchDown();
         this.a(this.touchPoint.a(screenX, screenY));
         b_2 touchedActor = this.b(this.touchPoint.g, this.touchPoint.h, true);
         if(touchedActor != null) {
            // Only one press is tracked at a time. If any pointer already holds an actor, a second
            // finger gets true returned but is not recorded, so its move and up events later
            // return false.
            if(!this.hasTouchedActor()) {
               this.setActorDraggable(touchedActor, true);
               this.touchedActors[pointer] = touchedActor;
               super.a(screenX, screenY, pointer, button);
            }
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public boolean a(int screenX, int screenY, int pointer) {
      if(pointer >= 0 && pointer < this.touchedActors.length) {
         this.resetTimer();
         this.a(this.touchPoint.a(screenX, screenY));
         b_2 touchedActor = this.b(this.touchPoint.g, this.touchPoint.h, true);
         if(this.touchedActors[pointer] != null) {
            // Dragging off the pressed actor releases it, but the pointer keeps its slot until the
            // finger lifts.
            if(this.touchedActors[pointer] != touchedActor) {
               this.releaseActor(this.touchedActors[pointer], pointer);
            }

            super.a(screenX, screenY, pointer);
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public boolean b(int screenX, int screenY, int pointer, int button) {
      if(pointer >= 0 && pointer < this.touchedActors.length) {
         this.resetTimer();
         this.a(this.touchPoint.a(screenX, screenY));
         b_2 touchedActor = this.b(this.touchPoint.g, this.touchPoint.h, true);
         this.notifyTouchUp();
         if(this.touchedActors[pointer] != null) {
            this.setActorDraggable(this.touchedActors[pointer], false);
            // A click fires only when the finger lifts over the same actor it pressed. Releasing
            // elsewhere only clears draggability.
            if(this.touchedActors[pointer] == touchedActor) {
               this.fireActorEvent(touchedActor, ClickKind.CLICKED);
            }

            // The slot is cleared on every tracked release, which lets hasTouchedActor accept a
            // new press afterwards.
            this.touchedActors[pointer] = null;
            super.b(screenX, screenY, pointer, button);
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Scans all 20 slots and stops at the first occupied one.
    */
   public boolean hasTouchedActor() {
      boolean result = false;
      int count = this.touchedActors.length;

      for(int i = 0; i < count; ++i) {
         if(this.touchedActors[i] != null) {
            result = true;
            break;
         }
      }

      return result;
   }

   public void setActorDraggable(b_2 actor, boolean draggable) {
      if(actor instanceof ActorGroup) {
         ((ActorGroup)actor).keepVisible = draggable;
         ((ActorGroup)actor).b(true);
      }

   }

   public void releaseActor(b_2 actor, int pointer) {
      if(actor instanceof ActionWidget) {
         ((ActionWidget)actor).keepVisible = false;
         ((ActionWidget)actor).playReleaseAnimation();
      }

   }

   public void notifyTouchDown() {
      // On touch down a current screen is needed in both modes. In guide mode, an ACHIEVEMENT_OPEN
      // phase suppresses the event.
      TutorialManager guideController = this.gameContext.getGuideController();
      if(guideController != null) {
         TutorialStep screen = guideController.getCurrentScreen();
         if(screen != null) {
            if(this.gameContext.isGuideMode()) {
               if(screen.getPhase() != PanelState.ACHIEVEMENT_OPEN) {
                  this.gameContext.dispatchTutorialEvent(GameEvent.TOUCH_DOWN);
               }
            } else {
               guideController.dispatchTrigger(GameEvent.TOUCH_DOWN);
            }
         }
      }

   }

   public void notifyTouchUp() {
      TutorialManager guideController = this.gameContext.getGuideController();
      if(guideController != null) {
         // Unlike notifyTouchDown, outside guide mode the trigger is sent even when there is no
         // current screen.
         if(this.gameContext.isGuideMode()) {
            TutorialStep screen = guideController.getCurrentScreen();
            if(screen != null && screen.getPhase() != PanelState.ACHIEVEMENT_OPEN) {
               this.gameContext.dispatchTutorialEvent(GameEvent.TOUCH_UP);
            }
         } else {
            guideController.dispatchTrigger(GameEvent.TOUCH_UP);
         }
      }

   }

   public void fireActorEvent(b_2 actor, ClickKind kind) {
      // The event comes from PoolWarmer and goes back after handling and update(), so it must not
      // be kept past this method.
      DragState event = PoolWarmer.createInstance(DragState.class);
      event.setActor(actor);
      event.setKind(kind);
      this.handleEvent(event);
      event.update();
      PoolWarmer.releaseInstance(event);
   }

   public void handleEvent(DragState event) {
      switch(event.getKind()) {
      case CLICKED:
         this.handleClick(event);
         break;
      default:
         break;
      }

   }

   public void handleClick(DragState event) {
      b_2 actor = event.getActor();
      if(actor instanceof ActionWidget) {
         this.handleButtonClick((ActionWidget)actor);
         // The click sound plays only for ActionWidget actors, after their action has been
         // handled.
         SoundEffects.playSound2(this.resources.clickSound);
      }

   }

   public void handleButtonClick(ActionWidget button) {
      ActionType action = button.getActionType();
      if(action != null) {
         // Action types other than these three are ignored, as is a widget without an action type.
         switch(action) {
         case HERO_LEVEL_UP_OK_BUTTON:
            this.onHeroLevelUpOkClicked();
            break;
         case RATE:
            this.onRateClicked();
            break;
         case RATE_LATER:
            this.onRateLaterClicked();
         }

      }
   }

   public void onRateClicked() {
      this.gameContext.setPendingUnits(true);
      this.gameContext.sendMessage610();
   }

   public void onHeroLevelUpOkClicked() {
      // Clearing the flag hands teardown to checkPrimaryDone on a later frame; the actors stay
      // attached until then.
      this.primaryDone = false;
      this.heroActor.showExit();
      this.primaryGroup.a(a_2.b(0.1F));
   }

   public void onRateLaterClicked() {
      // An exception here is printed and swallowed. By then secondaryDone may already be false, so
      // teardown can still start.
      try {
         this.secondaryDone = false;
         this.questActor.showExit();
         this.secondaryGroup.a(a_2.b(0.1F));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public boolean isHeroPanelActive() {
      // True only while g() on the hero popup returns the root group, that is, between opening and
      // teardown.
      return this.heroActor.g() == this.getRootGroup();
   }

   public boolean isQuestPanelActive() {
      return this.questActor.g() == this.getRootGroup();
   }

   public boolean hasActiveQuest() {
      // False when the guide controller has no final step, and also when that step is not waiting.
      TutorialIdle questController = this.gameContext.getGuideController().getFinalStep();
      return questController != null && questController.isWaiting();
   }

   @Override
   public void onRewardsClaimed(TaskManager taskManager, Task task) {
   }

   @Override
   public void onCompleted(TaskManager taskManager, Task task) {
   }

   @Override
   public void onTriggered(TaskManager taskManager, Task task) {
   }

   public void hideAll() {
      this.heroActor.e();
      this.primaryGroup.e();
      this.questActor.e();
      this.secondaryGroup.e();
      if(this.heroPanel != null) {
         this.heroPanel.e();
      }

   }

   public void resetAll() {
      // Unlike hideAll, this also detaches the four popup actors and clears both flags. The hint
      // panel is reset but stays attached.
      this.heroActor.e();
      this.primaryGroup.e();
      this.questActor.e();
      this.secondaryGroup.e();
      if(this.heroPanel != null) {
         this.heroPanel.e();
      }

      ActorGroup panel = this.getRootGroup();
      panel.c(this.heroActor);
      panel.c(this.primaryGroup);
      panel.c(this.questActor);
      panel.c(this.secondaryGroup);
      this.primaryDone = false;
      this.secondaryDone = false;
   }

   public void resetSecondaryGroup() {
      // Resets only the rate popup and its backdrop, leaving the hero popup untouched.
      this.questActor.e();
      this.secondaryGroup.e();
      ActorGroup panel = this.getRootGroup();
      panel.c(this.questActor);
      panel.c(this.secondaryGroup);
      this.secondaryDone = false;
   }

   @Override
   public void e() {
      super.e();
      this.hideAll();
   }
}
