/*
 * A tutorial step in the SPELL_PLACE phase that turns on the sparkles of the village editor's army
 * panel on entry and turns them off on exit. Troop selection or placement, a spell selection or
 * the battle's end moves the parent to the matching child's index.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.ui.widget.SparkleEffect;

public class SpellPlaceScreen extends TutorialStep {
    public SpellPlaceScreen(GameContext gameContext, GameResources screenManager, Task exitGate) {
        super(gameContext, screenManager, exitGate);

        this.phase = PanelState.SPELL_PLACE;
    }

    @Override
    public boolean handleTrigger(GameEvent trigger) {
        boolean exclusive = true;

        if (super.handleTrigger(trigger)) {
            return false;
        }

        switch (trigger) {
            case SPELL_SELECT:
            case GIANT_ARMY_SELECT:
            case DRAGON_ARMY_SELECT:
            case GISPY_ARMY_SELECT:
            case GIANT_ARMY_PLACE:
            case DRAGON_ARMY_PLACE:
            case GIPSY_ARMY_PLACE:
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
        showSpellHints();
    }

    @Override
    public void onExit() {
        super.onExit();
        hideSpellHints();
    }

    /**
     * Skips quietly when the editor or panel is absent. Each entry also resets the effect after
     * showing it, while hiding does not reset it.
     */
    public void showSpellHints() {
        VillageEditor view = game.getScreenManager().getVillageEditor();
        if (view != null) {
            SparkleEffect sparkle = view.getArmyPanel();

            if (sparkle != null) {
                sparkle.setSparklesVisible(true);
                sparkle.reset();
            }
        }
    }

    public void hideSpellHints() {
        VillageEditor view = game.getScreenManager().getVillageEditor();
        if (view != null) {
            SparkleEffect sparkle = view.getArmyPanel();

            if (sparkle != null) {
                sparkle.setSparklesVisible(false);
            }
        }
    }
}
