/*
 * Holds one libGDX NinePatch, which can come from a bordered region, a whole texture or nine
 * pre-cut regions. Each setter replaces the previous patch, and draw does nothing while no patch
 * is set.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.h;

/**
 * A nine-patch image: corners drawn at their size, edges and middle stretched to the drawn size.
 */
public class AnimatedSprite {

	private NinePatch patch;

	public AnimatedSprite() {
	}

	/** Cuts the region into nine parts with the given border sizes. */
	public AnimatedSprite(TextureRegion region, int left, int right, int top, int bottom) {
		patch = new NinePatch(region, left, right, top, bottom);
	}

	/** Uses the whole texture as a stretched middle; null leaves nothing to draw. */
	public void setTexture(Texture texture) {
		patch = texture == null ? null : new NinePatch(texture);
	}

	/** Uses nine ready-cut parts (top-left to bottom-right); parts without a texture are left out. */
	public void setTextures(TextureRegion[] patches) {
		TextureRegion[] parts = new TextureRegion[9];
		// Copies at most nine entries: a shorter array leaves the remaining parts null, and extra
		// entries in a longer one are ignored. A null entry is a part the patch leaves out.
		for (int i = 0; i < parts.length && i < patches.length; i++) {
			if (patches[i] != null && patches[i].getTexture() != null) {
				parts[i] = patches[i];
			}
		}
		patch = new NinePatch(parts);
	}

	public void draw(h batch, float x, float y, float width, float height) {
		if (patch != null) {
			patch.draw(batch, x, y, width, height);
		}
	}

}
