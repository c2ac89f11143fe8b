/*
 * Builds a composite widget from a frame, two icons and two labels, and resizes it on press and
 * release. The constructor fixes the order: first the listener, then layoutParts to create the
 * parts, then attachChildren to add them, then a(x, y). Most accessors go through the coin label.
 * setIconIndex writes a formatted int into it, a(int), a() and getCount pass straight through to
 * it, and clearLabel calls its e(). The count label holds a formatted count set through
 * setBadgeIndex. The type passed in is only stored and returned.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;

public class ResourceCollectorWidget extends ActorGroup {

	private com.zenvonia.clashofclans.ui.widget.TouchSprite frame;

	private com.zenvonia.newbie.ui.SpriteActor primaryIcon;

	private com.zenvonia.newbie.ui.SpriteActor secondaryIcon;

	private LabelActor coinLabel;

	private LabelActor countLabel;

	private ResourceType type;

	public ResourceCollectorWidget(p frameRegion, p primaryRegion,
			p secondaryRegion, float x, float y, float scaleX,
			float scaleY, ResourceType type, GraphicsQuality graphicsQuality) {

		this.type = type;
		// The listener can be installed before any part exists because pressDown and pressUp act
		// on the group itself, not on its parts.
		initListeners();
		layoutParts(frameRegion, primaryRegion, secondaryRegion,
				graphicsQuality, scaleX, scaleY);
		// attachChildren must come after layoutParts because it dereferences every part that
		// layoutParts creates. Reversing the two would throw a NullPointerException.
		attachChildren();
		a(x, y);
	}

	public void initListeners() {
		a(new PressListener2(this));
	}

	// Shrinks the widget slightly while it is pressed.
	public void pressDown() {
		e();
		com.badlogic.gdx.f.a.a.n action = com.badlogic.gdx.f.a.a.a_2.c(0.9f, 0.9f, 0.05f);
		action.a();
		a(action);
	}

	// Restores the widget to its normal size after a press.
	public void pressUp() {
		com.badlogic.gdx.f.a.a.n action = com.badlogic.gdx.f.a.a.a_2.c(1f, 1f, 0.05f);
		action.a();
		a(action);
	}

	public void layoutParts(p frameRegion, p primaryRegion,
			p secondaryRegion, GraphicsQuality graphicsQuality,
			float scaleX, float scaleY) {
		frame = new com.zenvonia.clashofclans.ui.widget.TouchSprite(frameRegion,
				82, 56, 25, 29);
		frame.c(178, 54.5f);
		primaryIcon = new com.zenvonia.newbie.ui.SpriteActor(primaryRegion);
		secondaryIcon = new com.zenvonia.newbie.ui.SpriteActor(secondaryRegion);
		// Any quality other than LOW_QUALITY uses the common font cache at scales 0.444 and 0.306.
		// LOW_QUALITY uses the small font cache at 0.667 and 0.5. The other numeric arguments are
		// the same in both branches.
		if (graphicsQuality != GraphicsQuality.LOW_QUALITY) {
			coinLabel = WidgetFactory.createStyledLabel("",
					GameResources.commonFontCache, 49, 30, 120, 0,
					0.44444444f, 0.44444444f);

			countLabel = WidgetFactory.createStyledLabel("",
					GameResources.commonFontCache, 47, 49, 120, 0,
					0.30555555f, 0.30555555f);
		} else {
			coinLabel = WidgetFactory.createStyledLabel("",
					GameResources.smallFontCache, 49, 30, 120, 0,
					0.66666667f, 0.66666667f);

			countLabel = WidgetFactory.createStyledLabel("",
					GameResources.smallFontCache, 47, 49, 120, 0,
					0.5f, 0.5f);
		}
		frame.a(n.disabled);
		primaryIcon.a(n.disabled);
		secondaryIcon.a(n.disabled);
		coinLabel.a(n.disabled);
		countLabel.a(n.disabled);

		primaryIcon.a(scaleX, scaleY);
		secondaryIcon.a(45, 17.24f);

		// Only the frame's l() and m() values feed the group's c and e calls, halved for e. For
		// example, a frame reporting 178 and 54.5 gives e(89, 27.25). The icons and labels play no
		// part in these values.
		float actorWidth = frame.l();
		float actorHeight = frame.m();

		c(actorWidth, actorHeight);
		e(actorWidth * 0.5f, actorHeight * 0.5f);
		// A null primaryRegion skips this call, so the icon's e values are left at whatever the
		// SpriteActor had.
		if (primaryRegion != null) {
			primaryIcon.e(0.5f * primaryRegion.s(), 0.5f
					* primaryRegion.t());
		}
	}

	public void attachChildren() {
		frame.a(n.disabled);
		primaryIcon.a(n.disabled);
		secondaryIcon.a(n.disabled);
		coinLabel.a(n.disabled);
		countLabel.a(n.disabled);
		// Children are added in this order: the frame, both icons, then both labels.
		b(frame);
		b(primaryIcon);
		b(secondaryIcon);
		b(coinLabel);
		b(countLabel);
	}

	/**
	 * Despite the name, this writes the decimal text of index, made by TextTemplate.formatInt,
	 * into the coin label.
	 */
	public void setIconIndex(int index) {
		coinLabel.a(TextTemplate.formatInt(index));
	}

	/**
	 * The actor goes straight to coinLabel.a and is not kept anywhere on this widget.
	 */
	public void setIconActor(a_2 actor) {
		coinLabel.a(actor);
	}

	public void clearLabel() {
		coinLabel.e();
	}

	@Override
	public void a(int index) {
		coinLabel.a(index);
	}

	public int a() {
		return coinLabel.a();
	}

	public int getCount() {
		return coinLabel.d().b;
	}

	/**
	 * Fills TextManager.textCountFormat with index through TextTemplate.fillCount and puts the
	 * result in the count label.
	 */
	public void setBadgeIndex(int index) {
		countLabel.a(TextTemplate.fillCount(TextManager.textCountFormat,
				index));
	}

	public void setPrimaryIcon(a_2 icon) {
		primaryIcon.a(icon);
	}

	public void clearPrimaryIcon() {
		primaryIcon.e();
	}

	public void setPrimaryPosition(float x, float y) {
		primaryIcon.f(x, y);
	}

	public com.zenvonia.newbie.ui.SpriteActor getSecondaryIcon() {
		return secondaryIcon;
	}

	public ResourceType getType() {
		return type;
	}
}
