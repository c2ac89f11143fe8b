/*
 * Computes squared distances from entities or points to structures. For structures it measures to
 * the nearest edge of a square footprint; for Sided targets and non-building entities it measures
 * to the bare position.
 */
package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.game.units.Sided;

/**
 * Collection of distance helpers between entities and structures. Nb: "Distance" here means the sum of squares,
 * i.e. the square of the distance. Take the square root for the real distance.
 */
public class Distances {

    /**
     * Building targets are measured to the edge of their footprint and other entities centre to
     * centre; for example, offsets of 3 and 4 give 25.
     */
    public static int distanceBetween(Entity a, Entity b) {
        if (b.getType().isBuilding()) {
            return distanceToBuilding(a, (Structure)b);
        }
        return sumOfSquares(b.getX() - a.getX(), b.getY() - a.getY());
    }

    public static int xDistanceToBuilding(Entity a, Structure b) {
        return xGapToBuilding(a.getX(), b);
    }

    public static int yDistanceToBuilding(Entity a, Structure b) {
        return yGapToBuilding(a.getY(), b);
    }

    public static int distanceToBuilding(Entity a, Structure b) {
        return sumOfSquares(xDistanceToBuilding(a, b), yDistanceToBuilding(a, b));
    }

    public static int xDistanceToBuilding(Entity a, Sided b) {
        return b.getX() - a.getX();
    }

    public static int yDistanceToBuilding(Entity a, Sided b) {
        return b.getY() - a.getY();
    }

    public static int distanceToBuilding(Entity a, Sided b) {
        return sumOfSquares(xDistanceToBuilding(a, b), yDistanceToBuilding(a, b));
    }

    /**
     * The footprint is square, sized from the state's width on both axes and centred on the
     * position. With size 200 at x 500 the edges are 400 and 600, so x 350 gives 50, x 650 gives
     * -50 and x 500 gives 0. The sign stops mattering once the value is squared.
     */
    public static int xGapToBuilding(int value, Structure b) {
        int size = Scale.toHundreds(b.getState().getWidth());
        int left = b.getX() - size / 2;
        int right = left + size;
        if (value < left) {
            return left - value;
        }
        if (value > right) {
            return right - value;
        }
        return 0;
    }

    public static int yGapToBuilding(int value, Structure b) {
        int size = Scale.toHundreds(b.getState().getWidth());
        int top = b.getY() - size / 2;
        int bottom = top + size;
        if (value < top) {
            return top - value;
        }
        if (value > bottom) {
            return bottom - value;
        }
        return 0;
    }

    public static int squaredDistanceToBuilding(int x, int y, Structure b) {
        return sumOfSquares(xGapToBuilding(x, b), yGapToBuilding(y, b));
    }

    public static int xOffset(int fromX, Sided target) {
        return target.getX() - fromX;
    }

    public static int yOffset(int fromY, Sided target) {
        return target.getY() - fromY;
    }

    /**
     * Sided targets have no footprint, so this measures to their position itself.
     */
    public static int squaredDistanceToBuilding(int x, int y, Sided b) {
        return sumOfSquares(xOffset(x, b), yOffset(y, b));
    }

    /**
     * The int argument is used as an absolute coordinate, so the result is its offset from the
     * entity.
     */
    public static int xOffset(Entity point, int dx) {
        return dx - point.getX();
    }

    public static int yOffset(Entity point, int dy) {
        return dy - point.getY();
    }

    public static int squaredOffset(Entity point, int dx, int dy) {
        return sumOfSquares(xOffset(point, dx), yOffset(point, dy));
    }

    /**
     * This is int arithmetic, so an offset larger than 46340 in magnitude overflows and wraps.
     */
    private static int sumOfSquares(int dx, int dy) {
        return dx * dx + dy * dy;
    }
}
