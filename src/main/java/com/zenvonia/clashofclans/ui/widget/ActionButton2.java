/*
 * Builds a composite button on top of OverlayProgressBar. The superclass constructor receives the
 * ring, background, frame and label regions with the min and max range. buildLayout then creates
 * the icon, a badge label and a third overlay sprite, addActors stacks every part, and
 * setRegionSize(ring) runs last. addActors passes the actors to b() in a fixed order, background
 * first and badge last. setLevel writes into the badge, while pulse and resetOverlay both work on
 * overlay3.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ActionButton2 extends OverlayProgressBar {
	private SpriteActor icon;
	private LabelActor badge;
	private SpriteActor overlay3;

	public ActionButton2(p ring, p overlay, p background, p frame, p label, p icon,
			String text, FontCache textFont, FontCache badgeFont, float min, float max, float w, float h, float badgeX, float badgeY, float labelScaleX, float labelScaleY,
			int labelAlignment) {
		super(ring, background, frame, label, text, textFont, min, max, w, h, labelAlignment);
		// buildLayout has to come before addActors, because addActors passes icon, overlay3 and
		// badge to b(), and those fields are null until buildLayout assigns them.
		buildLayout(icon, overlay, badgeFont, badgeX, badgeY, labelScaleX, labelScaleY);
		addActors();
		setRegionSize(ring);
	}

	public void buildLayout(p icon, p overlay, FontCache badgeFont, float badgeX, float badgeY, float labelScaleX, float labelScaleY) {
		this.icon = new SpriteActor(icon);
		this.icon.a(16.5f, 32);
		// The badge starts with empty text, and setLevel fills it in later.
		this.badge = WidgetFactory.createStyledLabel("", badgeFont, badgeX, badgeY, 56, 60, labelScaleX, labelScaleY);
		this.badge.b(8);

		overlay3 = new SpriteActor(overlay);
		overlay3.a(0, 92);
		overlay3.a(Touchable.disabled);
		overlay3.m(.8f);
		// overlay3 is created even when overlay is null; only the origin step needs the region.
		// That step takes half of its s() and t() values, so 64 and 40 give 32 and 20.
		if (overlay != null) {
			float overlayWidth = overlay.s();
			float overlayHeight = overlay.t();
			overlay3.e(overlayWidth * 0.5f, overlayHeight * 0.5f);
		}
	}

	@Override
	public void addActors() {
		b(background);
		b(frame);
		b(overlay2);
		b(fill);
		b(icon);
		b(overlay3);
		b(label);
		b(badge);
	}

	@Override
	public void addToAllLayers(com.badlogic.gdx.f.a.n touchable) {
		super.addToAllLayers(touchable);
		// icon and badge are not handed to the superclass, so this override gives them the same
		// touchable argument.
		icon.a(touchable);
		badge.a(touchable);
	}

	public void setLevel(int level) {
		// The check skips the update when buildLayout has not yet assigned badge.
		if (badge != null) {
			badge.a(TextTemplate.formatInt(level));
		}
	}

	public void pulse() {
		// overlay3 is first put back through e() and m(.8f), the same m value buildLayout sets, so
		// every pulse starts its new action from that state.
		resetOverlay();
		overlay3.a(Actions.b(Actions.a(Actions.c(0.9f, 0.9f, 0.8f), Actions.c(0.8f, 0.8f, 0.8f))));
	}

	public void resetOverlay() {
		overlay3.e();
		overlay3.m(.8f);
	}
	
	public void setOverlayVisible2(boolean visible) {
		overlay3.a(visible);
	}

	public boolean isOverlayVisible() {
		return overlay3.i();
	}
}
