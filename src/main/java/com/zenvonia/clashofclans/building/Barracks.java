/*
 * Training building that pairs a Boost with a training Barracks object. Persist reads the boost
 * settings and the queue capacity for the current level from the building data, and load and save
 * pass TrainingQueueState through to the training object.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.game.boost.Boostable;
import com.zenvonia.clashofclans.messages.TrainingQueueState;

public class Barracks extends Building implements Boostable, Defense {
    private final Boost boost;
    private final com.zenvonia.clashofclans.game.training.Barracks barracks;

    Barracks(com.zenvonia.clashofclans.entity.BuildingType type) {
        super(type);

        // Only the Barracks type is accepted, because the default branch throws; that throw is
        // also what lets both final fields be assigned inside a single case.
        switch (type) {
        case Barracks: {
            this.boost = new Boost(this, this.getBuildingType().getBoostFactor(), this.getBuildingType().getBoostTime());
            this.barracks = new com.zenvonia.clashofclans.game.training.Barracks(this);
            break;
        }
        default: {
            throw new IllegalArgumentException("Invalid type: " + type);
        }
        }
    }

    @Override
    public Boost getSide() {
        return this.boost;
    }

    public com.zenvonia.clashofclans.game.training.Barracks getBarracks() {
        return this.barracks;
    }

    @Override
    public void persist() {
        super.persist();

        // After super.persist has set storage capacity from hitpoints, boost availability, boost
        // cost and queue capacity are all read for the current level.
        BuildingType defender = this.getBuildingType();
        int level = this.getTracker().getLevel();
        this.boost.configure(defender.isBoostable(level), defender.getBoostCost(level));
        this.barracks.setCapacity(defender.getCapacity(level));
    }

    @Override
    public void reset() {
    }

    public void load(TrainingQueueState msg) {
        this.barracks.load(msg);
    }

    public TrainingQueueState save() {
        return this.barracks.save();
    }
}
