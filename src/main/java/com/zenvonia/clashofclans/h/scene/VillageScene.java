/*
 * Owns the map's drawing and effect layers and routes each actor to one of them by type. Fade
 * sprites go to the troop layer, badges and bounce, shadow and scaled effects go to effect lists,
 * and everything else goes to the pick stage, where troops are also tracked for the off-screen
 * shine. update advances the stage actors and then each helper in a fixed order, and draw runs the
 * helpers and stage actors in layer order. setMap and clear empty every layer, and each removal
 * hands the actor back to the current battle controller.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.layer.IconBadge;
import com.zenvonia.clashofclans.effects2.BounceEffect;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.effects2.FpsFadeSprite;
import com.zenvonia.clashofclans.effects2.FpsRegionSprite;
import com.zenvonia.clashofclans.effects2.ScaledEffect;
import com.zenvonia.clashofclans.effects2.ShadowEffect;
import com.zenvonia.clashofclans.enemy.troop.Troop;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.scene.pick.PickStage;

/**
 * <p/>
 * 该类表示地图中的绘画／效果层
 */
public class VillageScene extends SceneComponent
{
    protected CameraBoundsUpdater cameraBounds;
    protected TroopLayer zoom;
    protected DesertEffectsUpdater desertEffects;
    protected PulseHighlights pulseArrows;
    protected EffectList effects;
    protected MultiEffectList tutorial;
    protected AmbientDustSpawner spellEffects;
    protected BattleController map;
    protected PickStage mapSettings;


    public VillageScene(GameContext game, BattleController map, PickStage mapSettings)
    {
        super(game);
        this.map = map;
        this.mapSettings = mapSettings;
        // initLayers runs after map is assigned because the desert updater and the dust spawner
        // receive the map at construction.
        initLayers();
        configureCamera();
    }

    public void initLayers()
    {
        cameraBounds = new CameraBoundsUpdater(game);
        zoom = new TroopLayer(this);
        desertEffects = new DesertEffectsUpdater(game, map, this);
        pulseArrows = new PulseHighlights(game);
        effects = new EffectList(this);
        tutorial = new MultiEffectList(this);
        spellEffects = new AmbientDustSpawner(game, map);
    }

    public void setMap(BattleController battleMap)
    {
        if (battleMap != null)
        {
            // The map is swapped before clear, so the actors removed there are released to the new
            // controller; a null map leaves the scene unchanged.
            this.map = battleMap;
            clear();
            configureCamera();
            setDesertMap(battleMap);
            refreshArrows();
            setSpellMap(battleMap);
        }
    }

    public void configureCamera()
    {
        // (768, 384) is the centre of the two 768-unit background halves: x is midway across 0 to
        // 1536, and y is midway up 0 to 768.
        mapSettings.k().position.set(768.0f, 384.0f, 0);
    }

    public void setDesertMap(BattleController battleMap)
    {
        desertEffects.setMap(battleMap);
    }

    private void refreshArrows()
    {
        pulseArrows.updateButtons(game.getHudLayer());
    }

    public void setSpellMap(BattleController battleMap)
    {
        spellEffects.spawnAmbientDust(battleMap);
    }


    public void update(float delta)
    {
        updateActors(delta);
        updateCamera(delta);
        updateCameraBounds();
        updateDesert(delta);
        updatePulse(delta);
        updateEffects(delta);
        updateTutorial(delta);
    }

    private void updateActors(float delta)
    {
        an actors = mapSettings.l().A();
        for (int i = 0; i < actors.b; i++)
        {
            b_2 actor = (b_2) actors.a(i);
            actor.a(delta);
            // Only FPS_OBJECT actors are checked. A paused, inactive one is removed from the
            // stage, so i steps back to revisit the slot, and a finished FpsRegionSprite also
            // frees a place in the desert updater's pending list.
            if (actor.m_3 == c_2.FPS_OBJECT)
            {
                FpsActor fpsActor = (FpsActor) actor;
                if (fpsActor.isPaused() && !fpsActor.isActive())
                {
                    removeActor(fpsActor);
                    i--;
                    if (fpsActor instanceof FpsRegionSprite)
                    {
                        desertEffects.remove((FpsRegionSprite) actor);
                    }
                }
            }
        }
    }

    private void updateCamera(float delta)
    {
        zoom.update(delta);
    }

    private void updateCameraBounds()
    {
        cameraBounds.updateBounds();
    }

