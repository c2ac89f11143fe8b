/*
 * Runs one timed battle and writes its outcome back to the village held by the session. start()
 * resets every sub-tracker, picks a wave and loads stats; markStarted() starts the clock; after
 * that each tick() advances loot, army, building and spell state only when the countdown has
 * moved. The battle ends once, through winBattle(), endBattle() or surrender(). Ending saves
 * health, spells and loot to the village, updates the session and notifies the single listener.
 * After a lost battle, claimReward() can spend the wave's gem price once to restore half health,
 * and toMessage() packs the result.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.messages.SkillCooldownWidthBuilder;
import com.zenvonia.clashofclans.messages.skillCooldownWidth;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;

public class Battle implements Resettable {
    /**
     * Gem prices indexed by the larger of the two ranks, filled by setLevelPrices; it must be set
     * before a non-Guide start, or selectWave fails on a null array.
     */
    private static Price[] townHallPrices;

    private final GameSession session;
    private final Countdown countdown;
    private final BattleStats battleStats;
    private final Army armyStats;
    private final Building buildingStats;
    private final Hitpoints townHallStats;
    private final SpellManager spellStats;
    /**
     * Null between reset() and start(), so start must run before markStarted, because tick reads
     * the wave's duration.
     */
    private WaveConfig wave;
    /**
     * Stays null for Guide sessions, which makes claimReward return false for them.
     */
    private Price unlockPrice;
    private boolean started;
    private boolean ended;
    private boolean won;
    /**
     * Set once a price has been paid, so claimReward succeeds at most once per battle.
     */
    private boolean rewarded;
    private BattleListener listener;

    public Battle(GameSession session) {
        this.session = session;
        countdown = new Countdown();
        battleStats = new BattleStats(this);
        armyStats = new Army(this);
        buildingStats = new Building(this);
        townHallStats = new Hitpoints(this);
        spellStats = new SpellManager(this);
    }

    Village getEngine() {
        return session.getMainScene();
    }

    public TimeSource getTimer() {
        return countdown;
    }

    public BattleStats getLoot() {
        return battleStats;
    }

    public Army getSpawner() {
        return armyStats;
    }

    public Building getHeroAbilities() {
        return buildingStats;
    }

    public Hitpoints getHeroes() {
        return townHallStats;
    }

    public SpellManager getSpellCounts() {
        return spellStats;
    }

    /**
     * Calls reset() first, which also drops any listener, so setListener has to be called after
     * start().
     */
    public void start() {
        reset();
        selectWave();

        armyStats.loadWaves();
        buildingStats.loadStats();
        townHallStats.loadStats();
        spellStats.loadCapacities();
    }

    /**
     * Idempotent: a second call neither restarts the clock nor fires onBattleStarted again.
     */
    public void markStarted() {
        if (!started) {
            started = true;
            countdown.start();
            armyStats.update();
            notifyStart();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Nothing advances unless the countdown reports new elapsed time, so every sub-tracker sees
     * the same non-zero delta within one tick.
     */
    public void tick() {
        if (started && !ended && countdown.tick()) {
            // With a 90000 ms wave and 90010 ms elapsed, the remainder is -10, so this tick ends
            // the battle instead of stepping it.
            if (getRemainingTime() > 0) {
                battleStats.tick();
                armyStats.step();
                buildingStats.update();
                spellStats.tick();
            } else {
                endBattle();
            }
        }
    }

    public void surrender() {
        endBattle();
    }

    /* package */void winBattle() {
        // Guarded by ended, so a late win after a timeout or surrender is ignored, and the result
        // is saved only once.
        if (!ended) {
            ended = true;
            won = true;

            // Must run before saveToEngine, which records battleStats.getReward() for a player's
            // win.
            battleStats.computeReward();

            saveToEngine();
            session.update();
            notifyEnd();
        }
    }

    /* package */void endBattle() {
        // Ends without setting won, so saveToEngine resets the streak and the battle becomes
        // eligible for claimReward.
        if (!ended) {
            ended = true;

            saveToEngine();
            session.update();
            notifyEnd();
        }
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isWon() {
        return won;
    }

    public Price getWavePrice() {
        return unlockPrice;
    }

    /**
     * Only a lost, ended, unpaid battle with a price qualifies, and the resource must be
     * spendable. Health below half the maximum is raised to exactly half; health already at half
     * or above is left alone.
     */
    public boolean claimReward() {
        if (ended && !won && !rewarded && unlockPrice != null) {
            Village engine = session.getMainScene();
            if (engine.spendResource(unlockPrice.getResource(), unlockPrice.getAmount())) {
                // Integer halving: a maximum of 1000 gives 500, so health 300 becomes 500; a
                // maximum of 999 gives 499.
                if (engine.getCurrentHealth() < engine.getMaxHealth() / 2) {
                    engine.setCurrentHealth(engine.getMaxHealth() / 2);
                }
                rewarded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Guide sessions use the default wave and get no price. Other sessions derive the wave and
     * price from the player's and opponent's ranks.
     */
    private void selectWave() {
        com.zenvonia.clashofclans.battle.state.Battle preview = session.getCurrentPlayback();
        if (preview.getOwner().getOwnerType() == SessionKind.Guide) {
            wave = WaveConfig.getDefault();
        } else {
            int townHallLevel = session.getMainScene().getLevel();
            // The rank spread (max minus min) widens the level used by pickWave, whichever side
            // holds the higher rank.
            int minTownHall = Math.min(preview.getUnitTracker().getRank(), preview.getUnitTracker().getOpponentRank());
            int maxTownHall = Math.max(preview.getUnitTracker().getRank(), preview.getUnitTracker().getOpponentRank());
            wave = WaveConfig.pickWave(townHallLevel, minTownHall, maxTownHall, MathUtil.random);
            // Slot 0 holds null and slots 1 to 9 hold prices, so the larger rank must be 0 to 9; 0
            // leaves the battle without a price.
            unlockPrice = townHallPrices[maxTownHall];
        }
    }

    /**
     * Health and spell counts are written for any owner, but streak, attack record, gold and
     * elixir change only for Player-owned sessions. Gold comes from hits and elixir from
     * headshots.
     */
    private void saveToEngine() {
        Village engine = session.getMainScene();
        boolean mine = session.getCurrentPlayback().getOwner().getOwnerType() == SessionKind.Player;
        if (mine) {
            if (won) {
                engine.recordAttack(battleStats.getReward());
            } else {
                engine.resetStreak();
            }
        }
        engine.setCurrentHealth(townHallStats.getCurrent());
        for (SpellType type : SpellType.ALL) {
            engine.setSpellCount(type, spellStats.getAvailable(type));
        }
        if (mine) {
            engine.addGold(battleStats.getHits());
            engine.addElixir(battleStats.getHeadshots());
        }
    }

    /**
     * The reward rank is sent only on a win, and the wave price only if it was paid.
     */
    public skillCooldownWidth toMessage() {
        SkillCooldownWidthBuilder mb = skillCooldownWidth.newBuilder();

        mb.setWon(won);
        if (won) {
            mb.setReward(battleStats.getReward().getRank());
        }
        mb.setCurrent(townHallStats.getCurrent());

        for (SpellType type : SpellType.ALL) {
            // Spells with zero active count are skipped. Type ids and counts are appended in
            // pairs, so the two lists stay aligned by position.
            int count = spellStats.getActive(type);
            if (count > 0) {
                mb.addSpellType(type.getUnitTypeId());
                mb.addSpellCount(count);
            }
        }
        mb.setHits(battleStats.getHits());
        mb.setHeadshots(battleStats.getHeadshots());

        if (rewarded) {
            mb.setWavePrice(unlockPrice.getAmount());
        }
        return mb.build();
    }

    /**
     * Accepts a single listener; reset() clears it, which is the only way to replace it.
     */
    public void setListener(BattleListener listener) {
        if (this.listener != null) {
            throw new IllegalStateException("Only supports one listener");
        }
        this.listener = listener;
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onBattleStarted(this);
        }
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.onBattleEnded(this);
        }
    }

    /**
     * Goes negative once the elapsed time passes the wave's duration; tick uses that to end the
     * battle.
     */
    public long getRemainingTime() {
        return wave.getDuration() - countdown.timestamp();
    }

    /* package */WaveConfig getWave() {
        return wave;
    }

    /**
     * Returns every sub-tracker and flag to the pre-start state and clears the listener; the
     * static price table is kept.
     */
    @Override
    public void reset() {
        countdown.reset();
        battleStats.reset();
        armyStats.reset();
        buildingStats.reset();
        townHallStats.reset();
        spellStats.reset();

        wave = null;
        unlockPrice = null;
        started = false;
        ended = false;
        won = false;
        rewarded = false;
        listener = null;
    }

    /**
     * Wraps nine gem amounts so that the array index equals the rank, from 1 to 9, with index 0
     * left null.
     */
    public static void setLevelPrices(int x1, int x2, int x3, int x4, int x5, int x6, int x7,
            int x8, int x9) {
        townHallPrices = new Price[] { null,
                Prices.create(ResourceType.Gem, x1),
                Prices.create(ResourceType.Gem, x2),
                Prices.create(ResourceType.Gem, x3),
                Prices.create(ResourceType.Gem, x4),
                Prices.create(ResourceType.Gem, x5),
                Prices.create(ResourceType.Gem, x6),
                Prices.create(ResourceType.Gem, x7),
                Prices.create(ResourceType.Gem, x8),
                Prices.create(ResourceType.Gem, x9), };
    }
}
