/*
 * Builds and drives a 700 by 450 mission-choosing panel: a scroll pane over six village slot
 * panels, side labels for the chosen mission's gold, elixir and remaining values, a cost button
 * priced from the main scene's level data, a close button, and actions on a spinner and a hint
 * label. The constructor runs initActors and then addActors. init reads the current session: it
 * prices the cost button, refreshes every slot panel, selects the session's current mission number
 * and restarts both actions. selectSlot maps a mission number to a panel and slot, offsets the
 * scroll pane, moves singleFindButton onto that slot and fills the side labels. onAct refreshes
 * the toggle icon whenever a session with a main scene appears or disappears.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.LevelWidget;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.SlotPanel;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.UnitQueueGroup;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class FindMatchScreen extends AbstractPanel {

	private LevelWidget singleFindButton;
	private TroopHolder matchFindButton;
	private TroopHolder closeDialog;
	private LabelActor pulseButton;
	private SpriteActor spinner;
	private TouchSprite overlayA, overlayB, overlayC;
	private SpriteActor goldIcon, elixirIcon, toggleIcon;
	private SpriteActor leftSlot, rightSlot;
	private SpriteActor resourceIcon;
	private LabelActor costLabel;
	private LabelActor findButton;

	private TouchSprite[] topEdges, bottomEdges, leftEdges, rightEdges;

	private SlotPanel[] villageSlots;
	private ScrollPanel slotScrollPane;
	private TouchSprite backgroundPanel;
	private ActorGroup slotGroup;
	/**
	 * Mission number last passed to selectSlot, where -1 means none. refreshSlots resets it, so
	 * the next selectSlot treats its number as new and replays the bounce.
	 */
	private int selectedSlot = -1;

	public FindMatchScreen(GameContext gc, GameResources resources) {
		super(gc, resources);
		// initActors must run first because addActors reads every field it assigns.
		initActors();
		addActors();
		c(700.0f, 450.0f);
		e(350.0f, 225.0f);
		setSize(700.0f, 450.0f);
	}

	public void initActors() {
		// Order matters: buildSingleFindSection runs before buildVillageSlots, which adds
		// singleFindButton into slotGroup so that it sits inside the scroll pane beside the slots.
		buildBackground();
		buildCloseButton();
		buildUpgradeSection();
		buildMatchFindSection();
		buildSingleFindSection();
		buildVillageSlots();
		buildSideButtons();
	}

	public void addActors() {
		b(backgroundPanel);
		b(slotScrollPane);
		b(closeDialog);
		b(overlayA);
		b(overlayB);
		b(overlayC);
		b(leftSlot);
		b(rightSlot);
		b(goldBadge);
		b(spinner);
		b(goldIcon);
		b(elixirIcon);
		b(toggleIcon);
		b(matchFindButton);
		b(findButton);
		b(pulseButton);
		b(goldCostLabel);
		b(elixirCostLabel);
		b(timeCostLabel);
		b(searchButton);
	}

	/**
	 * Six panels of ten missions each, so selectSlot accepts mission numbers 1 to 60.
	 */
	private static final int VILLAGE_COUNT = 6;
	/**
	 * Subtracted from both slot coordinates when selectSlot places singleFindButton.
	 */
	private static final float ICON_SIZE_01 = 48.0f;

	public void buildVillageSlots() {
		slotGroup = new ActorGroup();
		villageSlots = new SlotPanel[VILLAGE_COUNT];
		int LAYOUT_0 = villageSlots.length;
		for (int i = 0; i < LAYOUT_0; i++) {
			// Every panel gets true as its third argument except the last, index 5. The first and
			// middle branches build panels the same way.
			if (i == 0) {
				villageSlots[i] = new SlotPanel(resources, i, true);
			} else if (i == LAYOUT_0 - 1) {
				villageSlots[i] = new SlotPanel(resources, i, false);
			} else {
				villageSlots[i] = new SlotPanel(resources, i, true);
			}
			// Panels are spaced 894 units apart, so panel 5 starts at 4470.
			villageSlots[i].a(894.0f * i, 0);
			villageSlots[i].c(1044.0f, 425.0f);
			slotGroup.b(villageSlots[i]);
		}

		/** 右端的横线 */
		rightEdges = new TouchSprite[6];
		int LAYOUT_1 = rightEdges.length;
		for (int i = 0; i < LAYOUT_1; i++) {
			rightEdges[i] = new TouchSprite(resources.horizontalLine, 2, 2, 1, 1);
			rightEdges[i].c(500.0f, 3.0f);
			rightEdges[i].a(894.0f * 6, i * 82 + 0);
			slotGroup.b(rightEdges[i]);
		}
		/** 右端的竖线 */
		bottomEdges = new TouchSprite[6];
		int LAYOUT_2 = bottomEdges.length;
		for (int i = 0; i < LAYOUT_2; i++) {
			bottomEdges[i] = new TouchSprite(resources.verticalLine, 2, 1, 2, 2);
			bottomEdges[i].c(3.0f, 414.0f);
			bottomEdges[i].a(894.0f * 6 + (i + 1) * 64, 0);
			slotGroup.b(bottomEdges[i]);
		}
		/** 左端的横线 */
		leftEdges = new TouchSprite[6];
		int LAYOUT_3 = leftEdges.length;
		for (int i = 0; i < LAYOUT_3; i++) {
			leftEdges[i] = new TouchSprite(resources.horizontalLine, 2, 2, 1, 1);
			leftEdges[i].c(500.0f, 3.0f);
			leftEdges[i].a(-500.0f, i * 82 + 0);
			slotGroup.b(leftEdges[i]);
		}
		/** 左端的竖线 */
		topEdges = new TouchSprite[6];

		int LAYOUT_4 = topEdges.length;
		for (int i = 0; i < LAYOUT_4; i++) {
			topEdges[i] = new TouchSprite(resources.verticalLine, 2, 1, 2, 2);
			topEdges[i].c(3.0f, 414.0f);
			topEdges[i].a(i * -64, 0);
			slotGroup.b(topEdges[i]);
		}

		slotGroup.b(singleFindButton);
		// The group is given 5564 as its first size value, which is 200 more than the 5364 covered
		// by the six panels.
		slotGroup.c(5564.0f, 425.0f);

		slotScrollPane = new ScrollPanel(slotGroup);
		slotScrollPane.a(16.0f, 18.0f, 668, 425.0f);
	}

	private LabelActor goldCostLabel;
	private LabelActor elixirCostLabel;
	private LabelActor timeCostLabel;
	private LabelActor searchButton;

	public void buildSideButtons() {
		overlayA = new TouchSprite(resources.infoBoxPatch, 20, 21, 17, 17);
		overlayA.c(125.0f, 106.0f);
		overlayA.a(20.0f, 325.0f);
		overlayB = new TouchSprite(resources.infoBoxPatch, 20, 21, 17, 17);
		overlayB.c(125.0f, 106.0f);
		overlayB.a(20.0f, 325.0f);
		overlayC = new TouchSprite(resources.infoBoxPatch, 20, 21, 17, 17);
		overlayC.c(125.0f, 106.0f);
		overlayC.a(20.0f, 325.0f);
		goldIcon = new SpriteActor(resources.goldTexture);
		goldIcon.a(33.0f, 381.0f);
		goldIcon.c(22.0f, 22.0f);
		goldIcon.g(22.0f, 22.0f);
		elixirIcon = new SpriteActor(resources.elixirTexture);
		elixirIcon.a(34.0f, 358.0f);
		elixirIcon.c(19.0f, 24.0f);
		elixirIcon.g(19.0f, 24.0f);
		toggleIcon = new SpriteActor(resources.activeIconTexture);
		toggleIcon.a(33.0f, 335.0f);
		toggleIcon.c(22.0f, 22.0f);
		toggleIcon.g(22.0f, 22.0f);
		// The header label and the three icons form one column. Gold, elixir and active icon sit
		// at y 381, 358 and 335, and the value labels in the branch below sit at x 62 beside them
		// at 371, 348 and 325.
		searchButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.rewardTitle, GameResources.normalFontCache, 34.0f, 392.0f, 195.0f, 50.0f, 0.5833333f, 0.5833333f);
		searchButton.a(GameResources.colorHeader);

		// Every quality except LOW_QUALITY uses the common font at scale 0.3888889 with its
		// default colour. LOW_QUALITY uses the normal font at 0.5833333, recoloured azure.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			goldCostLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 62.0f, 371.0f, 195.0f, 50.0f, 0.3888889f, 0.3888889f);
			elixirCostLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 62.0f, 348.0f, 195.0f, 50.0f, 0.3888889f, 0.3888889f);
			timeCostLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 62.0f, 325.0f, 195.0f, 50.0f, 0.3888889f, 0.3888889f);
		} else {
			goldCostLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 62.0f, 371.0f, 195.0f, 50.0f, 0.5833333f, 0.5833333f);
			goldCostLabel.a(GameResources.colorAzure);
			elixirCostLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 62.0f, 348.0f, 195.0f, 50.0f, 0.5833333f, 0.5833333f);
			elixirCostLabel.a(GameResources.colorAzure);
			timeCostLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 62.0f, 325.0f, 195.0f, 50.0f, 0.5833333f, 0.5833333f);
			timeCostLabel.a(GameResources.colorAzure);
		}

		// In scene2d an actor with Touchable.disabled receives no touch events, so these
		// decorations never take input meant for the actors under them.
		overlayA.a(Touchable.disabled);
		overlayB.a(Touchable.disabled);
		overlayC.a(Touchable.disabled);
		goldIcon.a(Touchable.disabled);
		elixirIcon.a(Touchable.disabled);
		searchButton.a(Touchable.disabled);
		goldCostLabel.a(Touchable.disabled);
		elixirCostLabel.a(Touchable.disabled);
		timeCostLabel.a(Touchable.disabled);
	}

	public void buildBackground() {
		// The four values from LAYOUT_WIDTHS_A are passed to TouchSprite as its four integer
		// arguments, in order.
		backgroundPanel = new TouchSprite(resources.panelPatch, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		backgroundPanel.c(700.0f, 450.0f);
	}

	private SpriteActor goldBadge;

	public void buildUpgradeSection() {
		goldBadge = new SpriteActor(resources.badgeTexture);
		goldBadge.a(501.0f, 200.0f);
		goldBadge.a(Touchable.disabled);
		pulseButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.findMatchHint, GameResources.commonFontCache, 528.0f, 148.0f, 64.0f, 50.0f, 0.44444445f, 0.44444445f);

		pulseButton.e(528.0f);
		// The hint label built here is the actor that pulseGlow later animates.
		pulseButton.b(1);

		spinner = new SpriteActor(resources.spinnerTexture);
		spinner.a(500.0f, 230.0f);
		spinner.e(57.1f, 28.8f);
		spinner.a(Touchable.disabled);
	}

	public void buildMatchFindSection() {
		matchFindButton = new TroopHolder();

		leftSlot = new com.zenvonia.newbie.ui.SpriteActor(resources.slotFrameTexture);
		rightSlot = new com.zenvonia.newbie.ui.SpriteActor(resources.slotFrameTexture);
		leftSlot.a(470.0f, 80.0f);
		rightSlot.a(470.0f, 80.0f);
		resourceIcon = new SpriteActor(resources.goldTexture);
		resourceIcon.c(30.0f, 30.0f);
		resourceIcon.g(30.0f, 30.0f);
		resourceIcon.a(57.0f, 27.0f);

		findButton = WidgetFactory.createStyledLabelFromAsset(TextManager.findMatchTitle, GameResources.commonFontCache, 518.0f, 320.0f, 80.0f, 50.0f, 0.44444445f, 0.44444445f);
		costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 55.0f, -6.0f, 80.0f, 50.0f, 0.5f, 0.5f);

		resourceIcon.a(Touchable.disabled);
		costLabel.a(Touchable.disabled);

		SpriteActor upgrade_2 = new SpriteActor(resources.upgrade2);
		upgrade_2.a(Touchable.disabled);
		matchFindButton.b(upgrade_2);
		matchFindButton.b(resourceIcon);
		matchFindButton.b(costLabel);
		
		upgrade_2.a(12.0f, 15.0f);
		resourceIcon.a(42, 24.0f);
		costLabel.a(72.0f, 17.0f);
		
		// The button's values come from the upgrade2 texture plus margins of 12 and 15, the same
		// numbers passed to upgrade_2.a. For example, kWidth 100 and kHeight 40 give c(124, 70)
		// and e(62, 35). If upgrade2 is null, both calls are skipped.
		p upgrade = resources.upgrade2;
		if (upgrade != null) {
			float kWidth = upgrade.s();
			float kHeight = upgrade.t();
			matchFindButton.c(kWidth + 24, kHeight + 30.0f);
			matchFindButton.e(0.5f * kWidth + 12.0f, 0.5f * kHeight + 15.0f);
		}
		matchFindButton.a(486.0f, 89.0f);
		// The button keeps this screen and MATCH_FIND_COST, so its handling can tell it apart from
		// the single-find and close buttons.
		matchFindButton.setTroop(this);
		matchFindButton.setActionType(ActionType.MATCH_FIND_COST);
	}

	public void buildSingleFindSection() {
		singleFindButton = new LevelWidget();

		SpriteActor upgrade_2 = new SpriteActor(resources.upgrade2);

		// A local label, separate from the costLabel field that refreshResourceIcons updates.
		LabelActor costLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.singleFindText, GameResources.commonFontCache, 0.0f, -5.0f, 107.0f, 55.0f, 0.5f, 0.5f);
		costLabel.b(1);

		upgrade_2.a(Touchable.disabled);
		costLabel.a(Touchable.disabled);

		singleFindButton.b(upgrade_2);
		singleFindButton.b(costLabel);

		upgrade_2.a(12.0f, 0.0f + 1.0f);
		costLabel.a(24, 0.0f + 1.0f);

		// Same sizing as the match-find button, but with a vertical margin of 1 instead of 15: for
		// example, kWidth 100 and kHeight 40 give c(124, 42) and e(62, 21).
		p upgrade = resources.upgrade2;
		if (upgrade != null) {
			float kWidth = upgrade.s();
			float kHeight = upgrade.t();
			singleFindButton.c(kWidth + 24, 1.0f + kHeight + 1.0f);
			singleFindButton.e(0.5f * kWidth + 12.0f, 0.5f * kHeight + 1.0f);
		}

		// This starting value is replaced by selectSlot each time a mission is selected.
		singleFindButton.a(-12.0f, -1.0f);
		singleFindButton.setTroop(this);
		singleFindButton.setActionType(ActionType.SINGLE_FIND_COST);
	}

	public void buildCloseButton() {
		closeDialog = new TroopHolder();
		closeDialog.setTroop(this);
		closeDialog.setActionType(ActionType.DIALOG_CLOSE);
		closeDialog.a(620.0f, 367.0f);

		// The null check is made on closeButtonTexture, while the sizes come from closeIconTexture
		// with a margin of 15, so a 40 by 40 icon gives e(35, 35) and c(70, 70).
		p btnBg = resources.closeButtonTexture;
		if (btnBg != null) {

			SpriteActor crosshairIcon = new SpriteActor(resources.closeIconTexture);
			float kWidth = resources.closeIconTexture.s();
			float kHeight = resources.closeIconTexture.t();
			closeDialog.e(0.5f * kWidth + 15.0f, 0.5f * kHeight + 15.0f);
			closeDialog.c(kWidth + 30.0f, kHeight + 30.0f);
			closeDialog.b(crosshairIcon);
			crosshairIcon.a(15.0f, 15.0f);
			crosshairIcon.a(Touchable.disabled);
		}
	}

	/**
	 * The search state as last seen by onAct or updateFindButton. It is compared each act so the
	 * icon texture is only swapped when the state flips.
	 */
	private boolean midwaySearchRunning = false;

	@Override
	public void onAct(float delta) {
		boolean isSearching = isSearchActive();
		if (isSearching != midwaySearchRunning) {
			updateFindButton();
			// updateFindButton already stores the same value, so this assignment only repeats it.
			midwaySearchRunning = isSearching;
		}
	}

	@Override
	public void init() {
		super.init();
		refreshResourceIcons();
		refreshSlots();
		updateFindButton();
		spinIcon();
		pulseGlow();
	}

	public void updateFindButton() {
		boolean showCrosshair = isSearchActive();
		// Uses the active texture while a session with a main scene exists, and the inactive
		// texture otherwise.
		if (showCrosshair) {
			this.midwaySearchRunning = true;
			toggleIcon.a(resources.activeIconTexture);
		} else {
			this.midwaySearchRunning = false;
			toggleIcon.a(resources.inactiveIconTexture);
		}
	}

	public void spinIcon() {
		// spinIcon and pulseGlow call e() before adding their new action. init and reset both call
		// e() on these same two actors.
		spinner.n(0.0f);
		spinner.e();
		spinner.a(Actions.b(Actions.c(-360.0f, 2.5f)));
	}

	public void pulseGlow() {
		pulseButton.b(1.0f, 1.0f, 1.0f, 1.0f);
		pulseButton.e();
		// The action is built from three Actions.d steps, with 0.2, 1.0 and 0.6 as first arguments
		// and 0.4 as the second argument of the first two.
		com.badlogic.gdx.f.a.a.k alphaAction = Actions.b(Actions.a(Actions.d(0.2f, 0.4f), Actions.d(1.0f, 0.4f), Actions.d(0.6f)));
		pulseButton.a(alphaAction);
	}

	public boolean isSearchActive() {
		GameSession gs = gameContext.getGameState();
		// True only when both the game state and its main scene are non-null.
		return (gs != null && gs.getMainScene() != null);
	}

	public void refreshResourceIcons() {
		// No null check here, so init needs a game state with a main scene. refreshSlots has the
		// same requirement.
		Price goldNative = gameContext.getGameState().getMainScene().getLevelData();
		ResourceType goldId = goldNative.getResource();
		int goldCount = goldNative.getAmount();
		costLabel.a(TextTemplate.formatInt(goldCount));
		leftSlot.a(resources.slotFrameTexture);
		rightSlot.a(resources.slotFrameTexture);
		// Only Gold and Elixir change the icon. Any other resource type keeps the texture already
		// set.
		if (goldId == ResourceType.Gold) {
			resourceIcon.a(resources.goldTexture);
		} else if (goldId == ResourceType.Elixir) {
			resourceIcon.a(resources.elixirTexture);
		}
		matchFindButton.a(Touchable.enabled);
	}

	public void refreshSlots() {
		selectedSlot = -1;
		Village mainScene = gameContext.getGameState().getMainScene();
		int LAYOUT_1 = villageSlots.length;
		for (int i = 0; i < LAYOUT_1; i++) {
			villageSlots[i].updateSlots(mainScene);
		}
		// Because selectedSlot was just reset to -1, this call always runs updateSlotData. It
		// selects the main scene's current mission number without scrolling animation.
		selectSlot(mainScene.getSelectedBuilding().getMissionNumber(), false);
	}

	public void selectSlot(int idx, boolean animate) {
		if (this.selectedSlot != idx) {
			updateSlotData();
		}
		/** 每个面板10个关卡, 编号从1开始 */
		int slot1 = (idx - 1) / 10;
		if (slot1 < 0 || slot1 > 5) {
			return;
		}
		int slot0 = (idx - 1) % 10;
		SlotPanel layout0 = villageSlots[slot1];
		UnitQueueGroup[] slotLayouts = layout0.getSlots();
		if (slot0 < 0 || slot0 > slotLayouts.length - 1) {
			return;
		}
		UnitQueueGroup layout1 = slotLayouts[slot0];
		// The horizontal position is 894 per panel plus the slot's j() value inside that panel.
		// For panel 2 that is 1788 + j().
		float hOffset = 894.0f * slot1 + layout1.j();
		float vOffset = layout1.k();
		if (!animate) {
			float screenOffset = 260.0f;
			// Without animation, the offset is hOffset minus 260, limited to the range 0 to 4670.
			// Above 4670, 4896 is used instead. For example, hOffset 1000 gives 740.
			if (hOffset - screenOffset < 0) {
				slotScrollPane.p(0.0f);
				slotScrollPane.r(0.0f);
			} else if (hOffset - screenOffset > 4670.0f) {
				slotScrollPane.p(4896.0f);
				slotScrollPane.r(4896.0f);
			} else {
				slotScrollPane.p(hOffset - screenOffset);
				slotScrollPane.r(hOffset - screenOffset);
			}
		} else {
			float screenOffset = 260.0f;
			// With animation, t receives hOffset - 260 without the range check.
			slotScrollPane.t(hOffset - screenOffset);
		}
		// Places the button 48 + 12 = 60 units left of and 48 + 15 = 63 units below the slot's
		// coordinates.
		singleFindButton.a((hOffset - ICON_SIZE_01) - 12.0f, (vOffset - ICON_SIZE_01) - 15.0f);
		singleFindButton.setLevel(layout1.getSlotIndex());
		layout1.setIconTexture(GameResources.selectedIconTexture);
		if (this.selectedSlot != idx) {
			// The bounce only plays when the selection changes, so selecting the same mission
			// again does not replay it.
			layout1.playBounceEffect();
		}
		this.selectedSlot = idx;
		Mission model = layout1.getModel();
		// With no mission model, the three side labels keep whatever values they showed before.
		if (model != null) {
			goldCostLabel.a(TextTemplate.formatInt(model.getReward(ResourceType.Gold)));
			elixirCostLabel.a(TextTemplate.formatInt(model.getReward(ResourceType.Elixir)));
			timeCostLabel.a(TextTemplate.formatInt(model.getRemaining()));
		}
	}

	public void updateSlotData() {
		int LAYOUT_0 = villageSlots.length;
		for (int i = 0; i < LAYOUT_0; i++) {
			// Runs on every panel with the current main scene and colorAzure, before selectSlot
			// draws the new selection.
			villageSlots[i].drawSlots(gameContext.getGameState().getMainScene(), GameResources.colorAzure);
		}
	}

	@Override
	public void exit() {
		super.exit();
		int LAYOUT_0 = villageSlots.length;
		for (int i = 0; i < LAYOUT_0; i++) {
			// exit and reset both call refreshSlots on every panel.
			villageSlots[i].refreshSlots();
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Besides the panel refresh it shares with exit, reset calls e() on the spinner and hint
		// label, which spinIcon and pulseGlow also do before re-adding their actions.
		spinner.e();
		pulseButton.e();
		int LAYOUT_0 = villageSlots.length;
		for (int i = 0; i < LAYOUT_0; i++) {
			villageSlots[i].refreshSlots();
		}
	}
}
