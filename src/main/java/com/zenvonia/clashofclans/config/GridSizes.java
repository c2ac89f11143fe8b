/*
 * Holds seven four-entry int arrays that are read in parallel, with one position per variant
 * across all of them.
 */
package com.zenvonia.clashofclans.config;

public class GridSizes {
	/**
	 * In decimal the widths are 32, 30, 30, 32, and the heights and spacings repeat the same
	 * values.
	 */
	public static final int[] cellWidths = new int[] { 0x20, 0x1e, 0x1e, 0x20 };
	public static final int[] cellHeights = new int[] { 0x20, 0x1e, 0x1e, 0x20 };
	public static final int[] cellSpacings = new int[] { 0x20, 0x1e, 0x1e, 0x20 };
	public static final int[] offsetsX = new int[] { 0xb, 0xc, 0xb, 0xe };
	public static final int[] offsetsY = new int[] { 0x5, 0x4, 0x4, 0x5 };
	public static final int[] paddingX = new int[] { 0x5, 0x4, 0x4, 0x5 };
	public static final int[] paddingY = new int[] { 0x7, 0x7, 0x7, 0x9 };
}
