/*
 * Strict test: a point on any edge, or any rectangle with zero or negative size, gives false.
 */
package com.zenvonia.clashofclans.support;

public class RectHitTest {
    public static boolean contains(float left, float bottom, float width, float height, float x, float y)
    {
        return x > left && x < left + width && y > bottom && y < bottom + height;
    }
}
