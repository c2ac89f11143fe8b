/*
 * Builds a widget from a top icon, a bottom icon, a count label and a container that groups a
 * background with a timer label, and swaps the top icon's region on press and release. The
 * constructor takes its sizes from the top icon region, then calls layoutParts, then b() to add
 * the parts, then a(x, y). Press and release first run the ActionWidget behaviour. After that they
 * apply the pressed or normal region if one has been set, so with neither set the top icon keeps
 * its constructor region.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class RewardWidget extends ActionWidget {

	private SpriteActor background;

	private LabelActor timerLabel;

	private LabelActor countLabel;

	private ActorGroup container;

	private SpriteActor topIcon;

	private SpriteActor bottomIcon;

	private p normalRegion;

	private p pressedRegion;

	public RewardWidget(p topIconRegion, p bottomIconRegion,
			p background, ap text, float x, float y,
			float labelX, float labelY, ActionType type) {
		setSizeFromRegion(topIconRegion);
		setHalfSizeFromRegion(topIconRegion);
		layoutParts(topIconRegion, bottomIconRegion, background, text,
				labelX, labelY, type);
		// b() has to run after layoutParts because it passes fields that layoutParts creates. The
		// container is added last.
		b();
		a(x, y);

	}

	public void layoutParts(p topRegion, p bottomRegion,
			p background, ap text, float labelX, float labelY,
			ActionType type) {
		container = new ActorGroup();
		this.background = new SpriteActor(background);
		timerLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, -1.7f, -11.0f, 28, 50,
				0.33333334f, 0.33333334f);
		container.b(this.background);
		container.b(timerLabel);
		this.background.a(n.disabled);
		timerLabel.a(n.disabled);
		timerLabel.b(1);

		topIcon = new SpriteActor(topRegion);

		bottomIcon = new SpriteActor(bottomRegion);

		countLabel = WidgetFactory.createStyledTextLabelFromAsset(
				text, GameResources.commonFontCache, 2, -14,
				92, 54, 0.44444444f, 0.44444444f);

		countLabel.b(1);
		bottomIcon.a(20, 32);
		topIcon.a(n.disabled);
		bottomIcon.a(n.disabled);
		countLabel.a(n.disabled);
		container.a(83, 83);
		countLabel.a(labelX, labelY);
		setActionType(type);
	}

	public void b() {
		b(topIcon);
		b(bottomIcon);
		b(countLabel);
		b(container);
	}

	/** Region the top icon shows while the widget is not pressed. */
	public void setNormalRegion(p region) {
		normalRegion = region;
	}

	/** Region the top icon shows while the widget is pressed. */
	public void setPressedRegion(p region) {
		pressedRegion = region;
	}

	@Override
	public void playPressAnimation() {
		super.playPressAnimation();
		if (pressedRegion != null) {
			topIcon.setTexture(pressedRegion);
		}
	}

	@Override
	public void playReleaseAnimation() {
		super.playReleaseAnimation();
		if (normalRegion != null) {
			topIcon.setTexture(normalRegion);
		}
	}

	/**
	 * Changes only the timer label inside the container. The count label keeps the text passed to
	 * the constructor.
	 */
	public void setLabelText(ap text) {
		timerLabel.a(text);
	}

	/**
	 * Acts on the container, which holds the background and the timer label. The two icons and the
	 * count label are direct children of the widget and are not affected.
	 */
	public void setContainerVisible(boolean isVisible) {
		container.a(isVisible);
	}
}
