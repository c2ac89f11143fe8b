/*
 * Shows one troop from the static troopTypes table as a slot in LaboratoryDialog: the constructor
 * picks the troop by index, builds an icon group, a cost card, six level pips and two text labels,
 * and passes the same index to setTilePosition. updateForTroop is the entry point. With no
 * selection it runs updateState, which tries applyNoneAvailable, applyFull and applyInsufficient
 * in that order and otherwise shows the pips and next-level cost. With a selected army type it
 * pulses the matching slot and puts disabled art on the others. The flags each check records are
 * read back through the getters.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Laboratory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;

/**
 * UI representation of a TroopType
 */
public class TroopSlot extends TroopHolder {
	public GameResources assets;
	public ActorGroup iconGroup;
	public SpriteActor iconImage;
	public SpriteActor frameImage;
	public ActorGroup cardGroup;
	public SpriteActor costIcon;
	public SpriteActor[] countPips;
	public LabelActor countLabel;
	public SpriteActor resourceIcon;
	public ActorGroup pipGroup;
	public LabelActor maxLabel;
	public LabelActor unlockLabel;
	private BuildingType troopType;
	private com.badlogic.gdx.f.a.a_2 pulseAction;
	/** Number of level pips currently shown */
	private int shownCount;
	/**
	 * Holds the laboratory level required for the troop's next level, not a resource price;
	 * applyInsufficient writes it whether or not the requirement is met.
	 */
	private int nextLevelCost;
	/**
	 * Only applyNoneAvailable writes this, from getBarracksLevel, so getAvailableCount keeps the
	 * last such value after the troop has a level.
	 */
	private int maxCount;
	private ResourceType resourceType;
	private boolean insufficientResources;
	/**
	 * Whether maxLabel already holds the requirement text; clearInsufficient sets it false so the
	 * next shortfall rebuilds the text.
	 */
	private boolean insufficientShown;
	private boolean noneAvailable;
	private boolean capacityFull;
	private boolean highlighted = false;
	/**
	 * True while pulseAction is attached to iconGroup, so updateForSelected creates at most one
	 * pulse and updateForTroop hands it back once.
	 */
	private boolean pulsing = false;
	private ap labelIndices = new ap();
	protected static final com.badlogic.gdx.graphics.b_2 greyTint = new com.badlogic.gdx.graphics.b_2(0.5f, 0.5f, 0.5f, 1f);
	/** Player information */
	private Village player;

