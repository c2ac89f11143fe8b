/*
 * Keeps track of the current frame of an AnimationSet2 for a given state and time, and loads two
 * PolygonShape objects from that frame's polygon data so callers can hit-test against them.
 * setAnimationSet must come first. After that, selectPart picks the frame and refreshes the
 * shapes, setOffset scales both shapes, and isReady reports whether both hold vertices.
 */
package com.zenvonia.clashofclans.h.animation;

import com.zenvonia.clashofclans.shapes.Frame;
import com.zenvonia.clashofclans.shapes.PolygonData;
import com.zenvonia.clashofclans.shapes.PolygonShape;

public class AnimationController {
    protected AnimationSet2 animationSet;
    protected Frame currentPart;
    protected PolygonShape offsetX = new PolygonShape();
    protected PolygonShape offsetY = new PolygonShape();
    public AnimationController() {
    }

    /**
     * Replacing the set also resets both shapes.
     */
    public void setAnimationSet(AnimationSet2 animationSet) {
        this.animationSet = animationSet;
        offsetX.reset();
        offsetY.reset();
    }

    public void selectPart(AnimationState state, float processTime) {
        // With no set, it returns before currentPart or the shapes are touched.
        if(animationSet == null) return;
        currentPart = animationSet.getFrame(state, processTime);
        // A null frame is still stored in currentPart, but the shapes keep their previous
        // geometry.
        if(currentPart == null) return;
        PolygonData data = currentPart.getData();
        // A frame without polygon data also leaves both shapes unchanged.
        if(data != null) {
            // offsetX is filled from vertexX and vertexY, and offsetY from uv and indices, each
            // through setVertices and then setWorldVertices.
            offsetX.setVertices(data.vertexX);
            offsetX.setWorldVertices(data.vertexY);

            offsetY.setVertices(data.uv);
            offsetY.setWorldVertices(data.indices);
        }
    }

    public void setOffset(float x, float y) {
        // The same pair of values goes to setScale on both shapes.
        offsetX.setScale(x, y);
        offsetY.setScale(x, y);
    }

    public Frame getCurrentPart() {
        return currentPart;
    }

    public boolean isReady() {
        // True only when both shapes return non-null vertices.
        return offsetX.getVertices() != null && offsetY.getVertices() != null;
    }

    public boolean hitTestX(float x, float y) {
        return offsetX.contains(x, y);
    }

    public boolean hitTestY (float x, float y) {
        return offsetY.contains(x, y);
    }

    public void reset() {
        offsetX.reset();
        offsetY.reset();
    }
}
