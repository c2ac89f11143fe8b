/*
 * Keeps a polygon as interleaved x,y pairs and maps them into a separate world array on demand.
 * Each pair is taken relative to the pivot, scaled, then shifted by origin plus pivot. The result
 * is cached until setScale, reset or contains marks it dirty. setWorldVertices must supply an
 * array at least as long as the local one before any transform, and contains runs an even-odd ray
 * test on the world coordinates.
 */
package com.zenvonia.clashofclans.shapes;

public class PolygonShape {
	/** 本地顶点数组 */
	private float[] localVertices;
	/** 世界顶点数组 */
	private float[] worldVertices;

	/** 世界顶点是否需要重新计算 */
	private boolean dirty = true;
	/** 平移坐标 - 默认0 */
	private float originX;
	/** 平移坐标 - 默认0 */
	private float originY;
	/** 转换点 */
	private float pivotX;
	/** 转换点 */
	private float pivotY;
	/** 默认缩放 */
	private float scaleX = 1;
	/** 默认缩放 */
	private float scaleY = 1;
	
	public float[] getTransformedVertices() {
		if (!this.dirty) {
			return this.worldVertices;
		}
		
		this.dirty = false;

		final float[] localVertices = this.localVertices;
		if (localVertices == null) {
			throw new IllegalArgumentException("local vertices is null");
		}
		
		final float[] worldVertices = this.worldVertices;
		// The world array comes from the caller and is written in place; it is never allocated
		// here.
		if (worldVertices == null || worldVertices.length < localVertices.length) {
			throw new AssertionError("world Vertices is not equal to local vertices");
		}

		// world vertices
		final float[] vertices = this.worldVertices;
		final float originX = this.originX;
		final float originY = this.originY;
		final float pivotX = this.pivotX;
		final float pivotY = this.pivotY;
		final float scaleX = this.scaleX;
		final float scaleY = this.scaleY;
		
		// When both factors are 1, the multiplications are skipped.
		final boolean scale = scaleX != 1 || scaleY != 1;
		final int length = localVertices.length;
		for (int i = 0; i < length; i += 2) {
			// For example, local (10, 0) with pivot (0, 0), scale (2, 1) and origin (0, 0) becomes
			// (20, 0).
			float x = localVertices[i] - pivotX;
			float y = localVertices[i + 1] - pivotY;
			// scale
			if (scale) {
				x *= scaleX;
				y *= scaleY;
			}
			// translate
			vertices[i] = (x + originX) + pivotX;
			vertices[i + 1] = y + originY + pivotY;
		}
		return worldVertices;
	}

	/** 设置图形区数据 */
	public void setVertices(float[] vertices) {
		// The array is kept by reference, not copied, and null clears the shape.
		if (vertices == null) {
			this.localVertices = null;
		} else if (vertices.length < 3) {
			throw new IllegalArgumentException("polygons must contain at least 3 points.");
		} else {
			this.localVertices = vertices;
		}
	}

	public void setWorldVertices(float[] worldVertices) {
		this.worldVertices = worldVertices;
	}

	/** 设置缩放 */
	public void setScale(float scale, float ratioH) {
		this.scaleX = scale;
		this.scaleY = ratioH;
		this.dirty = true;
	}

	/** 射线法判断点是否在多边形内 */
	public boolean contains(float x, float y) {
		// This forces a fresh transform on every call, so the test never uses a cached result.
		this.dirty = true;
		float[] vertices = this.getTransformedVertices();
		int intersects = 0;
		int length = vertices.length;
		for (int i = 0; i < length; i += 2) {
			float x1 = vertices[i];
			float y1 = vertices[i + 1];
			// The modulo wraps the last vertex back to the first, which closes the polygon.
			float x2 = vertices[(i + 2) % length];
			float y2 = vertices[(i + 3) % length];
			// The half-open y test rejects horizontal edges before the slope is computed, so y2 -
			// y1 is never 0 there. For the square (0,0),(4,0),(4,4),(0,4) and the point (1,2),
			// only the right edge counts, giving one crossing, so the point is inside.
			if (((y1 <= y && y < y2) || (y2 <= y && y < y1))
					&& x < x1 + (y - y1) * ((x2 - x1) / (y2 - y1))) {
				intersects++;
			}
		}
		return (intersects & 1) == 1;
	}

	public float[] getVertices() {
		return localVertices;
	}

	/** 重置 */
	public void reset() {
		setScale(1, 1);
		localVertices = null;
		worldVertices = null;
		dirty = true;
	}
	
}
