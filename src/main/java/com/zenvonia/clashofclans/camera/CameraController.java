/*
 * Moves a camera in response to touch gestures and per-frame updates. pan shifts the position by
 * the finger delta scaled by camera.o, and fling stores a velocity that update then decays. pinch
 * keeps the world midpoint of two fingers at the same offset from the screen centre, and zoom sets
 * camera.o from the value captured at touchDown within ScreenScale limits. Each update call
 * applies momentum, eases camera.o back up to ScreenScale.bottomMargin, jitters the view during a
 * shake and replays queued pan steps. cameraX and cameraY hold the unshaken position: clamping and
 * pinching refresh them, while shaking offsets from them and applyCamera restores them.
 */
package com.zenvonia.clashofclans.camera;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.GestureHandler;

public class CameraController implements GestureHandler {
    private j camera;
    private boolean touched = false;
    private boolean dragging = false;
    private boolean flinging = false;
    /**
     * Ratio of the original to the current finger distance from the latest zoom call, or 1 when
     * the current distance is zero.
     */
    private float zoomRatio;
    /**
     * camera.o captured at touchDown; zoom multiplies it by zoomRatio, so zooming is relative to
     * the start of the gesture rather than cumulative.
     */
    private float initialZoom;
    /**
     * Starting value of the ease-back curve in update; set at touchDown and whenever zoom leaves
     * camera.o at or below bottomMargin.
     */
    private float lastZoom;
    /**
     * Fling momentum, scaled down by 0.96 on each update while touched is set.
     */
    private float velocityX;
    private float velocityY;
    /**
     * Per-call pan deltas that update replays while flinging; set through setFlingVelocity.
     */
    private float flingX;
    private float flingY;

    /**
     * Seconds since the current shake began; the shake ends once this passes 0.5.
     */
    private float shakeElapsed = 0;
    /**
     * Camera position without any shake offset.
     */
    private float cameraX, cameraY;
    /**
     * Overwritten in the constructor with bottomMargin minus topMargin, which is the span the
     * ease-back curve climbs.
     */
    private float zoomStep = 1f;
    private float shakeAmplitude = 10f;
    private boolean shaking = false;

    /**
     * Milliseconds accumulated while easing back; update turns them into 16 ms frames in
     * zoomFrames.
     */
    private long zoomElapsed = 0;
    private int zoomFrames = 0;
    /**
     * Number of remaining update calls that replay flingX and flingY as a pan; addShake adds to
     * it.
     */
    private int pendingShakeFrames = 0;
    /**
     * Converts screen points to world points through a(...) and sizes the clamp margins through
     * getWidth and getHeight.
     */
    private SizedActor bounds;

    /**
     * Scratch vectors for pinch, allocated once and overwritten on each call.
     */
    private ag pinchStartWorld1 = new ag();
    private ag pinchStartWorld2 = new ag();
    private ag pinchStartScreen1 = new ag();
    private ag pinchStartScreen2 = new ag();
    private ag pinchCurrentScreen1 = new ag();
    private ag pinchCurrentScreen2 = new ag();
    private ag pinchCurrentWorld1 = new ag();
    private ag pinchCurrentWorld2 = new ag();
    private ag cameraAtPinchStart = new ag();
    private ag pinchStartOffset = new ag();
    private ag screenCenter = new ag();
    private ag screenCenterWorld = new ag();
    private ag pinchCurrentOffset = new ag();

    public CameraController(j camera, SizedActor bounds) {
        this.camera = camera;
        this.bounds = bounds;
        if (camera != null) {
            this.zoomRatio = camera.o;
            this.initialZoom = camera.o;
            this.cameraX = camera.position.x;
            this.cameraY = camera.position.y;
        }
        // Computed even when camera is null; in that case the zoom fields stay at 0.
        this.zoomStep = (ScreenScale.bottomMargin - ScreenScale.topMargin);
    }

    @Override
    public boolean touchDown(float stageX, float stageY, int pointer, int button) {
        // Clearing touched stops any fling momentum when a new touch begins, and clearing dragging
        // makes the next pinch capture a fresh start state.
        touched = false;
        dragging = false;
        if (camera != null) {
            this.initialZoom = camera.o;
            this.lastZoom = camera.o;
        }
        // Restarts the ease-back timing so the curve begins again from frame 0.
        zoomElapsed = 0;
        return false;
    }

    @Override
    public boolean touchUp(float stageX, float stageY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        this.touched = true;
        // While a pinch is in progress, the fling is damped ten times harder: a velocity of 1000
        // becomes 40 instead of 400.
        if (!dragging) {
            this.velocityX = velocityX * 0.4f;
            this.velocityY = velocityY * 0.4f;
        } else {
            this.velocityX = velocityX * 0.04f;
            this.velocityY = velocityY * 0.04f;
        }
        return false;
    }

    @Override
    public boolean longPress(float stageX, float stageY) {
        return false;
    }

