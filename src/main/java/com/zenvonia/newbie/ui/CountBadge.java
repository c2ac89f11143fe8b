/*
 * Draws a badge from up to three parts: a background image, an overlay image shown only while
 * overlayVisible is set, and a text label. Both draw overrides read the shared fields that the
 * setters fill. b draws the two images and c draws the label, behind the same early exits and at
 * the same offset, but only b adds padding. initLabel must run before styleLabel, setLabelVisible,
 * setLabelFont or c, because label starts null.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;

public class CountBadge extends b_2 {

	public p background = new p();
	public p overlay = new p();
	private LabelActor label;
	private boolean overlayVisible;
	private float offsetX;
	private float offsetY;
	private float padding;

	/**
	 * A null argument replaces that field with null, after which b skips that layer; a non-null
	 * one is passed to a(...) on the existing instance rather than stored as the field.
	 */
	public void setTextures(p backgroundTexture,
			p overlayTexture) {
		if (backgroundTexture == null) {
			background = null;
		} else {
			background.a(backgroundTexture);
		}
		if (overlayTexture == null) {
			overlay = null;
		} else {
			overlay.a(overlayTexture);
		}
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void setPadding(float padding) {
		this.padding = padding;
	}

	public void initLabel(ap labelFont,
			FontCache labelFontCache, float labelWidth, float labelY,
			float scaleX, float scaleY) {
		label = WidgetFactory.createStyledLabelFromAsset(labelFont,
				labelFontCache, 0, labelY, labelWidth, 58, scaleX, scaleY);
	}

	public void styleLabel(float scale, ap labelFont,
			int enabledColor) {
		label.g(scale);
		label.a(labelFont);
		label.b(enabledColor);
	}

	public void setLabelVisible(boolean visible) {
		label.a(visible);
	}

	public void setLabelFont(ap MEDIUM_TEXT_NEON_GREEN) {
		label.a(MEDIUM_TEXT_NEON_GREEN);
	}

	public void setOverlayVisible(boolean visible) {
		overlayVisible = visible;
	}

	/**
	 * The width starts at GameResources.nm when progress is 0, grows by GameResources.nq per unit
	 * of progress and is capped at GameResources.no, so every progress past the cap point gives
	 * the same width.
	 */
	public void setProgress(float progress) {
		float width = GameResources.nm + GameResources.nq * progress;
		width = (width >= GameResources.no) ? GameResources.no : width;

		overlay.c(GameResources.nm, GameResources.nn, width, GameResources.np);
	}

	@Override
	public void b(h batch, float parentAlpha) {
		if (parentAlpha <= 0.0f) {
			return;
		}
		if (!i()) {
			return;
		}

		com.badlogic.gdx.graphics.b_2 color = t();

		if (color.a <= 0) {
			return;
		}

		// Passes the r, g and b of t() unchanged and its a multiplied by parentAlpha, so a = 0.8
		// under a parentAlpha of 0.5 gives 0.4.
		batch.a(color.r, color.g, color.b,
				 (color.a * parentAlpha));

		float localX = offsetX + j() + padding;
		float localY = offsetY + k();

		if (background != null) {
			float width = l();
			float height = m();
			batch.a(background, localX, localY, width,
					height);

		}

		if (overlay != null && overlayVisible) {
			localX = offsetX + j() + padding;
			localY = offsetY + k();
			float width = overlay.s();
			float height = overlay.t();
			batch.a(overlay, localX, localY, width,
					height);
		}

	}

	@Override
	public void c(h batch, float parentAlpha) {
		if (parentAlpha <= 0.0f) {
			return;
		}
		if (!i()) {
			return;
		}

		com.badlogic.gdx.graphics.b_2 color = t();

		if (color.a <= 0) {
			return;
		}

		batch.a(color.r, color.g, color.b,
				 (color.a * parentAlpha));

		float localX = j();
		float localY = k();

		localX += offsetX;
		localY += offsetY;

		// The label gets its coordinates from j(), k() and the offset just before it is drawn, so
		// the badge never has to reposition it separately.
		label.a(localX, localY);

		label.a(batch, parentAlpha);

	}

}
