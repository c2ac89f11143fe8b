/*
 * Presents a Barracks's head-troop progress as TimeProgress by reading its currentTrainTime and
 * elapsedTime directly, clamping elapsed to the duration and remaining to zero once the head troop
 * is ready, e.g. duration 20, elapsed 27 give 20 and 0.
 */
package com.zenvonia.clashofclans.game.training;

import com.zenvonia.clashofclans.timing.TimeProgress;

class BarracksView implements TimeProgress {
    final Barracks barracks;

    BarracksView(Barracks barracks) {
        this.barracks = barracks;
    }

    @Override
    public long getDuration() {
        return barracks.currentTrainTime;
    }

    @Override
    public long getElapsed() {
        return barracks.elapsedTime >= barracks.currentTrainTime ? barracks.currentTrainTime
                : barracks.elapsedTime;
    }

    @Override
    public long getRemaining() {
        return barracks.elapsedTime >= barracks.currentTrainTime ? 0
                : barracks.currentTrainTime - barracks.elapsedTime;
    }
}
