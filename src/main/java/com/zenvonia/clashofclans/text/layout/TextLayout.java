/*
 * Keeps static lookup tables that pair building, troop, slot and add-on enum values with text
 * objects read from TextManager. It also has static routines that wrap text to a given width, with
 * an option to mask ranges a BadWordFilter finds. loadIcons fills the tables through one small
 * load method per key, and the two getters read the building and troop tables back. Each wrap
 * entry point copies its input into shared static buffers and then walks it one character at a
 * time, either in layoutWords or in the inline copy of that loop inside wrapTextLoose.
 * wrapTextClipped first runs markRanges, which searches a lowercased copy and writes fill
 * characters into rawBuffer before layout. Every buffer is static and shared by all calls, so two
 * calls running at once would work on the same objects.
 */
package com.zenvonia.clashofclans.text.layout;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.filter.BadWordFilter;
import com.zenvonia.clashofclans.filter.MatchRange;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.LowerCaseBuffer;
import com.zenvonia.newbie.ui.LabelActor;

import java.util.EnumMap;

/**
 * Every member is static, so callers use the class name directly and no instance state exists.
 */
public class TextLayout {

	/**
	 * Copy of the input text in which filtered ranges are masked.
	 */
	public static LowerCaseBuffer rawBuffer = new LowerCaseBuffer(50);

	/**
	 * Lowercase copy of the input text used for matching.
	 */
	public static LowerCaseBuffer markBuffer = new LowerCaseBuffer();

	/**
	 * Work buffer (i.e. normally cleared before use).
	 */
	public static ap wordBuffer = new ap(50);

	/**
	 * Working output text.
	 */
	public static ap outputBuffer = new ap(500);

	/**
	 * Copy of the input text with a trailing space appended.
	 */
	public static ap inputBuffer = new ap(100);

	/**
	 * The character used to replace filtered content.
	 */
	public static char fillChar = '*';

	/**
	 * Filled by loadBuildingIcons; a key with no entry makes getBuildingIcon return null.
	 */
	public static EnumMap<BuildingType, ap> buildingIcons = new EnumMap<BuildingType, ap>(
			BuildingType.class);

	public static EnumMap<TroopType, ap> troopIcons = new EnumMap<TroopType, ap>(
			TroopType.class);

	/**
	 * Keyed by the troop2 TroopType rather than the entity one, and filled only by loadSlotBadges
	 * for Alice and Bob.
	 */
	public static EnumMap<com.zenvonia.clashofclans.troop2.TroopType, ap> slotIcons = new EnumMap<com.zenvonia.clashofclans.troop2.TroopType, ap>(
			com.zenvonia.clashofclans.troop2.TroopType.class);

	public static EnumMap<com.zenvonia.clashofclans.troop2.TroopType, ap> slotBadges = new EnumMap<com.zenvonia.clashofclans.troop2.TroopType, ap>(
			com.zenvonia.clashofclans.troop2.TroopType.class);

	/**
	 * Several add-on kinds map to the same text objects used in buildingIcons, and all three
	 * shield kinds share TextManager.shieldText.
	 */
	public static EnumMap<AddEffectKind, ap> addonIcons = new EnumMap<AddEffectKind, ap>(
			AddEffectKind.class);

	/**
	 * Each group writes its own map, so the order of the calls does not change the result. The
	 * maps hold the references the TextManager fields contain at the time of the call, so this
	 * must run after those fields are set, and again if they are later reassigned.
	 */
	public static void loadIcons() {
		loadBuildingIcons();
		loadTroopIcons();
		loadReserved();
		loadSlotBadges();
		loadAddonIcons();
	}

	public static void loadBuildingIcons() {
		loadTownHall();
		loadCannon();
		loadAirDefense();
		loadArcherTower();
		loadArmyCamp();
		loadBarracks();
		loadBuilderHut();
		loadClanCastle();
		loadElixirCollector();
		loadElixirStorage();
		loadGoldMine();
		loadGoldStorage();
		loadHiddenTesla();
		loadMortar();
		loadWall();
		loadWizardTower();
		loadBomb();
		loadAirBomb();
		loadGiantBomb();
		loadThorn();
		loadLaboratory();
	}