	/**
	 * The index i selects both the troop and the tile; methods taking a count must pass this same
	 * index, because they load icon art from troopTypes[count] rather than from the stored troop.
	 */
	public TroopSlot(Village village, LaboratoryDialog dialog, int i) {
		player = village;
		setTroop(troopTypes[i]);
		setTarget(dialog.getOverlay());
		setTroop(dialog);
		assets = dialog.resources;

		iconGroup = new ActorGroup();
		iconImage = new SpriteActor(assets.slotBackground);
		p het = assets.getTroopIcon(TroopType.fromId(getTroop2()));
		frameImage = new SpriteActor(het);
		frameImage.a(n.disabled);

		cardGroup = new ActorGroup();
		costIcon = new SpriteActor(assets.costBackground);
		countPips = new SpriteActor[6];
		countLabel = WidgetFactory.createStyledLabel("", GameResources.font, 0, -7, 75, 50, 7f / 18f, 7f / 18f);
		countLabel.a(GameResources.labelColor);
		countLabel.b(16);
		resourceIcon = new SpriteActor(dialog.resources.goldIcon);
		resourceIcon.a(77f, 8f);
		resourceIcon.c(18f, 18f);
		resourceIcon.g(18f, 18f);

		costIcon.a(0, -1);
		iconImage.a(n.disabled);
		frameImage.a(n.disabled);
		costIcon.a(n.disabled);
		resourceIcon.a(n.disabled);

		setSizeFromRegion(assets.slotBackground);
		setHalfSizeFromRegion(assets.slotBackground);

		pipGroup = new ActorGroup();
		for (int j = 0; j < countPips.length; j++) {
			countPips[j] = new SpriteActor(dialog.resources.levelPip);
			// Pip j gets 78.5 - j * 14, running from 78.5 for j = 0 down to 8.5 for j = 5.
			countPips[j].a(78.5f - j * 14, 30f);
			countPips[j].a(n.disabled);
			countPips[j].a(false);
			countPips[j].g(15f, 15f);
			pipGroup.b(countPips[j]);
		}

		cardGroup.b(costIcon);
		cardGroup.b(countLabel);
		cardGroup.b(resourceIcon);
		maxLabel = WidgetFactory.createStyledLabel("", GameResources.font, 0, 0, 105, 50, 5f / 18f, 5f / 18f);
		maxLabel.b(1);
		maxLabel.a(GameResources.labelColor);
		maxLabel.r(4f);
		unlockLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.maxLevelText, GameResources.font, 0, -7, 105, 50, 7f / 18f, 7f / 18f);
		unlockLabel.b(1);
		unlockLabel.a(GameResources.labelColor);
		unlockLabel.r(4f);
		iconGroup.b(iconImage);
		iconGroup.b(frameImage);
		b(iconGroup);
		b(cardGroup);
		b(maxLabel);
		b(unlockLabel);
		b(pipGroup);
		setTilePosition(i);
	}

	/** Set tile position **/
	public void setTilePosition(int pos) {
		// Indices 0 to 4 pass (50 + pos * 130, 170) and later ones (50 + (pos - 5) * 130, 30), so
		// pos 7 gives (310, 30) and the ten troopTypes entries split into two sets of five sharing
		// the second value.
		if (pos < 5) {
			a(50 + pos * 130, 170);
		} else {
			a(50 + (pos - 5) * 130, 30);
		}
	}

	/** Reset slot **/
	public void reset() {
		clearInsufficient();
		updateResourceIcon();
	}

	/** Reset insufficient display information */
	public void clearInsufficient() {
		insufficientShown = false;
	}

	/** Set resource type and its icon */
	public void updateResourceIcon() {
		// The resource is read from upgradeCostAt(2); Gold gets the same (77, 8) and (18, 18)
		// values the constructor used, while Elixir and any other resource share (77, 6) and (15,
		// 20) and differ only in icon.
		if (getTroop2() != null && getTroop2().isArmy()) {
			resourceType = TroopType.fromId(getTroop2()).upgradeCostAt(2).getResource();
			if (resourceType == ResourceType.Gold) {
				resourceIcon.a(assets.goldIcon);
				resourceIcon.a(77f, 8f);
				resourceIcon.c(18f, 18f);
				resourceIcon.g(18f, 18f);
			} else if (resourceType == ResourceType.Elixir) {
				resourceIcon.a(assets.elixirIcon);
				resourceIcon.a(77f, 6f);
				resourceIcon.c(15f, 20f);
				resourceIcon.g(15f, 20f);
			} else {
				resourceIcon.a(assets.otherResourceIcon);
				resourceIcon.a(77f, 6f);
				resourceIcon.c(15f, 20f);
				resourceIcon.g(15f, 20f);
			}
		}
	}

	/** Update slot for specified troop type */
	public void updateForTroop(LaboratoryDialog dialog, Laboratory laboratory, BuildingType object, int count) {
		// A null object means no selection: the slot shows its own state and, if updateForSelected
		// started a pulse, pulseAction goes back to iconGroup and pulsing is cleared. A non-null
		// object that is not an army type leaves the slot unchanged.
		if (object == null) {
			updateState(dialog, laboratory, count);
			if (pulsing) {
				iconGroup.b(pulseAction);
				iconGroup.b(1, 1, 1, 1);
				pulsing = false;
			}
		} else {
			if (object.isArmy()) {
				updateForSelected(dialog, TroopType.fromId(object), laboratory, count);
			}
		}
	}

	/** Update to show an unavailable state */
	public void showUnavailable(LaboratoryDialog dialog, int count) {
		iconImage.a(assets.slotBackgroundDisabled);
		frameImage.a(assets.getDisabledTroopIcon(TroopType.fromId(troopTypes[count])));
	}

	/** Update to show an available state */
	public void showAvailable(LaboratoryDialog dialog, int count) {
		iconImage.a(assets.slotBackground);
		frameImage.a(assets.getTroopIcon(TroopType.fromId(troopTypes[count])));
	}

	/** Update for a specific kind of troop */
	public void updateForSelected(LaboratoryDialog dialog, TroopType type, Laboratory laboratory, int count) {
		// The slot whose troop equals type keeps normal art, hides pips, card and labels and
		// starts a pulse. Every other slot runs updateState and then showUnavailable replaces only
		// its icon art, so the pips or labels updateState chose stay visible over disabled art.
		if (getTroop2().isArmy()) {
			TroopType myType = TroopType.fromId(getTroop2());
			if (myType == type) {
				iconImage.a(assets.slotBackground);
				frameImage.a(assets.getTroopIcon(TroopType.fromId(troopTypes[count])));
				pipGroup.a(false);
				cardGroup.a(false);
				maxLabel.a(false);
				unlockLabel.a(false);
				frameImage.b(1, 1, 1, 1);
				iconImage.b(1, 1, 1, 1);
				if (!pulsing) {
					pulseAction = createPulseAction();
					iconGroup.a(pulseAction);
					pulsing = true;
				}
			} else {
				updateState(dialog, laboratory, count);
				showUnavailable(dialog, count);
			}
		}
	}

	/** Update state of the troop slot without any forced troop */
	public void updateState(LaboratoryDialog dialog, Laboratory laboratory, int count) {
		// Each check returns true once it has set up the slot, so the first match wins. Example:
		// level 2, a cap of 5 and laboratoryLevelAt(3) = 4 in a level 3 laboratory stops at
		// applyInsufficient; with a level 4 laboratory it reaches the available display, showing 2
		// pips and the cost of level 3.
		if (getTroop2().isArmy()) {
			TroopType myType = TroopType.fromId(getTroop2());
			int current = player.getTroopLevel(myType);
			if (!applyNoneAvailable(myType, dialog, current, count)) {
				if (!applyFull(myType, dialog, current, count)) {
					if (!applyInsufficient(myType, dialog, laboratory, current, count)) {
						iconImage.a(assets.slotBackground);
						frameImage.a(assets.getTroopIcon(TroopType.fromId(troopTypes[count])));
						pipGroup.a(true);
						cardGroup.a(true);
						maxLabel.a(false);
						unlockLabel.a(false);
						frameImage.b(1, 1, 1, 1);
						iconImage.b(1, 1, 1, 1);
						int trainingCount = player.getTroopLevel(myType);
						setLevelPips(trainingCount);
						updateAmount(myType.upgradeCostAt(trainingCount + 1));
						showAvailable(dialog, count);
					}
				}
			}
		}
	}

	/** Checks for empty **/
	private boolean applyNoneAvailable(TroopType uiname, LaboratoryDialog dialog, int trainingCount, int count) {
		if (trainingCount <= 0) {
			iconImage.a(assets.slotBackgroundDisabled);
			frameImage.a(assets.getDisabledTroopIcon(TroopType.fromId(troopTypes[count])));
			pipGroup.a(false);
			cardGroup.a(false);
			maxLabel.a(false);
			unlockLabel.a(false);
			noneAvailable = true;
			frameImage.b(1, 1, 1, 0.5f);
			iconImage.b(1, 1, 1, 0.5f);
			maxCount = uiname.getBarracksLevel();
			return true;
		} else {
			noneAvailable = false;
			return false;
		}
	}

	/** Checks for full **/
	private boolean applyFull(TroopType uiname, LaboratoryDialog dialog, int trainingCount, int count) {
		// The cap is the troop's getId().getLevel(); at or above it the card stays but countLabel
		// and resourceIcon are hidden, and the loops pass true to the first level pips and false
		// to the rest, so level 4 sets pips 0 to 3 and clears 4 and 5.
		if (trainingCount >= uiname.getId().getLevel()) {
			capacityFull = true;
			unlockLabel.a(true);
			iconImage.a(assets.slotBackground);
			frameImage.a(assets.getTroopIcon(TroopType.fromId(troopTypes[count])));
			cardGroup.a(true);
			countLabel.a(false);
			resourceIcon.a(false);
			pipGroup.a(true);
			int level = player.getTroopLevel(uiname);
			for (int j = 0; j < level; j++) {
				countPips[j].a(true);
			}
			for (; level < countPips.length; level++) {
				countPips[level].a(false);
			}
			frameImage.b(1, 1, 1, 1);
			iconImage.b(1, 1, 1, 1);
			return true;
		} else {
			capacityFull = false;
			return false;
		}
	}

	/** Checks the laboratory requirement for the next level **/
	private boolean applyInsufficient(TroopType uiname, LaboratoryDialog dialog, Laboratory laboratory, int trainingCount, int count) {
		// The tracker's level must be at least the required level for the next troop level for
		// this check to pass.
		int costAmount = uiname.laboratoryLevelAt(trainingCount + 1);
		int currentAmount = laboratory.getTracker().getLevel();
		nextLevelCost = costAmount;
		if (currentAmount < costAmount) {
			insufficientResources = true;
			pipGroup.a(false);
			unlockLabel.a(false);
			showUnavailable(dialog, count);
			pipGroup.a(false);
			cardGroup.a(false);
			maxLabel.a(true);
			frameImage.b(1, 1, 1, 1);
			iconImage.b(1, 1, 1, 1);
			// The text is rebuilt only while insufficientShown is false, so a changed costAmount
			// appears only after clearInsufficient or reset runs.
			if (insufficientResources != insufficientShown) {
				ap text = TextTemplate.fillCount(TextManager.requiredLevelText, costAmount);
				maxLabel.a(TextLayout.wrapText(text, maxLabel.l(), maxLabel));
				insufficientShown = insufficientResources;
			}
			return true;
		} else {
			insufficientResources = false;
			return false;
		}
	}


	/** Displays the troop level using the level pips */
	public void setLevelPips(int count) {
		// shownCount starts at 0, so a first call with 0 returns at once; otherwise children 0 to
		// count - 1 of pipGroup are visited and count is recorded.
		if (count == shownCount) {
			return;
		}

		for (int i = 0; i < count; i++) {
			com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) pipGroup.A().a(i);
			if (i < pipGroup.A().b) {
				actor.a(true);
			} else {
				actor.a(false);
			}
		}
		shownCount = count;
	}

	/** Update cost label **/
	public void updateAmount(Price cost) {
		// countLabel gets (1, 0, 0, 1) when the player holds less of the cost's resource than the
		// amount, for example 900 against 1000, and (1, 1, 1, 1) otherwise; labelIndices is reused
		// on every call.
		int costAmount = cost.getAmount();
		labelIndices.b(0);
		labelIndices.c(costAmount);
		countLabel.a(labelIndices);
		ResourceType res = cost.getResource();
		if (player.getResourceAmount(res) < costAmount) {
			countLabel.b(1, 0, 0, 1);
		} else {
			countLabel.b(1, 1, 1, 1);
		}
		maxLabel.a(false);
	}


	public boolean isInsufficient() {
		return insufficientResources;
	}

	public void setTroop(BuildingType troop) {
		this.troopType = troop;
	}

	public BuildingType getTroop2() {
		return troopType;
	}

	public int getNextCost() {
		return nextLevelCost;
	}

	public int getAvailableCount() {
		return maxCount;
	}

	public boolean isCapacityFull() {
		return capacityFull;
	}

	public boolean isNoneAvailable() {
		return noneAvailable;
	}

	public k createPulseAction() {
		// Combines greyTint and WHITE, each paired with 0.8; updateForSelected attaches the result
		// to iconGroup and updateForTroop hands it back.
		k loop = a_2.b(a_2.a(a_2.a(greyTint, 0.8f), a_2.a(com.badlogic.gdx.graphics.b_2.WHITE, 0.8f)));
		loop.a();
		return loop;
	}

	public static final BuildingType[] troopTypes = {
		BuildingType.Barbarian,
		BuildingType.Archer,
		BuildingType.Giant,
		BuildingType.Goblin,
		BuildingType.WallBreaker,
		BuildingType.Balloon,
		BuildingType.Wizard,
		BuildingType.Healer,
		BuildingType.Dragon,
		BuildingType.PEKKA
	};
}
