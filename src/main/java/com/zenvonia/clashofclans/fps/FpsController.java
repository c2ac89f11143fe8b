/*
 * Routes raw touch input for the first-person overlay. Each pointer index below 20 may hold the
 * actor picked under it at touch down, and a press is accepted only when no slot is occupied. A
 * drag re-picks the actor under the finger and plays release feedback when the finger leaves the
 * held one. Touch up sends CLICKED through FpsEventHandler only when the finger ends on the same
 * actor. Accepted steps also go to fpsView, a LongPressTask built with this controller, and to the
 * stage's base touch methods. Pointers outside the slot range are reported as handled with no
 * further work.
 */
package com.zenvonia.clashofclans.fps;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.h.longpress.LongPressTask;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.newbie.ui.ActorGroup;

public class FpsController {

    private FpsEventHandler handler;

    private LongPressTask fpsView;

    /**
     * One held actor per pointer index; a non-null entry marks a press in progress.
     */
    private b_2[] slots = new b_2[20];

    /**
     * Scratch vector shared by all three touch methods and refilled on each call.
     */
    private ag tmpVec = new ag();

    private GameContext game;

    private MapStage stage;

    /**
     * The view and handler are built here, so both exist before any touch call arrives.
     */
    public FpsController(GameContext game, MapStage stage) {
        this.game = game;
        this.stage = stage;
        createView();
        createHandler();
    }

    public void createView() {
        fpsView = new LongPressTask(this);
    }

    public void createHandler() {
        handler = new FpsEventHandler(game, stage);
    }

    public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        // A touch that hits nothing, or that arrives while any pointer holds an actor, returns
        // false and is not passed to the stage.
        if (pointer >= 0 && pointer < slots.length) {
            stage.a(tmpVec.a(screenX, screenY));
            b_2 actor = stage.b(tmpVec.g, tmpVec.h, true);
            // only one actor may be pressed at a time
            if (actor != null && !hasActiveSlot()) {
                setActorDragging(actor, true);
                slots[pointer] = actor;
                fpsView.touchDown(actor, pointer);
                // Base stage handling runs only after the slot is filled and the long-press view
                // is told.
                stage.baseTouchDown(screenX, screenY, pointer, button);
                handled = true;
            }
        } else {
            handled = true;
        }
        return handled;
    }

    public boolean onTouchDragged(int screenX, int screenY, int pointer) {
        boolean handled = true;
        if (pointer >= 0 && pointer < slots.length) {
            stage.a(tmpVec.a(screenX, screenY));
            b_2 actor = stage.b(tmpVec.g, tmpVec.h, true);
            // The long-press view gets the currently picked actor on every in-range drag, before
            // the slot is checked.
            fpsView.touchUp(actor, pointer);
            // A drag for a pointer holding nothing returns false and skips the stage.
            if (slots[pointer] == null) {
                handled = false;
            } else {
                // Leaving the held actor plays its release feedback but keeps the slot, so a touch
                // up that ends back on it still counts as a click.
                if (slots[pointer] != actor) {
                    releaseActor(slots[pointer], pointer);
                }
                stage.baseTouchDragged(screenX, screenY, pointer);
            }
        }
        return handled;
    }

    public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        if (pointer >= 0 && pointer < slots.length) {
            stage.a(tmpVec.a(screenX, screenY));
            b_2 actor = stage.b(tmpVec.g, tmpVec.h, true);
            // Dragging is cleared and the long press cancelled before the slot check, so both
            // happen even for empty pointers. A null slot is ignored because null is not an
            // ActorGroup.
            setActorDragging(slots[pointer], false);
            fpsView.cancelFor(pointer);
            if (slots[pointer] != null) {
                // Ending over another actor, or over nothing, just frees the slot without an
                // event.
                if (slots[pointer] == actor) {
                    sendEvent(actor, ClickKind.CLICKED);
                }
                slots[pointer] = null;
                stage.baseTouchUp(screenX, screenY, pointer, button);
                handled = true;
            }
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Only ActorGroup actors are touched: keepVisible follows the press, and setDirty(true) is
     * called each time.
     */
    public void setActorDragging(b_2 actor, boolean dragging) {
        if (actor instanceof ActorGroup) {
            ActorGroup group = (ActorGroup) actor;
            group.keepVisible = dragging;
            group.setDirty(true);
        }
    }

    /**
     * Scans all 20 slots in order and stops at the first held one.
     */
    public boolean hasActiveSlot() {
        boolean active = false;
        for (int index = 0; index < slots.length; index++) {
            if (slots[index] != null) {
                active = true;
                break;
            }
        }
        return active;
    }

    /**
     * A PressableImage plays its release effect. An ActionWidget first has keepVisible cleared,
     * then plays its release animation. Other actor types are left as they are.
     */
    public void releaseActor(b_2 actor, int pointer) {
        if (actor instanceof PressableImage) {
            ((PressableImage) actor).playReleaseEffect();
        } else if (actor instanceof ActionWidget) {
            ActionWidget widget = (ActionWidget) actor;
            widget.keepVisible = false;
            widget.playReleaseAnimation();
        }
    }

    /**
     * Borrows a DragState from PoolWarmer, dispatches it synchronously, calls update, and returns
     * it to the pool. The handler must not keep the state after onStageEvent returns.
     */
    public void sendEvent(b_2 actor, ClickKind kind) {
        DragState state = PoolWarmer.createInstance(DragState.class);
        state.setActor(actor);
        state.setKind(kind);
        handler.onStageEvent(state);
        state.update();
        PoolWarmer.releaseInstance(state);
    }

    /** Drops a pending long press; it is not brought back by resume. */
    public void pause() {
        fpsView.reset();
    }

    public void resume() {
    }
}
