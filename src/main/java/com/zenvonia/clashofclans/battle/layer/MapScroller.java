/*
 * Drags a camera across a 1536 by 768 map, clamping its center so the visible area stays inside.
 * Once a clamp hits the left or right bound, horizontal drag stops moving the camera and instead
 * builds up a value. That value is passed to the viewport with a side flag until dragging back
 * returns it to zero. cameraX and cameraY hold the camera center; applyPosition copies them to the
 * camera directly, while applyCamera adds j() and k() first.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.j;
import com.zenvonia.clashofclans.scene.pick.PickStage;

/**
 * 地图滚动控制器
 * 
 * <p>拖动时移动相机并钳制在地图范围内；到达左右边界后，继续拖动的量累积起来交给视口。</p>
 */
public class MapScroller extends com.badlogic.gdx.f.a.b_2 {
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float rotation = 0.0f;
    
    private boolean animating = false; /* 是否正在动画中 */
    private boolean clampRotation = true; /* 钳制旋转角度 */
    private boolean atLeftEdge = false; /* 是否处于左边界 */
    private boolean atRightEdge = false; /* 是否处于右边界 */
    
    /** 视口 */
    private PickStage viewport;
    private j camera;
    private float cameraX;
    private float cameraY;

    /**
     * Constructor
     * @param viewport
     * @param camera
     */
	public MapScroller(PickStage viewport, j camera) {
		this.viewport = viewport;
		this.camera = camera;
		lastX = this.j();
		lastY = this.k();
		
		if (this.camera != null) {
			cameraX = this.camera.position.x;
			cameraY = this.camera.position.y;
		}
	}

	/**
	 * 拖动地图：不在左右边界时水平移动相机，到边界后累积拖动量。
	 * 始终返回 false。
	 */
    public boolean onDrag(float x, float y, float deltaX, float deltaY) {

        // Horizontal drag is scaled by camera.o times the viewport width over 800, and vertical
        // drag by camera.o times the viewport height over 360 and inverted; with camera.o 1 and a
        // width of 800, deltaX 10 moves the camera 10 units.
        float deltaPosX = camera.o * deltaX * viewport.h() / 800.0f;
        this.cameraY = -deltaY * camera.o * viewport.i() / 360.0f + this.cameraY;
        
        /** 无边界才移动 */
        if (camera != null && !atLeftEdge && !atRightEdge) {
        	// While either edge flag is set, cameraX stays fixed and the drag only feeds
        	// applyRotation.
        	this.cameraX += deltaPosX;
        }
        
        this.clampToBounds();
        this.applyRotation(deltaPosX);
        
        return false;
    }

    /**
     * 边界处钳制相机位置，到达左右边界时记录边界状态。
     */
    public void clampToBounds() {
        if (camera != null) {
        	float vpW = this.viewport.h();
        	float vpH = this.viewport.i();
        	// With camera.o 1 and an 800 by 480 viewport, cameraX is kept within 400 to 1136 and
        	// cameraY within 240 to 528.
        	if (cameraX >= 1536 - camera.o * vpW / 2) {
        		cameraX = 1536 - camera.o * vpW / 2;
        		atRightEdge = true;
			}
        	if (cameraX <= camera.o * vpW / 2) {
        		cameraX = vpW * camera.o / 2;
        		atLeftEdge = true;
			}
        	if (cameraY >= 768 - camera.o * vpH / 2) {
        		cameraY = 768 - camera.o * vpH / 2;
			}
        	if (cameraY <= camera.o * vpH / 2) {
        		cameraY = camera.o * vpH / 2;
			}
        }
    }

    /**
     * 处于边界时累积拖动量（钳制在 ±180 内）并通知视口，回到0时离开边界状态；
     * 不在边界时清零。
     *
     * @param deltaX 水平拖动量
     */
    public void applyRotation(float deltaX) {
        if (atLeftEdge) {
            rotation += deltaX;
            if (clampRotation) {
                if (rotation < -180.0f) {
                    rotation = -180.0f;
                }
            }
            // At the left edge the value only goes negative; a drag back that reaches 0 or above
            // clears the flag, so the camera moves again on the next drag.
            if (rotation >= 0.0f) {
                rotation = 0.0f;
                atLeftEdge = false;
            }
            if (viewport != null) {
                viewport.notifyBoundaries(rotation, false);
            }
        } else if (atRightEdge) {
            rotation += deltaX;
            if (clampRotation) {
                if (rotation > 180.0f) {
                    rotation = 180.0f;
                }
            }
            if (rotation <= 0.0f) {
                rotation = 0.0f;
                atRightEdge = false;
            }
            if (viewport != null) {
                viewport.notifyBoundaries(rotation, true);
            }
        } else {
            // Away from both edges the accumulated value is dropped, so each edge episode starts
            // from 0.
            rotation = 0.0f;
        }
    }

    /**
     * Set whether it is animating.
     * 
     * @param animating
     */
    public void setAnimating(boolean animating) {
    	this.animating = animating;
    }

    /**
     * Apply the camera position.
     * 
     */
    public void applyPosition() {
        a(lastX, lastY);
        camera.position.set(cameraX, cameraY, 0.0f);
    }

    /**
     * Resets all state including camera position and rotation.
     */
    public void reset() {
    	animating = false;
    	atLeftEdge = false;
    	atRightEdge = false;
        // 768 and 384 are the map center, half of the 1536 and 768 bounds.
        cameraX = 768.0f;
        cameraY = 384.0f;
        rotation = 0.0f;
    }
    
    public void updateAndPosition(final float delta) {
    	a(delta);
    	applyCamera();
    }

    /**
     * 按自身位置偏移相机；没有动作时结束动画状态。
     */
    public void applyCamera() {
    	float borderX = this.j();
    	float borderY = this.k();
		camera.position.set(borderX + cameraX, borderY + cameraY, 0.0f);
		
		int childCount = d().b;
		if (childCount <= 0) {
			// stopped
			animating = false;
		}
    }

    /**
     * Stop the animating action if it is.
     * 
     */
    public void stopAnimation() {
    	animating = false;
    	e();
    }
}
