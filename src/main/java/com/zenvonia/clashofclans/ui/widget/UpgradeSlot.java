/*
 * Card with two faces: topGroup holds the background, badge, troop icon, troop view, name label,
 * title and the duration and upgrading labels; bottomGroup holds a second background, the addon
 * description and the same title. refreshToggle picks which face goes to b. toggle flips toggled
 * and runs ToggleRunnable between two 0.12 actions so the swap happens mid-sequence. updateTimer
 * and updateTitle read the main scene village's isShieldReady and getCooldownRemaining for this
 * level to choose upgrading or idle labels and locked or unlocked art. PressFeedbackListener
 * writes pressAction and releaseAction.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.IconButton;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;

/**
 * View for troop upgrades in lab.
 */
public class UpgradeSlot extends TroopCard {
	public LabelActor badgeImage2;
	public LabelActor badgeShadow;
	public LabelActor badgeLight;
	com.badlogic.gdx.f.a.a_2 pressAction;
	com.badlogic.gdx.f.a.a_2 releaseAction;
	private boolean toggled = false;
	private Runnable pulseRunnable = new ToggleRunnable(this);
	private IconButton troopView;
	private SpriteActor countIcon;
	private LabelActor descLabel;
	private LabelActor troopLabel;
	private ActorGroup topGroup;
	private ActorGroup bottomGroup;
	private ResourceType resourceType;
	private int gemCost;
	private long startTime;
	private int level;

	public UpgradeSlot(GameContext context, BuildMenu menu, int col, int row, AddEffectKind type, long maxTime, int level, int discount,
			ResourceType resType) {
		// buildBadges, setupTimer and the troopIcon adjustment all use actors created in init, so
		// init must have run before they are reached.
		super(context, menu, col, row, type);

		this.resourceType = resType;
		this.gemCost = discount;
		// level is a number of days, stored in milliseconds
		startTime = level * 86400000L;
		this.level = level;
		buildBadges();
		resizeImages();
		setupTimer(maxTime);
		troopIcon.a(troopIcon.j() + 3f, troopIcon.k() + 8f);
	}

	/** Creates the background, icons, labels and groups of the card */
	@Override
	public void init(BuildMenu dialog, int col, int row, AddEffectKind level) {
		// setTroop runs first because createCostLabel looks up troop in TextLayout.addonIcons; the
		// title is built twice, as levelButton for topGroup and troopLabel for bottomGroup, and a
		// second createBackground gives bottomGroup its own background.
		setTroop(level);

		sizeToRegion(dialog.resources.cardBackground);

		centerOnRegion(dialog.resources.cardBackground);

		topGroup = new ActorGroup();
		bottomGroup = new ActorGroup();

		backgroundImage = createBackground(dialog);
		troopIcon = createTroopIcon(dialog, level);
		badgeImage = createBadge(dialog);
		levelButton = createLevelButton(col, row);
		troopLabel = createLevelButton(col, row);
		countButton = createCountButton();

		labelGroup = createNameLabel(dialog);
		troopView = createTroopView(dialog, level);
		countIcon = createBackground(dialog);
		descLabel = createCostLabel(20f, 190f);

		layoutAt(row);
	}

	@Override
	public void addChildren() {
		topGroup.b(backgroundImage);
		topGroup.b(badgeImage);
		topGroup.b(troopIcon);
		topGroup.b(troopView);
		topGroup.b(labelGroup);
		topGroup.b(levelButton);
		topGroup.b(countButton);

		bottomGroup.b(countIcon);
		bottomGroup.b(descLabel);
		bottomGroup.b(troopLabel);
	}

	@Override
	public LabelActor createLevelButton(int col, int row) {
		LabelActor text = WidgetFactory.createStyledLabelFromAsset(TextManager.slotTitles[col][row], GameResources.font, 42.5f, 235f, 100f, 50f, 10 / 24f, 10 / 24f);
		text.a(n.disabled);
		text.b(1);
		text.a(TextLayout.wrapText(TextManager.slotTitles[col][row], text.l(), text));
		return text;
	}