    private void updateEffects(float delta)
    {
        effects.update(delta);
    }

    private void updateDesert(float delta)
    {
        desertEffects.update(delta);
    }

    public void updateTutorial(float delta)
    {
        tutorial.update(delta);
    }

    public void updatePulse(final float delta)
    {
        pulseArrows.updateFade(delta, map.getMapType());
    }

    private void clearMapActors()
    {
        mapSettings.l().A().a(ActorUtil.yComparator);
    }

    private void applyZoom()
    {
        zoom.clear();
    }

    public void draw(h batch, float parentAlpha)
    {

        // Both the stage list and the troop layer are handed ActorUtil.yComparator before anything
        // is drawn.
        clearMapActors();

        applyZoom();

        // Helpers are called in this order: tutorial effects, city highlights, stage actors, troop
        // layer, then icon badges.
        tutorial.draw(batch, parentAlpha);

        pulseArrows.drawFade(batch, parentAlpha, map.getMapType());

        an actors = mapSettings.l().A();
        int count = actors.b;
        for (int k = 0; k < count; k++)
        {
            ((b_2) actors.a(k)).a(batch, parentAlpha);
        }

        // second pass over the same actors
        count = actors.b;
        // The d pass starts only after every stage actor's a pass has run, and count is read again
        // in case the list changed in between.
        for (int m = 0; m < count; m++)
        {
            ((b_2) actors.a(m)).d(batch, parentAlpha);
        }

        zoom.draw(batch, parentAlpha);

        effects.draw(batch, parentAlpha);
    }

    public void clear()
    {
        // clear everything in the map
        an actors = mapSettings.l().A();
        // The loop ends only because removeActor detaches each stage actor through remove.
        while (actors.b > 0)
        {
            removeActor((b_2) actors.a(0));
        }

        cameraBounds.clear();

        desertEffects.clear();

        zoom.clearAll();

        effects.clear();

        tutorial.clear();

        spellEffects.reset();
    }

    /**
     * The first matching type wins, so an actor that matches several of these classes goes only to
     * the earliest; only the final branch adds to the pick stage. A non-null action is attached
     * whichever branch was taken.
     */
    public void addActor(b_2 actor, a_2 action)
    {
        if (actor instanceof FpsFadeSprite)
        {
            zoom.add((FpsFadeSprite) actor);
        } else if (actor instanceof IconBadge)
        {
            effects.add((IconBadge) actor);
        } else if (actor instanceof BounceEffect)
        {
            tutorial.addGlow((BounceEffect) actor);
        } else if (actor instanceof ShadowEffect)
        {
            tutorial.addTrail((ShadowEffect) actor);
        } else if (actor instanceof ScaledEffect)
        {
            tutorial.addRing((ScaledEffect) actor);
        } else
        {
            mapSettings.a(actor);

            // monitor sprites that could be off view
            if (actor instanceof Troop)
            {
                cameraBounds.addObject((Troop) actor);
            }
        }

        if (actor != null && action != null)
        {
            actor.a(action);
        }
    }

    public void removeActor(b_2 actor)
    {
        // e is called on every actor before routing, and the routing mirrors addActor, so each
        // actor leaves the layer it was placed in.
        actor.e();


        if (actor instanceof FpsFadeSprite)
        {
            zoom.remove((FpsFadeSprite) actor);
        } else if (actor instanceof IconBadge)
        {
            effects.remove((IconBadge) actor);
        } else if (actor instanceof BounceEffect)
        {
            tutorial.removeGlow((BounceEffect) actor);
        } else if (actor instanceof ShadowEffect)
        {
            tutorial.removeTrail((ShadowEffect) actor);
        } else if (actor instanceof ScaledEffect)
        {
            tutorial.removeRing((ScaledEffect) actor);
        } else
        {
            actor.remove();

            // monitor sprites that could be off view
            if (actor instanceof Troop)
            {
                cameraBounds.removeObject((Troop) actor);
            }
        }

        // Every removed actor, from any layer, is handed to the current battle controller.
        map.releaseObject(actor);
    }

    public void dispose()
    {
        // Helpers are disposed before clear, so the troop layer's actors pass through its dispose
        // first and are then removed by clearAll.
        pulseArrows.resetButtons();
        zoom.dispose();
        effects.dispose();
        tutorial.dispose();
        clear();
    }

}
