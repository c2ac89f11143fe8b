/*
 * Keeps an ordered list of actors for one draw pass: addSprite appends, removeSprite drops one by
 * identity, render draws them in insertion order, and clear also detaches each actor from the
 * battle controller's renderer before emptying the list.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class ActorLayer extends BattleModule {
    /**
     * The default libGDX Array is ordered, so removing a sprite keeps the others in their draw
     * order.
     */
    private Array<BaseActor> sprites = new Array<BaseActor>();

    public ActorLayer(BattleController battleController, GameContext gameContext, VillageEditor stageContext) {
        super(battleController, gameContext, stageContext);
    }

    public void reset() {

    }

    public void render(h batch) {
        for (int i = 0, size = sprites.size; i < size; i++) {
            BaseActor sprite = sprites.get(i);
            sprite.draw(batch, 1);
        }
    }

    public void addSprite(BaseActor sprite) {
        sprites.add(sprite);
    }

    public boolean removeSprite(BaseActor sprite) {
        // Matches by reference, removes only the first occurrence and returns false when the
        // sprite is not held.
        return sprites.removeValue(sprite, true);
    }

    public void clear() {
        // Each sprite is detached from the controller before the list is emptied; clearing first
        // would leave nothing to detach.
        for (int i = 0, size = sprites.size; i < size; i++) {
            BaseActor sprite = sprites.get(i);
            battleController.removeFromRenderer(sprite);
        }
        sprites.clear();
    }
}
