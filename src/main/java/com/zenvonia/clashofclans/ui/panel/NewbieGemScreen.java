/*
 * Gem-pack offer dialog on the shared newbie layout. Six GemPackButton cells are built from the
 * first six SlotRules.slots entries, paired by index with gemTasks. init fetches PurchasedContent
 * from the pool and gives each cell its bought and expired state plus gems and bonus gems; onAct
 * refreshes the countdown, the same two flags per cell, and the timer/mascot switch.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.SlotRules;
import com.zenvonia.clashofclans.i.unlocks.PurchasedContent;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.newbie.ui.GemPackButton;
import com.zenvonia.newbie.ui.TextureImage;

public class NewbieGemScreen extends NewbieBaseScreen {

	private TextureImage header;
	private GemPackButton[] gemItems;
	private PurchasedContent gemData;
	// action type of each gem pack
	private static ActionType[] gemTasks = {ActionType.NEWBIE_GEM_099,
			ActionType.NEWBIE_GEM_499, ActionType.NEWBIE_GEM_999,
			ActionType.NEWBIE_GEM_1999, ActionType.NEWBIE_GEM_4999,
			ActionType.NEWBIE_GEM_9999};

	/**
	 * initComponents already ran in super, so gemItems and header are ready for addAllActors.
	 */
	public NewbieGemScreen(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		addAllActors();
	}

	@Override
	public void initComponents() {
		super.initComponents();
		createGemItems();
		createHeader();
	}

	public void addAllActors() {
		addCommonActors();
		b(header);
		b(infoPanel);
		addTitleLabel();

		int len = gemItems.length;
		for (int i = 0; i < len; i++) {
			b(gemItems[i]);
		}
	}

	public void createGemItems() {
		GemPackButton cell;
		gemItems = new GemPackButton[6];
		int len = gemItems.length;
		// two rows of three
		for (int i = 0; i < len; i++) {
			// Requires SlotRules.slots to hold at least six entries. Cell i = 4 takes the second
			// branch and gets (18 + 1 * 220, 25) = (238, 25).
			cell = gemItems[i] = new GemPackButton(resources,
					SlotRules.slots[i].getGems(), SlotRules.slots[i]
							.getGems(), SlotRules.slots[i]
							.getPrice(), gemTasks[i]);
			if (i < 3) {
				cell.a(18 + i * 220, 150);
			} else {
				cell.a(18 + (i - 3) * 220, 25);
			}
		}
	}

	public void createHeader() {
		header = new TextureImage(resources.gemHeader);
		header.a(Touchable.disabled);
		header.a(3, 290);
	}

	/**
	 * updateGemItems dereferences gemData without a check, so init must run before the first
	 * onAct.
	 */
	@Override
	public void onAct(float delta) {
		updateInfo();
		updateGemItems();

		if (gemData != null) {
			setSelected(gemData.isExpired());
		}

	}

	public void updateInfo() {
		if (gemData != null) {
			infoPanel.setTime(gemData.getRemainingTime());
			infoPanel.refreshTimer();
		}
	}

	/**
	 * Highlight is true when gemData holds the product of slot i; every cell gets the same expiry
	 * flag.
	 */
	public void updateGemItems() {
		int len = gemItems.length;
		GemPackButton cell;
		for (int i = 0; i < len; i++) {
			cell = gemItems[i];
			cell.setHighlighted(gemData.hasProduct(SlotRules.slots[i]));
			cell.setFlagged(gemData.isExpired());
			cell.refreshIfDirty();
		}
	}

	/**
	 * Fetches PurchasedContent fresh on every init; the update and layout calls after it depend on
	 * gemData.
	 */
	@Override
	public void init() {
		super.init();

		UnlockProgress progress = gameContext.getGameState().getMainScene()
				.getPool();
		gemData = progress.getPurchases();
		updateBanner();
		updateTitle();
		updateGemItemsData();
		layoutInfo();
		layoutMascot();
	}

	/**
	 * A null gemPurchase region leaves e untouched; otherwise (700 - g) / 2, e.g. g = 400 gives
	 * 150.
	 */
	private void updateBanner() {
		com.badlogic.gdx.graphics.g2d.k region = resources.gemPurchase;
		banner.setRegion(region);
		if (region != null) {
			float w = region.g;
			float x = (700 - w) * 0.5f;
			banner.e(x);
		}
	}

	public void updateTitle() {
		titleLabel.a(TextLayout.wrapText(TextManager.newbieGemTitle,
				titleLabel.l(), titleLabel));
	}

	/**
	 * Gems and bonus gems are fixed per slot and set only here, not in onAct.
	 */
	public void updateGemItemsData() {
		int len = gemItems.length;
		GemPackButton item;
		for (int i = 0; i < len; i++) {
			item = gemItems[i];
			item.setState(gemData.hasProduct(SlotRules.slots[i]),
					gemData.isExpired(), SlotRules.slots[i]
							.getGems(),
					SlotRules.slots[i].getBonusGems());
		}
	}

	public void layoutInfo() {
		infoPanel.markDirty();
		infoPanel.a(258, 280);
	}

	public void layoutMascot() {
		mascot.a(480, 270);
	}

	@Override
	public void reset() {
		super.reset();
	}

}