	public static void loadAddonIcons() {
		loadCannonAddon();
		loadAirDefenseAddon();
		loadArcherTowerAddon();
		loadArmyCampAddon();
		loadBarracksAddon();
		loadBuilderHutAddon();

		loadElixirCollectorAddon();
		loadElixirStorageAddon();
		loadGoldMineAddon();
		loadGoldStorageAddon();
		loadHiddenTeslaAddon();
		loadMortarAddon();
		loadWallAddon();
		loadWizardTowerAddon();

		loadBombAddon();
		loadAirBombAddon();
		loadGiantBombAddon();
		loadThornAddon();
		loadLaboratoryAddon();
		loadShieldAddon();
	}

	public static void loadTroopIcons() {
		loadBarbarian();
		loadArcher();
		loadGoblin();
		loadWallBreaker();
		loadBalloon();
		loadWizard();
		loadHealer();
		loadDragon();
		loadPekka();
		loadGiant();
	}

	public static void loadReserved() {
	}

	/**
	 * put replaces any earlier value for a key, so calling this more than once still leaves a
	 * single mapping per key.
	 */
	public static void loadSlotBadges() {
		slotIcons.remove(com.zenvonia.clashofclans.troop2.TroopType.Alice);
		slotIcons.remove(com.zenvonia.clashofclans.troop2.TroopType.Bob);

		slotBadges.remove(com.zenvonia.clashofclans.troop2.TroopType.Alice);
		slotBadges.remove(com.zenvonia.clashofclans.troop2.TroopType.Bob);

		slotIcons.put(com.zenvonia.clashofclans.troop2.TroopType.Alice,
				TextManager.aliceSlotText);
		slotIcons.put(com.zenvonia.clashofclans.troop2.TroopType.Bob,
				TextManager.bobSlotText);

		slotBadges.put(com.zenvonia.clashofclans.troop2.TroopType.Alice,
				TextManager.aliceBadgeText);
		slotBadges.put(com.zenvonia.clashofclans.troop2.TroopType.Bob,
				TextManager.bobBadgeText);
	}

	/**
	 * Every per-key load method follows this remove-then-put pattern, and the end state equals a
	 * plain put of the current TextManager field.
	 */
	public static void loadTownHall() {
		buildingIcons.remove(BuildingType.TownHall);
		buildingIcons.put(BuildingType.TownHall, TextManager.townHallText);
	}

	public static void loadAirDefense() {
		buildingIcons.remove(BuildingType.AirDefense);
		buildingIcons.put(BuildingType.AirDefense, TextManager.airDefenseText);
	}

	public static void loadArcherTower() {
		buildingIcons.remove(BuildingType.ArcherTower);
		buildingIcons.put(BuildingType.ArcherTower, TextManager.archerTowerText);
	}

	public static void loadCannon() {
		buildingIcons.remove(BuildingType.Cannon);
		buildingIcons.put(BuildingType.Cannon, TextManager.cannonText);
	}

	public static void loadBuilderHut() {
		buildingIcons.remove(BuildingType.BuilderHut);
		buildingIcons.put(BuildingType.BuilderHut, TextManager.builderHutText);
	}

	public static void loadGoldMine() {
		buildingIcons.remove(BuildingType.GoldMine);
		buildingIcons.put(BuildingType.GoldMine, TextManager.goldMineText);
	}

	public static void loadArmyCamp() {
		buildingIcons.remove(BuildingType.ArmyCamp);
		buildingIcons.put(BuildingType.ArmyCamp, TextManager.armyCampText);
	}

	public static void loadBarracks() {
		buildingIcons.remove(BuildingType.Barracks);
		buildingIcons.put(BuildingType.Barracks, TextManager.barracksText);
	}

	public static void loadGoldStorage() {
		buildingIcons.remove(BuildingType.GoldStorage);
		buildingIcons.put(BuildingType.GoldStorage, TextManager.goldStorageText);
	}

