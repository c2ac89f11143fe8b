/*
 * Tables of four ints each, shared through public static final fields. sizeWide and sizeWideAlt
 * hold equal values in separate arrays. final fixes only the references, so any change to an
 * element is seen by every reader.
 */
package com.zenvonia.clashofclans.collision;

public class SpriteSizes {
    public static final int[] sizeSmall = new int[]{8, 8, 8, 9};
    public static final int[] sizeMedium = new int[]{9, 10, 9, 10};
    public static final int[] sizeLarge = new int[]{22, 21, 10, 10};
    public static final int[] sizeTiny = new int[]{8, 7, 7, 8};
    public static final int[] sizeWide = new int[]{10, 9, 9, 10};
    public static final int[] sizeWideAlt = new int[]{10, 9, 9, 10};
}
