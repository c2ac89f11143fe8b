/*
 * Turns DragState events from FpsController into game actions. onStageEvent dispatches CLICKED and
 * LONG_PRESS, and clicks are routed by actor class to hero shots, mode switching or spells. fireAt
 * plays the selected hero's attack sound while the hero-abilities building has health. It then
 * converts the panel position through the stage into tmpVec and asks the pick stage to handle a
 * tap there, restarting the map's spark burst on a hit. Spell casts first check the SpellManager's
 * available count. Healing is refused with a text message when the hero is already at full
 * hitpoints.
 */
package com.zenvonia.clashofclans.fps;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.Building;
import com.zenvonia.clashofclans.battle.sim.Hitpoints;
import com.zenvonia.clashofclans.battle.sim.SpellManager;
import com.zenvonia.clashofclans.battle.layer.DirectionArrows;
import com.zenvonia.clashofclans.battle.layer.PressableButton;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.PressableImage;

public class FpsEventHandler {

    /**
     * Scratch vector for fireAt, overwritten on every call.
     */
    private ag tmpVec = new ag();

    private GameContext game;

    private MapStage stage;

    public FpsEventHandler(GameContext game, MapStage stage) {
        this.game = game;
        this.stage = stage;
    }

    /**
     * A null state or kind is ignored; any kind other than the two listed throws AssertionError.
     */
    public void onStageEvent(DragState state) {
        if (state == null) {
            return;
        }
        ClickKind kind = state.getKind();
        if (kind == null) {
            return;
        }
        switch (kind) {
        case CLICKED:
            onClicked(state);
            break;
        case LONG_PRESS:
            onLongPress(state);
            break;
        default:
            throw new AssertionError("fps ui stage event handler error!");
        }
    }

    /**
     * Class checks run in this order, so an actor that is a PressableImage never reaches the later
     * branches. Actors matching none of the types are ignored. Only the ImageButton and
     * ActionWidget branches play the button sound here.
     */
    public void onClicked(DragState state) {
        b_2 actor = state.getActor();
        if (actor instanceof PressableImage) {
            handleFpsEvent((PressableImage) actor);
        } else if (actor instanceof ImageButton) {
            handleUnexpectedEvent((ImageButton) actor);
            SoundEffects.playSound2(game.getViewRoot().buttonSound);
        } else if (actor instanceof ActionWidget) {
            handleSpellEvent((ActionWidget) actor);
            SoundEffects.playSound2(game.getViewRoot().buttonSound);
        }
    }

    /**
     * Only PressableButton actors respond. fireAt is called with LONG_PRESS, so it uses the wider
     * radius and skips the interactive check.
     */
    public void onLongPress(DragState state) {
        b_2 actor = state.getActor();
        if (actor instanceof PressableButton) {
            fireAt((PressableButton) actor, ClickKind.LONG_PRESS);
            Building keep = game.getGameState().getPlanner().getHeroAbilities();
            TroopType troopType = game.getGameState().getMainScene().getSelectedHero();
            // The sound plays only while the hero-abilities building has health above zero. Hero
            // types other than Alice and Bob play nothing.
            if (keep.getHealth() > 0) {
                if (troopType == TroopType.Alice) {
                    SoundEffects.playSound3(game.getViewRoot().fpsFemaleAttackSound);
                } else if (troopType == TroopType.Bob) {
                    SoundEffects.playSound3(game.getViewRoot().fpsMaleAttackSound);
                }
            }
        }
    }

