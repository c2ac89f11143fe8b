/*
 * Keeps a pointer sprite, held in a group, at a point read from the static
 * DeployLayer.scratchVector, and recomputes that point on every refresh. On entry the pointer gets
 * the base's ping-pong action again. handleTrigger passes BARRACK_ADD_COMPLETED to forwardEvent
 * and ignores other events.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class BarrackAddCompletedPanel extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;
    private float imageWidth;

    public BarrackAddCompletedPanel(GameContext game,
            GameResources resources, Task task) {
        super(game, resources, task);
        initComponents();
        addToStage();
    }

    public void initComponents() {
        createImage();
    }

    public void createImage() {
        image = new SpriteActor(scene.pointerImage);
        group = new ActorGroup();
        group.b(image);
        // The width is read once here and reused on every refresh to offset the pointer.
        imageWidth = image.l();
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // A true result from the base handler makes this step return false without looking at the
        // event; otherwise it returns true, matched or not.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case BARRACK_ADD_COMPLETED:
            forwardEvent(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refreshImage();
    }

    public void refreshImage() {
        image.e();
        image.a(createPingPongAction());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // x is scratchVector.g minus half the cached width, which places the sprite's middle at g.
        // For example, with g = 300 and width 40 this gives x = 280, and y is copied unchanged.
        // The vector is static, so the result depends on whatever it holds at refresh time.
        float x = DeployLayer.scratchVector.g - 0.5f * imageWidth;
        float y = DeployLayer.scratchVector.h;
        group.a(x, y);
    }
}
