/*
 * Runs as a repeating timer task that wobbles a troop slot or training slot and reports its
 * progress to an ActionController. On each tick it highlights the slot, derives a phase from the
 * step counter, and scales the slot on step 1. It then plays a press or release animation, reports
 * any nonzero phase to the controller, and advances step. Call setTarget, and setStep if needed,
 * before the task is scheduled; any other target type makes run do nothing.
 */
package com.zenvonia.newbie.ui;

import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.ui.widget.TrainingSlot;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;

public class WobbleAction extends com.badlogic.gdx.utils.Timer.Task {
   private com.badlogic.gdx.f.a.b_2 target;
   /**
    * Work is keyed on step % 3. For example, step 4 gives step / 3 = 1, which is odd and plays
    * the press, while step 7 gives 2 and plays the release.
    */
   private final int holdFrames = 3;

   /**
    * Tick counter shared by both slot kinds; setStep can rewind or skip it.
    */
   private int step = 0;
   /**
    * Recomputed by updatePhase on each tick, so it only holds the value for the current step.
    */
   private int phase = 0;
   private ActionController controller;

   public WobbleAction(ActionController controller) {
      this.controller = controller;
   }

   public void setTarget(com.badlogic.gdx.f.a.b_2 target) {
      this.target = target;
   }

   public com.badlogic.gdx.f.a.b_2 getTarget() {
      return target;
   }

   public void setStep(int step) {
      this.step = step;
   }

   @Override
   public void run() {
      if (target instanceof TroopSlot2) advanceTroopSlot((TroopSlot2)target);
      else if (target instanceof TrainingSlot) advanceTrainingSlot((TrainingSlot)target);
   }

   public void advanceTroopSlot(TroopSlot2 target) {
      if (!target.isHighlighted()) {
         target.setHighlighted(true);
      }
      updatePhase();
      applyFirstStepTroopSlot(target);
      applyWobbleTroopSlot(target);
      // Only steps divisible by 3 have a nonzero phase, so the controller is told on steps 0, 3, 6
      // and so on.
      if (phase != 0) controller.handleUnitDrop(this, target, false, phase);
      step++;
   }

   public void advanceTrainingSlot(TrainingSlot target) {
      if (!target.isHighlighted()) {
         target.setHighlighted(true);
      }
      updatePhase();
      // While getTroop() is null, step does not advance, so the training slot stays on its current step.
      if (target.getTroop() != null) {
         applyFirstStepTrainingSlot(target);
         applyWobbleTrainingSlot(target);
         if (phase != 0) {
            controller.handleUnitDrop(this, target, false, phase);
         }
         step++;
      }
   }

   /**
    * The phase rises over time: steps 0 to 21 give 1, steps 24 to 39 give 2 (24 / 3 = 8), and step
    * 42 onward gives 3.
    */
   public void updatePhase() {
      if (step % holdFrames == 0) {
         if (step / holdFrames < 8) phase = 1;
         else if (step / holdFrames >= 8 && step / holdFrames < 14) phase = 2;
         else phase = 3;
      } else {
         phase = 0;
      }
   }

   public void applyFirstStepTroopSlot(TroopSlot2 target) {
      // Step starts at 0 and rises by one per tick, so unless setStep changes it this scaling
      // happens once, on the second tick.
      if (step == 1) target.f(1.06F, 1.06F);
   }

   public void applyFirstStepTrainingSlot(TrainingSlot target) {
      if (step == 1) target.f(target.q(), target.r());
   }

   public void applyWobbleTroopSlot(TroopSlot2 target) {
      if ((step % holdFrames == 1) && (step / holdFrames & 0x1) == 1) {
         target.playPressAnimation();
      } else if ((step % holdFrames == 1) && (step / holdFrames & 0x1) == 0) {
         target.playReleaseAnimation();
      }
   }

   public void applyWobbleTrainingSlot(TrainingSlot target) {
      if ((step % holdFrames == 1) && (step / holdFrames & 0x1) == 1) {
         target.playPressAnimation();
      } else if ((step % holdFrames == 1) && (step / holdFrames & 0x1) == 0) {
         target.playReleaseAnimation();
      }
   }
}
