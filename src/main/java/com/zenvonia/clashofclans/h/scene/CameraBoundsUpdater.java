/*
 * Tracks the troops placed on the map stage. On each update it checks whether any active troop's
 * anchor x lies left or right of a bound pair taken from the pick stage, then pulses or resets the
 * map controller's left and right shine to match. VillageScene registers and unregisters troops as
 * they enter or leave the stage, and empties the list when the scene is cleared.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.a_2;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.enemy.troop.Troop;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.screen.ScreenManager;

public class CameraBoundsUpdater
{

    private GameContext game;
    private a_2<Troop> objects = new a_2<Troop>(10);
    private ag minBounds = new ag();
    private ag maxBounds = new ag();

    public CameraBoundsUpdater(GameContext game)
    {
        this.game = game;
    }

    public void addObject(Troop object)
    {
        objects.a(object);
    }

    public void removeObject(Troop object)
    {
        objects.c(object, true);
    }

    public void updateBounds()
    {
        ScreenManager screens = game.getScreenManager();
        MapStage mapStage = screens.getMapStage();
        PickStage mapSettings = screens.getPickStage();

        // minBounds starts at (0, 0) and maxBounds at the values of com.badlogic.gdx.h.b.c() and
        // d(); each is passed to the pick stage before its g component serves as a limit on troop
        // anchor x.
        mapSettings.a(minBounds.a(0, 0));
        mapSettings.a(maxBounds.a(com.badlogic.gdx.h.b.c(), com.badlogic.gdx.h.b.d()));

        boolean offscreenLeft = false;
        boolean offscreenRight = false;

        for (int i = 0, len = objects.size; i < len; i++)
        {
            Troop object = objects.a(i);
            // Only active troops are counted.
            if (object.isActive())
            {
                float x = object.getAnchorX();
                // The else-if lets one troop flag at most one side, and inactive troops are
                // skipped, so a side with only inactive troops beyond it gets reset.
                if (x > maxBounds.g)
                {
                    offscreenRight = true;
                } else if (x < minBounds.g)
                {
                    offscreenLeft = true;
                }
            }
        }

        // Both sides are set on every call, so a shine clears as soon as no active troop is beyond
        // that side.
        if (offscreenLeft)
        {
            mapStage.getController().pulseShineLeft();
        } else
        {
            mapStage.getController().resetShineLeft();
        }
        if (offscreenRight)
        {
            mapStage.getController().pulseShineRight();
        } else
        {
            mapStage.getController().resetShineRight();
        }
    }

    public void clear()
    {
        objects.c();
    }

}
