/*
 * Builds a panel from five parts: a nine-patch avatar from visitAvatar, a frame sprite from
 * visitArrow, an empty shadow sprite, a TimedItemWidget visit button and a title label. The
 * constructor builds every part and then adds them in a fixed order, avatar first and title last.
 * setPanelSize lays the parts out from the arrow region's values and the requested size. The text,
 * action type, time, extra text and building setters all forward to the visit button. playEntrance
 * and resetEffect both start from b(1, 1, 1, 0) and f(1, 1).
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class VisitPanel extends ActorGroup {

	protected GameResources resources;
	private LabelActor title;
	private TimedItemWidget visitButton;
	private TouchSprite avatar;
	private SpriteActor frame;
	private SpriteActor shadow;
	private float width;
	private float height;
	private float arrowWidth;
	private float arrowHeight;

	public VisitPanel(GameResources resources) {
		this.resources = resources;
		buildAll();
		addChildren();
	}

	public void buildAll() {
		// buildImages records arrowWidth and arrowHeight from the visitArrow region. If that
		// region is null both stay 0, which shifts the layout in setPanelSize.
		buildImages();
		buildAvatar();
		buildVisitButton();
		buildTitle();
	}

	public void buildTitle() {
		title = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 40, 198, 50, 0.44444445f, 0.44444445f);
		title.b(1);
	}

	public void buildAvatar() {
		avatar = new TouchSprite(resources.visitAvatar, AbstractPanel.AVATAR_PATCH_SPLITS[0], AbstractPanel.AVATAR_PATCH_SPLITS[1], AbstractPanel.AVATAR_PATCH_SPLITS[2], AbstractPanel.AVATAR_PATCH_SPLITS[3]);
	}

	public void buildImages() {
		p region = resources.visitArrow;
		frame = new SpriteActor(region);
		if (region != null) {
			arrowWidth = region.s();
			arrowHeight = region.t();
		}
		// shadow is created without a region; setPanelSize later gives it the arrow's width and
		// the panel height.
		shadow = new SpriteActor();
	}

	public void buildVisitButton() {
		p arrowRegion = resources.battleLogReplay;
		FontCache commonCache = GameResources.commonFontCache;
		visitButton = new TimedItemWidget(arrowRegion, TextManager.visitText, commonCache, 0, 27, 0.44444445f, 0.44444445f, 1);
		visitButton.setActionType(ActionType.VISIT);
		visitButton.scaleLabelToRegion(arrowRegion);
		visitButton.setState(com.badlogic.gdx.f.a.n.disabled);
		visitButton.growBy(12, 15);
	}

	public void addChildren() {
		b(avatar);
		b(frame);
		b(shadow);
		b(visitButton);
		b(title);
	}

	public void setPanelSize(float newWidth, float newHeight) {
		width = newWidth;
		height = newHeight;
		// With arrowWidth 40, arrowHeight 30 and a 200 by 100 size, the avatar gets a(32.8, 0,
		// 200, 100) and the frame is placed at 0.3, 35. The group gets c(240, 100) and e(200, 50),
		// and the shadow gets c(40, 100).
		avatar.a(arrowWidth - 7.2f, 0, newWidth, newHeight);
		frame.a(0.3f, (newHeight - arrowHeight) * 0.5f);
		c(arrowWidth + newWidth, newHeight);
		e(newWidth, newHeight * 0.5f);
		shadow.c(arrowWidth, newHeight);
	}

	public float getHeight() {
		// This returns the value stored by setPanelSize, which is 0 until that method is first
		// called.
		return height;
	}

	public void setTitlePosition(float x, float y) {
		title.a(x, y);
	}

	public void setTitle(String titleText) {
		// The cast selects the CharSequence overload of a, since LabelActor also receives ap
		// values through a elsewhere in this code.
		title.a((CharSequence) titleText);
	}

	public void setTitleScale(float scale) {
		title.g(scale);
	}

	public void setVisitPosition(float x, float y) {
		visitButton.a(x, y);
	}

	public void setLabelText(ap headerText) {
		visitButton.setLabelText(headerText);
	}

	public void setActionType(ActionType value) {
		visitButton.setActionType(value);
	}

	public void setStartTime(long value) {
		visitButton.setStartTime(value);
	}

	public void setEndTime(long value) {
		visitButton.setEndTime(value);
	}

	public void setExtraText(ap value) {
		// As in KickOffPanel, the extra text goes to the button's setIcon.
		visitButton.setIcon(value);
	}

	public void setBuilding(BuildingData value) {
		visitButton.setBuilding(value);
	}

	public void playEntrance() {
		b(1, 1, 1, 0);
		f(1, 1);
		a(Actions.a(Actions.b(Actions.c(1.12f, 1.2f, 0.08f), Actions.c(0.08f)), Actions.c(1, 1, 0.1f)));
	}

	public void resetEffect() {
		// Applies the same starting values as playEntrance, then calls e() without queuing a new
		// action.
		b(1, 1, 1, 0);
		f(1, 1);
		e();
	}
}
