/*
 * Derives screen positions from four base values. Each row X is shifted by twice baseInset, and
 * each column Y is measured down from 480. Static fields initialise in textual order, so each one
 * reads the values set above it, and later changes to the base values do not recompute the derived
 * ones.
 */
package com.zenvonia.clashofclans.config;

public class LayoutConstants {
	public static int baseInset = -6;
	public static int originX = 0;
	public static int originY = 0;
	public static int spacing = 4;
	/**
	 * With baseInset at -6, row1X is 267 - 12 = 255, while col2X below is 425 + 6 = 431.
	 */
	public static int row1X = 267 + 2 * baseInset;
	public static int row1Y = 28 + 2 * originX;
	public static int col2X = 425 - baseInset;
	/**
	 * With both origins at 0 this is 480 - (28 + 385) = 67.
	 */
	public static int col2Y = 480 - (row1Y + 385 - originX - originY);
	public static int row2X = 367 + 2 * baseInset;
	public static int row2Y = 114 + 2 * originX - spacing * 2;
	public static int col3X = 215 - baseInset;
	/**
	 * Rows that subtract spacing add it back here: row2Y is 114 - 8 = 106, so col3Y = 480 - (106 +
	 * 310 + 4) = 60.
	 */
	public static int col3Y = 480 - (row2Y + 310 - originX - originY + spacing);
	public static int row3X = 265 + 2 * baseInset;
	public static int row3Y = 40 + 2 * originX;
	public static int col4X = 262 - baseInset;
	public static int col4Y = 480 - (row3Y + 350 - originX - originY);
	public static int row4X = 300 + 2 * baseInset;
	public static int row4Y = 35 + 2 * originX;
	public static int col5X = 250 - baseInset;
	public static int col5Y = 480 - (row4Y + 315 - originX - originY);
	public static int row5X = 370 + 2 * baseInset;
	public static int row5Y = 34 + 2 * originX;
	public static int col6X = 150 - baseInset;
	public static int col6Y = 480 - (row5Y + 355 - originX - originY);
	public static int row6X = 340 + 2 * baseInset;
	public static int row6Y = 34 + 2 * originX;
	public static int col7X = 285 - baseInset;
	public static int col7Y = 480 - (row6Y + 358 - originX - originY);
	public static int row7X = 340 + 2 * baseInset;
	public static int row7Y = 100 + 2 * originX - spacing * 2;
	public static int col8X = 285 - baseInset;
	public static int col8Y = 480 - (row7Y + 245 - originX - originY + spacing);
}
