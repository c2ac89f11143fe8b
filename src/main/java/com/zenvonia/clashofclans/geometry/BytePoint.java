/*
 * Holds a mutable pair of byte coordinates, each in -128 to 127.
 */
package com.zenvonia.clashofclans.geometry;

public class BytePoint
{

    public byte x, y;

}
