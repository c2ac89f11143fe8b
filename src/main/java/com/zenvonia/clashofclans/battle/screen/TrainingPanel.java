/*
 * Keeps a pointer sprite at a point read from the static DeployLayer.scratchVector and recomputes
 * that point on every refresh. On each entry the pointer gets the base's ping-pong action again. A
 * TRAINING event moves the parent step to the matching child's target index, but only after the
 * base's triggered flag has been set.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class TrainingPanel extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;
    private float imageWidth;

    public TrainingPanel(GameContext game,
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
        image.a(0f, 20f);
        // Measured once at construction and reused by onRefresh each frame.
        imageWidth = image.l();
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // A true result from the base handler makes this return false without checking the event;
        // otherwise it returns true.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case TRAINING:
            forwardEvent(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        // Before triggered is set, TRAINING events are dropped without changing the parent's
        // index.
        if (triggered) {
            TutorialStep child = getChild(event);
            if (child != null) {
                parentStep.setStepIndex(child
                        .getTargetIndex());
            }
        }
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
        // x centres the sprite on scratchVector.g: for g = 250 and width 30, x = 235. y is copied
        // as is.
        float x = DeployLayer.scratchVector.g - 0.5f * imageWidth;
        float y = DeployLayer.scratchVector.h;
        group.a(x, y);
    }
}
