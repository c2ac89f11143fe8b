/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvonia.clashofclans.geometry;

public class Marker
{
}
