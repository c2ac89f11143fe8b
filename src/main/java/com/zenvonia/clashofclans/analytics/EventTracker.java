/*
 * Forwards analytics events from game code to a single GameContext listener through one lazily
 * created shared instance. Every method checks the listener and does nothing until setListener
 * supplies a non-null one. After that, each method passes its arguments unchanged to the matching
 * GameContext callback.
 */
package com.zenvonia.clashofclans.analytics;

import com.zenvonia.clashofclans.GameContext;

public class EventTracker {

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static EventTracker instance = null;

    private GameContext listener;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null turns every track and set call back into a
     * no-op.
     */
    public void setListener(GameContext listener) {
        this.listener = listener;
    }

    public void trackTutorialStep(TutorialStep step) {
        if (listener != null) {
            listener.onTutorialStep(step);
        }
    }

    public void trackProgress(int stuffId) {
        if (listener != null) {
            listener.onProgress(stuffId);
        }
    }

    public void trackMilestone(int levelId) {
        if (listener != null) {
            listener.onMilestone(levelId);
        }
    }

    public void trackResult(boolean complete, String troops) {
        if (listener != null) {
            listener.onResult(complete, troops);
        }
    }

    public void trackTimerKind(TimerKind kind) {
        if (listener != null) {
            listener.onTimerKind(kind);
        }
    }

    public void trackBuilding(BuildingType building) {
        if (listener != null) {
            listener.onBuilding(building);
        }
    }

    public void trackHeroAction(HeroAction action) {
        if (listener != null) {
            listener.onHeroAction(action);
        }
    }

    /**
     * setMuted, setHidden and onSessionEnd keep no state here; they only relay to the listener.
     */
    public void setMuted(boolean muted) {
        if (listener != null) {
            listener.onMuted(muted);
        }
    }

    public void setHidden(boolean hidden) {
        if (listener != null) {
            listener.onHidden(hidden);
        }
    }

    public void onSessionEnd() {
        if (listener != null) {
            listener.onSessionEnd();
        }
    }

    public void trackBattleEvent(BattleEvent event, int i) {
        if (listener != null) {
            listener.onBattleEvent(event, i);
        }
    }

    /**
     * The three counts reach onFpsResult in the same order, with no range check here.
     */
    public void trackFpsResult(FpsResult fpsResult, int time, int kills, int infernos1) {
        if (listener != null) {
            listener.onFpsResult(fpsResult, time, kills, infernos1);
        }
    }
}
