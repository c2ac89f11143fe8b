/*
 * Holds one FrameAnimation for each AnimationState. createAnimation builds an animation of empty
 * Frame objects, setTextures later fills those frames with texture regions and optional polygon
 * data, and getFrame turns a state and a time into the current frame. setTextures needs
 * createAnimation or putAnimation to have run for that state first; otherwise it returns without
 * doing anything.
 */
package com.zenvonia.clashofclans.h.animation;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.shapes.Frame;
import com.zenvonia.clashofclans.shapes.PolygonData;

import java.util.EnumMap;

public class AnimationSet2 {
    private EnumMap<AnimationState, FrameAnimation> animations = new EnumMap<AnimationState, FrameAnimation>(AnimationState.class);
    public AnimationSet2() {
    }

    public void putAnimation(AnimationState type, FrameAnimation animation) {
        animations.put(type, animation);
    }

    public void createAnimation(AnimationState type, float frameDuration, int playMode, int frameCount) {
        // Frames are created empty so that setTextures can fill them in place. frameCount must be
        // at least 1, because getFrame indexes position 0 even when the array is empty.
        Frame[] frames = new Frame[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frames[i] = new Frame();
        }
        FrameAnimation animation = new FrameAnimation(frameDuration, frames);
        // playMode takes the integer codes handled in FrameAnimation.getFrameIndex.
        animation.setPlayMode(playMode);
        putAnimation(type, animation);
    }

    public void setTextures(AnimationState type, PolygonData[] partDatas,  k ... tr) {
        if(tr == null) return;
        FrameAnimation animation = animations.get(type);
        if(animation == null) return;
        Frame[] frames = animation.getFrames();
        // The counts must match exactly: 4 frames need 4 regions, otherwise an AssertionError is
        // thrown.
        if(tr.length != frames.length) {
            throw new AssertionError("texture region's count is not equal to part texture region");
        }
        // Without polygon data, each frame gets null. When partDatas is given it is indexed in
        // step with tr, so it must be at least as long as frames.
        if(partDatas == null) {
            for (int i = 0; i < frames.length; i++) {
                frames[i].set(null, tr[i]);
            }
        } else {
            for (int i = 0; i < frames.length; i++) {
                frames[i].set(partDatas[i], tr[i]);
            }
        }
    }

    public FrameAnimation getAnimation(AnimationState type) {
        // Returns null for a state that has no animation.
        return animations == null? null : animations.get(type);
    }

    public Frame getFrame(AnimationState type, float processTime) {
        FrameAnimation animation = getAnimation(type);
        // Null when the state has no animation; otherwise the time-based lookup in FrameAnimation.
        return animation == null? null :animation.getFrame(processTime);
    }
}
