/*
 * Mutable tile rectangle with x and y as its minimum corner and width and height in tiles, so it
 * covers x to x+width-1 and y to y+height-1. It can be set as a one-tile-thick row or column,
 * copied, shifted, turned by quarter turns around a pivot tile and tested for containment; reset
 * empties it to a zero rectangle.
 */
package com.zenvonia.clashofclans.i.b.village;

import com.zenvonia.clashofclans.util.Resettable;

class Footprint implements Resettable {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setHorizontal(final int x, final int y, final int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = 1;
    }

    public void setVertical(final int x, final int y, final int height) {
        this.x = x;
        this.y = y;
        this.width = 1;
        this.height = height;
    }

    public void copyFrom(final Footprint other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
    }

    public void translate(final int dx, final int dy) {
        this.x += dx;
        this.y += dy;
    }

    // Rotates by quarter turns around the pivot tile.
    public void rotate(final int pivotX, final int pivotY, final int rotation) {
        int newX;
        int newY;
        int newWidth;
        int newHeight;
        switch (rotation) {
            case 0: {
                newX = this.x;
                newY = this.y;
                newWidth = this.width;
                newHeight = this.height;
                break;
            }
            // Example: a row at (2,3) of width 3 turned once around pivot (2,3) gives x = 2 and y
            // = 3 - (2+3-2-1) = 1 with width 1 and height 3, a column from y 1 to 3 that still
            // holds the pivot.
            case 1: {
                newX = pivotX - (pivotY - this.y);
                newY = pivotY - (this.x + this.width - pivotX - 1);
                newWidth = this.height;
                newHeight = this.width;
                break;
            }
            case 2: {
                // The same row turned twice gives x = 2 - 2 = 0 and y = 3, covering x 0 to 2,
                // mirrored through the pivot.
                newX = pivotX - (this.x + this.width - pivotX - 1);
                newY = pivotY - (this.y + this.height - pivotY - 1);
                newWidth = this.width;
                newHeight = this.height;
                break;
            }
            case 3: {
                newX = pivotX - (this.y + this.height - pivotY - 1);
                newY = pivotY - (pivotX - this.x);
                newWidth = this.height;
                newHeight = this.width;
                break;
            }
            default: {
                // Only 0 to 3 are accepted; WallLinePlacer masks its rotation with & 3 to stay in
                // that range.
                throw new AssertionError((Object)("rotation = " + rotation));
            }
        }
        this.x = newX;
        this.y = newY;
        this.width = newWidth;
        this.height = newHeight;
    }

    public boolean contains(final int px, final int py) {
        // Upper bounds are exclusive, so a zero-size footprint contains no tile.
        return px >= this.x && px < this.x + this.width && py >= this.y && py < this.y + this.height;
    }

    public int getMaxX() {
        // Last covered column, inclusive: x 5 with width 3 gives 7.
        return this.x + this.width - 1;
    }

    public int getMaxY() {
        return this.y + this.height - 1;
    }

    public void clear() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    @Override
    public void reset() {
        this.clear();
    }
}
