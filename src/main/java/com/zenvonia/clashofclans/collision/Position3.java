/*
 * A plain holder of three public float coordinates with no behavior or checks.
 */
package com.zenvonia.clashofclans.collision;

public class Position3 {
    public float posX;
    public float posY;
    public float posZ;
}
