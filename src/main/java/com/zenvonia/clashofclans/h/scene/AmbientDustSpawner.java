/*
 * Spawns a row of eight ambient dust effects on the battle controller's effect layer. Each call
 * stores the controller it is given, replacing the one from the constructor, and reads the view
 * position from it to spread the effects.
 */
package com.zenvonia.clashofclans.h.scene;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.actor.factory.ActorFactory;
import com.zenvonia.clashofclans.effects2.FpsPulseSprite;
import com.zenvonia.clashofclans.troopart.FpsResources;

public class AmbientDustSpawner {

    private BattleController layer;
    private GameContext game;

    public AmbientDustSpawner(GameContext game, BattleController layer) {
        this.game = game;
        this.layer = layer;
    }

    public void spawnAmbientDust(BattleController layer) {
        this.layer = layer;
        // Nothing is spawned on desert maps or at low graphics quality, but the controller passed
        // in is still stored.
        if (layer.getMapType() != MapType.DESERT && game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            final FpsResources resources = game.getHudLayer();
            float viewX = layer.getViewX();
            float viewY = layer.getViewY();
            // The spread runs from the view's X plus 300 toward the view's Y minus 100. For viewX
            // 0 and viewY 600 it runs from 300 to 500, giving a step of 25 and values 0, 25, ...
            // 175 for the eight effects. When the end is not past the start, the step is zero and
            // all eight land at viewX.
            float startY = viewX + 300;
            float endY = viewY - 100;
            if (endY <= startY)
                endY = startY;
            float xStart = viewX;
            FpsPulseSprite dust;
            for (int k = 0; k < 8; k++) {
                dust = ActorFactory.createEffectActor(layer, resources, layer.getViewWidth(), 0, ((endY - startY) / 8F) * k + xStart);
                layer.addToEffectLayer(dust, null);
            }
        }
    }

    public void reset() {

    }
}
