/*
 * Runnable posted after rewards are claimed; it queues a rating command, built from the main scene
 * and the loaded task's id, as a building action on the tutorial's game.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.game.tasks.Task;

class ShowVillageDialogTask implements Runnable {
   final BarbarianTrainingTutorial tutorial;
   final Task loadedTask;

   ShowVillageDialogTask(BarbarianTrainingTutorial tutorial, Task loadedTask) {
      this.tutorial = tutorial;
      this.loadedTask = loadedTask;
   }

   @Override
   public void run() {
      this.tutorial.game.addBuildingAction(CommandFactory.sendRating(this.tutorial.game.getGameState().getMainScene(), this.loadedTask.getId()));
   }
}
