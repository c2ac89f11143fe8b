/*
 * Tutorial step for troop training. It shows a pointer sprite and two hint labels, and advances
 * the parent step when TRAINING_DIALOG_CLOSE arrives. refreshButtons runs on entry and on every
 * refresh. It adds up the troop space in use, writes "used of maximum" into the second label, and
 * moves the pointer and switches both labels depending on whether that space is full. Only the
 * entry path attaches the base's diagonal ping-pong action to the pointer again.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class TrainingDialog extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;
    private LabelActor barbarianButton;
    private LabelActor archerButton;
    private int capacity;
    private int maxCapacity;

    public TrainingDialog(GameContext game,
            GameResources resources, Task task) {
        super(game, resources, task);
        // The base's phase field is set to BARBARIAN_TRAINING before any components are built.
        phase = PanelState.BARBARIAN_TRAINING;
        initComponents();
        addToStage();
    }

    public void initComponents() {
        createImage();
        createButtons();
    }

    public void createImage() {
        image = new SpriteActor(scene.pointerImage);
        group = new ActorGroup();
        group.b(image);
        group.a(170f, 285f);
        image.n(-45f);
        image.a(20f, 20f);
    }

    public void createButtons() {
        // The first label's text comes from the TextManager.trainingHint asset. The second label
        // starts empty and is filled with counts in refreshButtons. A scale of 350f / 600 is about
        // 0.583 in float arithmetic.
        barbarianButton = WidgetFactory.createStyledLabelFromAsset(TextManager.trainingHint, GameResources.LABEL_FONT,
                0f, 275f, 410f, 50f,
                350f / 600, 350f / 600);
        barbarianButton.b(1);
        barbarianButton.a(GameResources.HINT_TEXT_COLOR);
        archerButton = WidgetFactory.createStyledLabel("", GameResources.LABEL_FONT,
                0f, 260f, 410f, 50f,
                350f / 600, 350f / 600);
        archerButton.b(1);
        archerButton.a(GameResources.HINT_TEXT_COLOR);
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
        b(barbarianButton);
        b(archerButton);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // A true result from the base handler returns false right away; otherwise the method
        // reports true whatever the event.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case TRAINING_DIALOG_CLOSE:
            forwardEvent(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child
                    .getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refreshImage();
        refreshButtons();
    }

    public void refreshImage() {
        image.e();
        image.a(createDiagonalPingPongAction());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Counts are recomputed on every refresh, so the labels and the pointer position follow
        // changes in troops and barracks.
        refreshButtons();
    }

    public void refreshButtons() {
        Village village = game.getGameState()
                .getMainScene();
        // With no main scene, capacity, maxCapacity, the labels and the pointer all keep the
        // values from the previous refresh.
        if (village != null) {
            capacity = village.getTroopCapacity().getUsedSpace();
            maxCapacity = village.getTroopCapacity().getCount();
            // The starting used space is raised by the used capacity of each barrack that is not
            // upgrading. For example, 10 used plus barracks holding 5 and 3, with a third one
            // upgrading and holding 4, gives 18.
            List barracks = village.getObjectsOfType(BuildingType.Barracks, Barracks.class);
            for (int i = 0; i < barracks.size(); i++) {
                Barracks barrack = (Barracks) barracks.get(i);
                if (!barrack.getUpgrade().isUpgrading()) {
                    capacity += barrack.getBarracks().getUsedCapacity();
                }
            }
            archerButton.a(TextTemplate.fillTwoCounts(TextManager.troopCountFormat, capacity,
                    maxCapacity));
            // A full camp, including the case where capacity equals maxCapacity, moves the pointer
            // to 195, 370 and passes false to both labels. Otherwise the pointer goes back to 170,
            // 285 and both labels get true. With 18 of 20 used, the second branch runs.
            if (capacity >= maxCapacity) {
                group.a(195f, 370f);
                barbarianButton.a(false);
                archerButton.a(false);
            } else {
                group.a(170f, 285f);
                barbarianButton.a(true);
                archerButton.a(true);
            }
        }
    }
}
