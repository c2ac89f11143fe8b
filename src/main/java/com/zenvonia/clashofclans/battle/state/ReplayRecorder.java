/*
 * Records or plays back the unit placements of a battle. initialize picks the BuildingData to use,
 * and begin switches into recording or playing mode. While recording, recordEvent appends each
 * placement and announces it through the battle. While playing, playPending feeds due entries to
 * the defense tracker in log order.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.messages.ReplayBuilder;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.village.SessionKind;

import java.util.List;

public class ReplayRecorder implements Resettable {

    ReplayRecorder(Battle context) {
        this.context = context;
    }

    /**
     * With a source but a non-player owner, troop is left as it was, null after reset, so begin
     * and recordEvent do nothing.
     */
    void initialize() {
        if (context.hasSource()) {
            if (context.getOwner().getOwnerType() == SessionKind.Player) {
                troop = new BuildingData();
                troop.initFrom(context);
            }
        } else {
            troop = context.getReplay();
        }
    }

    void begin() {
        if (troop != null) {
            if (context.hasSource()) {
                recording = true;
                troop.loadStartTime(context);
            } else {
                playing = true;
                // Primes nextEvent with the first entry, since eventIndex starts at -1.
                advanceEvent();
            }
        }
    }

    void end() {
        if (recording) {
            troop.loadState(context);
        }
    }

    void recordEvent(BuildingType unitType, int x, int y, int level) {
        if (recording) {
            // The spell tracker's elapsed time is the same clock playPending compares against.
            final long timestamp = context.getSpellTracker().getElapsed();
            troop.addEntry(timestamp, unitType, x, y, level);
            // The builder is shared, so every field is set again before each build.
            context.notifyAction(eventBuilder
                    .setTimestamp(timestamp)
                    .setUnitType(unitType.getId())
                    .setX(x)
                    .setY(y)
                    .setLevel(level)
                    .build());
        }
    }

    void playPending() {
        if (playing) {
            if (nextEvent != null) {
                final long timestamp = context.getSpellTracker().getElapsed();
                // Plays every due entry in one poll: with entries at 1000 and 1200 and elapsed
                // time 1250, both run in order.
                if (timestamp >= nextEvent.timestamp) {
                    do {
                        playEvent(nextEvent);
                        advanceEvent();
                    } while (nextEvent != null && timestamp >= nextEvent.timestamp);
                }
            }
        }
    }

    private void advanceEvent() {
        final List<QueuedEntry> log = troop.getEntries();
        final int nextIndex = eventIndex + 1;
        // Past the last entry, nextEvent becomes null, which ends playback.
        if (nextIndex >= 0 && nextIndex < log.size()) {
            nextEvent = log.get(nextIndex);
            eventIndex = nextIndex;
        } else {
            nextEvent = null;
            eventIndex = -1;
        }
    }

    private void playEvent(QueuedEntry event) {
        applyEvent(event.unitType, event.x, event.y, event.queuedLevel);
    }

    private void applyEvent(BuildingType unitType, int x, int y, int level) {
        // The defense tracker takes the level before the coordinates.
        context.getDefenseTracker().replayEvent(unitType, level, x, y);
    }

    public BuildingData getTroop() {
        return troop;
    }

    @Override
    public void reset() {
        troop = null;
        recording = false;
        playing = false;
        nextEvent = null;
        eventIndex = -1;
    }

    private BuildingData troop;
    private boolean recording;
    private boolean playing;
    private QueuedEntry nextEvent;
    private final ReplayBuilder eventBuilder = Replays.newBuilder();
    private int eventIndex = -1;
    private final Battle context;
}
