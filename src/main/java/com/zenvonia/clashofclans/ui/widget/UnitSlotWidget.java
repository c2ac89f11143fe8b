/*
 * Shows a level badge icon, a count label, a name label and a timer label for one BuildingData
 * entry. The constructor builds all four parts, then passes n.disabled to each one. The parts are
 * not children of this group. attachIcon, attachCount and attachTimer add them to another group
 * after offsetting them by this widget's j() and k(). The a(boolean) and f overrides then keep
 * them in step. setUnitInfo copies size, name and end time from the building, then refreshes the
 * labels, the badge and the timer.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class UnitSlotWidget extends ActorGroup {

	private SpriteActor icon;

	private LabelActor countLabel;

	private LabelActor nameLabel;

	private LabelActor timerLabel;

	private GameContext village;

	private GameResources assets;

	private long finishTime = 0;

	public UnitSlotWidget(GameContext game, GameResources assets) {
		this.village = game;
		this.assets = assets;
		layoutParts();
		disableParts();
	}

	public void layoutParts() {
		buildIcon();
		buildCount();
		buildName();
		buildTimer();
	}

	public void disableParts() {
		icon.a(n.disabled);
		countLabel.a(n.disabled);
		nameLabel.a(n.disabled);
		timerLabel.a(n.disabled);
	}

	public void buildIcon() {
		icon = new SpriteActor(assets.levelBadgeLow);
		icon.a(12, 4);
		icon.setSize(28, 32);
	}

	public void buildCount() {
		countLabel = WidgetFactory.createStyledLabel("3",
				GameResources.commonFontCache, 12, -6, 28, 56,
				0.44444444f, 0.44444444f);
		countLabel.b(1);
	}

	public void buildTimer() {
		timerLabel = WidgetFactory.createStyledLabel("",
				GameResources.smallFontCache, 0, -3, 455, 50,
				0.58333333f, 0.58333333f);
		timerLabel.b(17);
		timerLabel.a(GameResources.timerBackground);
	}

	public void buildName() {
		nameLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 50, -2, 20, 50, 0.44444444f,
				0.44444444f);
		nameLabel.b(9);
	}

	/**
	 * Each attach method adds j() and k() to the part's current values, so calling one twice on
	 * the same part applies the offset twice.
	 */
	public void attachIcon(ActorGroup group) {
		float x = j();
		float y = k();
		icon.a(x + icon.j(), y + icon.k());
		group.b(icon);
	}

	public void attachCount(ActorGroup group) {
		float x = j();
		float y = k();
		countLabel.a(countLabel.j() + x, countLabel.k() + y);
		nameLabel.a(x + nameLabel.j(), y + nameLabel.k());
		group.b(countLabel);
		group.b(nameLabel);
	}

	public void attachTimer(ActorGroup group) {
		float x = j();
		float y = k();
		timerLabel.a(x + timerLabel.j(), y + timerLabel.k());
		group.b(timerLabel);
	}

	@Override
	public void a(boolean isVisible) {
		super.a(isVisible);
		icon.a(isVisible);
		countLabel.a(isVisible);
		nameLabel.a(isVisible);
		timerLabel.a(isVisible);
	}

	@Override
	public void f(float dY) {
		super.f(dY);
		icon.f(4f + dY);
		countLabel.f(-6f + dY);
		nameLabel.f(-2f + dY);
		timerLabel.f(-3f + dY);
	}

	public void setUnitInfo(BuildingData building) {
		if (building != null) {
			// A null building leaves every label and finishTime unchanged.
			int index = building.getDataSize();
			String text = building.getDataName();
			finishTime = building.getEndTime();
			setLevelAndName(index, text);
		}
	}

	public void setLevelAndName(int index, String text) {
		nameLabel.a((CharSequence) text);
		countLabel.a(TextTemplate.formatInt(index));
		updateIcon(index);
		updateTimer();
	}

	public void updateIcon(int index) {
		p region = null;
		// Badge tiers are: 3 or less uses levelBadgeLow, 4 to 6 uses levelBadgeMid, and 7 or more
		// uses levelBadgeHigh. Zero and negative values fall into the low tier.
		if (index <= 3) {
			region = assets.levelBadgeLow;
		} else if (index > 3 && index <= 6) {
			region = assets.levelBadgeMid;
		} else {
			region = assets.levelBadgeHigh;
		}
		icon.setTexture(region);
	}

	// Shows the elapsed time only once more than a minute has passed.
	public void updateTimer() {
		long current = Clock.now();
		// span is the time since finishTime. Before the end time it is negative and the label is
		// left as it was. For example, 90000 past the end shows the formatted span, while 30000
		// past it clears the label. If setLevelAndName is called without setUnitInfo, finishTime
		// is still 0 and span equals Clock.now().
		long span = current - finishTime;
		if (span >= 0) {
			if (span <= 60000) {
				timerLabel.a((CharSequence) "");
			} else {
				timerLabel.a(TextTemplate.fillNameBuffer(
						TextManager.textTimeLeftFormat,
						TimeFormat.formatDaysHoursMinutes(span)));
			}
		}
	}

}
