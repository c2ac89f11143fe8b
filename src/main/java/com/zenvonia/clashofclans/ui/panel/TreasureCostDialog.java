/*
 * A 370 by 260 cost dialog with a title, a message, a close button and a tappable cost group made
 * of an upgrade icon, a cost icon and a cost label. The constructor builds the widgets, adds them
 * as overlays, sizes the dialog and centers it. The cost group reports TREASURE_COST unless
 * setActionType replaces it. Callers can also store a cost type and a Price target, which are only
 * kept here for reading back. The fields are protected and the title and message start empty.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TreasureCostDialog extends AbstractPanel {

	protected LabelActor costLabel;

	protected SpriteActor iconImage;

	protected SpriteActor costIcon;

	protected int count;

	protected ActionType costType;

	protected Price target;

	protected TroopHolder closeButton;

	protected TroopHolder costGroup;

	protected TouchSprite background;

	protected LabelActor titleLabel;

	protected LabelActor messageLabel;

	/**
	 * createWidgets must run before addChildren, which passes the finished widgets to addOverlay.
	 */
	public TreasureCostDialog(GameContext gameContext, GameResources gameAssets) {
		super(gameContext, gameAssets);
		createWidgets();
		addChildren();
		layoutDialog();
		centerOnScreen(370F, 260F);
	}

	public void createWidgets() {
		createBackground();
		createCloseButton();
		createTitle();
		createMessage();
		createCostPanel();
	}

	public void addChildren() {
		addOverlay(background);
		addOverlay(closeButton);
		addOverlay(titleLabel);
		addOverlay(messageLabel);
		addOverlay(costGroup);
	}

	public void createBackground() {
		background = new TouchSprite(resources.dialogBackgroundTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		background.c(370F, 260F);
	}

	/**
	 * Same padding scheme as the laboratory close button, at 289, 177; the size is set only when
	 * smallCloseIconTexture exists.
	 */
	public void createCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(289F, 177F);
		if (resources.smallCloseIconTexture != null) {
			SpriteActor closeIcon = new SpriteActor(resources.smallCloseIconTexture);
			float width = resources.smallCloseIconTexture.s();
			float height = resources.smallCloseIconTexture.t();
			closeButton.e((width * 0.5F + 15F), (height * 0.5F) + 15F);
			closeButton.c(width + 30F, height + 30F);
			closeButton.b(closeIcon);
			closeIcon.a(15F, 15F);
			closeIcon.a(n.disabled);
		}
	}

	public void createTitle() {
		titleLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0F, 200F, 370F, 50F, 0.5F, 0.5F);
		titleLabel.b(1);
		titleLabel.a(GameResources.colorTitle);
		titleLabel.a(n.disabled);
	}

	public void createMessage() {
		messageLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 25F, 150F,
				320F, 50F, 0.6666667F, 0.6666667F);
		messageLabel.b(3);
		messageLabel.a(GameResources.colorBody);
		messageLabel.r(-4F);
		messageLabel.a(n.disabled);
	}

	/**
	 * With an upgrade texture of 100 by 60, c gets 124 by 90 and e gets 62 by 45; the group's
	 * position at 108, 11 is also set only when that texture exists.
	 */
	public void createCostPanel() {
		p upgrade = resources.upgrade;
		costGroup = new TroopHolder();
		iconImage = new SpriteActor(upgrade);
		iconImage.a(0.0F, 10F);
		costIcon = new SpriteActor(resources.costIconTexture);
		costIcon.c(22F, 30F);
		costIcon.g(22F, 30F);
		costIcon.a(85F, 5F);
		costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0F, 4F, 82F, 54F, 0.6111111F, 0.6111111F);
		costLabel.a(16, 1);
		iconImage.a(n.disabled);
		costIcon.a(n.disabled);
		costLabel.a(n.disabled);
		if (upgrade != null) {
			float width = upgrade.s();
			float height = upgrade.t();
			costGroup.c(width + 24F, height + 30F);
			costGroup.e((width * 0.5F) + 12F, (height * 0.5F) + 15F);
			costGroup.a(108F, 11F);
		}
		iconImage.a(12F, 30F);
		costIcon.a(98F, 38F);
		costLabel.a(12F, 30F);
		costGroup.b(iconImage);
		costGroup.b(costIcon);
		costGroup.b(costLabel);
		costGroup.setTroop(this);
		costGroup.setActionType(ActionType.TREASURE_COST);
	}

	public int getAmount() {
		return count;
	}

	/**
	 * Changes only the cost group's action; the close button keeps DIALOG_CLOSE.
	 */
	public void setActionType(ActionType actionType) {
		costGroup.setActionType(actionType);
	}

	/**
	 * Stored as given, null included, and read back by getCostType.
	 */
	public void setCostType(ActionType actionType) {
		costType = actionType;
	}

	public ActionType getCostType() {
		return costType;
	}

	public void setTarget(Price target) {
		this.target = target;
	}

	public Price getTarget() {
		return target;
	}

	public void layoutDialog() {
		e(185F, 130F);
		c(370F, 260F);
	}

	/**
	 * Reapplies the 0.6111111 factor that costLabel was created with.
	 */
	@Override
	public void init() {
		super.init();
		costLabel.g(0.6111111F, 0.6111111F);
	}

	@Override
	public void onAct(float delta) {
	}

	@Override
	public void reset() {
		super.reset();
	}
}
