/*
 * Draws a current/max readout: two number labels around a slash label, over a nine-patch backdrop
 * and three digit background images. The setters only store offsets, textures and values; the
 * overridden a(x, y) places every child relative to the point it is given, so layout offsets must
 * be set before it runs. Drawing happens in two passes: b draws the backdrop and digits, and c
 * draws the labels, reformatting both numbers first only when the dirty flag is set.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 容量计数器组件，显示 current/max 与对应背景、数字底框及文字
 */
public class CapacityCounter extends com.badlogic.gdx.f.a.b_2 {

    /** 三个数字底图，横向间隔12 */
    private TextureImage[] digits = new TextureImage[3];
    private NinePatchPanel backdrop;
    private LabelActor currentLabel;
    private LabelActor maxLabel;
    private LabelActor slashLabel;
    private int current;
    private int max;
    private float baseX;
    private float baseY;
    private float maxX;
    private float maxY;
    private float slashX;
    private float slashY;
    private float digitsX;
    private float digitsY;
    /**
     * Starts true, so the first text pass formats the initial 0/0 even though setValues was never
     * called.
     */
    private boolean dirty = true;

    public CapacityCounter() {
        for (int i = 0, length = digits.length; i < length; i++) {
            digits[i] = new TextureImage();
        }
        backdrop = new NinePatchPanel();
        currentLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.commonFontCache,
                0.0f, 0.0f,
                0.0f, 50.0f,
                0.5f, 0.5f
                );
        // 16 为右对齐
        currentLabel.b(16);
        maxLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.commonFontCache,
                0.0f, 0.0f,
                0.0f, 50.0f,
                0.5f, 0.5f
                );
        slashLabel = WidgetFactory.createStyledLabel(
                "/",
                GameResources.commonFontCache,
                0.0f, 0.0f,
                0.0f, 50.0f,
                0.5f, 0.5f
                );
    }

    /**
     * 设置三个数字的偏移位置
     */
    public void setDigitsOffset(float x, float y) {
        digitsX = x;
        digitsY = y;
    }

    /**
     * 设置标签布局坐标：
     * @param baseX 当前数字基准（右对齐）
     * @param baseY 基准 y
     * @param slashX "/" 文本 x
     * @param slashY "/" 文本 y
     * @param maxX  最大容量文本 x
     * @param maxY  最大容量文本 y
     */
    public void setLayout(float baseX, float baseY,
                          float slashX, float slashY,
                          float maxX, float maxY) {
        this.baseX = baseX;
        this.baseY = baseY;
        this.slashX = slashX;
        this.slashY = slashY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * 更新值，有变化时标记需要刷新：
     * @param current 当前值
     * @param max     最大值
     */
    public void setValues(int current, int max) {
        // A pair equal to the stored one leaves the flag untouched, so calling this every frame
        // with the same numbers costs no reformatting.
        if (this.current != current || this.max != max) {
            this.current = current;
            this.max = max;
            dirty = true;
        }
    }

    /** 给三个数字底图设置同一纹理 */
    public void setDigitRegion(k digit) {
        for (int i = 0, length = digits.length; i < length; i++) {
            digits[i].setRegion(digit);
        }
    }

    /**
     * Despite the name, this only hands the patch and its four ints to the backdrop; nothing is
     * drawn here.
     */
    public void drawBackdrop(p patch, int a, int b, int c, int d) {
        backdrop.setRegion(patch, a, b, c, d);
    }

    void setCurrentText(ap currentText) {
        currentLabel.a(currentText);
    }

    void setMaxText(ap maxText) {
        maxLabel.a(maxText);
    }

    /**
     * Only the current-value label receives the tint; the slash and max labels keep their color.
     */
    public void setTint(com.badlogic.gdx.graphics.b_2 tint) {
        currentLabel.a(tint);
    }

    /**
     * Passing true forces both labels to be reformatted on the next text pass even when the values
     * are unchanged.
     */
    public void setRefresh(boolean b) {
        this.dirty = b;
    }

    @Override
    public void c(float width, float height) {
        backdrop.c(width, height);
    }

    @Override
    public void a(float x, float y) {
        // Offsets from setLayout are added to the given point here and are not stored as absolute
        // positions, so a later setLayout call takes effect only when this runs again.
        backdrop.a(x, y);
        currentLabel.a(baseX + x, baseY + y);
        slashLabel.a(slashX + x, slashY + y);
        maxLabel.a(maxX + x, maxY + y);

        for (int i = 0, length = digits.length; i < length; i++) {
            // Digit images sit 12 units apart from digitsX: with digitsX 10 and x 100 they land at
            // 110, 122 and 134.
            digits[i].a(
                    digitsX + x + i * 12.0f,
                    digitsY + y
                    );
        }
    }

    @Override
    public void b(h batch, float parentAlpha) {
        backdrop.b(batch, parentAlpha);
        for (int i = 0, length = digits.length; i < length; i++) {
            digits[i].b(batch, parentAlpha);
        }
    }

    @Override
    public void c(h batch, float parentAlpha) {
        // Formatting happens lazily here in the draw pass rather than in setValues; clearing the
        // flag afterwards keeps later frames from rebuilding the text.
        if (dirty) {
            this.setCurrentText(TextTemplate.formatInt(current));
            this.setMaxText(TextTemplate.formatInt(max));
            dirty = false;
        }
        currentLabel.a(batch, parentAlpha);
        maxLabel.a(batch, parentAlpha);
        slashLabel.a(batch, parentAlpha);
    }
}