    @Override
    public boolean pan(float stageX, float stageY, float deltaX, float deltaY) {
        if (camera != null) {
            // x moves against the finger delta and y moves with it, both scaled by camera.o; with
            // camera.o = 2, a 10-unit drag moves the camera 20 units.
            camera.position.add(-deltaX * camera.o, deltaY * camera.o, 0);
        }
        clampCamera();
        return false;
    }

    @Override
    public boolean pinch(ag startPoint1, ag startPoint2, ag endPoint1, ag endPoint2) {
        // Only the first pinch call of a gesture records the start state; dragging stays true
        // until touchDown, reset or stopShake clears it.
        if (!dragging) {
            if (bounds != null) {
                pinchStartScreen1.a(startPoint1);
                pinchStartScreen2.a(startPoint2);
                pinchCurrentScreen1.a(endPoint1);
                pinchCurrentScreen2.a(endPoint2);

                screenCenter.a(h.b.c() / 2, h.b.d() / 2);
                screenCenterWorld.a(bounds.a(screenCenter));

                pinchStartWorld1.a(bounds.a(pinchStartScreen1));
                pinchStartWorld2.a(bounds.a(pinchStartScreen2));

                // Halving (p1 + p2 - 2c) gives the finger midpoint minus the world screen centre;
                // for world x values 100 and 300 with the centre at 150, the offset is 50.
                pinchStartOffset.g = (pinchStartWorld1.g + pinchStartWorld2.g - screenCenterWorld.g * 2) / 2;
                pinchStartOffset.h = (pinchStartWorld1.h + pinchStartWorld2.h - screenCenterWorld.h * 2) / 2;

                cameraAtPinchStart.g = camera.position.x;
                cameraAtPinchStart.h = camera.position.y;

                dragging = true;
            }
        }
        // Recomputed on every call, including the first, before measuring the current offset.
        screenCenter.a(h.b.c() / 2, h.b.d() / 2);
        screenCenterWorld.a(bounds.a(screenCenter));

        pinchCurrentScreen1.a(endPoint1);
        pinchCurrentScreen2.a(endPoint2);
        pinchCurrentWorld1.a(bounds.a(pinchCurrentScreen1));
        pinchCurrentWorld2.a(bounds.a(pinchCurrentScreen2));

        pinchCurrentOffset.g = (pinchCurrentWorld1.g + pinchCurrentWorld2.g - screenCenterWorld.g * 2) / 2;
        pinchCurrentOffset.h = (pinchCurrentWorld1.h + pinchCurrentWorld2.h - screenCenterWorld.h * 2) / 2;

        if (camera != null) {
            // The camera goes to its start position plus the start offset minus the current
            // offset; if the x offset grows from 50 to 80, the camera ends 30 below its starting
            // x. No clamp is applied here.
            camera.position.set(cameraAtPinchStart.g + pinchStartOffset.g - pinchCurrentOffset.g, cameraAtPinchStart.h
                    + pinchStartOffset.h - pinchCurrentOffset.h, 0);
            cameraX = camera.position.x;
            cameraY = camera.position.y;
        }
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        // Spreading the fingers (current > original) gives a ratio below 1; for example, 200 / 400
        // = 0.5 halves initialZoom.
        if (currentDistance != 0) {
            zoomRatio = originalDistance / currentDistance;
        } else {
            zoomRatio = 1.0F;
        }
        if (camera != null) {
            camera.o = initialZoom * zoomRatio;

            // The lower bound topMargin is applied before the upper bound ScreenScale.scale.
            if (camera.o <= ScreenScale.topMargin) {
                camera.o = ScreenScale.topMargin;
            }

            if (camera.o >= ScreenScale.scale) {
                camera.o = ScreenScale.scale;
            }

            // lastZoom tracks camera.o only at or below bottomMargin, the range where update's
            // ease-back runs.
            if (camera.o <= ScreenScale.bottomMargin) {
                this.lastZoom = camera.o;
            }
        }

        clampCamera();
        return true;
    }

    public void clampCamera() {
        if (camera != null) {
            float boundWidth = bounds.getWidth();
            float boundHeight = bounds.getHeight();
            // Keeps x within [camera.o * width / 2, 2040 - camera.o * width / 2], and y likewise
            // against 1524. With camera.o = 1 and width 800, x stays in [400, 1640]. The upper
            // check runs first, so if the range is inverted the lower bound wins.
            if (camera.position.x >= 2040 - camera.o * boundWidth / 2) {
                camera.position.x = 2040 - camera.o * boundWidth / 2;
            }

            if (camera.position.x <= camera.o * boundWidth / 2) {
                camera.position.x = camera.o * boundWidth / 2;
            }

            if (camera.position.y >= 1524 - camera.o * boundHeight / 2) {
                camera.position.y = 1524 - camera.o * boundHeight / 2;
            }

            if (camera.position.y <= camera.o * boundHeight / 2) {
                camera.position.y = camera.o * boundHeight / 2;
            }
        }
        // A clamped position becomes the new unshaken position.
        cameraX = camera.position.x;
        cameraY = camera.position.y;
    }