	public static void loadHiddenTesla() {
		buildingIcons.remove(BuildingType.HiddenTesla);
		buildingIcons.put(BuildingType.HiddenTesla, TextManager.hiddenTeslaText);
	}

	public static void loadMortar() {
		buildingIcons.remove(BuildingType.Mortar);
		buildingIcons.put(BuildingType.Mortar, TextManager.mortarText);
	}

	public static void loadWall() {
		buildingIcons.remove(BuildingType.Wall);
		buildingIcons.put(BuildingType.Wall, TextManager.wallText);
	}

	public static void loadWizardTower() {
		buildingIcons.remove(BuildingType.WizardTower);
		buildingIcons.put(BuildingType.WizardTower, TextManager.wizardTowerText);
	}

	public static void loadBomb() {
		buildingIcons.remove(BuildingType.Bomb);
		buildingIcons.put(BuildingType.Bomb, TextManager.bombText);
	}

	public static void loadAirBomb() {
		buildingIcons.remove(BuildingType.AirBomb);
		buildingIcons.put(BuildingType.AirBomb, TextManager.airBombText);
	}

	public static void loadGiantBomb() {
		buildingIcons.remove(BuildingType.GiantBomb);
		buildingIcons.put(BuildingType.GiantBomb, TextManager.giantBombText);
	}

	public static void loadThorn() {
		buildingIcons.remove(BuildingType.Thorn);
		buildingIcons.put(BuildingType.Thorn, TextManager.thornText);
	}

	public static void loadLaboratory() {
		buildingIcons.remove(BuildingType.Laboratory);
		buildingIcons.put(BuildingType.Laboratory, TextManager.laboratoryText);
	}

	public static void loadClanCastle() {
		buildingIcons.remove(BuildingType.ClanCastle);
		buildingIcons.put(BuildingType.ClanCastle, TextManager.clanCastleText);
	}

	public static void loadElixirCollector() {
		buildingIcons.remove(BuildingType.ElixirCollector);
		buildingIcons.put(BuildingType.ElixirCollector, TextManager.elixirCollectorText);
	}

	public static void loadElixirStorage() {
		buildingIcons.remove(BuildingType.ElixirStorage);
		buildingIcons.put(BuildingType.ElixirStorage, TextManager.elixirStorageText);
	}

	/**
	 * The add-on loaders store the same objects as the building loaders, so a change made through
	 * either map shows in both.
	 */
	public static void loadCannonAddon() {
		addonIcons.remove(AddEffectKind.CANNON_ADD);
		addonIcons.put(AddEffectKind.CANNON_ADD, TextManager.cannonText);
	}

	public static void loadAirDefenseAddon() {
		addonIcons.remove(AddEffectKind.AIRDEFENSE_ADD);
		addonIcons.put(AddEffectKind.AIRDEFENSE_ADD, TextManager.airDefenseText);
	}

	public static void loadArcherTowerAddon() {
		addonIcons.remove(AddEffectKind.ARCHER_TOWER_ADD);
		addonIcons.put(AddEffectKind.ARCHER_TOWER_ADD, TextManager.archerTowerText);
	}

	public static void loadArmyCampAddon() {
		addonIcons.remove(AddEffectKind.ARMY_CAMP_ADD);
		addonIcons.put(AddEffectKind.ARMY_CAMP_ADD, TextManager.armyCampText);
	}

	public static void loadBarracksAddon() {
		addonIcons.remove(AddEffectKind.BARRACKS_A_ADD);
		addonIcons.put(AddEffectKind.BARRACKS_A_ADD, TextManager.barracksText);
	}

	public static void loadBuilderHutAddon() {
		addonIcons.remove(AddEffectKind.BUILDER_HUT_ADD);
		addonIcons.put(AddEffectKind.BUILDER_HUT_ADD, TextManager.builderHutText);
	}

	public static void loadElixirCollectorAddon() {
		addonIcons.remove(AddEffectKind.ELIXIR_COLLECTOR_ADD);
		addonIcons.put(AddEffectKind.ELIXIR_COLLECTOR_ADD, TextManager.elixirCollectorText);
	}

