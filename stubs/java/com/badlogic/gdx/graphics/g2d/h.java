package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for libGDX's SpriteBatch under the obfuscated name, on the served SpriteBatch; adds the
 * game's draw of one textured quad given its four (u, v) pairs and four (x, y) corners.
 */
public class h extends SpriteBatch {
	private final float[] quad = new float[20];

	/** begin */
	public void b() {
		begin();
	}

	/** end */
	public void c() {
		end();
	}

	/** dispose */
	public void e() {
		dispose();
	}

	/** setColor */
	public void a(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	/** setProjectionMatrix */
	public void a(Matrix4 projection) {
		setProjectionMatrix(projection);
	}

	public void a(TextureRegion region, float x, float y) {
		draw(region, x, y);
	}

	public void a(TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, width, height);
	}

	public void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** One quad of the region's texture, tinted with the batch colour; corner n has (un, vn) at (xn, yn). */
	public void a(TextureRegion region, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4,
			float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float color = getPackedColor();
		float[] q = quad;
		q[0] = x1; q[1] = y1; q[2] = color; q[3] = u1; q[4] = v1;
		q[5] = x2; q[6] = y2; q[7] = color; q[8] = u2; q[9] = v2;
		q[10] = x3; q[11] = y3; q[12] = color; q[13] = u3; q[14] = v3;
		q[15] = x4; q[16] = y4; q[17] = color; q[18] = u4; q[19] = v4;
		draw(region.getTexture(), q, 0, 20);
	}
}
