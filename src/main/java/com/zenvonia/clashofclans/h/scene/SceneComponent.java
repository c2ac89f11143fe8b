/*
 * Base for scene parts; holds the game context and the resources from its HUD layer, read once at
 * construction.
 */
package com.zenvonia.clashofclans.h.scene;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.troopart.FpsResources;

public abstract class SceneComponent
{

    protected GameContext game;
    protected FpsResources villageMap;

    public SceneComponent(GameContext game)
    {
        this.game = game;
        villageMap = game.getHudLayer();
    }

}