	public LabelActor createCostLabel(float x, float y) {
		// The label text is the TextLayout.addonIcons entry for troop, wrapped against text.l(),
		// so troop must already be set.
		ap counts = TextLayout.addonIcons.get(troop);
		LabelActor text = WidgetFactory.createStyledTextLabel("", GameResources.font, x, y, 154, 50, 7f / 18f, 7f / 18f);
		text.a(n.disabled);
		text.b(10);
		text.a(GameResources.defaultColor);
		text.a(TextLayout.wrapText(counts, text.l(), text));
		return text;
	}

	/** Creates the duration and upgrading labels for the current quality */
	public void buildBadges() {
		// Low quality uses the low-quality font at larger scales (7/12 against 7/18) with
		// different offsets, and the countdown badgeImage keeps the default colour instead of the
		// accent colour.
		if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
			// All three labels go into topGroup only, so they belong to the front face;
			// showUpgrading later sets badgeImage2 opposite to the other two.
			badgeImage2 = WidgetFactory.createStyledTextLabelFromAsset(TextManager.durationText, GameResources.font, 18, 25, 100, 50, 7f / 18f, 7f / 18f);
			badgeImage2.b(9);
			badgeImage2.a(n.disabled);
			badgeImage2.a(GameResources.defaultColor);
			topGroup.b(badgeImage2);

			badgeShadow = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradingText, GameResources.font, 18, 25, 6, 50, 7f / 18f, 7f / 18f);
			badgeShadow.a(n.disabled);
			badgeShadow.a(GameResources.defaultColor);
			topGroup.b(badgeShadow);
			badgeLight = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradingText, GameResources.font, 18, 6, 50, 50, 8f / 18f, 8f / 18f);
			badgeLight.a(n.disabled);
			badgeLight.a(GameResources.accentColor);
			topGroup.b(badgeLight);
		} else {
			badgeImage2 = WidgetFactory.createStyledTextLabelFromAsset(TextManager.durationText, GameResources.lowQualityFont, 18, 25, 100, 0, 7f / 12f, 7f / 12f);
			badgeImage2.a(GameResources.defaultColor);
			badgeImage2.a(n.disabled);
			topGroup.b(badgeImage2);
			badgeShadow = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradingText, GameResources.lowQualityFont, 18, 80, 100, 0, 7f / 12f, 7f / 12f);
			badgeShadow.a(GameResources.defaultColor);
			badgeShadow.a(n.disabled);
			topGroup.b(badgeShadow);
			badgeLight = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradingText, GameResources.lowQualityFont, 18, 25, 50, 50, 8 / 12f, 8 / 12f);
			badgeLight.a(GameResources.defaultColor);
			badgeLight.a(n.disabled);
			topGroup.b(badgeLight);
		}
	}


	/** Retrieve and set up the troop view */
	public IconButton createTroopView(BuildMenu dialog, AddEffectKind level) {
		p normal = dialog.resources.troopViewBackground;
		IconButton troopView = new IconButton(normal, level, this);
		troopView.a(132f, 240f);
		troopView.layoutIcon();
		return troopView;
	}


	/** Resize the gem label and icon */
	public void resizeImages() {
		nameButton.f(50f);
		levelIcon.f(58f);
	}

	/** Setup the gem cost and timer view, and also tweak the positions of stuff */
	public void setupTimer(long time) {
		// countButton shows maxTime through TimeFormat.formatDuration; its font, colour and the
		// pair passed to g follow the quality, 0.5 normally and 0.75 on low quality.
		nameButton.a(TextTemplate.formatInt(gemCost));
		if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
			countButton.a(GameResources.font);
			countButton.a(GameResources.accentColor);
			countButton.g(0.5f, 0.5f);
		} else {
			countButton.a(GameResources.lowQualityFont);
			countButton.a(GameResources.defaultColor);
			countButton.g(0.75f, 0.75f);
		}
		countButton.a(TimeFormat.formatDuration(time, true));
		countButton.a(18f, 31f);
		countButton.b(9);
		positionNameLabel();
	}

	/** Reset upgrade slot */
	public void reset() {
		// toggled is forced false before refreshToggle, so the card returns to its topGroup branch
		// whatever face it was showing; gem colour and title art are re-read from the village
		// first.
		clearActions();
		updateGemColor();
		updateTitle();
		toggled = false;
		refreshToggle();
		b(false);
	}

	/** Update for toggle */
	public void refreshToggle() {
		// Both groups are passed to c before exactly one is passed to b: bottomGroup when toggled,
		// topGroup otherwise.
		if (toggled) {
			c(topGroup);
			c(bottomGroup);
			b(bottomGroup);
		} else {
			c(topGroup);
			c(bottomGroup);
			b(topGroup);
		}
	}

	/** Toggles between the front and back groups with a flip animation */
	public void toggle() {
		// toggled flips before the action starts, so isToggled reports the new face at once, and
		// pulseRunnable, between the two 0.12 steps, calls refreshToggle to pick the group
		// matching the new value.
		if (toggled) {
			toggled = false;
			e();
			b(true);
			a(a_2.a(a_2.c(0f, 1f, 0.12f), a_2.a(pulseRunnable), a_2.c(1f, 1f, 0.12f)));
		} else {
			toggled = true;
			b(true);
			e();
			a(a_2.a(a_2.c(0f, 1f, 0.12f), a_2.a(pulseRunnable), a_2.c(1f, 1f, 0.12f)));
		}
	}

	/** Colors the gem cost red when the player has too few gems */
	public void updateGemColor() {
		// For example a gemCost of 50 with 30 gems takes the first branch; the amount is read from
		// the main scene village on every call.
		if (context.getGameState().getMainScene().getResourceAmount(ResourceType.Gem) < gemCost) {
			nameButton.b(1, 0, 0, 1);
		} else {
			nameButton.b(1, 1, 1, 1);
		}
	}

	/** Update the timer and switch to the upgrading state if necessary */
	public void updateTimer() {
		GameResources resources = context.getViewRoot();
		Village village = context.getGameState().getMainScene();
		// While isShieldReady(level) is false, badgeLight gets the time from
		// getCooldownRemaining(level) and the inactive icon is used; once it is true the idle
		// labels and active icon return.
		if (!village.isShieldReady(level)) {
			long diff = village.getCooldownRemaining(level);
			badgeLight.a(TimeFormat.formatDuration(diff, true));
			showUpgrading(true);
			troopIcon.a(resources.getInactiveIcon(troop));
		} else {
			showUpgrading(false);
			troopIcon.a(resources.getActiveIcon(troop));
		}
	}

	/** Show upgrading state */
	public void showUpgrading(boolean displayed) {
		// countButton and badgeImage2 always get the opposite value from badgeShadow and
		// badgeLight.
		countButton.a(!displayed);
		badgeImage2.a(!displayed);
		badgeShadow.a(displayed);
		badgeLight.a(displayed);
	}

	/** Updates backgroundImage and badgeImage of the card */
	public void updateTitle() {
		Village village = context.getGameState().getMainScene();
		GameResources resources = context.getViewRoot();
		// Uses the same isShieldReady(level) test as updateTimer, so locked art goes with
		// updateTimer's upgrading branch.
		if (village.isShieldReady(level)) {
			backgroundImage.a(resources.cardBackground);
			badgeImage.a(resources.cardBadge);
		} else {
			backgroundImage.a(resources.cardBackgroundLocked);
			badgeImage.a(resources.cardBadgeLocked);
		}
	}

	public boolean isToggled() {
		return toggled;
	}

	/** Show press feedback by making it smaller */
	@Override
	public void initListener() {
		a(new PressFeedbackListener(this));
	}

	public ResourceType getResourceType() {
		return resourceType;
	}

	public int getGemCost() {
		return gemCost;
	}

	public int getLevel() {
		return level;
	}

}