    public void setFlinging(boolean fling) {
        this.flinging = fling;
    }

    public boolean isZoomLocked(Village village) {
        // True while either VillageEditor touch id is set to something other than -1, which pauses
        // the ease-back in update.
        return VillageEditor.firstTouchId != -1 || VillageEditor.secondTouchId != -1;
    }

    /**
     * Starts a 0.5 s shake and immediately snaps the camera back to cameraX and cameraY, dropping
     * any current offset.
     */
    public void shake(float amplitude) {
        this.shaking = true;
        this.shakeElapsed = 0;
        this.shakeAmplitude = amplitude;
        applyCamera();
    }

    public void update(float delta, Village village) {
        if (touched) {
            // Each call keeps 96% of the velocity; for example, 400 becomes 384. The move is
            // scaled by h.b.e(), and components within ±0.01 are zeroed afterwards.
            velocityX = velocityX * 0.96f;
            velocityY = velocityY * 0.96f;
            if (camera != null) {
                camera.position.add(-velocityX * h.b.e(), velocityY * h.b.e(), 0);
            }
            clampCamera();

            if (velocityX >= -0.01f && velocityX <= 0.01f) {
                velocityX = 0;
            }

            if (velocityY >= -0.01f && velocityY <= 0.01f) {
                velocityY = 0;
            }
        }

        // eases the zoom back out to the default level over at most 60 frames
        if (camera != null && camera.o < ScreenScale.bottomMargin && !isZoomLocked(village)) {
            // Frames are counted as whole 16 ms steps of elapsed time.
            zoomElapsed += (long) (delta * 1000);
            zoomFrames = (int) (zoomElapsed / 16);
            // The value is lastZoom + zoomStep * (n/30 - n(n-1)/3540). The slope reaches zero at n
            // = 59.5, and at n = 59 or 60 the value is exactly lastZoom + zoomStep; at n = 30 it
            // is lastZoom + about 0.754 * zoomStep.
            camera.o = lastZoom + zoomStep * zoomFrames / 30.0f - (zoomStep / 1770) * 0.5f * zoomFrames * (zoomFrames - 1);
            // Snaps to bottomMargin and clears the counters once the level is reached or 60 frames
            // have passed.
            if (camera.o >= ScreenScale.bottomMargin || zoomFrames >= 60) {
                camera.o = ScreenScale.bottomMargin;
                zoomFrames = 0;
                zoomElapsed = 0;
            }
            clampCamera();
        }

        if (shaking) {
            shakeElapsed += delta;
            if (shakeElapsed <= 0.5f) {
                // The factor falls linearly from 0.5 to 0 over the half second; with amplitude 10
                // at 0.1 s, each axis is offset by ±4, with the sign chosen at random per axis on
                // each call.
                float factor = 0.5f - shakeElapsed;
                if (factor <= 0) {
                    factor = 0;
                }

                boolean positiveX = Math.random() >= 0.5f;
                boolean positiveY = Math.random() >= 0.5f;

                float dx = factor * (positiveX ? shakeAmplitude : -shakeAmplitude);
                float dy = factor * (positiveY ? shakeAmplitude : -shakeAmplitude);

                camera.position.set(dx + cameraX, dy + cameraY, 0);
            } else {
                shaking = false;
                // After 0.5 s the camera returns to its unshaken position.
                camera.position.set(cameraX, cameraY, 0);
            }
        }

        if (flinging) {
            // Each update call replays one pan step of flingX and flingY, so the queue drains one
            // count per frame and flinging turns off when it is empty.
            if (pendingShakeFrames > 0) {
                pan(0, 0, flingX, flingY);
                pendingShakeFrames--;
            }
            if (pendingShakeFrames <= 0) {
                flinging = false;
            }
        }
    }

    public void addShake(int frames) {
        // The queued steps are only consumed while flinging is true, which setFlinging controls.
        pendingShakeFrames += frames;
    }

    /**
     * Velocity, the pending step count and the shake state are left unchanged.
     */
    public void reset() {
        this.touched = false;
        this.dragging = false;
        this.flinging = false;
    }

    public void applyCamera() {
        // Drops any shake offset by restoring the stored position.
        camera.position.set(cameraX, cameraY, 0);
    }

    public void setFlingVelocity(float velocityX, float velocityY) {
        this.flingX = velocityX;
        this.flingY = velocityY;
    }

    /**
     * The camera is not repositioned here, so any shake offset stays until applyCamera or a later
     * clamp.
     */
    public void stopShake() {
        shaking = false;
        shakeElapsed = 0;
        touched = false;
        dragging = false;
        zoomElapsed = 0;
    }
}
