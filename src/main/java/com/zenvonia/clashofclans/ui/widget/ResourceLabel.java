/*
 * Pairs a resource icon with an amount label. buildLayout runs once from the constructor, always
 * starting from the gold texture whatever type was passed, and picks the label's font, scale and
 * background by graphics quality. setResource later swaps the texture, adjusts experience and gem
 * icons, and writes the amount as text.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ResourceLabel extends ActorGroup {


	private GameContext game;
	private GameResources assets;

	private SpriteActor icon;
	private LabelActor amountLabel;

	private RewardType resourceType;
	/**
	 * Static, so all ResourceLabels share it; setResource clears it before appending, so 1500
	 * followed by 20 shows 20 rather than 150020.
	 */
	private static StringBuilder amountText = new StringBuilder();

	public ResourceLabel(GameContext game, GameResources assets, RewardType resourceType) {
		this.game = game;
		this.assets = assets;
		this.resourceType = resourceType;

		buildLayout();
	}

	public void buildLayout() {
		// icon
		icon = new SpriteActor(assets.getResourceTexture(RewardType.Gold));
		icon.c(18, 18);
		icon.g(18, 18);
		icon.a(80, -6);

		// amount label
		if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			amountLabel = WidgetFactory.createStyledLabel("", GameResources.fontCache, 0, -20, 75, 50, 4f / 9f, 4f / 9f);
			amountLabel.b(16);
			amountLabel.a(GameResources.boxTexture);
		} else {
			amountLabel = WidgetFactory.createStyledLabel("", GameResources.altFontCache, 0, -20, 75, 50, 2f / 3f, 2f / 3f);
			amountLabel.b(16);
			amountLabel.a(GameResources.boxRegion);
		}

	}

	public SpriteActor getIcon() {
		return icon;
	}

	public LabelActor getAmountLabel() {
		return amountLabel;
	}

	public void setIconOffset(float offset) {
		icon.e(80 + offset);
	}

	public void setLabelOffset(float offset) {
		amountLabel.e(2 + offset);
	}

	/**
	 * The parameter shadows the field, so getResourceType keeps returning the type given to the
	 * constructor.
	 */
	public void setResource(RewardType resourceType, int amount) {
		icon.a(assets.getResourceTexture(resourceType));
		// Other types keep whatever values the last branch or buildLayout set, so gold shown after
		// a gem keeps 14 and 19.
		if (resourceType == RewardType.Exp) { // Need to resize for exp region
			icon.c(18, 18);
			icon.g(18, 18);
		} else if (resourceType == RewardType.Gem) { // Need to resize for gem region
			icon.c(14, 19);
			icon.g(14, 19);
		}
		amountText.setLength(0);
		amountText.append(amount);
		amountLabel.a(amountText);
	}

	public void setContentVisible(boolean isVisible) {
		icon.a(isVisible);
		amountLabel.a(isVisible);
	}

	public RewardType getResourceType() {
		return resourceType;
	}
}
