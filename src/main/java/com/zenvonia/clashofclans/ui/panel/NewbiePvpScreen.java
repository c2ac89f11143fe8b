/*
 * Six-tier reward dialog driven by the ResourceUnlocks taken from the main scene's pool. Cell i is
 * tied to rewardTasks[i], rewardTypes[i] and level rewardIndexes[i]; the first three are Resources
 * tiers fed by stock thresholds, the last three Thophy tiers fed by hero thresholds. init sets the
 * fixed numbers (thresholds, amounts, gold, elixir and hero level) once, while onAct keeps the
 * unlocked, claimed and expired flags and the countdown current. A reward click calls purchase
 * and, only on success, queues a state-sync request for that level.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.i.unlocks.ResourceUnlocks;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.newbie.ui.NewbieCountBadge;
import com.zenvonia.newbie.ui.NewbieRewardPanel;
import com.zenvonia.newbie.ui.NewbieTroopPanel;
import com.zenvonia.newbie.ui.TextureImage;

public class NewbiePvpScreen extends NewbieBaseScreen {

	private TextureImage header;
	private NewbieRewardPanel[] rewardItems;
	private NewbieTroopPanel resourceBar;
	private ResourceUnlocks dataSource;
	private static ActionType[] rewardTasks = {ActionType.NEWBIE_PVP_1,
			ActionType.NEWBIE_PVP_2, ActionType.NEWBIE_PVP_3,
			ActionType.NEWBIE_PVP_4, ActionType.NEWBIE_PVP_5,
			ActionType.NEWBIE_PVP_6};
	private static PvpRewardType[] rewardTypes = {PvpRewardType.Resources,
			PvpRewardType.Resources, PvpRewardType.Resources, PvpRewardType.Thophy,
			PvpRewardType.Thophy, PvpRewardType.Thophy};
	/**
	 * Level keys for every dataSource lookup; index 3 asks for level 24. As an instance field it
	 * is still unassigned while super's constructor runs initComponents, which is fine because
	 * createRewardItems reads only the static arrays and this is first read in init.
	 */
	private final int[] rewardIndexes = {21, 22, 23, 24, 25, 26};

	public NewbiePvpScreen(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		addAllActors();
	}

	@Override
	public void initComponents() {
		super.initComponents();
		createRewardItems();
		createHeader();
		createResourceBar();
	}

	public void addAllActors() {
		addCommonActors();
		b(header);
		b(resourceBar);
		b(infoPanel);
		addTitleLabel();

		int len = rewardItems.length;
		for (int i = 0; i < len; i++) {
			b(rewardItems[i]);
		}
	}

	public void createRewardItems() {
		NewbieRewardPanel cell;
		rewardItems = new NewbieRewardPanel[6];
		int len = rewardItems.length;
		// resource rewards in the upper row, trophy rewards below
		for (int i = 0; i < len; i++) {
			// Every cell starts with 0 as its third argument; init supplies the real values. Cell
			// i = 4 gets (245 + 1 * 143, 16) = (388, 16).
			cell = rewardItems[i] = new NewbieRewardPanel(resources,
					rewardTypes[i], 0, rewardTasks[i]);
			if (i < 3) {
				cell.a(245 + i * 143, 180);
			} else {
				cell.a(245 + (i - 3) * 143, 16);
			}
		}
	}

	public void createHeader() {
		header = new TextureImage(resources.pvpHeader);
		header.a(Touchable.disabled);
		header.a(77, 220);
	}

	public void createResourceBar() {
		resourceBar = new NewbieTroopPanel(resources);
		resourceBar.a(42, 25);
	}

	/**
	 * updateRewardItems reads dataSource unchecked, so init must have assigned it before the first
	 * onAct.
	 */
	@Override
	public void onAct(float delta) {
		
		updateInfo();
		updateRewardItems();
		if (dataSource != null) {
			setSelected(dataSource.isExpired());
		}

	}

	public void updateInfo() {
		if (dataSource != null) {
			infoPanel.setTime(dataSource.getRemainingTime());
			infoPanel.refreshTimer();
		}
	}

	/**
	 * setShowSecond gets isUnlocked, setShowFirst gets isClaimed and setShowThird gets isExpired,
	 * each for level rewardIndexes[i]; the expiry value is the same for all six cells.
	 */
	public void updateRewardItems() {
		int len = rewardItems.length;
		NewbieRewardPanel cell;
		int level;
		boolean enable;
		boolean lock;
		boolean flag;
		for (int i = 0; i < len; i++) {
			cell = rewardItems[i];
			level = rewardIndexes[i];
			enable = dataSource.isUnlocked(level);
			lock = dataSource.isClaimed(level);
			flag = dataSource.isExpired();
			cell.setShowSecond(enable);
			cell.setShowFirst(lock);
			cell.setShowThird(flag);
			cell.refreshIfDirty();
		}
	}

	/**
	 * dataSource must be set before layoutRewardItems and updateResources2, which both read it.
	 */
	@Override
	public void init() {
		super.init();

		UnlockProgress progress = gameContext.getGameState().getMainScene()
				.getPool();
		dataSource = progress.getResourceUnlocks();

		updateBanner();
		updateTitle();
		layoutRewardItems();
		updateResources2();
		layoutInfo();
		layoutMascot();
	}

	private void updateBanner() {
		com.badlogic.gdx.graphics.g2d.k region = resources.pvpPrize;
		banner.setRegion(region);
		if (region != null) {
			float w = region.g;
			float x = (700 - w) * 0.5f;
			banner.e(x);
		}
	}

	public void updateTitle() {
		titleLabel.a(TextLayout.wrapText(TextManager.newbiePvpTitle,
				titleLabel.l(), titleLabel));
	}

	/**
	 * Top-row cells get the stock threshold in both count arguments and 0 in the fourth.
	 * Bottom-row cells get 0, 0 and the hero threshold.
	 */
	public void layoutRewardItems() {
		NewbieRewardPanel cell;
		int len = rewardItems.length;
		for (int i = 0; i < len; i++) {
			cell = rewardItems[i];
			
			if (i < 3) {
				// For i = 0 this passes 21, getStockThreshold(21) twice, 0 and the amount of
				// getReward(21).
				cell.update(rewardIndexes[i],
						dataSource.getStockThreshold(rewardIndexes[i]),
						dataSource.getStockThreshold(rewardIndexes[i]), 0,
						dataSource.getReward(rewardIndexes[i]).getAmount());
			} else {
				// For i = 5 this passes 26, 0, 0, getHeroThreshold(26) and the amount of
				// getReward(26).
				cell.update(rewardIndexes[i], 0, 0,
						dataSource.getHeroThreshold(rewardIndexes[i]), dataSource
								.getReward(rewardIndexes[i]).getAmount());
			}
		}
	}

	/**
	 * The third value is the hero level, not a trophy count. It runs only from init, so onAct
	 * never refreshes the bar.
	 */
	public void updateResources2() {
		int gold = dataSource.getStock(ResourceType.Gold);
		int elixir = dataSource.getStock(ResourceType.Elixir);
		int trophy = dataSource.getHeroLevel();
		resourceBar.setValues(gold, elixir, trophy);
	}

	public void layoutInfo() {
		infoPanel.markDirty();
		infoPanel.a(42, 160);
	}

	/**
	 * purchase runs first, and only when dataSource is non-null; the request is queued through
	 * addBuildingAction only when it returns true.
	 */
	public void onRewardClick(NewbieCountBadge cell) {
		if (dataSource != null && dataSource.purchase(cell.getLevel())) {
			gameContext.addBuildingAction(CommandFactory.requestStateSync(gameContext
					.getGameState().getMainScene(), cell.getLevel()));
		}
	}

	public void layoutMascot() {
		mascot.a(45, 153);
	}

	@Override
	public void reset() {
		super.reset();
	}

}