	public static void loadElixirStorageAddon() {
		addonIcons.remove(AddEffectKind.ELIXIR_STORAGE_ADD);
		addonIcons.put(AddEffectKind.ELIXIR_STORAGE_ADD, TextManager.elixirStorageText);
	}

	public static void loadGoldMineAddon() {
		addonIcons.remove(AddEffectKind.GOLDMINE_ADD);
		addonIcons.put(AddEffectKind.GOLDMINE_ADD, TextManager.goldMineText);
	}

	public static void loadGoldStorageAddon() {
		addonIcons.remove(AddEffectKind.GOLD_STORAGE_ADD);
		addonIcons.put(AddEffectKind.GOLD_STORAGE_ADD, TextManager.goldStorageText);
	}

	public static void loadHiddenTeslaAddon() {
		addonIcons.remove(AddEffectKind.HIDDEN_TESLA_ADD);
		addonIcons.put(AddEffectKind.HIDDEN_TESLA_ADD, TextManager.hiddenTeslaText);
	}

	public static void loadMortarAddon() {
		addonIcons.remove(AddEffectKind.MORTAR_ADD);
		addonIcons.put(AddEffectKind.MORTAR_ADD, TextManager.mortarText);
	}

	public static void loadWallAddon() {
		addonIcons.remove(AddEffectKind.WALL_ADD);
		addonIcons.put(AddEffectKind.WALL_ADD, TextManager.wallText);
	}

	public static void loadWizardTowerAddon() {
		addonIcons.remove(AddEffectKind.WIZARD_TOWER_ADD);
		addonIcons.put(AddEffectKind.WIZARD_TOWER_ADD, TextManager.wizardTowerText);
	}

	public static void loadBombAddon() {
		addonIcons.remove(AddEffectKind.BOMB_ADD);
		addonIcons.put(AddEffectKind.BOMB_ADD, TextManager.bombText);
	}

	public static void loadAirBombAddon() {
		addonIcons.remove(AddEffectKind.AIR_BOMB_ADD);
		addonIcons.put(AddEffectKind.AIR_BOMB_ADD, TextManager.airBombText);
	}

	public static void loadGiantBombAddon() {
		addonIcons.remove(AddEffectKind.GIANT_BOMB_ADD);
		addonIcons.put(AddEffectKind.GIANT_BOMB_ADD, TextManager.giantBombText);
	}

	public static void loadThornAddon() {
		addonIcons.remove(AddEffectKind.THORN_ADD);
		addonIcons.put(AddEffectKind.THORN_ADD, TextManager.thornText);
	}

	public static void loadLaboratoryAddon() {
		addonIcons.remove(AddEffectKind.LABORATORY_ADD);
		addonIcons.put(AddEffectKind.LABORATORY_ADD, TextManager.laboratoryText);
	}

	/**
	 * The three shield kinds are separate keys that all point to one shared text object.
	 */
	public static void loadShieldAddon() {
		addonIcons.remove(AddEffectKind.THIELD_ADD_FIRST);
		addonIcons.put(AddEffectKind.THIELD_ADD_FIRST, TextManager.shieldText);

		addonIcons.remove(AddEffectKind.THIELD_ADD_SECOND);
		addonIcons.put(AddEffectKind.THIELD_ADD_SECOND, TextManager.shieldText);

		addonIcons.remove(AddEffectKind.THIELD_ADD_THIRD);
		addonIcons.put(AddEffectKind.THIELD_ADD_THIRD, TextManager.shieldText);
	}

	public static void loadBarbarian() {
		troopIcons.remove(TroopType.Barbarian);
		troopIcons.put(TroopType.Barbarian, TextManager.barbarianText);
	}

	public static void loadArcher() {
		troopIcons.remove(TroopType.Archer);
		troopIcons.put(TroopType.Archer, TextManager.archerText);
	}

	public static void loadGoblin() {
		troopIcons.remove(TroopType.Goblin);
		troopIcons.put(TroopType.Goblin, TextManager.goblinText);
	}

	public static void loadWallBreaker() {
		troopIcons.remove(TroopType.WallBreaker);
		troopIcons.put(TroopType.WallBreaker, TextManager.wallBreakerText);
	}

