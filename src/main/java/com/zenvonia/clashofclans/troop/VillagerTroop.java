/*
 * Sets up the villager's category, resources and task, then shifts its sprite content by facing as
 * it moves across the isometric grid. initVillager installs the task handler before init and then
 * positionSprite.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.ai.task.VillagerTask;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.actor.troop.TaskTroop;

/**
 * The villager walking about the home village: a task-driven troop like the builder
 * (actor.troop.MeleeTroop), driven by its VillagerTask.
 */
public class VillagerTroop extends TaskTroop {
    public VillagerTroop() {
        super();
        this.buildingType = BuildingType.Villager;
        this.unitCategory = com.badlogic.gdx.f.a.d.Villager;
        // o_3 depends on unitCategory, so the assignment order matters.
        o_3 = GameResources.forCategory(unitCategory);
    }

    /**
     * positionSprite runs after init, so its content position and 0.78 scale override whatever
     * init set.
     */
    public void initVillager(final GameContext context, final Village position, final VillagerTask task, final p[][] sprites) {
        this.setTaskHandler(task);
        this.init(context, position, sprites);
        this.positionSprite(sprites);
    }

    public void positionSprite(final p[][] sprites) {
        this.onLevelChanged((LevelTracker)null);
        // These offsets equal the right-facing values in updatePosition, so the first frame sits
        // as a right facing would.
        this.targetGroup.setContentPosition(-26.0f, -17.0f);
        this.targetGroup.setContentScale(0.78f);
    }

    @Override
    public void updatePosition(final Sided p) {
        final float x = p.getGridX();
        final float y = p.getGridY();
        final float px = IsoCoordinates.gridToPixelX(x, y);
        final float py = IsoCoordinates.gridToPixelY(x, y);
        // Left facings move the content x from -26 to -31; y stays at -17 in every case.
        if (this.facing == Facing.LEFT_TOP || this.facing == Facing.LEFT_SIDE || this.facing == Facing.LEFT_BOTTOM) {
            this.targetGroup.setContentPosition(-31.0f, -17.0f);
        }
        else {
            this.targetGroup.setContentPosition(-26.0f, -17.0f);
        }
        this.a(px, py);
    }
}
