/*
 * A 700 by 450 laboratory dialog with ten troop slots in two rows, a group of widgets for the
 * research in progress (mainGroup) and a pair of banners for when none runs (emptyGroup). The
 * constructor builds the widgets, attaches them, sizes the dialog and centers it. Each init resets
 * the slots and scans TroopSlot.troopTypes for the first troop whose research Operation has
 * started. It then picks mainGroup or emptyGroup and fills the troop icon and level text. Each
 * frame, when the overlay is a Laboratory, onAct refreshes the slots and the selection, then
 * updateTimer shows the remaining time and gem cost and reruns init once that research stops.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Laboratory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class LaboratoryDialog extends AbstractPanel {

	private SpriteActor iconImage;

	private SpriteActor headerImage;

	private SpriteActor frameImage;

	private SpriteActor frameOverlay;

	private LabelActor upgradeButton;

	private LabelActor finishLabel;

	private LabelActor timeLabel;

	private LabelActor titleButton;

	private LabelActor subtitleLabel;

	private LabelActor countLabel;

	private LabelActor topBanner;

	private LabelActor bottomBanner;

	private TroopHolder closeButton;

	private TroopHolder finishGroup;

	/**
	 * Ten slots: indices 0 to 4 form the row at y 160 and 5 to 9 the row at y 45.
	 */
	private TroopSlot[] slots;

	private ActorGroup mainGroup;

	private ActorGroup emptyGroup;

	private ActorGroup rootGroup;

	private TouchSprite background;

	private SpriteActor timerIcon;

	/**
	 * Set by applyLaboratory: true when a started research was found, false otherwise.
	 */
	private boolean hasResearch;

	/**
	 * The troop whose research is running, or null when none runs or the found id fails the isArmy
	 * check in refreshSelection; the icon, the level text and the timer all read it.
	 */
	private TroopType selectedItem;

	/**
	 * Whether the selected research was running at the previous updateTimer; a change from true to
	 * false triggers init, which clears it again.
	 */
	private boolean wasReady;

	/**
	 * initLayout must create every widget before addChildren attaches them, and the flags are set
	 * before either runs.
	 */
	public LaboratoryDialog(GameContext gameContext, GameResources gameAssets) {
		super(gameContext, gameAssets);
		hasResearch = false;
		selectedItem = null;
		wasReady = false;
		initLayout();
		addChildren();
		layoutDialog();
		centerOnScreen(700F, 450F);
	}

	/**
	 * createButtons, createFinishGroup and createOverlays must run before mainGroup is assembled,
	 * because it collects their widgets; rootGroup is created first because createIcons passes
	 * headerImage into it.
	 */
	public void initLayout() {
		rootGroup = new ActorGroup();
		createBackground();
		createButtons();
		createFinishGroup();
		createCloseButton();
		createSlots();
		createBanners();
		createIcons();
		createOverlays();
		mainGroup = new ActorGroup();
		mainGroup.b(finishGroup);
		mainGroup.b(upgradeButton);
		mainGroup.b(timeLabel);
		mainGroup.b(finishLabel);
		mainGroup.b(frameImage);
		mainGroup.b(frameOverlay);
		mainGroup.b(titleButton);
		mainGroup.b(subtitleLabel);
		mainGroup.a(20F, 20F);
		emptyGroup = new ActorGroup();
		emptyGroup.b(topBanner);
		emptyGroup.b(bottomBanner);
		rootGroup.f(20F);
	}

	public void createIcons() {
		headerImage = new SpriteActor(resources.leftDecorTexture);
		headerImage.a(30F, 254F);
		rootGroup.b(headerImage);
	}

	public void createOverlays() {
		frameImage = new SpriteActor(resources.rightDecorTexture);
		// Starts with no texture; updateSelectedIcon later assigns the selected troop's icon.
		frameOverlay = new SpriteActor();
		frameImage.a(470F, 280F);
		frameOverlay.a(474F, 285F);
	}

	public void createBackground() {
		background = new TouchSprite(resources.panelBackgroundTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		background.c(700F, 450F);
	}

	/**
	 * With an icon of 40 by 40, c gets 70 by 70 (icon plus 15 on each side) and e gets 35 by 35,
	 * half of that; without closeIconTexture the button gets neither an icon nor these values.
	 */
	public void createCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(619F, 367F);
		if (resources.closeIconTexture != null) {
			SpriteActor closeIcon = new SpriteActor(resources.closeIconTexture);
			float width = resources.closeIconTexture.s();
			float height = resources.closeIconTexture.t();
			closeButton.e((width * 0.5F + 15F), (height * 0.5F) + 15F);
			closeButton.c(width + 30F, height + 30F);
			closeButton.b(closeIcon);
			closeIcon.a(15F, 15F);
			closeIcon.a(n.disabled);
		}
	}

	/**
	 * Slot i takes column i mod 5 at x = column * 120 + 55, so slot 7 is column 2 at x 295 in the
	 * lower row.
	 */
	public void createSlots() {
		slots = new TroopSlot[10];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new TroopSlot(gameContext.getGameState().getMainScene(), this, i);
			if (i < 5) {
				slots[i].a(i * 120 + 55, 160F);
			} else {
				slots[i].a((i - 5) * 120 + 55, 45F);
			}
		}

	}

	public void createBanners() {
		topBanner = WidgetFactory.createStyledLabelFromAsset(TextManager.textFinishNow, GameResources.commonFontCache, 0F, 388F, 700F, 50F, 7F / 9F, 7F / 9F);
		topBanner.b(1);
		topBanner.a(GameResources.colorTitle);
		bottomBanner = WidgetFactory.createStyledLabelFromAsset(TextManager.textSpeedUp, GameResources.normalFontCache, 0F, 328F, 700F, 50F, 2F / 3F, 2F / 3F);
		bottomBanner.b(1);
		bottomBanner.a(GameResources.colorBody);
	}

	public void createButtons() {
		upgradeButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.textButtonUpper, GameResources.normalFontCache, 180F, 325F, 275F, 51F,
				0.5833333F, 0.5833333F);
		upgradeButton.b(1);
		upgradeButton.a(GameResources.colorAzure);
		timeLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 180F, 295F, 275F, 54F, 8F / 9F, 8F / 9F);
		timeLabel.b(1);
		timeLabel.a(GameResources.colorCaption);
		titleButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.textButtonLower, GameResources.normalFontCache, 180F, 375F, 275F, 51F,
				0.5833333F, 0.5833333F);
		titleButton.b(1);
		titleButton.a(GameResources.colorAzure);
		subtitleLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 180F, 350F, 275F, 54F, 5F / 9F, 5F / 9F);
		subtitleLabel.b(1);
		subtitleLabel.a(GameResources.colorCaption);
	}

	/**
	 * finishGroup is sized like the close button, but from the upgrade texture with padding 12 and
	 * 15; tapping it reports ROLE_UPGRADE_FINISH.
	 */
	public void createFinishGroup() {
		finishGroup = new TroopHolder();
		finishLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.textButtonFinish, GameResources.normalFontCache, 0F, 323F, 198F, 54F,
				0.5833333F, 0.5833333F);
		finishLabel.b(1);
		finishLabel.a(GameResources.colorAzure);
		iconImage = new SpriteActor(resources.upgrade);
		iconImage.a(n.disabled);
		countLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0F, 315F, 110F, 50F, 0.6111111F, 0.6111111F);
		countLabel.a(-30F, 0F);
		countLabel.b(16);
		countLabel.b(1F, 1F, 1F, 1F);
		countLabel.a(n.disabled);
		timerIcon = new SpriteActor(resources.upgradeArrowTexture);
		timerIcon.a(85F, 2F);
		timerIcon.a(n.disabled);
		timerIcon.c(26F, 34F);
		timerIcon.g(26F, 34F);
		finishGroup.b(iconImage);
		finishGroup.b(timerIcon);
		finishGroup.b(countLabel);
		iconImage.a(12F, 15F);
		timerIcon.a(97F, 21F);
		countLabel.a(-18F, 17F);
		p upgrade = resources.upgrade;
		if (upgrade != null) {
			float width = upgrade.s();
			float height = upgrade.t();
			finishGroup.c(width + 24F, height + 30F);
			finishGroup.e((width * 0.5F) + 12F, (height * 0.5F) + 15F);
		}
		finishGroup.setTroop(this);
		finishGroup.setActionType(ActionType.ROLE_UPGRADE_FINISH);
		finishGroup.a(23F, 275F);
	}

	/**
	 * Slots are passed from last to first, so slot 9 goes in first and slot 0 last.
	 */
	public void addChildren() {
		addOverlay(background);
		addOverlay(closeButton);
		b(rootGroup);
		for (int i = slots.length - 1; i >= 0; i--) {
			b(slots[i]);
		}
	}

	public void layoutDialog() {
		e(350F, 225F);
		c(700F, 450F);
	}

	/**
	 * wasReady is cleared so an init started by updateTimer cannot fire again before a new
	 * research is seen; refreshSelection must set selectedItem before the icon and the text read
	 * it.
	 */
	@Override
	public void init() {
		super.init();
		wasReady = false;
		refreshSlots();
		refreshSelection();
		updateSelectedIcon();
		updateCostText();
	}

	/**
	 * Only the first started research in troopTypes order counts. If its id fails isArmy,
	 * mainGroup is still chosen but selectedItem stays null, so the icon and the text keep their
	 * earlier content.
	 */
	public void refreshSelection() {
		// Find the troop whose research is currently running.
		BuildingType selectedReady = null;
		for (int i = 0; i < TroopSlot.troopTypes.length; i++) {
			TroopType troopType = TroopType.fromId(TroopSlot.troopTypes[i]);
			Operation<?> operation = gameContext.getGameState().getMainScene().getTroopResearch(troopType);
			if (operation.isStarted()) {
				selectedReady = troopType.getId();
				break;
			}
		}
		if (selectedReady == null) {
			c(emptyGroup);
			c(mainGroup);
			b(emptyGroup);
			selectedItem = null;
		} else {
			c(emptyGroup);
			c(mainGroup);
			b(mainGroup);
			if (selectedReady.isArmy()) {
				BuildingType wallType = selectedReady;
				TroopType selectedType = TroopType.fromId(wallType);
				selectedItem = selectedType;
			} else {
				selectedItem = null;
			}
		}
	}

	/**
	 * Repeats the scan in refreshSelection without touching the groups, and returns true only when
	 * a started research with an army id was found.
	 */
	public boolean selectReadyItem() {
		BuildingType selectedReady = null;
		boolean hasSelection;
		hasSelection = false;
		for (int i = 0; i < TroopSlot.troopTypes.length; i++) {
			TroopType troopType = TroopType.fromId(TroopSlot.troopTypes[i]);
			Operation<?> operation = gameContext.getGameState().getMainScene().getTroopResearch(troopType);
			if (operation.isStarted()) {
				selectedReady = troopType.getId();
				break;
			}
		}

		if (selectedReady == null)
			selectedItem = null;
		else if (selectedReady.isArmy()) {
			BuildingType wallType = selectedReady;
			TroopType selectedType = TroopType.fromId(wallType);
			selectedItem = selectedType;
			hasSelection = true;
		} else {
			selectedItem = null;
		}
		return hasSelection;
	}

	/**
	 * With no selection, frameOverlay keeps whatever icon it had before.
	 */
	public void updateSelectedIcon() {
		if (selectedItem != null) {
			p icon = resources.getTroopIcon(selectedItem);
			frameOverlay.a(icon);
		}
	}

	/**
	 * The level is clamped to at least 1: level 0 shows 1 and level 3 shows 3. The text is built
	 * in SHARED_POOL as the troop name, a space, then TextManager.textTroopCount filled with that
	 * number.
	 */
	public void updateCostText() {
		if (selectedItem != null) {
			int trainingCount = 1;
			int count = gameContext.getGameState().getMainScene().getTroopLevel(selectedItem);
			if (count > trainingCount)
				trainingCount = count;
			SHARED_POOL.b(0);
			SHARED_POOL.a(resources.getTroopName(selectedItem));
			SHARED_POOL.b(' ');
			ap countText = TextTemplate.fillCount(TextManager.textTroopCount, trainingCount);
			SHARED_POOL.a(countText);
			subtitleLabel.a(SHARED_POOL);
		}
	}

	public void refreshSlots() {
		int length = slots.length;
		for (int i = 0; i < length; i++)
			slots[i].reset();

	}

	/**
	 * Runs only when the overlay is a VillageObject holding a Laboratory; applyLaboratory goes
	 * first so that updateTimer reads the freshly chosen selectedItem.
	 */
	@Override
	public void onAct(float delta) {
		if (overlay instanceof VillageObject) {
			VillageObject villageObject = (VillageObject) overlay;
			TileHolder tileHolder = villageObject.getVillageObject();
			if (tileHolder.getType() == BuildingType.Laboratory) {
				applyLaboratory((Laboratory) tileHolder);
				updateTimer();
			}
		}
	}

	/**
	 * When the research is running, timeLabel gets the full remaining duration and countLabel gets
	 * the gem price from ResourceConversion.gemsForTime. If wasReady was true and the research has
	 * stopped, init rebuilds the dialog. The null branch returns before wasReady is updated, and
	 * the init it calls resets wasReady to false.
	 */
	public void updateTimer() {
		if (selectedItem == null) {
			// Research finished since the last frame: rebuild the whole dialog.
			if (wasReady)
				init();
			return;
		}
		Operation<?> operation = gameContext.getGameState().getMainScene().getTroopResearch(selectedItem);
		boolean isReady = operation.isStarted();
		if (isReady) {
			long remaining = operation.getProgress().getRemaining();
			timeLabel.a(TimeFormat.formatFullDuration(remaining, true));
			int cost = ResourceConversion.gemsForTime(remaining);
			SHARED_POOL.b(0);
			SHARED_POOL.c(cost);
			countLabel.a(SHARED_POOL);
		}
		// Research just finished: rebuild the whole dialog.
		if (wasReady && !isReady)
			init();
		wasReady = isReady;
	}

	/**
	 * Each slot gets the laboratory, the found id and its own index. Unlike refreshSelection, this
	 * takes the found id without an isArmy check, and it runs on every frame through onAct.
	 */
	public void applyLaboratory(Laboratory laboratory) {
		BuildingType selectedReady = null;
		for (int i = 0; i < TroopSlot.troopTypes.length; i++) {
			TroopType troopType = TroopType.fromId(TroopSlot.troopTypes[i]);
			Operation<?> operation = gameContext.getGameState().getMainScene().getTroopResearch(troopType);
			if (operation.isStarted()) {
				selectedReady = troopType.getId();
				break;
			}
		}

		for (int i = 0; i < slots.length; i++)
			slots[i].updateForTroop(this, laboratory, selectedReady, i);

		if (selectedReady == null) {
			selectedItem = null;
			hasResearch = false;
		} else {
			selectedItem = TroopType.fromId(selectedReady);
			hasResearch = true;
		}
	}

	@Override
	public void reset() {
	}

	/**
	 * Null while no research is running.
	 */
	public TroopType getSelectedItem() {
		return selectedItem;
	}
}