	public static void loadBalloon() {
		troopIcons.remove(TroopType.Balloon);
		troopIcons.put(TroopType.Balloon, TextManager.balloonText);
	}

	public static void loadWizard() {
		troopIcons.remove(TroopType.Wizard);
		troopIcons.put(TroopType.Wizard, TextManager.wizardText);
	}

	public static void loadHealer() {
		troopIcons.remove(TroopType.Healer);
		troopIcons.put(TroopType.Healer, TextManager.healerText);
	}

	public static void loadDragon() {
		troopIcons.remove(TroopType.Dragon);
		troopIcons.put(TroopType.Dragon, TextManager.dragonText);
	}

	public static void loadPekka() {
		troopIcons.remove(TroopType.PEKKA);
		troopIcons.put(TroopType.PEKKA, TextManager.pekkaText);
	}

	public static void loadGiant() {
		troopIcons.remove(TroopType.Giant);
		troopIcons.put(TroopType.Giant, TextManager.giantText);
	}

	/**
	 * EnumMap.containsKey returns false for a null key, so a null building yields null instead of
	 * an exception; an unloaded building also yields null.
	 */
	public static ap getBuildingIcon(BuildingType building) {
		return (buildingIcons != null && buildingIcons.containsKey(building)) ? buildingIcons
				.get(building) : null;
	}

	/**
	 * Same lookup rule as getBuildingIcon: a null or unloaded troop type returns null.
	 */
	public static ap getTroopIcon(TroopType type) {
		return (troopIcons != null && troopIcons.containsKey(type)) ? troopIcons
				.get(type) : null;
	}

	/**
	 * Arrange a collection of words to fit within a given width.
	 * 
	 * @param text
	 *            The text to arrange.
	 * @param width
	 *            The width you can use.
	 * @param font
	 *            Supplies the width of each character.
	 * @return The shared output buffer holding the wrapped text.
	 */
	public static ap wrapText(ap text, float width,
			LabelActor font) {
		wordBuffer.b(0);
		outputBuffer.b(0);
		inputBuffer.b(0);
		inputBuffer.a(text);
		// Only non-empty input reaches layoutWords. Words leave the work buffer only at a space, a
		// line break or an overflow, so the appended trailing space is what pushes the final word
		// through the ' ' branch.
		if (inputBuffer != null && inputBuffer.length() > 0) {
			inputBuffer.b(' ');
			return layoutWords(width, font);
		}
		return outputBuffer;
	}

	/**
	 * Arrange a collection of words to fit within a given width, masking
	 * every range found by the filter with the fill character.
	 * 
	 * @param text
	 *            The text to arrange.
	 * @param width
	 *            The width you can use.
	 * @param font
	 *            Supplies the width of each character.
	 * @param badWordFilter
	 *            Finds the ranges to mask.
	 * @return The shared output buffer holding the wrapped text.
	 */
	public static ap wrapTextClipped(ap text, float width,
			LabelActor font, BadWordFilter badWordFilter) {
		// The steps run in this order for a reason. rawBuffer and markBuffer both receive the text
		// first, markRanges then masks rawBuffer using the lowercased markBuffer, and only
		// afterwards is rawBuffer copied into inputBuffer. The layout therefore sees the masked
		// text.
		rawBuffer.b(0);
		outputBuffer.b(0);
		inputBuffer.b(0);
		rawBuffer.a(text);
		markBuffer.b(0);
		markBuffer.a(text);
		// Lowercasing only the search copy lets matching ignore case while rawBuffer keeps the
		// original letters outside the masked ranges.
		markBuffer.toLowerCase();
		markRanges(badWordFilter, markBuffer);
		inputBuffer.a(rawBuffer);
		if (inputBuffer != null && inputBuffer.length() > 0) {
			inputBuffer.b(' ');
			return layoutWords(width, font);
		}
		return outputBuffer;
	}

