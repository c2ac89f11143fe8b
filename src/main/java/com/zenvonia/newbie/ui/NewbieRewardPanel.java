/*
 * Stacks a loot card 60 units above a count badge and passes values and display flags on to them.
 * Values given to update go straight into both children. The three show flags are only recorded
 * and mark the panel dirty; refreshIfDirty then applies them to the loot card's badge visibility
 * and the count badge's frame, and clears the flag.
 */
package com.zenvonia.newbie.ui;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.ui.panel.PvpRewardType;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

/**
 * Panel that hosts a NewbieLootPanel and a NewbieCountBadge and refreshes them
 * when dirty.
 */
public class NewbieRewardPanel extends ActionWidget {
	private boolean dirty;
	private boolean showFirst;
	private boolean showSecond;
	private boolean showThird;
	private NewbieLootPanel rewardPanel;
	private NewbieCountBadge countPanel;

	public NewbieRewardPanel(GameResources assets, PvpRewardType kind, int count, ActionType actionType) {
		super(actionType);
		this.dirty = false;
		// Both children must exist before buildChildren adds them, so initPanels runs first; the
		// count badge reuses this widget's action type.
		initPanels(assets, kind, count);
		buildChildren();
	}

	public void initPanels(GameResources assets, PvpRewardType kind, int count) {
		createRewardPanel(assets, kind);
		createCountPanel(assets, count);
	}

	public void createRewardPanel(GameResources assets, PvpRewardType kind) {
		this.rewardPanel = new NewbieLootPanel(assets, kind);
		rewardPanel.setPosition(0, 60);
	}

	public void createCountPanel(GameResources assets, int count) {
		this.countPanel = new NewbieCountBadge(assets, count, actionType);
		countPanel.setPosition(-9, 0.0f);
	}

	@Override
	public void buildChildren() {
		addActor(rewardPanel);
		addActor(countPanel);
	}

	public void refreshIfDirty() {
		if (dirty) {
			refresh();
			dirty = false;
		}
	}

	public void refresh() {
		rewardPanel.setBadgeVisible(showFirst);
		// Arguments go in as (showSecond, showFirst, showThird). In setIconFrame, showFirst
		// therefore has top priority and picks the normal frame, showThird picks the alert frame,
		// and showSecond picks the alternate one. Example: showSecond and showThird true with
		// showFirst false gives the alert frame.
		countPanel.setIconFrame(showSecond, showFirst, showThird);
	}

	/**
	 * level and currentValue go to the badge, and the other three go to the loot card, which uses
	 * the first two or the third depending on its kind.
	 */
	public void update(int level, int firstValue, int secondValue, int thirdValue, int currentValue) {
		countPanel.setValues(level, currentValue);
		rewardPanel.setValues(firstValue, secondValue, thirdValue);
		markDirty(true);
	}

	public void setShowFirst(boolean showFirst) {
		if (this.showFirst != showFirst) {
			this.showFirst = showFirst;
			markDirty(true);
		}
	}

	public void setShowSecond(boolean showSecond) {
		if (this.showSecond != showSecond) {
			this.showSecond = showSecond;
			markDirty(true);
		}
	}

	public void setShowThird(boolean showThird) {
		if (this.showThird != showThird) {
			this.showThird = showThird;
			markDirty(true);
		}
	}

	public void markDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
