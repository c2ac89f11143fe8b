/*
 * Lays out the two halves of the village background side by side from the shared map resources,
 * skipping any half whose region is null.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;

public class BackgroundRenderer extends SceneComponent
{

    /**
     * Negative padding widens each region past its 768-unit cell; both values are static, so every
     * renderer shares them.
     */
    private static float offsetX = -5.0f;
    private static float offsetY = -5.0f;

    public BackgroundRenderer(GameContext game)
    {
        super(game);
    }

    public void draw(h batch, float parentAlpha)
    {
        batch.a(1, 1, 1, 1);

        float regionWidth = 768.0f;
        float regionHeight = 768.0f;

        float posX;
        float posY;
        float width;
        float height;

        final k left = villageMap.map1;
        if (left != null)
        {
            posX = 0 + offsetX;
            posY = 0 + offsetY;
            // Left half: origin (-5, -5) and size 773 × 778, so it ends at x = 768, where the
            // right half begins.
            width = regionWidth - (offsetX);
            height = regionHeight - (2 * offsetY);
            batch.a(left, posX, posY, width, height);
        }

        final k right = villageMap.map2;
        if (right != null)
        {
            posX = regionWidth;
            posY = 0 + offsetY;
            // Right half: starts at x = 768 with size 778 × 778, covering x 768 to 1546 and y -5
            // to 773.
            width = regionWidth - (2 * offsetX);
            height = regionHeight - (2 * offsetY);
            batch.a(right, posX, posY, width, height);
        }
    }


}
