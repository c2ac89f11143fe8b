/*
 * Holds the FpsFadeSprite actors that VillageScene routes here and runs them through this layer's
 * own update and draw, apart from the map stage.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.a_2;
import com.zenvonia.clashofclans.effects2.FpsFadeSprite;
import com.zenvonia.clashofclans.icon.ActorUtil;

public class TroopLayer
{

    private a_2<b_2> actors = new a_2<b_2>(false, 3);
    private VillageScene scene;

    public TroopLayer(VillageScene scene)
    {
        this.scene = scene;
    }

    public void clear()
    {
        // Called through VillageScene.applyZoom at the start of each draw; it hands the list
        // ActorUtil.yComparator.
        actors.a(ActorUtil.yComparator);
    }

    public void add(FpsFadeSprite actor)
    {
        actors.a(actor);
    }

    public void remove(FpsFadeSprite actor)
    {
        actors.c(actor, true);
    }

    public void update(float delta)
    {
        for (int i = 0; i < actors.size; i++)
        {
            b_2 actor = actors.a(i);
            actor.a(delta);
            FpsFadeSprite iconActor = (FpsFadeSprite) actor;
            if (iconActor.isPaused() && !iconActor.isActive())
            {
                // removeActor routes back to remove and shrinks the list, so i steps back to visit
                // the actor that shifted into this slot.
                scene.removeActor(iconActor);
                i--;
            }
        }
    }

    public void draw(h batch, float parentAlpha)
    {
        for (int i = 0, count = actors.size; i < count; i++)
        {
            b_2 actor = actors.a(i);
            actor.a(batch, parentAlpha);
        }
    }

    public void clearAll()
    {
        // The loop ends only because VillageScene.removeActor takes each FpsFadeSprite out of this
        // list.
        while (actors.size > 0)
        {
            b_2 actor = actors.a(0);
            scene.removeActor(actor);
        }
        actors.c();
    }

    public void dispose()
    {
        // Leaves the list filled; VillageScene.dispose empties it afterwards through clear.
        for (int i = 0, count = actors.size; i < count; i++)
        {
            b_2 actor = actors.a(i);
            actor.e();
        }
    }
}
