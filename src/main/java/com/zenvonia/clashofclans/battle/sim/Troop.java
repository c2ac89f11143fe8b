/*
 * One troop in the battle. While active, it sways sideways on a sine path and walks toward a stop
 * distance. Once stopped, an event clock drives spawn and reward events, and each reward applies
 * damage through the battle's Hitpoints tracker. Hits from buildings or shots reduce health; at
 * zero, the troop is recorded in loot and removed from the Army. Every change is reported to at
 * most one TroopListener.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.util.MathUtil;

public class Troop {
    protected final Battle battle;
    protected final TroopType type;
    private int index;
    private float position;
    private float distance;

    private int maxHealth;
    private int health;
    private float center;
    private float amplitude;
    private int phase;
    private int period;
    private int lastDamage;
    private ShotType lastShotType;
    private BodyPart lastPart;
    private boolean active = true;

    private int totalDamage;

    private int lifeRemaining;

    /**
     * Runs while inactive: it starts negative, fires a spawn when it crosses 0 and a reward when
     * it crosses the type's upgrade time.
     */
    private long eventClock;
    private TroopListener listener;
    private Object userData;

    Troop(Battle battle, TroopType type, int index) {
        this.battle = battle;
        this.type = type;
        this.index = index;

        // A draw of 0.25 gives a position of 100; a distance draw of 0.8 gives 3200.
        position = 400f * MathUtil.randomFloat(-0.4f, 0.4f);
        distance = 4000f * MathUtil.randomFloat(0.7f, 0.9f);
        // Must follow the position assignment, because initMotion uses the current position as the
        // sway center.
        initMotion();

        maxHealth = type.getHitPointsAt(index);
        health = maxHealth;
    }

    public TroopType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public float getPosition() {
        return position;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Returns the type's getHitPoints value, which move() uses as units per second.
     */
    public float getSpeed() {
        return type.getHitPoints();
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public int getHealth() {
        return health;
    }

    public boolean isAlive() {
        return health > 0;
    }

    public int getLastDamage() {
        return lastDamage;
    }

    public ShotType getLastShotType() {
        return lastShotType;
    }

    public BodyPart getLastPart() {
        return lastPart;
    }

    public int getCapacity() {
        return type.getCostAt(index);
    }

    public int getTotalDamage() {
        return totalDamage;
    }

    public int getLifeRemaining() {
        return lifeRemaining;
    }

    /* package */void takeHit(Building buildingStats, BodyPart part) {
        // Dead troops ignore further hits, so death handling in checkDeath runs only once.
        if (health > 0) {
            int dmg = buildingStats.rollDamage(part);
            health -= dmg;
            lastDamage = dmg;
            lastShotType = ShotType.Bullet;
            lastPart = part;

            checkDeath();
        }
    }

    /* package */void applyShot(ShotType type, int damage) {
        if (health > 0) {
            health -= damage;
            lastDamage = damage;
            lastShotType = type;
            // Shots other than bullet hits have no body part, so any earlier part is cleared.
            lastPart = null;

            checkDeath();
        }
    }

    /**
     * Clamps overkill to 0 before listeners see the health. On death, the loot records the troop
     * before the death callback and before it leaves the spawner.
     */
    private void checkDeath() {
        if (health < 0) {
            health = 0;
        }

        notifyHit();

        if (health == 0) {
            battle.getLoot().recordHit(this);
            notifyDeath();
            battle.getSpawner().removeUnit(this);
        }
    }

    /* package */void setTotalDamage(int totalDamage) {
        this.totalDamage = totalDamage;
    }

    /* package */void setLifeRemaining(int lifeRemaining) {
        this.lifeRemaining = lifeRemaining;
    }

    /* package */void update() {
        // The step that stops the troop also rewinds the event clock, so the clock starts counting
        // on the next update.
        if (isActive()) {
            advancePhase();
            move();
            if (!isActive()) {
                resetEventClock();
            }
        } else {
            tickEventClock();
        }
    }

    public boolean isActive() {
        return active;
    }

    protected void activate() {
        if (!active) {
            active = true;
            notifyActivated();
        }
    }

    protected void deactivate() {
        if (active) {
            active = false;
            notifyDeactivated();
        }
    }

    protected void move() {
        // The delta is in milliseconds: a speed of 100 with a 50 ms delta moves 5 units closer.
        distance -= getSpeed() * (battle.getTimer().getDelta() / 1000f);
        int targetDist = type.getHousingSpace();
        // The type's housing space acts as the stop distance; overshoot is snapped back to it.
        if (distance <= targetDist) {
            distance = targetDist;
            deactivate();
        }
    }

    private void initMotion() {
        center = position;
        switch (type) {
            case WallBreaker:
                amplitude = 6f * MathUtil.randomFloat(0.8f, 1f);
                period = MathUtil.randomInt(1500, 2001);
                break;
            default:
                amplitude = 2f * MathUtil.randomFloat(0.5f, 1f);
                period = MathUtil.randomInt(2000, 3001);
        }
        // The starting phase is uniform in [0, period), so troops of one type sway out of step
        // with each other.
        phase = MathUtil.random.nextInt(period);
        computePosition();
    }

    private void advancePhase() {
        // Adds the tick's elapsed milliseconds and wraps at the period, keeping the phase in [0,
        // period).
        phase += battle.getTimer().getDelta();
        phase %= period;
        computePosition();
    }

    private void computePosition() {
        // One full sine cycle per period: at phase = period/4 the position is center + amplitude.
        position = (float) Math.sin(2f * phase / period * Math.PI) * amplitude + center;
    }

    private void resetEventClock() {
        // Sets the clock to minus the research time, so the first spawn follows that much inactive
        // time.
        eventClock = -type.getResearchTime();
        notifyShot();
    }

    private void tickEventClock() {
        long t = eventClock;
        long dt = eventClock + battle.getTimer().getDelta();
        // Only crossings within this tick's delta fire, so a large delta still fires each event at
        // most once.
        if (t < 0 && dt >= 0) {
            triggerSpawn();
        }
        long tt = type.getUpgradeTime();
        // With upgrade 500 and train 2000, the clock at 510 drops to -1490. The next spawn then
        // comes after a further 1490 ms, so spawn and reward repeat.
        if (t < tt && dt >= tt) {
            triggerReward();
            dt -= type.getTrainTime();
            if (type == TroopType.WallBreaker) {
                // A WallBreaker deals damage equal to its own health, which kills it through the
                // normal death path.
                applyShot(ShotType.SelfDestruction, health);
            }
        }
        eventClock = dt;
    }

    protected void triggerSpawn() {
        notifySpawn();
    }

    protected void triggerReward() {
        grantReward();
    }

    /**
     * The damage comes from the type's damage curve at this troop's index.
     */
    protected void grantReward() {
        int reward = type.getDamageAt(index);
        battle.getHeroes().damage(reward);
        notifyReward();
    }

    protected void triggerSpecial() {
        notifySpecial();
    }

    /**
     * Accepts a single listener; it must be removed before another can be set.
     */
    public void setListener(TroopListener listener) {
        if (this.listener != null) {
            throw new IllegalStateException("Only supports one listener");
        }
        this.listener = listener;
    }

    public void removeListener(TroopListener listener) {
        // Clears only when the same instance is passed, so a stale caller cannot detach a newer
        // listener.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    private void notifyHit() {
        if (listener != null) {
            listener.onHit(this);
        }
    }

    private void notifyDeath() {
        if (listener != null) {
            listener.onDeath(this);
        }
    }

    private void notifyActivated() {
        if (listener != null) {
            listener.onActivated(this);
        }
    }

    private void notifyDeactivated() {
        if (listener != null) {
            listener.onDeactivated(this);
        }
    }

    private void notifyShot() {
        if (listener != null) {
            listener.onShot(this);
        }
    }

    private void notifySpawn() {
        if (listener != null) {
            listener.onSpawn(this);
        }
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward(this);
        }
    }

    private void notifySpecial() {
        if (listener != null) {
            listener.onSpecial(this);
        }
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
