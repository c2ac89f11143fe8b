/*
 * ActionButton4 that adds a RadialWipe slider to the parent's icon, shadow, highlight and label.
 * The constructor lays out through the overridden layout, creates the slider, then adds the
 * children. setSliderEnabled and setSliderValue forward to the slider.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.ActionButton4;
import com.zenvonia.clashofclans.ui.widget.ArmyTab;

public class ProgressSlider extends ActionButton4 {
	private RadialWipe slider;

	public ProgressSlider(p iconRegion, p whiteRegion,
			p shadowRegion, p radialRegion, boolean highlighted,
			ArmyTab armyTab, float x, float y, float w, float h, float cx,
			float cy, float cw, float ch, float sx2, float sy2, float sw2,
			float sh2) {
		// layout here resolves to the override below, so its extra a(highlight) and a(x, y) calls
		// also run during construction.
		super(armyTab);
		layout(iconRegion, whiteRegion, shadowRegion, highlighted, armyTab, x, y, w,
				h, cx, cy, cw, ch, sx2, sy2, sw2, sh2);
		// The slider must exist before addChildren() runs, because it adds it as a child.
		initSlider(radialRegion);
		addChildren();
	}

	@Override
	public void layout(p iconRegion, p whiteRegion,
			p shadowRegion, boolean highlighted, ArmyTab armyTab,
			float x, float y, float w, float h, float cx, float cy, float cw,
			float ch, float sx2, float sy2, float sw2, float sh2) {
		super.layout(iconRegion, whiteRegion, shadowRegion, highlighted, armyTab, x,
				y, w, h, cx, cy, cw, ch, sx2, sy2, sw2, sh2);
		a(highlight);

		a(x, y);
	}

	@Override
	public void addChildren() {
		// Added in this order, so the slider comes after shadow and before highlight and label.
		b(icon);
		b(shadow);
		b(slider);
		b(highlight);
		b(label);

	}

	public void initSlider(p radialRegion) {
		slider = new RadialWipe(radialRegion, 0, 0);
	}

	public void setSliderEnabled(boolean showing) {
		slider.a(showing);
	}

	public void setSliderValue(float radians) {
		slider.setProgress(radians);
	}
}
