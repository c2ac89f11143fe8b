/*
 * Routes touch input for a battle view into a camera GestureAdapter through a ZoomGestureDetector,
 * while a BackgroundRenderer and a VillageScene draw the scene. Only one pointer is followed at a
 * time: the first touch-down claims it and later drags and releases from other pointers are
 * ignored. attach clears the pointer state, binds the BattleController to the scene and calls
 * startInput; update advances the camera and the scene each frame, and draw renders the background
 * before the scene.
 */
package com.zenvonia.clashofclans.hud.controls;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.j;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.h.scene.BackgroundRenderer;
import com.zenvonia.clashofclans.h.scene.VillageScene;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.camera.GestureAdapter;
import com.zenvonia.newbie.ui.ZoomGestureDetector;

public class TouchHandler {

    private GameContext game;
    private GestureAdapter cameraController;
    private ZoomGestureDetector zoomGesture;
    /**
     * dragging and pointerId move together; -1 means no pointer is being followed.
     */
    private boolean dragging = false;
    private int pointerId = -1;
    private VillageScene layer;
    private PickStage parent;
    private BackgroundRenderer renderer;

    public TouchHandler(GameContext game, PickStage view) {
        this.game = game;
        parent = view;
        initLayers();
        initControllers();
    }

    public void initLayers() {
        renderer = new BackgroundRenderer(game);
        layer = new VillageScene(game, null, parent);
    }

    public void initControllers() {
        cameraController = new GestureAdapter((j) parent.k(), parent);
        // The detector passes the gestures it recognises to cameraController.
        zoomGesture = new ZoomGestureDetector(10.0f, 0.5f, 2.0f, 0.15f, cameraController);
    }

    public void update(float delta) {
        cameraController.setZoom(delta);
        layer.update(delta);
    }

    public void attach(BattleController battle) {
        // Clearing first ensures a pointer left over from an earlier battle cannot block the next
        // touch-down.
        reset();
        setModel(battle);
        startInput();
    }

    public void setModel(BattleController battle) {
        layer.setMap(battle);
    }

    public void attachListener(FpsActor fps, com.badlogic.gdx.f.a.a_2 controller) {
        layer.addActor(fps, controller);
    }

    public void setZoom(float zoom) {
        cameraController.bounce(zoom);
    }

    public void panTo(float x, float y) {
        cameraController.pulse(x, y);
    }

    public void draw(h batch) {
        renderer.draw(batch, 1.0f);
        layer.draw(batch, 1.0f);
    }

    public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
        boolean handled = false;
        // While a pointer is held, others get false: pointer 2 down claims it, then pointer 0 down
        // is refused until pointer 2 is released.
        if (!dragging) {
            dragging = true;
            pointerId = pointer;
            // The real pointer index is replaced by 0, so the detector always sees a single
            // pointer.
            zoomGesture.touchDown(screenX, screenY, 0, button);
            handled = true;
        }
        return handled;
    }

    public boolean onTouchDragged(int screenX, int screenY, int pointer) {
        if (pointerId == pointer) {
            zoomGesture.touchDragged(screenX, screenY, 0);
        }
        // Returns true even for drags from pointers that are not being followed.
        return true;
    }

    public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
        if (pointerId == pointer) {
            dragging = false;
            pointerId = -1;
            zoomGesture.touchUp(screenX, screenY, 0, button);
        }
        return true;
    }

    public void reset() {
        dragging = false;
        pointerId = -1;
    }

    public void startInput() {
        cameraController.stop();
    }

    public void dispose() {
        cameraController.hide();
        layer.dispose();
    }
}
