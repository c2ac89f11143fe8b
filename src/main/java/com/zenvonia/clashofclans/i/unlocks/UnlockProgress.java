/*
 * Owns the five offers, plus the shared start time and score that they all read and update. start
 * records the clock and runs the first unlock checks, onEvent reruns one offer's check per event,
 * and tick lets each offer settle its score and marks the week as elapsed. The offers change the
 * score only through addScore, so score is the sum of the points they currently hold. load and
 * save carry the whole state in one ClientStateReport.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.messages.ClientStateReport;
import com.zenvonia.clashofclans.messages.UnlockStateBuilder;

public class UnlockProgress implements Resettable {

    private final Village village;
    private final BuilderUnlocks builderUnlocks;
    private final TownHallUnlock townHallUnlocks;
    private final WeeklyReward weeklyReward;
    private final ResourceUnlocks resourceUnlocks;
    private final PurchasedContent purchases;
    /**
     * Zero means not started, so a start at clock time 0 would still read as not started.
     */
    private long startTime;
    /**
     * Once set, onEvent and tick do nothing and save keeps only the purchases.
     */
    private boolean weekElapsed;
    private int score;

    public UnlockProgress(Village village) {
        this.village = village;
        // Each offer gets this object so it can read the start time and report score changes.
        builderUnlocks = new BuilderUnlocks(village, this);
        townHallUnlocks = new TownHallUnlock(village, this);
        weeklyReward = new WeeklyReward(village, this);
        resourceUnlocks = new ResourceUnlocks(village, this);
        purchases = new PurchasedContent(village, this);
    }

    public boolean start() {
        if (isStarted()) {
            return false;
        }
        startTime = village.getClockTime();
        // The weekly reward and purchases have no unlock step; they settle through tick.
        builderUnlocks.unlockAvailable();
        townHallUnlocks.unlockAvailable();
        resourceUnlocks.unlockAvailable();
        return true;
    }

    public boolean isStarted() {
        return startTime != 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isWeekElapsed() {
        return weekElapsed;
    }

    public BuilderUnlocks getBuilderUnlocks() {
        return builderUnlocks;
    }

    public TownHallUnlock getTownHallUnlocks() {
        return townHallUnlocks;
    }

    public WeeklyReward getWeeklyReward() {
        return weeklyReward;
    }

    public ResourceUnlocks getResourceUnlocks() {
        return resourceUnlocks;
    }

    public PurchasedContent getPurchases() {
        return purchases;
    }

    public int getScore() {
        return score;
    }

    void addScore(int amount) {
        score += amount;
    }

    public void onEvent(GameEvent event) {
        // Ignored before the start and once the week has elapsed.
        if (!isStarted() || isWeekElapsed()) {
            return;
        }
        // Hero-level changes recheck the town-hall offer and town-hall upgrades recheck the
        // builder offer; any other event does nothing.
        switch (event) {
            case BattleEnded:
                resourceUnlocks.unlockAvailable();
                break;
            case HeroLevelChanged:
                townHallUnlocks.unlockAvailable();
                break;
            case TownHallUpgraded:
                builderUnlocks.unlockAvailable();
                break;
        }
    }

    public void tick() {
        if (!isStarted() || isWeekElapsed()) {
            return;
        }

        // Expired slot offers drop their unclaimed points, the weekly reward counts one point
        // while a day is ready, and purchases add or remove pending points.
        builderUnlocks.resetScore();
        townHallUnlocks.resetScore();
        weeklyReward.updateScore();
        resourceUnlocks.resetScore();
        purchases.updatePending();

        // E.g. if the offers start at clock 1000, the week elapses at the first tick at or after
        // 604801000.
        if (startTime + 7 * 24 * 3600 * 1000L <= village.getClockTime()) {
            weekElapsed = true;
        }
    }

    @Override
    public void reset() {
        builderUnlocks.reset();
        townHallUnlocks.reset();
        weeklyReward.reset();
        resourceUnlocks.reset();
        purchases.reset();
        startTime = 0;
        weekElapsed = false;
        score = 0;
    }

    public void load(ClientStateReport state) {
        startTime = state.getTimestamp();
        // The saved enabled flag carries weekElapsed.
        weekElapsed = state.getEnabled();
        // The slot loads go through unlock and claim, so the score is rebuilt from the saved
        // slots.
        builderUnlocks.load(state);
        townHallUnlocks.load(state);
        weeklyReward.load(state);
        resourceUnlocks.load(state);
        purchases.load(state);
    }

    public ClientStateReport save() {
        if (!isStarted()) {
            // Returns null, not an empty report, when nothing has started.
            return null;
        }

        UnlockStateBuilder builder = ClientStateReport.newBuilder();
        builder.setTimestamp(startTime);
        // After the week, only the start time and the bought products are kept; slot and weekly
        // state is dropped.
        if (isWeekElapsed()) {
            builder.setEnabled(true);
            purchases.save(builder);
        } else {
            builderUnlocks.save(builder);
            townHallUnlocks.save(builder);
            weeklyReward.save(builder);
            resourceUnlocks.save(builder);
            purchases.save(builder);
        }

        return builder.build();
    }
}
