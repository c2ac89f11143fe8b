/*
 * Maps an elapsed time to one entry of a fixed Frame array. The time is divided by frameDuration
 * to get a whole frame number, and playMode decides how that number turns into an index: clamped,
 * reversed, looped, reverse looped, back and forth, or random.
 */
package com.zenvonia.clashofclans.h.animation;

import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.shapes.Frame;

public class FrameAnimation {
    public float frameDuration; //每帧间隔
    public float totalDuration; //总时间
    public Frame[] frames; //关键帧
    private int playMode = 0; //播放模式

    public FrameAnimation() {
    }

    public FrameAnimation(float frameDuration, Frame... frames){
        this.frameDuration = frameDuration;
        // totalDuration is computed only here, so later changes to frameDuration or frames do not
        // update it. The no-arg constructor leaves every field at its default.
        this.totalDuration = frames.length * frameDuration;
        this.frames = frames;
        this.playMode = 0;
    }

    public Frame getFrame(float stateTime) {
        // Returns null when frames has not been set.
        return frames == null? null : frames[getFrameIndex(stateTime)];
    }

    public int getFrameIndex(float stateTime) {
        // The cast truncates: stateTime 0.35 with frameDuration 0.1 gives frame 3. A positive
        // stateTime over a frameDuration of 0 casts to Integer.MAX_VALUE.
        int frameNumber = (int) (stateTime / frameDuration);
        int index = 0;
        if(frames == null) return 0;
        // A single frame always yields 0, even in random mode.
        if (frames.length == 1) return 0;
        switch (playMode) {
            case 0: //正常 0 - n
            default:
                // Clamps at the last frame: with 4 frames, frame number 7 stays on index 3.
                index = Math.min(frames.length - 1, frameNumber);
                break;
            case 2: //循环 0 - n
                // With 4 frames, frame number 5 gives index 1.
                index = frameNumber % frames.length;
                break;
            case 4: //往返 0 - n - 1 - 0
                // The cycle length is 2n-2, which is 6 for 4 frames, so numbers 0..5 map to
                // 0,1,2,3,2,1. For example, 4 is at least 4, so it maps to 4 - 2 - 0 = 2.
                index = frameNumber % (frames.length * 2 - 2);
                if (index >= frames.length) index = frames.length - 2 - (index - frames.length);
                break;
            case 5: //随机
                // Random pick within 0..length-1 via MathUtils.random.
                index = MathUtils.random(frames.length - 1);
                break;
            case 1: //倒序 n - 0
                // Counts down and then holds at 0: with 4 frames, number 1 gives 2 and number 9
                // gives 0.
                index = Math.max(frames.length - frameNumber - 1, 0);
                break;
            case 3: //倒序循环 n - 0
                index = frameNumber % frames.length;
                // With 4 frames, number 5 gives 5 % 4 = 1 and then 4 - 1 - 1 = 2.
                index = frames.length - index - 1;
                break;
        }
        // Final floor at 0, which catches, for example, a negative stateTime in the clamped mode,
        // where the min would be negative.
        if(index < 0) index = 0;
        return index;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public Frame[] getFrames() {
        return frames;
    }

}
