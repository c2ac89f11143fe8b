/*
 * A plain holder of polygon arrays: x and y vertex coordinates, uv and indices.
 */
package com.zenvonia.clashofclans.shapes;

/**
 * 多边形
 */
public class PolygonData {
	
	public float[] vertexX;
	public float[] vertexY;
	public float[] uv;
	public float[] indices;
	
}
