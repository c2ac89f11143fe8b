/*
 * Keeps a per-cell width and height that are also passed to the GameStage superclass, and reports
 * them back through h() and i(). It also offers three helpers: one scales the g and h values of
 * its argument by the ratio of current to target size, one builds an action whose duration grows
 * with the distance between two ints, and one chains two timed steps into a sequence.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.math.ag;
import com.zenvonia.newbie.ui.GameStage;

public abstract class SizedActor extends GameStage {

    /**
     * 每个图形单元可绘制的宽度，
     */
    protected float width;

    /**
     * 每个图形单元可绘制的高度，
     */
    protected float height;

    /**
     * @param cellWidth  宽度
     * @param cellHeight 高度
     * @param animate    动画
     * @param image1     图像
     */
    public SizedActor(float cellWidth, float cellHeight, boolean animate, com.badlogic.gdx.graphics.g2d.h image1) {
        super(cellWidth, cellHeight, animate, image1);
        this.width = cellWidth;
        this.height = cellHeight;
    }

    @Override
    public float h() {
        return width;
    }

    @Override
    public float i() {
        return height;
    }

    /**
     * 按比例把坐标从目标尺寸换算到屏幕尺寸
     *
     * @param viewport     待换算的坐标
     * @param targetWidth  目标宽
     * @param targetHeight 目标高
     */
    public void scaleToViewport(ag viewport, float targetWidth, float targetHeight) {
        float currWidth = com.badlogic.gdx.h.b.c();

        float currHeight = com.badlogic.gdx.h.b.d();
        // With a current width of 800 and a target width of 400, a g of 100 becomes 200.
        viewport.a(currWidth * (viewport.g / targetWidth), currHeight * (viewport.h / targetHeight));
    }

    public static com.badlogic.gdx.f.a.a_2 createMoveAction(int from, int to) {
        // 计算移动范围
        int range;
        if (to >= from)
            range = to - from;
        else
            range = from - to;
        // 动作时长，最多为 1
        float v = range / 30.0f;
        if (v >= 1)
            v = 1;

        // Duration is min(range/30, 1)*1.3+0.1, so it runs from 0.1 to 1.4: from 10 to 25 gives
        // 0.5*1.3+0.1=0.75, and any range of 30 or more gives 1.4.
        com.badlogic.gdx.f.a.a_2 move = com.badlogic.gdx.f.a.a.a_2.a(from, to, v * 1.3f + 0.1f);
        return move;
    }

    /**
     * 创建脉冲动作
     *
     */
    public com.badlogic.gdx.f.a.a_2 createPulseAction() {
        // 脉冲的动作:
        com.badlogic.gdx.f.a.a.n scale1 = com.badlogic.gdx.f.a.a.a_2.c(0.7f, 0.7f, 0.05f);
        com.badlogic.gdx.f.a.a.n scale2 = com.badlogic.gdx.f.a.a.a_2.c(0.6f, 0.6f, 0.4f);
        scale2.a(com.badlogic.gdx.math.Interpolation.elasticOut);
        com.badlogic.gdx.f.a.a_2 pressAndReleaseSequence = com.badlogic.gdx.f.a.a.a_2.a(scale1, scale2);
        return pressAndReleaseSequence;
    }

}