	/**
	 * Arrange a collection of words to fit within a given width.
	 * 
	 * @param input
	 *            The text to arrange.
	 * @param width
	 *            The width you can use.
	 * @param font
	 *            Supplies the width of each character.
	 * @return The shared output buffer holding the wrapped text.
	 */
	public static ap wrapString(String input, float width,
			LabelActor font) {
		wordBuffer.b(0);
		outputBuffer.b(0);
		inputBuffer.b(0);
		inputBuffer.c(input);
		if (inputBuffer != null && inputBuffer.length() > 0) {
			inputBuffer.b(' ');
			return layoutWords(width, font);
		}
		return outputBuffer;
	}

	/**
	 * Greedy line filling. wordWidth adds up the values font.a gives for the current word's
	 * characters, and remaining is the room left on the current line. For example, with every
	 * character worth 1, width 6 and input "abcd efgh ", the first space brings wordWidth to 5,
	 * which is at most 6, so remaining becomes 1. The next space brings wordWidth to 5 again,
	 * which is more than 1, so a break goes before "efgh" and remaining becomes 6 - 5 = 1.
	 */
	private static ap layoutWords(float width, LabelActor font) {
		char c;
		float wordWidth = 0f;
		float charWidth;
		float remaining = width;
		// Stays false until a word has been placed on the current line, so the first word of the
		// text, and the first after an explicit line break, is never preceded by an added break.
		boolean canSpill = false;
		for (int i = 0, n = inputBuffer.length(); i < n;) {
			c = inputBuffer.charAt(i);
			charWidth = font.a(c);
			// When c is a space, its own value is added here too, so a word fits only if the word
			// plus its trailing space fits in remaining.
			wordWidth = wordWidth + charWidth;
			if (c == ' ') {
				if (wordWidth <= remaining) {
					outputBuffer.a(wordBuffer);
					outputBuffer.b(c);
					remaining -= wordWidth;
					wordBuffer.b(0);
				} else {
					// A word can pass the whole width only at this point, by adding the space's
					// value. For example, width 6, a 6-unit word and a 1-unit space give 7.
					// remaining then becomes -1, so the next word always starts a new line.
					if (wordWidth > width) {
						// The word is wider than a whole line; it still gets
						// a line of its own.
						if (canSpill) {
							outputBuffer.b('\n');
						}
						outputBuffer.a(wordBuffer);
						outputBuffer.b(c);

						remaining = width - wordWidth;
						wordBuffer.b(0);
					} else {
						if (canSpill) {
							outputBuffer.b('\n');
						}
						outputBuffer.a(wordBuffer);
						outputBuffer.b(c);

						remaining = width - wordWidth;
						wordBuffer.b(0);
					}
				}
				wordWidth = 0;
				canSpill = true;
			} else if (c == '\n') {
				// Explicit line break: flush the pending word and start a new
				// line.
				if (wordWidth > remaining) {
					outputBuffer.b('\n');
				}
				outputBuffer.a(wordBuffer);
				outputBuffer.b('\n');
				wordBuffer.b(0);
				wordWidth = 0;
				// Resetting canSpill and remaining makes the next word start the fresh line with
				// no extra break and the full width available.
				canSpill = false;
				remaining = width;
			} else if (wordWidth > width) {
				// The word no longer fits on a line, so it is broken before
				// this character.
				if (canSpill) {
					outputBuffer.b('\n');
				}
				outputBuffer.a(wordBuffer);
				wordBuffer.b(0);
				wordBuffer.b(c);
				// The flushed part, wordWidth minus this character, is counted as used on the line
				// it was placed on.
				remaining = width - (wordWidth - charWidth);
				wordWidth = charWidth;
				canSpill = true;
			} else {
				wordBuffer.b(c);
			}
			i++;
		}
		// Return final string with trailing space removed.
		outputBuffer.d(outputBuffer.length() - 1);
		// The final input character is always the appended space, which the ' ' branch handles, so
		// the character dropped just above is the one that branch wrote.
		return outputBuffer;
	}

