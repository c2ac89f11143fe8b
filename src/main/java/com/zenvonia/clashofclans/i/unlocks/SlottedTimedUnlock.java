/*
 * Holds a fixed run of consecutive reward levels, each of which can be unlocked and then claimed
 * once within the timed window. The score field counts levels that are unlocked but not yet
 * claimed, and every change to it is passed as a delta to the shared progress score. unlock adds
 * one, claim removes one, and resetScore drops the rest after expiry. Subclasses decide when to
 * call unlock and which Reward a level pays, while load and save carry the slot states as coded
 * items.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.messages.ClientStateReport;
import com.zenvonia.clashofclans.messages.ItemFlags;
import com.zenvonia.clashofclans.messages.UnlockStateBuilder;

import java.util.Arrays;

abstract class SlottedTimedUnlock extends TimedUnlock {

    private int unlockedCount, claimedCount;
    private int score;
    /**
     * Levels run from firstLevel to firstLevel + slotCount - 1; a level outside that range indexes
     * past the arrays and throws ArrayIndexOutOfBoundsException.
     */
    private final int slotCount, firstLevel;
    private boolean[] unlocked;
    private boolean[] claimed;

    public SlottedTimedUnlock(Village village, UnlockProgress progress,
            long duration, int slotCount, int firstLevel) {
        super(village, progress, duration);
        this.slotCount = slotCount;
        this.firstLevel = firstLevel;
        unlocked = new boolean[slotCount];
        claimed = new boolean[slotCount];
    }

    public final boolean isUnlocked(int level) {
        return unlocked[level - firstLevel];
    }

    /**
     * Does not check whether the slot is already unlocked, so callers test isUnlocked first, or
     * the counts and score would grow twice.
     */
    protected final void unlock(int level) {
        unlocked[level - firstLevel] = true;
        setUnlockedCount(getUnlockedCount() + 1);
        setScore(getScore() + 1);
    }

    public final int getUnlockedCount() {
        return unlockedCount;
    }

    private void setUnlockedCount(int count) {
        unlockedCount = count;
    }

    public final boolean isClaimed(int level) {
        return claimed[level - firstLevel];
    }

    /**
     * Also unchecked; purchase tests isClaimed before calling it.
     */
    private void claim(int level) {
        claimed[level - firstLevel] = true;
        setClaimedCount(getClaimedCount() + 1);
        setScore(getScore() - 1);
    }

    public final int getClaimedCount() {
        return claimedCount;
    }

    private void setClaimedCount(int count) {
        claimedCount = count;
    }

    public final int getScore() {
        return score;
    }

    // Passes the change in score on to the shared progress
    private void setScore(int newScore) {
        // E.g. setting a score of 2 to 0 sends -2 to the progress, keeping the two totals in step.
        int delta = newScore - score;
        score = newScore;
        progress.addScore(delta);
    }

    void resetScore() {
        // Once expired, unclaimed levels can no longer be bought, so their points leave the shared
        // score.
        if (getScore() != 0 && isExpired()) {
            setScore(0);
        }
    }

    public abstract Reward getReward(int level);

    public final boolean purchase(int level) {
        // Fails before the start, after expiry, or on a locked or already claimed level; otherwise
        // the reward is granted before the slot is marked claimed.
        if (isStarted() && !isExpired() && isUnlocked(level) && !isClaimed(level)) {
            getReward(level).grant(village);
            claim(level);
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        Arrays.fill(unlocked, false);
        unlockedCount = 0;
        Arrays.fill(claimed, false);
        claimedCount = 0;
        // Assigned directly, so the progress score is not told; UnlockProgress.reset zeroes its
        // own score alongside.
        score = 0;
    }

    void load(ClientStateReport state) {
        int begin = firstLevel, end = slotCount + begin - 1;

        // "locked" marks a claimed slot, "visible" an unlocked one
        for (ItemFlags item : state.getItemsList()) {
            int level = item.getCode();
            // Codes outside this object's range belong to other offers and are skipped.
            if (level >= begin && level <= end) {
                if (item.getLocked()) {
                    // Unlocking and then claiming adds one point and removes one, so a claimed
                    // slot leaves no points in the score.
                    unlock(level);
                    claim(level);
                } else if (item.getVisible()) {
                    unlock(level);
                }
            }
        }
    }

    void save(UnlockStateBuilder builder) {
        int begin = firstLevel, end = slotCount + begin - 1;

        // Levels that are neither unlocked nor claimed are not written.
        for (int i = begin; i <= end; i++) {
            if (isClaimed(i)) {
                builder.addItems(ItemFlags.newBuilder()
                        .setCode(i).setLocked(true).build());
            } else if (isUnlocked(i)) {
                builder.addItems(ItemFlags.newBuilder()
                        .setCode(i).setVisible(true).build());
            }
        }
    }
}
