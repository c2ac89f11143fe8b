/*
 * Runnable that, once run, queues on the game a building action built by CommandFactory.sendRating
 * from the main scene and the listener task's id.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.game.tasks.Task;

class BarrackAddTask implements Runnable {

    final BarrackAddTutorial owner;
    final Task listener;

    BarrackAddTask(final BarrackAddTutorial owner, final Task listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.owner.game.addBuildingAction(CommandFactory.sendRating(this.owner.game.getGameState().getMainScene(), this.listener.getId()));
    }
}
