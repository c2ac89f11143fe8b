/*
 * Runs the phase clock of a Battle. Each enter phase call restarts a shared stopwatch and sets a
 * deadline, where -1 means no limit. checkDeadline compares the stopwatch with that deadline and
 * moves the battle on when it is due. The static and battle phases also hand the stopwatch, the
 * LCG random source and an update mode to the owner village.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.LcgRandom;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.util.Time;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.UpdateMode;

public class BattleTimer implements Resettable {
    private static final long staticPhaseLength = Time.secondsToMillis(30);
    private static final long playerPhaseLength = Time.secondsToMillis(8);
    private static final long battlePhaseLength = Time.minutesToMillis(3);
    private static final long setupPhaseLength = Time.secondsToMillis(3);
    private long deadline;
    BattleTimer(Battle context) {
        this.context = context;
    }

    /**
     * With a source, a Player owner gets 30 seconds and other owners no limit; without a source
     * the phase lasts 3 seconds.
     */
    void enterStaticPhase() {
        if (context.hasSource()) {
            if (context.getOwner().getOwnerType() == SessionKind.Player) {
                deadline = staticPhaseLength;
            } else {
                deadline = -1;
            }
        } else {
            deadline = setupPhaseLength;
        }
        stopwatch.start();
        context.getOwner().setGameMode(UpdateMode.Static);
        context.getOwner().setClock(stopwatch);
        context.getOwner().setRandom(random);
    }

    void enterPlayerPhase() {
        if (context.getOwner().getOwnerType() == SessionKind.Player) {
            deadline = playerPhaseLength;
        } else {
            deadline = -1;
        }
        stopwatch.start();
    }

    void enterBattlePhase() {
        if (context.hasSource()) {
            if (context.getOwner().getOwnerType() == SessionKind.Player) {
                deadline = battlePhaseLength;
            } else {
                deadline = -1;
            }
        } else {
            // Without a source the length is the replay's end time minus its start time, so the
            // phase spans the recorded battle.
            deadline = context.getReplay().getEndTime() - context.getReplay().getStartTime();
        }
        stopwatch.start();
        // Reseeding with 0 at each battle start gives the owner the same random sequence every
        // time.
        random.setSeed(0);
        context.getOwner().setGameMode(UpdateMode.Battle);
        context.getOwner().setClock(stopwatch);
        context.getOwner().setRandom(random);
    }

    /**
     * Once due, an unfinished battle with a source that has not started is started, any other
     * unfinished one is finished, and a finished one is disposed. The same poll therefore drives
     * setup to start, start to finish, and finish to disposal.
     */
    void checkDeadline() {
        if (deadline != -1) {
            if (stopwatch.timestamp() >= deadline) {
                if (!context.isFinished()) {
                    if (context.hasSource() && !context.isStarted()) {
                        context.start();
                    } else {
                        context.finish();
                    }
                } else {
                    context.dispose();
                }
            }
        }
    }

    void resetToStatic() {
        context.getOwner().setGameMode(UpdateMode.Static);
    }

    public long getElapsed() {
        return stopwatch.timestamp();
    }

    public long getRemaining() {
        // Passes -1 through for phases with no limit; otherwise the value goes negative if the
        // deadline passes before checkDeadline acts.
        return deadline != -1 ? deadline - stopwatch.timestamp() : -1;
    }

    public long getTotalElapsed() {
        return stopwatch.getEmptyTime();
    }

    TimeSource getStopwatch() {
        return stopwatch;
    }

    @Override
    public void reset() {
        // Leaves the deadline at 0, not the -1 no-limit marker, so any stopwatch reading counts as
        // due until a phase is entered.
        deadline = 0;
    }

    private final ResourceTicker stopwatch = new ResourceTicker();
    private final LcgRandom random = new LcgRandom();
    private final Battle context;
}
