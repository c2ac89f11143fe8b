/*
 * A tutorial step in the SPELL_SELECT phase that shows a non-touchable spell hint sprite and
 * restarts its ping-pong action on every entry. Troop selection or placement, spell placement or
 * the battle's end moves the parent to the matching child's index.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpellSelectScreen2 extends TutorialStep {
    private ActorGroup panel;
    private SpriteActor background;

    public SpellSelectScreen2(GameContext gameContext, GameResources screenManager, Task exitGate) {
        super(gameContext, screenManager, exitGate);

        this.phase = PanelState.SPELL_SELECT;

        initLayout();
        disablePanel();
    }

    public void initLayout() {
        initBackground();
    }

    public void initBackground() {
        // The sprite sits at (0, 20) inside a group placed at (8, 190), so it draws at (8, 210).
        background = new SpriteActor(scene.spellHintRegion);

		panel = new ActorGroup();
        panel.addActor(background);
        panel.setPosition(8, 190);

        background.setPosition(0, 20);
    }

    /**
     * This also adds the panel to the step, so it must run once, after initBackground has created
     * it.
     */
    public void disablePanel() {
        background.setTouchable(n.disabled);
        addActor(panel);
    }

    @Override
    public boolean handleTrigger(GameEvent trigger) {
        boolean exclusive = true;
        if (super.handleTrigger(trigger)) {
            return false;
        }

        switch (trigger) {
            case GIANT_ARMY_SELECT:
            case DRAGON_ARMY_SELECT:
            case GISPY_ARMY_SELECT:
            case GIANT_ARMY_PLACE:
            case DRAGON_ARMY_PLACE:
            case GIPSY_ARMY_PLACE:
            case SPELL_PLACE:
            case BATTLE_END:
                triggerAction(trigger);
                break;
        }

        return exclusive;
    }

    public void triggerAction(GameEvent trigger) {
        TutorialStep child = getChild(trigger);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refreshSpells();
    }

    public void refreshSpells() {
        // Clearing before adding keeps repeated entries from stacking ping-pong actions.
        background.clearActions();
        background.addAction(createPingPongAction());
    }
}
