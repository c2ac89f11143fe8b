/*
 * Passes pan gestures to a MapScroller built from the given stage and camera, while every other
 * gesture callback returns false without acting. bounce and pulse build actions and hand them to
 * runAction, which drives the same MapScroller. stop, hide and setZoom delegate to reset,
 * stopAnimation and updateAndPosition on it.
 */
package com.zenvonia.clashofclans.camera;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.battle.layer.MapScroller;
import com.zenvonia.clashofclans.h.action.ActionFactory;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.newbie.ui.GestureHandler;

public class GestureAdapter implements GestureHandler {

    private MapScroller mapView;

    public GestureAdapter(j camera, PickStage stage) {
        mapView = new MapScroller(stage, camera);
    }

    @Override
    public boolean touchDown(float stageX, float stageY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(float stageX, float stageY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean longPress(float stageX, float stageY) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float stageX, float stageY, float deltaX, float deltaY) {
        mapView.onDrag(stageX, stageY, deltaX, deltaY);
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(ag initialPointer1, ag initialPointer2, ag pointer1, ag pointer2) {
        return false;
    }

    public void bounce(float scale) {
        // Combines two a_2.b actions through a_2.a; they use opposite signs of scale with values
        // 0.04 and 0.15.
        runAction(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0f, scale, 0.04F),
                com.badlogic.gdx.f.a.a.a_2.b(0f, -scale, 0.15F)));
    }

    public void pulse(float centerX, float centerY) {
        // Uses the shake action from ActionFactory centred on the given point, with 0.5 as its
        // last argument.
        runAction(ActionFactory.createShakeAction(centerX, centerY, 0.5f));
    }

    /**
     * The order matters here: the scroller is marked animating and e() is called before the action
     * is added, then the position is applied.
     */
    public void runAction(com.badlogic.gdx.f.a.a_2 action) {
        mapView.setAnimating(true);
        mapView.e();
        mapView.addAction(action);
        mapView.applyPosition();
    }

    public void stop() {
        mapView.reset();
    }

    public void hide() {
        mapView.stopAnimation();
    }

    public void setZoom(float zoom) {
        mapView.updateAndPosition(zoom);
    }
}