    public void fireAt(PressableButton button, ClickKind kind) {
        // A tap on an interactive button is dropped; long presses always continue.
        if (kind == ClickKind.CLICKED && button.isInteractive()) {
            return;
        }
        Building keep = game.getGameState().getPlanner().getHeroAbilities();
        TroopType troopType = game.getGameState().getMainScene().getSelectedHero();
        if (keep.getHealth() > 0) {
            if (troopType == TroopType.Alice) {
                SoundEffects.playSound3(game.getViewRoot().fpsFemaleAttackSound);
            } else if (troopType == TroopType.Bob) {
                SoundEffects.playSound3(game.getViewRoot().fpsMaleAttackSound);
            }
        }
        // tmpVec is filled from the panel's j()/k() values and passed to stage.b. Its g/h fields
        // are then used as the tap point.
        DirectionArrows arrows = stage.getController().getPanel();
        tmpVec.a(arrows.j(), arrows.k());
        stage.b(tmpVec);
        ScreenManager screen = game.getScreenManager();
        // a long press hits a wider area than a tap
        float radius = kind == ClickKind.LONG_PRESS ? 5.0f : 3.0f;
        // The radius is 3 for CLICKED and 5 otherwise. Only a successful tap restarts the spark
        // burst; a miss changes nothing.
        if (screen.getPickStage().handleTap(tmpVec.g, tmpVec.h, radius)) {
            screen.getMapStage().getController().restartSparkBurst();
        }
    }

    /**
     * Null or NONE actions do nothing, and unlisted actions are ignored. FPS_SHOT requires the
     * image to also be a PressableButton; otherwise the cast throws ClassCastException.
     */
    public void handleFpsEvent(PressableImage button) {
        ButtonAction action = button.getAction();
        if (action == null || action == ButtonAction.NONE) {
            return;
        }
        switch (action) {
        case FPS_SHOT:
            fireAt((PressableButton) button, ClickKind.CLICKED);
            break;
        case FPS_SWITCH:
            switchFpsMode();
            SoundEffects.playSound2(game.getViewRoot().buttonSound);
            break;
        default:
            break;
        }
    }

    /**
     * Null is ignored; because the switch lists no cases, every non-null type throws
     * AssertionError.
     */
    public void handleUnexpectedEvent(ImageButton button) {
        ActionType type = button.getActionType();
        if (type == null) {
            return;
        }
        switch (type) {
        default:
            throw new AssertionError("event type error!");
        }
    }

    /**
     * Only FPS_LIGHTNING and FPS_HEALING are accepted; any other non-null type throws
     * AssertionError.
     */
    public void handleSpellEvent(ActionWidget widget) {
        ActionType type = widget.getActionType();
        if (type == null) {
            return;
        }
        switch (type) {
        case FPS_LIGHTNING:
            castLightning();
            break;
        case FPS_HEALING:
            castHealing();
            break;
        default:
            throw new AssertionError("event type error!");
        }
    }

    /**
     * Starts a repair on the hero-abilities building; nothing happens when the planner battle is
     * null.
     */
    public void switchFpsMode() {
        Battle battle = game.getGameState().getPlanner();
        if (battle != null) {
            battle.getHeroAbilities().startRepair();
        }
    }

    /**
     * A cast is attempted only when at least one lightning spell is available; with none
     * available, nothing happens.
     */
    public void castLightning() {
        SpellManager spellCounts = game.getGameState().getPlanner().getSpellCounts();
        if (spellCounts.getAvailable(SpellType.LightningSpell) > 0) {
            spellCounts.tryCast(SpellType.LightningSpell);
        }
    }

    /**
     * Worked example: with one healing spell and the hero at 500 of 500 hitpoints, the full-health
     * text is shown and no spell is used. At 400 of 500, tryCast runs. With no spells available,
     * nothing is shown or cast.
     */
    public void castHealing() {
        Battle battle = game.getGameState().getPlanner();
        SpellManager spellCounts = battle.getSpellCounts();
        if (spellCounts.getAvailable(SpellType.HealingSpell) > 0) {
            Hitpoints hero = battle.getHeroes();
            int maxHealth = hero.getMaxHitpoints();
            if (hero.getCurrent() >= maxHealth) {
                game.getScreenManager().getActionController().showText(TextManager.fullHealthText);
            } else {
                spellCounts.tryCast(SpellType.HealingSpell);
            }
        }
    }
}
