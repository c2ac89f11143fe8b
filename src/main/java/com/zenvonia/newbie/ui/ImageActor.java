/*
 * TargetGroup that holds a second actor, the TextureHolder image, next to content. a(delta)
 * advances both, but drawing is split: drawBackground draws content and drawImage draws image,
 * each culled by drawTargetIfInside, so the caller decides their order.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;

public class ImageActor extends TargetGroup {
	protected TextureHolder image;

	public ImageActor() {
		super();
		initImage();
	}

	public void initImage() {
		image = new TextureHolder();
	}
	
	public void setImageRegions(float scale, p fullRegion, p emptyRegion, p image,
			float radius, float thickness) {
		// The parameter named image shadows the field, hence this.image below; when it or either
		// region is null the holder gets a(null, null), and the calls after the branch still run.
		if (image != null && fullRegion != null && emptyRegion != null) {
			float w = fullRegion.s();
			float h = fullRegion.t();
			this.image.a(fullRegion, emptyRegion);
			this.image.c(w, h);
			this.image.m(scale);
		} else {
			this.image.a(null, null);
		}

		this.image.e();
		this.image.a(radius, thickness);
		this.image.b(1, 1, 1, 0);
	}


	public int getImageIndex() {
		return image == null ? 0 : image.d().b;
	}

	public void clearImage() {
		if (image != null) {
			image.e();
		}
	}

	public void setImageAction(a_2 action) {
		if (image != null) {
			image.a(action);
		}
	}

	public void setImageFade(float fadeTime, boolean showing) {
		image.a(fadeTime, showing);
	}

	@Override
	public void a(float delta) {
		content.a(delta);
		image.a(delta);
	}

	@Override
	public void drawBackground(h spriteBatch, float alpha, float parentX, float parentY) {
		drawTargetIfInside(spriteBatch, alpha, content, parentX, parentY);
	}

	public void drawImage(h spriteBatch, float alpha, float parentX,
			float parentY) {
		drawTargetIfInside(spriteBatch, alpha, image, parentX, parentY);
	}

	@Override
	public void y() {
		super.y();
		image.e();
	}

}
