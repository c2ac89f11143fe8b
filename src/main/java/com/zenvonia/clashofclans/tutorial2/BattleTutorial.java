/*
 * Builds the battle tutorial as nineteen steps wired by GameEvent triggers. A linear intro runs
 * through the first-person battle, then a deployment phase lets hero, spell and three army select
 * and place steps hand control to each other, and a final end and completion pair closes it. Steps
 * share the constructor's task and receive a new one on restart. Finishing depends on the game's
 * load-pending flag rather than the task, and the listener counts as ready only once that flag
 * holds and the last step is reached.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.screen.BattleCompletedStep;
import com.zenvonia.clashofclans.battle.screen.BattleEndStep;
import com.zenvonia.clashofclans.battle.screen.BattleStartStep;
import com.zenvonia.clashofclans.battle.screen.DragonArmyPlaceScreen;
import com.zenvonia.clashofclans.battle.screen.DragonArmySelectScreen;
import com.zenvonia.clashofclans.battle.screen.FpsBattleEndScreen;
import com.zenvonia.clashofclans.battle.screen.FpsBattleStartBeforeScreen;
import com.zenvonia.clashofclans.battle.screen.FpsBattleStartStep;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.GiantArmyPlaceScreen;
import com.zenvonia.clashofclans.battle.screen.GiantArmySelectScreen;
import com.zenvonia.clashofclans.battle.screen.GispyArmyPlaceScreen;
import com.zenvonia.clashofclans.battle.screen.GispyArmySelectScreen;
import com.zenvonia.clashofclans.battle.screen.HeroPlaceScreen;
import com.zenvonia.clashofclans.battle.screen.HeroSelectScreen;
import com.zenvonia.clashofclans.battle.screen.ReturnBattleScreen;
import com.zenvonia.clashofclans.battle.screen.SlgIntroStep;
import com.zenvonia.clashofclans.battle.screen.SpellPlaceScreen;
import com.zenvonia.clashofclans.battle.screen.SpellSelectScreen2;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.battle.screen.VillagerIntroStep;
import com.zenvonia.clashofclans.game.tasks.Task;

public class BattleTutorial extends TutorialSequence {

    public BattleTutorial(final GameContext gameContext, final GameResources gameResources,
                          final Task listener) {
        super(gameContext, listener);
        this.setPhase(TutorialPhase.BATTLE);
        this.buildSteps(gameResources, listener);
    }

    /**
     * Creation order matters only through the add order below, which sets each step's target
     * index.
     */
    public void buildSteps(final GameResources gameResources, final Task task) {
        final TutorialStep villagerIntroScreen = new VillagerIntroStep(this.game, gameResources, task);
        final TutorialStep battleStartStep = new BattleStartStep(this.game, gameResources, task);
        final TutorialStep slgIntroStep = new SlgIntroStep(this.game, gameResources, task);
        final TutorialStep fpsBattleStartStep = new FpsBattleStartStep(this.game, gameResources, task);
        final TutorialStep fpsBattleStartBeforeScreen = new FpsBattleStartBeforeScreen(this.game, gameResources, task);
        final TutorialStep fpsBattleEndScreen = new FpsBattleEndScreen(this.game, gameResources, task);
        final TutorialStep returnBattleScreen = new ReturnBattleScreen(this.game, gameResources, task);
        final TutorialStep heroSelectScreen = new HeroSelectScreen(this.game, gameResources, task);
        final TutorialStep heroPlaceScreen = new HeroPlaceScreen(this.game, gameResources, task);
        final TutorialStep spellSelectScreen2 = new SpellSelectScreen2(this.game, gameResources, task);
        final TutorialStep spellPlaceScreen = new SpellPlaceScreen(this.game, gameResources, task);
        final TutorialStep giantArmySelectScreen = new GiantArmySelectScreen(this.game, gameResources, task);
        final TutorialStep giantArmyPlaceScreen = new GiantArmyPlaceScreen(this.game, gameResources, task);
        final TutorialStep dragonArmySelectScreen = new DragonArmySelectScreen(this.game, gameResources, task);
        final TutorialStep dragonArmyPlaceScreen = new DragonArmyPlaceScreen(this.game, gameResources, task);
        final TutorialStep gispyArmySelectScreen = new GispyArmySelectScreen(this.game, gameResources, task);
        final TutorialStep gispyArmyPlaceScreen = new GispyArmyPlaceScreen(this.game, gameResources, task);
        final TutorialStep battleEndStep = new BattleEndStep(this.game, gameResources, task);
        final BattleCompletedStep battleCompletedStep = new BattleCompletedStep(this.game, gameResources, task);
        // Indices run from 0 to 18 in this order, so battleCompletedStep sits at 18, the index
        // isListenerReady waits for.
        this.steps.add(villagerIntroScreen);
        this.steps.add(battleStartStep);
        this.steps.add(slgIntroStep);
        this.steps.add(fpsBattleStartStep);
        this.steps.add(fpsBattleStartBeforeScreen);
        this.steps.add(fpsBattleEndScreen);
        this.steps.add(returnBattleScreen);
        this.steps.add(heroSelectScreen);
        this.steps.add(heroPlaceScreen);
        this.steps.add(spellSelectScreen2);
        this.steps.add(spellPlaceScreen);
        this.steps.add(giantArmySelectScreen);
        this.steps.add(giantArmyPlaceScreen);
        this.steps.add(dragonArmySelectScreen);
        this.steps.add(dragonArmyPlaceScreen);
        this.steps.add(gispyArmySelectScreen);
        this.steps.add(gispyArmyPlaceScreen);
        this.steps.add(battleEndStep);
        this.steps.add(battleCompletedStep);
        final int size = this.steps.size();
        for (int i = 0; i < size; ++i) {
            final TutorialStep tutorialStep = this.steps.get(i);
            tutorialStep.setParentStep(this);
            tutorialStep.setTargetIndex(i);
        }
        // In the intro chain each step has one forward trigger, alternating touches with battle
        // events, from the villager intro through the first-person battle and its end to the hero
        // select step.
        villagerIntroScreen.putChild(GameEvent.TOUCH_UP, battleStartStep);
        battleStartStep.putChild(GameEvent.BATTLE_START, slgIntroStep);
        slgIntroStep.putChild(GameEvent.TOUCH_UP, fpsBattleStartStep);
        fpsBattleStartStep.putChild(GameEvent.FPS_BATTLE_START, fpsBattleStartBeforeScreen);
        fpsBattleStartBeforeScreen.putChild(GameEvent.TOUCH_UP, fpsBattleEndScreen);
        fpsBattleEndScreen.putChild(GameEvent.FPS_BATTLE_END, returnBattleScreen);
        returnBattleScreen.putChild(GameEvent.RETURN_BATTLE, heroSelectScreen);
        // Hero select and hero place switch back and forth; only hero place leads on to spell
        // selection.
        heroSelectScreen.putChild(GameEvent.HERO_PLACE, heroPlaceScreen);
        // Every deployment step maps BATTLE_END to battleEndStep, so a battle can end from any
        // point of the deployment phase.
        heroSelectScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        heroPlaceScreen.putChild(GameEvent.HERO_SELECT, heroSelectScreen);
        heroPlaceScreen.putChild(GameEvent.SPELL_SELECT, spellSelectScreen2);
        heroPlaceScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        // The spell select step is the hub: it reaches the spell place step and every army select
        // and place step directly.
        spellSelectScreen2.putChild(GameEvent.SPELL_PLACE, spellPlaceScreen);
        spellSelectScreen2.putChild(GameEvent.GIANT_ARMY_SELECT, giantArmySelectScreen);
        spellSelectScreen2.putChild(GameEvent.DRAGON_ARMY_SELECT, dragonArmySelectScreen);
        spellSelectScreen2.putChild(GameEvent.GISPY_ARMY_SELECT, gispyArmySelectScreen);
        spellSelectScreen2.putChild(GameEvent.BATTLE_END, battleEndStep);
        spellSelectScreen2.putChild(GameEvent.GIANT_ARMY_PLACE, giantArmyPlaceScreen);
        spellSelectScreen2.putChild(GameEvent.DRAGON_ARMY_PLACE, dragonArmyPlaceScreen);
        spellSelectScreen2.putChild(GameEvent.GIPSY_ARMY_PLACE, gispyArmyPlaceScreen);
        spellSelectScreen2.putChild(GameEvent.BATTLE_END, battleEndStep);
        // Spell place can go back to spell select and reaches every army select and place step.
        spellPlaceScreen.putChild(GameEvent.SPELL_SELECT, spellSelectScreen2);
        spellPlaceScreen.putChild(GameEvent.GIANT_ARMY_SELECT, giantArmySelectScreen);
        spellPlaceScreen.putChild(GameEvent.DRAGON_ARMY_SELECT, dragonArmySelectScreen);
        spellPlaceScreen.putChild(GameEvent.GISPY_ARMY_SELECT, gispyArmySelectScreen);
        spellPlaceScreen.putChild(GameEvent.GIANT_ARMY_PLACE, giantArmyPlaceScreen);
        spellPlaceScreen.putChild(GameEvent.DRAGON_ARMY_PLACE, dragonArmyPlaceScreen);
        spellPlaceScreen.putChild(GameEvent.GIPSY_ARMY_PLACE, gispyArmyPlaceScreen);
        spellPlaceScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        // Each army select step only moves forward to its own place step or ends the battle.
        giantArmySelectScreen.putChild(GameEvent.GIANT_ARMY_PLACE, giantArmyPlaceScreen);
        giantArmySelectScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        // Giant place can switch to any of the three army selects but has no route back to spells
        // or the hero.
        giantArmyPlaceScreen.putChild(GameEvent.GIANT_ARMY_SELECT, giantArmySelectScreen);
        giantArmyPlaceScreen.putChild(GameEvent.DRAGON_ARMY_SELECT, dragonArmySelectScreen);
        giantArmyPlaceScreen.putChild(GameEvent.GISPY_ARMY_SELECT, gispyArmySelectScreen);
        giantArmyPlaceScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        dragonArmySelectScreen.putChild(GameEvent.DRAGON_ARMY_PLACE, dragonArmyPlaceScreen);
        dragonArmySelectScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        // Dragon place reaches only the dragon and gispy selects, and gispy place reaches only its
        // own select, so army choice narrows in giant, dragon, gispy order.
        dragonArmyPlaceScreen.putChild(GameEvent.DRAGON_ARMY_SELECT, dragonArmySelectScreen);
        dragonArmyPlaceScreen.putChild(GameEvent.GISPY_ARMY_SELECT, gispyArmySelectScreen);
        dragonArmyPlaceScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        gispyArmySelectScreen.putChild(GameEvent.GIPSY_ARMY_PLACE, gispyArmyPlaceScreen);
        gispyArmySelectScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        gispyArmyPlaceScreen.putChild(GameEvent.GISPY_ARMY_SELECT, gispyArmySelectScreen);
        gispyArmyPlaceScreen.putChild(GameEvent.BATTLE_END, battleEndStep);
        // BATTLE_COMPLETED is battleEndStep's only outgoing trigger and leads to the last step.
        battleEndStep.putChild(GameEvent.BATTLE_COMPLETED, battleCompletedStep);
    }

    @Override
    public void activate() {
        this.disableHighlight();
    }

    @Override
    public void restart(final Task task) {
        super.restart(task);
        // Each step is handed the new task; super.restart has already reset the index to 0.
        for (int size = this.steps.size(), i = 0; i < size; ++i) {
            this.steps.get(i).setStepInfo(task);
        }
    }

    @Override
    public boolean tryFinish() {
        // Overrides the task-based check: it returns the game's isLoadPending flag and never
        // touches the listener task.
        return this.game.isLoadPending();
    }

    @Override
    public boolean isListenerReady() {
        // Example: with 19 steps the index must be at least 18, so the flag alone is not enough
        // while earlier steps are active.
        return this.game.isLoadPending() && this.stepIndex >= this.steps.size() - 1;
    }

    public void disableHighlight() {
        // Does nothing when the screen manager has no home screen; otherwise it sets hero alpha to
        // 1 and passes n.disabled to setHeroTouchable.
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setHeroAlpha(1.0f);
            homeScreen.setHeroTouchable(n.disabled);
        }
    }
}
