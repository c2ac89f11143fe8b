package com.zenvonia.clashofclans.battle.layer;

import com.zenvonia.newbie.ui.TextureImage;

/**
 * An image placed at a fixed position when it is built.
 */
public class PositionedImage extends TextureImage {
    /**
     * create a positioned image
     * @param x x-axis position
     * @param y y-axis position
     */
    public PositionedImage(float x, float y) {
        a(x, y);
    }
}
