/*
 * Hub dialog listing five newbie events as NewbieHintPanel cells, each tied by index to one
 * ActionType from newbieTypes. It extends AbstractPanel directly and builds its own backgrounds,
 * header and close button, with e(400, 240) and c(800, 480) in place of the base screen's values.
 * Every onAct reads the main scene's pool and, for each non-null part, pushes a badge count, a
 * current value and a fixed target into one cell. init starts the pool outside guide mode, queues
 * a heartbeat request when start() returns true, and re-lays out the cells.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.i.unlocks.BuilderUnlocks;
import com.zenvonia.clashofclans.i.unlocks.PurchasedContent;
import com.zenvonia.clashofclans.i.unlocks.ResourceUnlocks;
import com.zenvonia.clashofclans.i.unlocks.TownHallUnlock;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.i.unlocks.WeeklyReward;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.NewbieHintPanel;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

public class NewbieProgressScreen extends AbstractPanel {

	private NewbieHintPanel[] rewardItems;
	private SpriteActor leftBackground;
	private SpriteActor rightBackground;
	private SpriteActor background;
	private TextureImage header;
	private TroopHolder closeButton;
	/**
	 * Index order ties each cell to one update method: 0 BuilderUnlocks, 1 TownHallUnlock, 2
	 * WeeklyReward, 3 ResourceUnlocks, 4 PurchasedContent. Reordering this array without those
	 * methods would pair cells with the wrong data.
	 */
	private ActionType[] newbieTypes = {ActionType.NEWBIE_TOWNHALL_UP,
			ActionType.NEWBIE_HERO_LEVEL_UP, ActionType.NEWBIT_DAY_BY_DAY,
			ActionType.NEWBIE_PVP, ActionType.NEWBIE_GEM_PURCHASE};

	/**
	 * initComponents is called here after super returns, so the newbieTypes initialiser has
	 * already run when createRewardItems reads it.
	 */
	public NewbieProgressScreen(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		initComponents();
		addActors();
		setSizes();

	}

	public void initComponents() {
		createBackgrounds();
		createBackground();
		createHeader();
		createRewardItems();
		createCloseButton();
	}

	public void createBackgrounds() {

		leftBackground = new SpriteActor(resources.progressBackground);
		leftBackground.a(0, 55);

		// right half is the same image mirrored horizontally
		com.badlogic.gdx.graphics.g2d.p flip = new com.badlogic.gdx.graphics.g2d.p(resources.progressBackground);
		flip.a(true, false);
		rightBackground = new SpriteActor(flip);
		rightBackground.a(400, 55);

	}

	public void createBackground() {
		background = new SpriteActor(resources.dimOverlay);
		background.c(1000, 600);
		background.g(1000, 600);
		background.b(1f, 1f, 1f, 0.4f);
		background.a(-100, -60);

	}

	public void createHeader() {
		header = new TextureImage(resources.progressHeader);
		header.a(215, 380);
	}

	/**
	 * Cells sit on one row stepping by 160: i = 4 gets (10 + 640, 120) = (650, 120). updateRewards
	 * later uses 115 for the second value.
	 */
	public void createRewardItems() {
		NewbieHintPanel cell;
		rewardItems = new NewbieHintPanel[5];
		int len = rewardItems.length;
		for (int i = 0; i < len; i++) {
			cell = rewardItems[i] = new NewbieHintPanel(gameContext,
					resources, newbieTypes[i]);
			cell.a(10 + i * 160, 120);
		}
	}

	/**
	 * Same inset scheme as in NewbieBaseScreen: a 60 by 60 base gives e(45, 45) and c(90, 90).
	 */
	public void createCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);

		closeButton.a(735, 330);

		// icon is inset by 15 on each side of the touch area
		if (resources.closeButtonIcon != null) {
			SpriteActor tex = new SpriteActor(resources.closeButtonIcon);
			float w1 = resources.closeButtonBase.s();
			float h1 = resources.closeButtonBase.t();
			closeButton.e(0.5f * w1 + 15, 0.5f * h1 + 15);
			closeButton.c(w1 + 30, h1 + 30);
			closeButton.b(tex);
			tex.a(15, 15);
			tex.a(Touchable.disabled);
		}
	}

	public void addActors() {
		b(background);
		b(leftBackground);
		b(rightBackground);
		b(header);
		b(closeButton);
		int len = rewardItems.length;
		for (int i = 0; i < len; i++) {
			b(rewardItems[i]);
		}
	}

	public void setSizes() {
		e(400, 240);
		c(800, 480);
	}

	/**
	 * The pool may be null here, and then nothing is updated. Each update method also skips its
	 * cell when its own part is null, so that cell keeps its last values.
	 */
	@Override
	public void onAct(float delta) {
		UnlockProgress progress = gameContext.getGameState().getMainScene()
				.getPool();
		if (progress != null) {
			updateTownhall(progress);
			updateHero(progress);
			updateDayItem(progress);
			updateGemPurchase(progress);
			updatePvp(progress);
		}
	}

	/**
	 * Progress is the claimed count out of a fixed target of 3, e.g. 2 gives 2 of 3; the badge
	 * shows getScore().
	 */
	public void updateTownhall(UnlockProgress dataSource) {
		BuilderUnlocks townhall = dataSource.getBuilderUnlocks();
		if (townhall != null) {
			int state = townhall.getScore();
			int value = townhall.getClaimedCount();
			rewardItems[0].setBadgeCount(state);
			rewardItems[0].setCurrentValue(value);
			rewardItems[0].setTargetValue(3);
			rewardItems[0].refreshIfDirty();
		}
	}

	public void updateHero(UnlockProgress dataSource) {
		TownHallUnlock hero = dataSource.getTownHallUnlocks();
		if (hero != null) {
			int state = hero.getScore();
			rewardItems[1].setBadgeCount(state);
			rewardItems[1].setCurrentValue(hero.getClaimedCount());
			rewardItems[1].setTargetValue(5);
			rewardItems[1].refreshIfDirty();
		}
	}

	/**
	 * The badge is 1 while a day is ready to claim and 0 otherwise; the target 7 matches the seven
	 * cells of NewbieDayScreen.
	 */
	public void updateDayItem(UnlockProgress dataSource) {
		WeeklyReward dayItem = dataSource.getWeeklyReward();
		if (dayItem != null) {
			int state = dayItem.isReady() ? 1 : 0;
			rewardItems[2].setBadgeCount(state);
			rewardItems[2].setCurrentValue(dayItem.getClaimedCount());
			rewardItems[2].setTargetValue(7);
			rewardItems[2].refreshIfDirty();
		}
	}

	/**
	 * Feeds cell 3 (NEWBIE_PVP) from ResourceUnlocks, whose target 6 matches the six reward cells
	 * of NewbiePvpScreen.
	 */
	public void updateGemPurchase(UnlockProgress dataSource) {
		ResourceUnlocks purchase = dataSource.getResourceUnlocks();
		if (purchase != null) {
			int state = purchase.getScore();
			rewardItems[3].setBadgeCount(state);
			rewardItems[3].setCurrentValue(purchase.getClaimedCount());
			rewardItems[3].setTargetValue(6);
			rewardItems[3].refreshIfDirty();
		}
	}

	/**
	 * Feeds cell 4 (NEWBIE_GEM_PURCHASE) from PurchasedContent: the badge is the pending count and
	 * progress the purchased count out of 6, one per gem pack.
	 */
	public void updatePvp(UnlockProgress dataSource) {
		PurchasedContent pvp = dataSource.getPurchases();
		if (pvp != null) {
			int state = pvp.getPendingCount();
			rewardItems[4].setBadgeCount(state);
			rewardItems[4].setCurrentValue(pvp.getPurchasedCount());
			rewardItems[4].setTargetValue(6);
			rewardItems[4].refreshIfDirty();
		}
	}

	/**
	 * In guide mode neither start() nor the heartbeat happens. Otherwise start() is called on
	 * every init and the request is queued only when it returns true; updateRewards runs in both
	 * cases.
	 */
	@Override
	public void init() {
		super.init();

		if (!gameContext.isGuideMode()) {
			if (gameContext.getGameState().getMainScene()
					.getPool().start()) {
				gameContext.addBuildingAction(CommandFactory.requestHeartbeat(gameContext
						.getGameState().getMainScene()));
			}

		}
		updateRewards();
	}

	/**
	 * Marks every cell dirty so the next onAct refresh redraws it, and gives cell i (10 + i * 160,
	 * 115).
	 */
	public void updateRewards() {
		int len = rewardItems.length;
		for (int i = 0; i < len; i++) {
			rewardItems[i].markDirty();
			rewardItems[i].a(10 + i * 160, 115);
		}
	}

	@Override
	public void reset() {
		super.reset();
	}

}
