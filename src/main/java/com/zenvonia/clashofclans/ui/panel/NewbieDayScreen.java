/*
 * Seven-day reward dialog built on the shared newbie layout. init fetches the WeeklyReward from
 * the main scene's pool and pushes level, reward type, amount and the claim and expiry flags into
 * the seven ResourceCostIcon cells through setState. onAct repeats that derivation through
 * separate setters plus refreshIfDirty, updates the countdown, and switches between timer and
 * mascot with setSelected. A cell click claims locally first and, only if that succeeds, queues a
 * snapshot request carrying the clicked cell's level.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.i.unlocks.WeeklyReward;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.newbie.ui.ResourceCostIcon;
import com.zenvonia.newbie.ui.TextureImage;

public class NewbieDayScreen extends NewbieBaseScreen {

	private TextureImage header;
	private ResourceCostIcon[] dayItems;
	private WeeklyReward dayData;
	// action type of each day cell
	private static ActionType[] dayTasks = {ActionType.NEWBIE_DAY_BY_DAY_1,
			ActionType.NEWBIE_DAY_BY_DAY_2, ActionType.NEWBIE_DAY_BY_DAY_3,
			ActionType.NEWBIE_DAY_BY_DAY_4, ActionType.NEWBIE_DAY_BY_DAY_5,
			ActionType.NEWBIE_DAY_BY_DAY_6, ActionType.NEWBIE_DAY_BY_DAY_7};

	/**
	 * super has already run the overridden initComponents, so dayItems and header exist before
	 * addAllActors uses them.
	 */
	public NewbieDayScreen(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		addAllActors();
	}

	@Override
	public void initComponents() {
		super.initComponents();
		createDayItems();
		createHeader();
	}

	/**
	 * Common widgets go first, then header, infoPanel and the title label, and the seven day cells
	 * last.
	 */
	public void addAllActors() {
		addCommonActors();
		b(header);
		b(infoPanel);
		addTitleLabel();

		int len = dayItems.length;
		for (int i = 0; i < len; i++) {
			b(dayItems[i]);
		}
	}

	public void createDayItems() {
		ResourceCostIcon cell;
		dayItems = new ResourceCostIcon[7];
		int len = dayItems.length;
		// four cells in the upper row, the rest below
		for (int i = 0; i < len; i++) {
			// Each cell starts with index i, 0 and dayTasks[i]; real levels arrive in init. Cell i
			// = 5 falls in the second branch and gets (250 + 1 * 105, 42) = (355, 42).
			cell = dayItems[i] = new ResourceCostIcon(resources, null, i, 0,
					dayTasks[i]);
			if (i < 4) {
				cell.a(250 + i * 105, 195);
			} else {
				cell.a(250 + (i - 4) * 105, 42);
			}
		}
	}

	public void createHeader() {
		header = new TextureImage(resources.dayHeader);
		header.a(Touchable.disabled);
		header.a(87, 190);
	}

	/**
	 * updateDayItems reads dayData without a null check, so onAct relies on init having assigned
	 * it first.
	 */
	@Override
	public void onAct(float delta) {
		updateInfo();
		updateDayItems();

		if (dayData != null) {
			setSelected(dayData.isExpired());
		}

	}

	public void updateInfo() {
		if (dayData != null) {
			infoPanel.setTime(dayData.getRemainingTime());
			infoPanel.refreshTimer();
		}
	}

	/**
	 * Day i + 1 is the one passed to setLocked(true): only the cell whose index equals the claimed
	 * count, and only while isReady() holds. With 3 claimed and ready, cells 0 to 2 get
	 * highlighted and cell 3 gets lock true; every cell gets the same expiry flag via setRare.
	 */
	public void updateDayItems() {
		int claim = dayData.getClaimedCount();
		int len = dayItems.length;
		ResourceCostIcon cell;
		RewardType type;
		Reward reward;
		int amount;
		int level;
		boolean lock;
		boolean highlight;
		boolean flag;
		for (int i = 0; i < len; i++) {
			cell = dayItems[i];
			level = i + 1;
			reward = dayData.getReward(i + 1);
			type = reward.getType();
			amount = reward.getAmount();
			// Index 0 means level 1, so the claimed count doubles as the index of the next day.
			lock = i == claim && dayData.isReady();
			highlight = i < claim;
			flag = dayData.isExpired();
			cell.setLevel(level);
			cell.setResourceType(type);
			cell.setAmount(amount);
			cell.setLocked(lock);
			cell.setHightlighted(highlight);
			cell.setRare(flag);
			cell.refreshIfDirty();
		}
	}

	/**
	 * The pool is read again on each init, so a reopened dialog works on the current WeeklyReward;
	 * later calls here and onAct all dereference dayData.
	 */
	@Override
	public void init() {
		super.init();

		UnlockProgress progress = gameContext.getGameState().getMainScene()
				.getPool();
		dayData = progress.getWeeklyReward();
		updateBanner();
		updateTitle();
		updateDayItemsData();
		layoutInfo();
		layoutMascot();
	}

	/**
	 * setRegion is called even with a null region, but then the banner keeps its previous e value.
	 * Otherwise e gets (700 - g) / 2; with g = 300 that is 200.
	 */
	private void updateBanner() {
		com.badlogic.gdx.graphics.g2d.k region = resources.dayByDay;
		banner.setRegion(region);
		if (region != null) {
			float w = region.g;
			float x = (700 - w) * 0.5f;
			banner.e(x);
		}
	}

	public void updateTitle() {
		titleLabel.a(TextLayout.wrapText(TextManager.newbieDayTitle,
				titleLabel.l(), titleLabel));
	}

	/**
	 * Same derivation as updateDayItems, applied with one setState call per cell; claim is read
	 * per index, so every cell sees the same count.
	 */
	public void updateDayItemsData() {
		int dayTaskLen = dayTasks.length;
		int len = dayItems.length;
		ResourceCostIcon cell;
		RewardType type;
		Reward reward;
		int amount;
		int level;
		boolean lock;
		boolean highlight;
		boolean flag;
		int claim;
		for (int i = 0; i < len; i++) {
			// cells without a task are shown empty
			if (i < dayTaskLen) {
				cell = dayItems[i];
				level = i + 1;
				claim = dayData.getClaimedCount();
				reward = dayData.getReward(i + 1);
				type = reward.getType();
				amount = reward.getAmount();
				lock = i == claim && dayData.isReady();
				// days already claimed
				highlight = i < claim;
				flag = dayData.isExpired();
				cell.setState(level, type, amount, lock, highlight, flag);
			} else {
				cell = dayItems[i];
				cell.setState(0, null, 0, false, false, true);
			}
		}
	}

	/**
	 * claim() runs first; the snapshot request is queued through addBuildingAction only when it
	 * returns true, with the level set on the cell by init or onAct (1 to 7).
	 */
	public void onDayItemClick(ResourceCostIcon cell) {
		if (dayData.claim()) {
			gameContext.addBuildingAction(
					CommandFactory.requestSnapshot(gameContext.getGameState()
							.getMainScene(), cell.getLevel()));
		}
	}

	public void layoutInfo() {
		infoPanel.markDirty();
		infoPanel.a(50, 65);
	}

	public void layoutMascot() {
		mascot.a(50, 50);
	}

	@Override
	public void reset() {
		super.reset();
	}

}
