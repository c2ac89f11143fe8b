/*
 * Spawns desert cloud particles on a timer while a desert map is shown at a quality other than low
 * or middle. It stops spawning while ten or more spawned effects are still pending. VillageScene
 * drops finished FpsRegionSprite effects from the pending list, which frees room for new clouds.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.utils.a_2;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.effects2.FpsRegionSprite;

public class DesertEffectsUpdater
{

    private GameContext game;
    private BattleController map;
    private VillageScene scene;
    private float elapsed = 0;
    private a_2<FpsRegionSprite> pending = new a_2<FpsRegionSprite>(false, 10);

    public DesertEffectsUpdater(GameContext game, BattleController map, VillageScene scene)
    {
        this.game = game;
        this.map = map;
        this.scene = scene;
    }

    public void update(final float delta)
    {
        if (map != null &&
                game.getQuality() != GraphicsQuality.LOW_QUALITY &&
                game.getQuality() != GraphicsQuality.MIDDLE_QUALITY &&
                map.getMapType() == MapType.DESERT && pending.size < 10)
        {
            // Time accumulates only while every condition holds. With delta 0.03 the total reaches
            // 0.12 on the fourth call, a cloud spawns, and resetting to zero drops the 0.02
            // excess.
            elapsed = elapsed + delta;
            if (elapsed > 0.1f)
            {
                FpsParticleManager.getInstance().spawnCloud(map, this);
                elapsed = 0;
            }
        }
    }


    public void setMap(BattleController map)
    {
        // Restarting the timer means a new map waits a full interval before its first cloud.
        elapsed = 0;
        this.map = map;
    }

    public void add(FpsRegionSprite effect)
    {
        pending.a(effect);
    }

    public void remove(FpsRegionSprite effect)
    {
        pending.c(effect, true);
    }

    public void clear()
    {
        pending.c();
    }

}
