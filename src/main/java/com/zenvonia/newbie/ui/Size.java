/*
 * Plain holder whose two public fields carry a measured size.
 */
package com.zenvonia.newbie.ui;

/**
 * Width and height of a measured text.
 */
public class Size {

	public float width;
	public float height;

}