	/**
	 * Arrange a collection of words to fit within a given width, treating
	 * line breaks as spaces.
	 * 
	 * @param text
	 *            The text to arrange.
	 * @param width
	 *            The width you can use.
	 * @param pfor
	 *            Supplies the width of each character.
	 * @return The shared output buffer holding the wrapped text.
	 */
	public static ap wrapTextLoose(ap text, float width,
			LabelActor pfor) {
		wordBuffer.b(0);
		outputBuffer.b(0);
		inputBuffer.b(0);
		inputBuffer.a(text);
		// Uses the same greedy rules as layoutWords, except that '\n' is first turned into a
		// space. A newline therefore costs a space's width and only separates words, and input
		// line breaks are not kept.
		if (inputBuffer != null && inputBuffer.length() > 0) {
			inputBuffer.b(' ');
			char c;
			float wordWidth = 0f;
			float charWidth;
			float remaining = width;
			boolean canSpill = false;
			for (int i = 0, n = inputBuffer.length(); i < n;) {
				c = inputBuffer.charAt(i);
				if (c == '\n') {
					// Because the conversion happens before the width lookup, a newline is
					// measured exactly as a space would be.
					c = ' ';
				}
				charWidth = pfor.a(c);
				wordWidth = wordWidth + charWidth;
				if (c == ' ') {
					if (wordWidth <= remaining) {
						outputBuffer.a(wordBuffer);
						outputBuffer.b(c);
						remaining -= wordWidth;
						wordBuffer.b(0);
					} else {
						if (wordWidth > width) {
							// The word is wider than a whole line; it still
							// gets a line of its own.
							if (canSpill) {
								outputBuffer.b('\n');
							}
							outputBuffer.a(wordBuffer);
							outputBuffer.b(c);

							remaining = width - wordWidth;
							wordBuffer.b(0);
						} else {
							if (canSpill) {
								outputBuffer.b('\n');
							}
							outputBuffer.a(wordBuffer);
							outputBuffer.b(c);

							remaining = width - wordWidth;
							wordBuffer.b(0);
						}
					}
					wordWidth = 0;
					canSpill = true;
				} else if (wordWidth > width) {
					// The word no longer fits on a line, so it is broken
					// before this character.
					if (canSpill) {
						outputBuffer.b('\n');
					}
					outputBuffer.a(wordBuffer);
					// As in layoutWords, the part of the word flushed before this character counts
					// against the line just filled.
					remaining = width - (wordWidth - charWidth);
					wordBuffer.b(0);
					wordBuffer.b(c);
					wordWidth = charWidth;
					canSpill = true;
				} else {
					wordBuffer.b(c);
				}
				i++;
			}
			// Return final string with trailing space removed.
			outputBuffer.d(outputBuffer.length() - 1);
			return outputBuffer;
		}
		return outputBuffer;
	}

	/**
	 * Searches the given text repeatedly from a moving start index and masks each match in
	 * rawBuffer rather than in the searched text. The two must therefore be copies of the same
	 * string with matching indices, as wrapTextClipped arranges.
	 */
	public static void markRanges(BadWordFilter filter, LowerCaseBuffer text) {
		// we can deal with multiple markings this way.
		int start = 0;
		int cnt = 0;
		// range.end is inclusive, as the bound in fillRange shows.
		MatchRange range = filter.search(text, start, true);
		while (range != null) {
			fillRange(rawBuffer, range);

			// The next search begins one past the inclusive end of the last match. If end is
			// Integer.MAX_VALUE, end + 1 overflows to a negative value, and the check below stops
			// the loop.
			start = range.end + 1;
			// Further safety.
			if (start < 0 || ++cnt >= 60) {
				break;
			}
			range = filter.search(text, start, true);
		}
	}

	/**
	 * Null arguments are ignored. Indices outside 0 to length - 1 are skipped, so a range only
	 * partly inside the buffer masks just its inside part. For example, start 3 and end 7 on a
	 * buffer of length 5 mask only indices 3 and 4.
	 */
	private static void fillRange(LowerCaseBuffer b, MatchRange range) {
		if (b == null || range == null) {
			return;
		}
		for (int i = range.start; i < range.end + 1; i++) {
			if (i >= 0 && i < b.length) {
				b.a(i, fillChar);
			}
		}

	}

}
