/*
 * Works out the points at stake in a battle. recalculate sets an upper and a lower bound from the
 * two levels in the unit tracker, and updateCurrentBonus picks the current value from the star
 * count. commitBonus then moves that amount from the owner village to the source village;
 * non-player owners get zero bounds.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.SessionKind;

public class LootBonusCalculator implements Resettable {
    LootBonusCalculator(Battle context) {
        this.context = context;
    }

    void update() {
        recalculate();
    }

    private void recalculate() {
        if (context.getOwner().getOwnerType() == SessionKind.Player) {
            final int level = context.getUnitTracker().getLevel();
            final int levelCap = context.getUnitTracker().getOpponentLevel();
            upperBonus = computeUpperBonus(level, levelCap);
            lowerBonus = computeLowerBonus(level, levelCap);
            // During playback the current bonus comes from the replay instead of from stars.
            if (context.hasReplay()) {
                currentBonus = context.getReplay().getLevel();
            }
        } else {
            upperBonus = 0;
            lowerBonus = 0;
        }
    }

    /**
     * Level gap divided by 12, plus 30, held within 5 to 50; level 100 against cap 160 gives
     * 60/12+30 = 35.
     */
    private static int computeUpperBonus(int level, int levelCap) {
        int bonus = (levelCap - level) / 12 + 30;
        if (bonus < 5) {
            bonus = 5;
        } else if (bonus > 50) {
            bonus = 50;
        }
        return bonus;
    }

    /**
     * Same gap minus 30, held within -50 to -5; level 100 against cap 160 gives 5-30 = -25.
     */
    private static int computeLowerBonus(int level, int levelCap) {
        int bonus = (levelCap - level) / 12 - 30;
        if (bonus > -5) {
            bonus = -5;
        } else if (bonus < -50) {
            bonus = -50;
        }
        return bonus;
    }

    public int getUpperBonus() {
        return upperBonus;
    }

    public int getLowerBonus() {
        return lowerBonus;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    void updateCurrentBonus() {
        if (context.hasSource()) {
            // Zero stars yield the negative lower bound; otherwise the upper bound is scaled by
            // stars out of three, so two stars with bound 35 give 70 divided by 3.
            if (context.isComplete()) {
                final int stars = context.getDestructionTracker().getStars();
                if (stars == 0) {
                    currentBonus = lowerBonus;
                } else {
                    currentBonus = MathUtil.divideInt(stars * upperBonus, 3);
                }
            } else {
                currentBonus = 0;
            }
        }
    }

    void commitBonus() {
        applyBonus();
    }

    /**
     * What one side gains the other loses, so a negative bonus moves points from the source
     * village to the owner.
     */
    private void applyBonus() {
        context.getSource().getMainScene().addPoints(currentBonus);
        context.getOwner().addPoints(-currentBonus);
    }

    @Override
    public void reset() {
        upperBonus = 0;
        lowerBonus = 0;
        currentBonus = 0;
    }

    private int upperBonus;
    private int lowerBonus;
    private int currentBonus;
    private final Battle context;
}
