/*
 * Shows the remaining time as text over a background image and a nine-patch panel, tinting the
 * text in the final 30 seconds. update compares each new remaining time with the last one seen and
 * rebuilds the text and color only on a change or after markDirty. The overridden a(x, y) places
 * the children from the stored offsets, b draws the background and then the panel, and c draws the
 * label.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.support.TimeFormatter;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 倒计时显示组件，由背景图、面板和时间文字组成，最后30秒文字红白闪烁
 */
public class CountdownTimer extends com.badlogic.gdx.f.a.b_2 {
    /** 时间显示文本 */
    private LabelActor label;
    /** 定时器背景图 */
    private TextureImage background;
    /** 定时器面板 */
    private NinePatchPanel overlay;

    /** 文字位置 */
    private float baseX;
    private float baseY;
    /** 背景图位置 */
    private float offsetX;
    private float offsetY;

    /**
     * 开始闪烁时的剩余毫秒数（30秒）
     */
    private static final long ANIMATION_DURATION_MS = 30 * 1000L;

    /** 是否需要刷新文字 */
    private boolean dirty = true;

    /** 上次记录时间 */
    private long lastTime = 0L;

    public CountdownTimer() {
        background = new TextureImage();
        overlay = new NinePatchPanel();

        String initialText = "";
        label = WidgetFactory.createStyledLabel(initialText, GameResources.commonFontCache,
                0.0f, 0.0f, 0.0f, 50.0f, 5.0f / 9.0f, 5.0f / 9.0f);
    }

    /** 设置文字位置 */
    public void setBasePosition(float baseX, float baseY) {
        this.baseX = baseX;
        this.baseY = baseY;
    }

    /** 设置背景图位置 */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void drawBackground(k region) {
        background.setRegion(region);
    }

    public void drawOverlay(p patch, int r, int g, int b, int a) {
        overlay.setRegion(patch, r, g, b, a);
    }

    public void drawText(ap text) {
        label.a(text);
    }

    public void markDirty() {
        dirty = true;
    }

    /**
     * 更新显示；最后30秒每一秒闪动一下
     * @param remainingMs 剩余毫秒数
     */
    public void update(long remainingMs) {
        // 时间变化了
        if (lastTime != remainingMs) {
            // lastTime starts at 0 and dirty at true, so the first update always refreshes, even
            // for 0 ms.
            dirty = true;
        }

        if (dirty) {
            updateTimeText(remainingMs);
            updateTextColor(remainingMs);

            lastTime = remainingMs;
            dirty = false;
        }
    }

    private void updateTimeText(long remainingMs) {
        drawText(TimeFormatter.format(remainingMs));
    }

    private void updateTextColor(long remainingMs) {
        // The left side is whole seconds and the limit is 30.0, so the tint applies for seconds 0
        // to 29; above that, the label color is left as it was.
        if (remainingMs / 1000L < ANIMATION_DURATION_MS / 1000f) {
            // 秒数+1为偶数时红色，否则白色
            if (((int) (remainingMs / 1000L) + 1 & 1) == 0) {
                // Addition binds tighter than &, so this tests whether seconds + 1 is even: 29500
                // ms gives 29 + 1 = 30 and red, while 28500 ms gives 29 and white, alternating
                // each second.
                label.b(1.0f, 0.0f, 0.0f, 1.0f);
            } else {
                label.b(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
    }

    @Override
    public void c(float width, float height) {
        overlay.c(width, height);
    }

    @Override
    public void a(float x, float y) {
        // Only the background uses the setOffset values; the panel sits at the given point itself.
        background.a(offsetX + x, offsetY + y);
        overlay.a(x, y);
        label.a(baseX + x, baseY + y);
    }

    @Override
    public void b(h batch, float parentAlpha) {
        background.b(batch, parentAlpha);
        overlay.b(batch, parentAlpha);
    }

    @Override
    public void c(h batch, float parentAlpha) {
        label.a(batch, parentAlpha);
    }
}
