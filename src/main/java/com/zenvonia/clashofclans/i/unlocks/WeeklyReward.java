/*
 * Hands out one reward per day of a seven-day window counted from the shared start, paying the
 * seven rewards in array order however many days are skipped. day holds the day number of the last
 * claim and claimedCount the number of rewards paid so far. A claim is allowed whenever the
 * current day number is past day. updateScore, called from the progress tick, keeps one point in
 * the shared score while a claim is ready.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardFactory;
import com.zenvonia.clashofclans.messages.ClientStateReport;
import com.zenvonia.clashofclans.messages.UnlockStateBuilder;

public class WeeklyReward extends TimedUnlock {

    private static final Reward[] rewards = {
        RewardFactory.createElixir(1000),
        RewardFactory.createGem(4),
        RewardFactory.createGold(5000),
        RewardFactory.createGem(8),
        RewardFactory.createGold(10000),
        RewardFactory.createElixir(20000),
        RewardFactory.createGem(18),};

    private int day, claimedCount;
    private boolean pendingFlag;

    WeeklyReward(Village village, UnlockProgress progress) {
        super(village, progress, 7 * 24 * 3600 * 1000L);
    }

    public boolean isReady() {
        // While not expired, less than seven days have passed, so the current day is at most 7 and
        // at most seven claims succeed, one per reward.
        return isStarted() && !isExpired() && getCurrentDay() > day;
    }

    public int getClaimedCount() {
        return claimedCount;
    }

    private int getCurrentDay() {
        // Integer division gives a 1-based day: e.g. 90,000,000 ms after the start gives
        // 90,000,000 / 86,400,000 = 1, so day 2.
        return (int) ((village.getClockTime() - progress.getStartTime())
                / (24 * 3600 * 1000L)) + 1;
    }

    public Reward getReward(int level) {
        return rewards[level - 1];
    }

    public boolean claim() {
        if (!isReady()) {
            return false;
        }
        // Storing the current day, not day + 1, means missed days are not made up later.
        day = getCurrentDay();
        claimedCount++;
        // claimedCount was just incremented, so the first claim pays index 0, the 1000 elixir.
        getReward(claimedCount).grant(village);
        return true;
    }

    // Counts one towards the progress score while a reward is ready
    void updateScore() {
        // Flips only when readiness changes, so repeated ticks add the point once and remove it
        // once.
        if (pendingFlag != isReady()) {
            pendingFlag = !pendingFlag;
            progress.addScore(pendingFlag ? 1 : -1);
        }
    }

    @Override
    public void reset() {
        super.reset();
        day = 0;
        claimedCount = 0;
        pendingFlag = false;
    }

    void load(ClientStateReport state) {
        // Kept in the report's rank and score fields.
        day = state.getRank();
        claimedCount = state.getScore();
    }

    void save(UnlockStateBuilder builder) {
        // Zero values are left unset.
        if (day > 0) {
            builder.setRank(day);
        }
        if (claimedCount > 0) {
            builder.setScore(claimedCount);
        }
    }
}
