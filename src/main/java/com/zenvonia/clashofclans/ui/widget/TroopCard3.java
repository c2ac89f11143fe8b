/*
 * Builds one list row made of sprites and labels: a slot, a frame, a flag icon, info and star
 * icons, and name, level, count and state labels. The children are not added to this group.
 * Instead, drawTop, drawMiddle and drawBottom shift each child by the row's position and add it to
 * a caller's group, so those three should each run once, after the row is placed. setY then places
 * each child's Y at a fixed offset from the row, while setVisible shows or hides the row and every
 * child together. setTroopInfo fills in the data for one row: flag, name, counts, level, state
 * text and how the slot and frame are shown.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 设计资料
 * -------------------------------------------------------
 * 备注:
 * 列表行组件,子控件由 drawTop/drawMiddle/drawBottom 加入父ActorGroup
 * -------------------------------------------------------
 */
public class TroopCard3 extends ActorGroup {

	private com.zenvonia.newbie.ui.SpriteActor troopIcon;
	private com.zenvonia.newbie.ui.SpriteActor infoIcon;
	private com.zenvonia.newbie.ui.SpriteActor starIcon;
	private TouchSprite cardFrame;

	private SlotButton unitSlot;

	private com.zenvonia.newbie.ui.LabelActor nameLabel;
	private com.zenvonia.newbie.ui.LabelActor levelLabel;
	private com.zenvonia.newbie.ui.LabelActor trashButton;
	private com.zenvonia.newbie.ui.LabelActor boostButton;
	private com.zenvonia.newbie.ui.LabelActor upgradeButton;
	private com.zenvonia.newbie.ui.LabelActor countLabel;

	private com.zenvonia.clashofclans.assets.GameResources assets;
	private GameContext context;

	public TroopCard3(ActorGroup owner, GameContext c, com.zenvonia.clashofclans.assets.GameResources assets) {
		this.context = c;
		this.assets = assets;

		// Every child must exist before disableButtons runs, because it calls methods on them.
		buildLayout(owner);
		disableButtons();
	}

	/**
	 * owner is used only as the slot's owning panel. boostButton and countLabel are created inside
	 * addInputListener, not in methods of their own.
	 */
	public void buildLayout(ActorGroup owner) {
		initUnitSlot(owner);
		initCardFrame();
		initNameLabel();
		initTroopIcon();
		initLevelLabel();
		initInfoIcon();
		initStarIcon();
		addInputListener();
		initTrashButton();
		initUpgradeButton();

	}

	/**
	 * Turns off touch on the icons and labels; unitSlot and troopIcon are not changed here, and
	 * cardFrame has touch turned off in initCardFrame.
	 */
	public void disableButtons() {
		infoIcon.setTouchable(Touchable.disabled);
		starIcon.setTouchable(Touchable.disabled);
		nameLabel.setTouchable(Touchable.disabled);
		levelLabel.setTouchable(Touchable.disabled);
		boostButton.setTouchable(Touchable.disabled);
		countLabel.setTouchable(Touchable.disabled);
		trashButton.setTouchable(Touchable.disabled);
		upgradeButton.setTouchable(Touchable.disabled);
	}

	public void initCardFrame() {
		cardFrame = new TouchSprite(assets.cardFrameTexture, AbstractPanel.LAYOUT_WIDTHS_D[0], AbstractPanel.LAYOUT_WIDTHS_D[1], AbstractPanel.LAYOUT_WIDTHS_D[2],
				AbstractPanel.LAYOUT_WIDTHS_D[3]);
		cardFrame.setSize(633, 48);
		cardFrame.setScale(2f);
		cardFrame.setTouchable(Touchable.disabled);

	}

	public void initTrashButton() {
		trashButton = WidgetFactory.createStyledLabelFromAsset(TextManager.stateTextOne, GameResources.normalFontCache, 55, -12, 20, 50, 0.5f, 0.5f);
		trashButton.setColor(GameResources.colorAzure);
		trashButton.setAlignment(8, 1);
	}

	/**
	 * The slot starts 2 below the row. setY keeps that same -2 offset later.
	 */
	public void initUnitSlot(ActorGroup owner) {
		unitSlot = new SlotButton(assets.slotFrameTexture, AbstractPanel.LAYOUT_Y_C[0], AbstractPanel.LAYOUT_Y_C[1], AbstractPanel.LAYOUT_Y_C[2],
				AbstractPanel.LAYOUT_Y_C[3]);
		unitSlot.setSize(636, 52);
		unitSlot.setPosition(0, 0);
		unitSlot.setY(-2);
		unitSlot.setOwner(owner);
	}

	public void addInputListener() {
		boostButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.boostText, GameResources.normalFontCache, 425, -12, 20, 50, 0.5f, 0.5f);
		boostButton.setColor(GameResources.colorLabelTint);
		boostButton.setAlignment(16, 1);

		countLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 450, -12, 30, 50, 0.5833333f, 0.5833333f);
		countLabel.setColor(GameResources.colorAzure);
		countLabel.setAlignment(1);
	}

	/**
	 * The first flag comes from the session profile; setTroopInfo later replaces it with the row's
	 * own flag.
	 */
	public void initTroopIcon() {
		SessionManager sm = SessionManager.getInstance();
		troopIcon = new SpriteActor(assets.getFlagRegion(sm.getProfile()));
		troopIcon.setPrefSize(30, 30);
		troopIcon.setSize(30, 30);
		troopIcon.setPosition(15, 8);
	}

	public void initInfoIcon() {
		infoIcon = new SpriteActor(assets.infoIconTexture);
		infoIcon.setPosition(625, 4);
	}

	public void initStarIcon() {
		starIcon = new SpriteActor(assets.starIconTexture);
		starIcon.setPosition(540, 7);
	}

	public void initNameLabel() {
		nameLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 55, 10, 20, 50, 0.44444445f, 0.44444445f);
		nameLabel.setAlignment(8, 1);

	}

	public void initLevelLabel() {
		levelLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 580, 0, 20, 50, 0.5f, 0.5f);
		levelLabel.setAlignment(8);
		

	}

	public void initUpgradeButton() {
		upgradeButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradeText, GameResources.normalFontCache, 230, -12, 20, 50, 0.5f, 0.5f);
		upgradeButton.setColor(GameResources.colorLabelTint);
		upgradeButton.setAlignment(8, 1);
	}

	public void drawTop(ActorGroup owner) {
		float selfX = getX();
		float selfY = getY();
		// The row's X and Y are added to each child's current position, so a second call adds them
		// again; for example, a row at X 100 moves infoIcon from 625 to 725, and then to 825.
		troopIcon.setPosition(troopIcon.getX() + selfX, troopIcon.getY() + selfY);
		infoIcon.setPosition(infoIcon.getX() + selfX, infoIcon.getY() + selfY);
		starIcon.setPosition(starIcon.getX() + selfX, starIcon.getY() + selfY);
		cardFrame.setPosition(cardFrame.getX() + selfX, cardFrame.getY() + selfY);
		unitSlot.setPosition(selfX + unitSlot.getX(), selfY + unitSlot.getY());

		// Children are added in this order, so the slot is first in the owner's list, then the
		// frame on top of it, then the icons.
		owner.addActor(unitSlot);
		owner.addActor(cardFrame);
		owner.addActor(troopIcon);
		owner.addActor(infoIcon);
		owner.addActor(starIcon);
	}

	/**
	 * Shifts the name and level labels by the row's position, as drawTop does, and adds them to
	 * the owner.
	 */
	public void drawMiddle(ActorGroup owner) {
		float selfX = getX();
		float selfY = getY();
		nameLabel.setPosition(nameLabel.getX() + selfX, nameLabel.getY() + selfY);
		levelLabel.setPosition(selfX + levelLabel.getX(), selfY + levelLabel.getY());

		owner.addActor(nameLabel);
		owner.addActor(levelLabel);
	}

	/**
	 * Same shift-and-add step for the state, boost, count and upgrade labels.
	 */
	public void drawBottom(ActorGroup owner) {
		float selfX = getX();
		float selfY = getY();
		trashButton.setPosition(trashButton.getX() + selfX, trashButton.getY() + selfY);
		boostButton.setPosition(boostButton.getX() + selfX, boostButton.getY() + selfY);
		countLabel.setPosition(countLabel.getX() + selfX, countLabel.getY() + selfY);
		upgradeButton.setPosition(selfX + upgradeButton.getX(), selfY + upgradeButton.getY());

		owner.addActor(trashButton);
		owner.addActor(boostButton);
		owner.addActor(countLabel);
		owner.addActor(upgradeButton);
	}

	/**
	 * Child visibility is set along with the row's, so this call overrides the frame choice made
	 * in setTroopInfo; an odd row's frame shows again after setVisible(true).
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		unitSlot.setVisible(visible);
		troopIcon.setVisible(visible);
		infoIcon.setVisible(visible);
		starIcon.setVisible(visible);
		cardFrame.setVisible(visible);
		nameLabel.setVisible(visible);
		levelLabel.setVisible(visible);
		boostButton.setVisible(visible);
		countLabel.setVisible(visible);
		trashButton.setVisible(visible);
		upgradeButton.setVisible(visible);
	}

	/**
	 * Sets each child's Y to the row's Y plus that child's fixed offset; it replaces any Y shift
	 * added by the draw methods and leaves X alone.
	 */
	@Override
	public void setY(float y) {
		super.setY(y);
		infoIcon.setY(4 + y);
		starIcon.setY(7 + y);
		troopIcon.setY(8 + y);
		cardFrame.setY(y);
		unitSlot.setY(-2 + y);
		nameLabel.setY(10 + y);
		levelLabel.setY(0 + y);
		boostButton.setY(-12 + y);
		countLabel.setY(-12 + y);
		trashButton.setY(-12 + y);
		upgradeButton.setY(-12 + y);
	}
	


	/**
	 * Fills one row: the flag for flagId, the name, the count built from currentCap and totalCap
	 * with the count template, and the level as text.
	 */
	public void setTroopInfo(int index, int flagId, String nameCache, int currentCap, int totalCap, int levelCache, long owner_id, int buttonInfo) {
		Flag flag = GameResources.flagFor(flagId);
		troopIcon.setTexture(assets.getFlagRegion(flag));
		nameLabel.setText((CharSequence) nameCache);
		countLabel.setText(TextTemplate.fillTwoCounts(TextManager.countTemplate, currentCap, totalCap));
		levelLabel.setText(TextTemplate.formatInt(levelCache));
		// 只有当前玩家自己的行显示底框
		if (owner_id == context.getClanId()) {
			unitSlot.setColor(1, 1, 1, 1);
		} else {
			unitSlot.setColor(1, 1, 1, 0);
		}

		unitSlot.setPlayerId(owner_id);
		// Values 1, 2 and 3 choose the state text; any other value leaves the text from before.
		if (buttonInfo == 1) {
			trashButton.setText(TextManager.stateTextOne);
		} else if (buttonInfo == 2) {
			trashButton.setText(TextManager.stateTextTwo);
		} else if (buttonInfo == 3) {
			trashButton.setText(TextManager.stateTextThree);
		}

		// Even rows show the frame and odd rows hide it; for example, index 4 shows it and index 5
		// hides it.
		if (index % 2 == 0) {
			cardFrame.setVisible(true);
		} else {
			cardFrame.setVisible(false);
		}

	}

}
