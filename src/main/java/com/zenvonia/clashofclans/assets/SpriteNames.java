/*
 * Holds fixed lookup tables of name strings, enum constants and small integers as static arrays,
 * all filled once by the one static initializer when the class is first initialised. Most arrays
 * are ordered lists of numbered names. The ...LevelMap arrays instead reuse entries of the
 * matching ...LevelFrames array, so that several level indices share one name. Several groups of
 * arrays line up by index: an enum array and one or more name arrays have equal length and
 * matching order, so position i in each describes the same item, and their lengths and orders have
 * to change together. There are no methods, so callers read the fields directly.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.SpellKind;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * though, so an instance holds no state of its own.
 */
public class SpriteNames {
    /**
     * These arrays are static final, which fixes only the reference. Their elements can still be
     * overwritten by any code that can reach the field, and one shared array instance means such a
     * write is seen by every reader. Each ...LevelMap array here is built from its ...LevelFrames
     * array in the static block and has the same length as it, one entry per level index.
     */
    public static final String[] collectExpFrames, collectTreasureFrames, airdefenseSmogFrames, townHallLevelFrames, townHallLevelMap, townHallLevelMapSecond, townHallLevelMapThird, goblinHutLevelMap,
            goblinHutLevelFrames, cannonLevelFrames, cannonLevelMap, mortarLevelFrames, mortarLevelMap, mortarExplosionFrames, wallBreakerAnimationFrames, archerTowerFirstExplosionFrames, archerTowerSecondExplosionFrames,
            archerTowerThirdExplosionFrames, archerTowerFouthExplosionFrames, mortarSkyExplosionFrames, airdefenseAttackFrames, airdefenseHighAttackFrames, airDefenseLevelFrames, airDefenseLevelMap, archerTowerLevelFrames,
            archerTowerLevelMap, barracksLevelFrames, barracksLevelMap, laboratoryLevelFrames, laboratoryLevelMap, hiddenTeslaLevelFrames, hiddenTeslaLevelMap, hiddenTeslaAnimationFrames, hiddenTeslaLightingFrames, teslaAnimationFrames,
            teslaAnimationHighFrames, teslaSkyFrames, wizardTowerLevelFrames, wizardTowerLevelMap, wizardTowerCircleFrames, wizardTowerCircleHighFrames, attackAnimationFarFrames, attackAnimationHighFarFrames, witchAttackEffectFrames,
            archerAttackEffectFrames, wizardRoleExplosionFrames, wizardRoleExplosionHighFrames, wizardTowerExplosionFrames, armyCampLevelFrames, armyCampLevelMap, armyCampLightFrames, goldStorageLevelFrames, goldStorageLevelMap,
            elixirStorageLevelFrames, elixirStorageLevelMap, clanCastleLevelFrames, clanCastleLevelMap, goldMineLevelFrames, goldMineLevelMap, goldMineAnimationFrames, goldMineAmountFrames, elixirCollectorLevelFrames, elixirCollectorLevelMap,
            coinFrames, chimneyLowFrames, chimneyMiddleFrames, chimneyHighFrames, powerBallFrames, gearHighFrames, gearMiddleFrames, gearLowFrames;
    /**
     * Nine building constants that line up by index with decorationNames, so decorationTypes[4] is
     * Flower and decorationNames[4] is "flower"; adding an entry to one means adding it at the
     * same position in the other.
     */
    public static final BuildingType[] decorationTypes;
    /**
     * The four lightningGround arrays are distinct array objects with equal contents, so a write
     * into one leaves the other three unchanged.
     */
    public static final String[] decorationNames, barrackALightFrames, barrackFlagFrames, lawnFrames, lightningGroundFirstFrames, lightningGroundSecondFrames, lightningGroundThirdFrames, lightningGroundFourthFrames;
    /**
     * Two SpellKind constants, the witch kind at index 0 and the archer kind at index 1, the same
     * positions where heroNames and heroTypes hold Alice and Bob.
     */
    public static final SpellKind[] spellTypes;
    /**
     * TroopType here comes from the troop2 package, a different type from the entity.troop and
     * game.tasks TroopType enums used below. Constants of one cannot be stored in an array of
     * another, and only one of the three could be imported by its simple name, so the rest are
     * written fully qualified.
     */
    public static final com.zenvonia.clashofclans.troop2.TroopType[] heroNames;
    /**
     * Each of these three arrays has two entries, the lightning name at index 0 and the healing
     * name at index 1, matching the order of spellKinds.
     */
    public static final String[] lightningSpellNames, lightningSpellGrayNames, spellSquareNames;
    /**
     * LightningSpell sits at index 0 and HealingSpell at index 1, the same order as the spell name
     * arrays declared just above.
     */
    public static final SpellType[] spellKinds;
    /**
     * spellSquareIconNames holds the same two strings as spellSquareNames, but in its own array;
     * the two heroShow lists are plain numbered sequences of 13 and 8 names.
     */
    public static final String[] spellSquareIconNames, heroShowFrames, heroShowUpFrames;
    /**
     * Ten entity.troop constants with Giant at index 2 and Goblin at index 3;
     * uiAttackEndTroopNames and uiAttackEndTroopGrayNames follow this same order.
     */
    public static final com.zenvonia.clashofclans.entity.troop.TroopType[] troopTypes;
    /**
     * Both arrays have ten entries; the gray list is the plain list with "Gray" appended to each
     * name at the same index.
     */
    public static final String[] uiAttackEndTroopNames, uiAttackEndTroopGrayNames;
    /**
     * Twenty-four Flag constants lined up with clanIconIds and clanIconNames, so index i holds
     * Flag_(i+1), id i+1 and "clanIcon(i+1)"; index 0 gives Flag_1, 1 and "clanIcon1".
     */
    public static final Flag[] clanFlagTypes;
    /**
     * Holds 1 through 24, so clanIconIds[i] is i + 1, which differs from the zero-based index used
     * to read it.
     */
    public static final int[] clanIconIds;
    /**
     * clanIconNames has 24 entries matching clanFlagTypes. barrackIconNames has 12 entries in the
     * order of unitTypes but without the final Hero entry, so index 12 exists only in the unit
     * arrays.
     */
    public static final String[] clanIconNames, barrackIconNames;
    /**
     * Thirteen ap instances, each constructed from one unit name string, in the same order as
     * unitTypes, with the "Hero" entry at index 12.
     */
    public static final ap[] unitNameObjects;
    /**
     * Both use the game.tasks TroopType and hold the same thirteen constants in the same order,
     * yet they are separate arrays, so a write to one does not reach the other.
     */
    public static final com.zenvonia.clashofclans.game.tasks.TroopType[] unitTypes, unitTypesAlt;
    /**
     * Alice at index 0 and Bob at index 1, the same order as heroNames but in a separate array.
     */
    public static final com.zenvonia.clashofclans.troop2.TroopType[] heroTypes;
    /**
     * Two names matched by index to heroTypes: index 0 (Alice) gives "uiAttackEndHeroWitch" and
     * index 1 (Bob) gives "uiAttackEndHeroArcher".
     */
    public static final String[] uiAttackEndHeroNames;
    /**
     * The same ten entity.troop constants as troopTypes, except that Goblin comes at index 2 and
     * Giant at index 3; uiAttackEndTroopNamesAlt swaps those two names to match.
     */
    public static final com.zenvonia.clashofclans.entity.troop.TroopType[] troopTypesAlt;
    /**
     * uiAttackEndTroopNamesAlt follows the order of troopTypesAlt; brasierLetterNames and
     * brasierLetterGrayNames each have 41 entries lined up with decorationLetterTypes.
     */
    public static final String[] uiAttackEndTroopNamesAlt, giantBombFrames, thornFrames, brasierLetterNames, brasierLetterGrayNames;
    /**
     * Forty-one building constants: two braziers, two flower beds, 26 letters, the at-sign and ten
     * digits, in the same order as the brasierLetter name arrays and addonLetterTypes.
     */
    public static final BuildingType[] decorationLetterTypes;
    /**
     * Forty-one AddEffectKind constants in the same order as decorationLetterTypes, so
     * LETTER_C_ADD sits at the same index (6) as Letter_C.
     */
    public static final AddEffectKind[] addonLetterTypes;
    /**
     * Two numbered sequences, four names for the first brazier and six for the second.
     */
    public static final String[] brasier1AnimationFrames, brasier2AnimationFrames;
    /**
     * These two fields are not final, unlike most here. Code may replace the whole array, and
     * anyone who copied the earlier reference keeps reading the earlier array.
     */
    public static String[] gemNames, gemGrayNames;
    /**
     * Also not final; its fifteen entries line up with gemNames and gemGrayNames by index.
     */
    public static AddEffectKind[] addonTypes;
    /**
     * Ten lower-case troop names ordered as troopTypesLow, with goblin before giant.
     */
    public static final String[] troopNames;
    /**
     * Same order as troopNames: Barbarian, Archer, Goblin, Giant, WallBreaker, Balloon, Wizard,
     * Healer, Dragon, PEKKA.
     */
    public static final com.zenvonia.clashofclans.entity.troop.TroopType[] troopTypesLow;
    /**
     * The ten names of troopNames followed by "builder" at index 10 and "villager" at index 11, so
     * its first ten positions match troopTypesLow.
     */
    public static final String[] troopNamesWithBuilder;
    /**
     * The same ten constants and order as troopTypesLow, in a separate array that lines up with
     * barrackNames and barrackGrayNames.
     */
    public static final com.zenvonia.clashofclans.entity.troop.TroopType[] troopTypesAltSecond;
    /**
     * Ten entries each, ordered as troopTypesAltSecond; the gray list appends "Gray" to the name
     * at the same index.
     */
    public static final String[] barrackNames, barrackGrayNames;
    /**
     * Eleven game.tasks constants: Villager at index 0, then the ten troops in barrackNames order,
     * so barrackUnitTypes[i + 1] and barrackNames[i] name the same troop.
     */
    public static final com.zenvonia.clashofclans.game.tasks.TroopType[] barrackUnitTypes;
    /**
     * A single-entry list.
     */
    public static final String[] villagerNames;
    /**
     * Bob at index 0 and Alice at index 1, the reverse of heroTypes; publisherHeroNames follows
     * this reversed order.
     */
    public static final com.zenvonia.clashofclans.troop2.TroopType[] heroNamesReversed;
    /**
     * Name lists for heroes, explosions, walls and unit animations. The multi-direction lists are
     * laid out as three equal blocks (behind, side, front); the block sizes are given where each
     * array is filled.
     */
    public static final String[] publisherHeroNames, buildingExplosionFrames, wallLevelFrames, witchAttackAnimationFrames, witchAttackAnimationAltFrames, witchAnimationFrames,
            archerAnimationFrames, archerLv1AnimationFrames, archerLv2AnimationFrames, arrowLv1Frames, arrowLv2Frames,
            arrowLv3Frames, arrowLv4Frames, archerHeroArrowFrames, witchAttackFrames, barbarianLv1AnimationFrames,
            barbarianLv2AnimationFrames, balloonLv1AnimationFrames, balloonLv2AnimationFrames, dragonLv1AnimationFrames,
            dragonLv2AnimationFrames, dragonExplosionFrames, wallBreakerLv1AnimationFrames, wallBreakerLv2AnimationFrames,
            wizardLv1AnimationFrames, wizardLv2AnimationFrames, wizardAttackFrames, wizardAttackHighFrames, goblinLv1AnimationFrames,
            goblinLv2AnimationFrames, healerLv1AnimationFrames, healerLv2AnimationFrames, giantLv1AnimationFrames,
            giantLv2AnimationFrames, pekkaLv1AnimationFrames, pekkaLv2AnimationFrames, workerLv1AnimationFrames,
            villagerLv1AnimationFrames, arrowDirectionFrames, wallBreakerAttackFrames, wallBreakerWalkFrames,
            wallBreakerAttackSingleFrame, wallBreakerDieFrames, giantAttackFrames, giantWalkFrames, giantAttackSingleFrame,
            giantDieFrames, pekkaAttackFrames, pekkaWalkFrames, pekkaAttackSingleFrame, pekkaDieFrames, barbarianAttackFrames,
            barbarianWalkFrames, barbarianAttackSingleFrame, barbarianDieFrames, fpsArcherAttackFrames, fpsArcherWalkFrames,
            fpsArcherAttackSingleFrame, fpsArcherDieFrames, hpAnimationFrames, noneHitSmogFrames, numberNames, lightningExplodeFrames;
    /**
     * Ten ints where digitIndexes[d] equals d, declared beside numberNames.
     */
    public static final int[] digitIndexes;

    static {
        // Two numbered sequences of four names each, suffixes 1 to 4.
        collectExpFrames = new String[]{"collectExp1", "collectExp2", "collectExp3", "collectExp4"};
        collectTreasureFrames = new String[]{"collectTreasure1", "collectTreasure2", "collectTreasure3", "collectTreasure4"};
        // Five numbered names, suffixes 1 to 5.
        airdefenseSmogFrames = new String[]{"airdefenseSmog1", "airdefenseSmog2", "airdefenseSmog3", "airdefenseSmog4", "airdefenseSmog5"};
        // Nine names where index i holds suffix i + 1, so index 0 is "townHallLevel1"; the cannon
        // and later lists below start their suffixes at 0 instead.
        townHallLevelFrames = new String[]{"townHallLevel1", "townHallLevel2", "townHallLevel3", "townHallLevel4", "townHallLevel5", "townHallLevel6", "townHallLevel7", "townHallLevel8", "townHallLevel9"};
        // A copy of townHallLevelFrames element by element. It holds the same String references in
        // a new array, so replacing an element in one array leaves the other as it was.
        townHallLevelMap = new String[]{townHallLevelFrames[0], townHallLevelFrames[1], townHallLevelFrames[2], townHallLevelFrames[3], townHallLevelFrames[4], townHallLevelFrames[5], townHallLevelFrames[6], townHallLevelFrames[7], townHallLevelFrames[8]};
        // Indices 0 to 3 take townHallLevelFrames[0] ("townHallLevel1") and indices 4 to 8 take
        // townHallLevelFrames[4] ("townHallLevel5"), so reading index 6 gives "townHallLevel5".
        // townHallLevelFrames must be assigned above, because the compiler rejects reading a blank
        // final field before it is definitely assigned.
        townHallLevelMapSecond = new String[]{townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[4], townHallLevelFrames[4], townHallLevelFrames[4], townHallLevelFrames[4], townHallLevelFrames[4]};
        // All nine entries are townHallLevelFrames[0], so any index from 0 to 8 yields
        // "townHallLevel1".
        townHallLevelMapThird = new String[]{townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0], townHallLevelFrames[0]};
        // Written as literals rather than built from goblinHutLevelFrames: indices 0–1 give
        // "goblinHut1", 2–4 "goblinHut2", 5–7 "goblinHut3" and 8 "goblinHut4".
        goblinHutLevelMap = new String[]{"goblinHut1", "goblinHut1", "goblinHut2", "goblinHut2", "goblinHut2", "goblinHut3", "goblinHut3", "goblinHut3", "goblinHut4"};
        // Nine entries that all hold "goblinHut1", so every index from 0 to 8 yields the same
        // name.
        goblinHutLevelFrames = new String[]{"goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1", "goblinHut1"};
        // Twelve names with suffixes 0 to 11, so index i holds "cannonLevel" + i.
        cannonLevelFrames = new String[]{"cannonLevel0", "cannonLevel1", "cannonLevel2", "cannonLevel3", "cannonLevel4", "cannonLevel5", "cannonLevel6", "cannonLevel7", "cannonLevel8", "cannonLevel9", "cannonLevel10", "cannonLevel11"};
        // Index 0 maps to cannonLevel0, indices 1–5 to cannonLevel1 and indices 6–11 to
        // cannonLevel3; cannonLevelMap[7] is therefore "cannonLevel3". Indices 2 and 4 to 11 of
        // cannonLevelFrames are not referenced by this map.
        cannonLevelMap = new String[]{cannonLevelFrames[0], cannonLevelFrames[1], cannonLevelFrames[1], cannonLevelFrames[1], cannonLevelFrames[1], cannonLevelFrames[1], cannonLevelFrames[3], cannonLevelFrames[3], cannonLevelFrames[3], cannonLevelFrames[3], cannonLevelFrames[3], cannonLevelFrames[3]};
        // Eight names, suffixes 0 to 7.
        mortarLevelFrames = new String[]{"mortarLevel0", "mortarLevel1", "mortarLevel2", "mortarLevel3", "mortarLevel4", "mortarLevel5", "mortarLevel6", "mortarLevel7"};
        // Index 0 gives mortarLevel0, indices 1–4 give mortarLevel1 and 5–7 give mortarLevel3;
        // mortarLevelMap[5] is "mortarLevel3".
        mortarLevelMap = new String[]{mortarLevelFrames[0], mortarLevelFrames[1], mortarLevelFrames[1], mortarLevelFrames[1], mortarLevelFrames[1], mortarLevelFrames[3], mortarLevelFrames[3], mortarLevelFrames[3]};
        // Six numbered names.
        mortarExplosionFrames = new String[]{"mortarExplosion1", "mortarExplosion2", "mortarExplosion3", "mortarExplosion4", "mortarExplosion5", "mortarExplosion6"};
        // Six numbered names.
        wallBreakerAnimationFrames = new String[]{"wallBreakerAnimation1", "wallBreakerAnimation2", "wallBreakerAnimation3", "wallBreakerAnimation4", "wallBreakerAnimation5", "wallBreakerAnimation6"};
        // Four five-name sequences sharing one layout and differing only in their prefix.
        archerTowerFirstExplosionFrames = new String[]{"archerTowerFirstExplosion1", "archerTowerFirstExplosion2", "archerTowerFirstExplosion3", "archerTowerFirstExplosion4", "archerTowerFirstExplosion5"};
        archerTowerSecondExplosionFrames = new String[]{"archerTowerSecondExplosion1", "archerTowerSecondExplosion2", "archerTowerSecondExplosion3", "archerTowerSecondExplosion4", "archerTowerSecondExplosion5"};
        archerTowerThirdExplosionFrames = new String[]{"archerTowerThirdExplosion1", "archerTowerThirdExplosion2", "archerTowerThirdExplosion3", "archerTowerThirdExplosion4", "archerTowerThirdExplosion5"};
        archerTowerFouthExplosionFrames = new String[]{"archerTowerFouthExplosion1", "archerTowerFouthExplosion2", "archerTowerFouthExplosion3", "archerTowerFouthExplosion4", "archerTowerFouthExplosion5"};
        // Seven numbered names.
        mortarSkyExplosionFrames = new String[]{"mortarSkyExplosion1", "mortarSkyExplosion2", "mortarSkyExplosion3", "mortarSkyExplosion4", "mortarSkyExplosion5", "mortarSkyExplosion6", "mortarSkyExplosion7"};
        // This list and the high list below each hold five names in the same numbering.
        airdefenseAttackFrames = new String[]{"airdefenseAttack1", "airdefenseAttack2", "airdefenseAttack3", "airdefenseAttack4", "airdefenseAttack5"};
        airdefenseHighAttackFrames = new String[]{"airdefenseHighAttack1", "airdefenseHighAttack2", "airdefenseHighAttack3", "airdefenseHighAttack4", "airdefenseHighAttack5"};
        // Eight names, suffixes 0 to 7.
        airDefenseLevelFrames = new String[]{"airDefense0", "airDefense1", "airDefense2", "airDefense3", "airDefense4", "airDefense5", "airDefense6", "airDefense7"};
        // Index 0 gives airDefense0, 1–3 give airDefense1 and 4–7 give airDefense3; the switch
        // comes one index earlier than in mortarLevelMap, so index 4 gives "airDefense3" here but
        // "mortarLevel1" there.
        airDefenseLevelMap = new String[]{airDefenseLevelFrames[0], airDefenseLevelFrames[1], airDefenseLevelFrames[1], airDefenseLevelFrames[1], airDefenseLevelFrames[3], airDefenseLevelFrames[3], airDefenseLevelFrames[3], airDefenseLevelFrames[3]};
        // Twelve names, suffixes 0 to 11, the same length as cannonLevelFrames.
        archerTowerLevelFrames = new String[]{"archerTower0", "archerTower1", "archerTower2", "archerTower3", "archerTower4", "archerTower5", "archerTower6", "archerTower7", "archerTower8", "archerTower9", "archerTower10", "archerTower11"};
        // Same pattern as cannonLevelMap: index 0 to archerTower0, 1–5 to archerTower1, 6–11 to
        // archerTower3, so archerTowerLevelMap[11] is "archerTower3".
        archerTowerLevelMap = new String[]{archerTowerLevelFrames[0], archerTowerLevelFrames[1], archerTowerLevelFrames[1], archerTowerLevelFrames[1], archerTowerLevelFrames[1], archerTowerLevelFrames[1], archerTowerLevelFrames[3], archerTowerLevelFrames[3], archerTowerLevelFrames[3], archerTowerLevelFrames[3], archerTowerLevelFrames[3], archerTowerLevelFrames[3]};
        // Eleven names: index 0 uses the prefix "barracks" and indices 1 to 10 use "barrackA" with
        // the index as suffix.
        barracksLevelFrames = new String[]{"barracks0", "barrackA1", "barrackA2", "barrackA3", "barrackA4", "barrackA5", "barrackA6", "barrackA7", "barrackA8", "barrackA9", "barrackA10"};
        // Index 0 gives "barracks0" and every index from 1 to 10 gives "barrackA1", so the other
        // barrackA names are unreachable through this map.
        barracksLevelMap = new String[]{barracksLevelFrames[0], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1], barracksLevelFrames[1]};
        // Eight names, suffixes 0 to 7.
        laboratoryLevelFrames = new String[]{"laboratory0", "laboratory1", "laboratory2", "laboratory3", "laboratory4", "laboratory5", "laboratory6", "laboratory7"};
        // Index 0 gives "laboratory0" and indices 1–7 all give "laboratory1".
        laboratoryLevelMap = new String[]{laboratoryLevelFrames[0], laboratoryLevelFrames[1], laboratoryLevelFrames[1], laboratoryLevelFrames[1], laboratoryLevelFrames[1], laboratoryLevelFrames[1], laboratoryLevelFrames[1], laboratoryLevelFrames[1]};
        // Eight names, suffixes 0 to 7.
        hiddenTeslaLevelFrames = new String[]{"hiddenTeslaLevel0", "hiddenTeslaLevel1", "hiddenTeslaLevel2", "hiddenTeslaLevel3", "hiddenTeslaLevel4", "hiddenTeslaLevel5", "hiddenTeslaLevel6", "hiddenTeslaLevel7"};
        // Index 0 gives "hiddenTeslaLevel0" and indices 1–7 all give "hiddenTeslaLevel1".
        hiddenTeslaLevelMap = new String[]{hiddenTeslaLevelFrames[0], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1], hiddenTeslaLevelFrames[1]};
        // Three names here and eight in the lighting list below.
        hiddenTeslaAnimationFrames = new String[]{"hiddenTeslaAnimation1", "hiddenTeslaAnimation2", "hiddenTeslaAnimation3"};
        hiddenTeslaLightingFrames = new String[]{"hiddenTeslaLighting1", "hiddenTeslaLighting2", "hiddenTeslaLighting3", "hiddenTeslaLighting4", "hiddenTeslaLighting5", "hiddenTeslaLighting6", "hiddenTeslaLighting7", "hiddenTeslaLighting8"};
        // Five names here, five in the high list below and three in the sky list.
        teslaAnimationFrames = new String[]{"teslaAnimation1", "teslaAnimation2", "teslaAnimation3", "teslaAnimation4", "teslaAnimation5"};
        teslaAnimationHighFrames = new String[]{"teslaAnimationHigh1", "teslaAnimationHigh2", "teslaAnimationHigh3", "teslaAnimationHigh4", "teslaAnimationHigh3"};
        teslaSkyFrames = new String[]{"teslaSky1", "teslaSky2", "teslaSky3"};
        // Eight names, suffixes 0 to 7.
        wizardTowerLevelFrames = new String[]{"wizardTowerLevel0", "wizardTowerLevel1", "wizardTowerLevel2", "wizardTowerLevel3", "wizardTowerLevel4", "wizardTowerLevel5", "wizardTowerLevel6", "wizardTowerLevel7"};
        // Index 0 gives wizardTowerLevel0, indices 1–4 give wizardTowerLevel1 and 5–7 give
        // wizardTowerLevel3.
        wizardTowerLevelMap = new String[]{wizardTowerLevelFrames[0], wizardTowerLevelFrames[1], wizardTowerLevelFrames[1], wizardTowerLevelFrames[1], wizardTowerLevelFrames[1], wizardTowerLevelFrames[3], wizardTowerLevelFrames[3], wizardTowerLevelFrames[3]};
        // Ten names each here and in the high list below.
        wizardTowerCircleFrames = new String[]{"wizardTowerCircle1", "wizardTowerCircle2", "wizardTowerCircle3", "wizardTowerCircle4", "wizardTowerCircle5", "wizardTowerCircle6", "wizardTowerCircle7", "wizardTowerCircle8", "wizardTowerCircle9", "wizardTowerCircle10"};
        wizardTowerCircleHighFrames = new String[]{"wizardTowerCircleHigh1", "wizardTowerCircleHigh2", "wizardTowerCircleHigh3", "wizardTowerCircleHigh4", "wizardTowerCircleHigh5", "wizardTowerCircleHigh6", "wizardTowerCircleHigh7", "wizardTowerCircleHigh8", "wizardTowerCircleHigh9", "wizardTowerCircleHigh10"};
        // Five names each here and in the high variant below.
        attackAnimationFarFrames = new String[]{"attackAnimationFar1", "attackAnimationFar2", "attackAnimationFar3", "attackAnimationFar4", "attackAnimationFar5"};
        attackAnimationHighFarFrames = new String[]{"attackAnimationHighFar1", "attackAnimationHighFar2", "attackAnimationHighFar3", "attackAnimationHighFar4", "attackAnimationHighFar5"};
        // Four names each here and in the archer list below.
        witchAttackEffectFrames = new String[]{"witchAttackEffect1", "witchAttackEffect2", "witchAttackEffect3", "witchAttackEffect4"};
        archerAttackEffectFrames = new String[]{"archerAttackEffect1", "archerAttackEffect2", "archerAttackEffect3", "archerAttackEffect4"};
        // Seven names each here and in the high variant below.
        wizardRoleExplosionFrames = new String[]{"wizardRoleExplosion1", "wizardRoleExplosion2", "wizardRoleExplosion3", "wizardRoleExplosion4", "wizardRoleExplosion5", "wizardRoleExplosion6", "wizardRoleExplosion7"};
        wizardRoleExplosionHighFrames = new String[]{"wizardRoleExplosionHigh1", "wizardRoleExplosionHigh2", "wizardRoleExplosionHigh3", "wizardRoleExplosionHigh4", "wizardRoleExplosionHigh5", "wizardRoleExplosionHigh6", "wizardRoleExplosionHigh7"};
        // Six numbered names.
        wizardTowerExplosionFrames = new String[]{"wizardTowerExplosion1", "wizardTowerExplosion2", "wizardTowerExplosion3", "wizardTowerExplosion4", "wizardTowerExplosion5", "wizardTowerExplosion6"};
        // Eight names, suffixes 0 to 7.
        armyCampLevelFrames = new String[]{"armyCampLevel0", "armyCampLevel1", "armyCampLevel2", "armyCampLevel3", "armyCampLevel4", "armyCampLevel5", "armyCampLevel6", "armyCampLevel7"};
        // Same split as airDefenseLevelMap: index 0 to armyCampLevel0, 1–3 to armyCampLevel1, 4–7
        // to armyCampLevel3.
        armyCampLevelMap = new String[]{armyCampLevelFrames[0], armyCampLevelFrames[1], armyCampLevelFrames[1], armyCampLevelFrames[1], armyCampLevelFrames[3], armyCampLevelFrames[3], armyCampLevelFrames[3], armyCampLevelFrames[3]};
        // Four numbered names.
        armyCampLightFrames = new String[]{"armyCampLight1", "armyCampLight2", "armyCampLight3", "armyCampLight4"};
        // Fifteen names, suffixes 0 to 14.
        goldStorageLevelFrames = new String[]{"goldStorageLevel0", "goldStorageLevel1", "goldStorageLevel2", "goldStorageLevel3", "goldStorageLevel4", "goldStorageLevel5", "goldStorageLevel6", "goldStorageLevel7", "goldStorageLevel8", "goldStorageLevel9", "goldStorageLevel10", "goldStorageLevel11", "goldStorageLevel12", "goldStorageLevel13", "goldStorageLevel14"};
        // Index 0 gives level 0, indices 1–4 give level 1, indices 5–10 give level 5, and indices
        // 11–14 map to themselves; goldStorageLevelMap[8] is "goldStorageLevel5" and
        // goldStorageLevelMap[12] is "goldStorageLevel12".
        goldStorageLevelMap = new String[]{goldStorageLevelFrames[0], goldStorageLevelFrames[1], goldStorageLevelFrames[1], goldStorageLevelFrames[1], goldStorageLevelFrames[1], goldStorageLevelFrames[5], goldStorageLevelFrames[5], goldStorageLevelFrames[5],
                goldStorageLevelFrames[5], goldStorageLevelFrames[5], goldStorageLevelFrames[5], goldStorageLevelFrames[11], goldStorageLevelFrames[12], goldStorageLevelFrames[13], goldStorageLevelFrames[14]};
        // Twenty-four names, suffixes 0 to 23.
        elixirStorageLevelFrames = new String[]{"elixirStorageLevel0", "elixirStorageLevel1", "elixirStorageLevel2", "elixirStorageLevel3", "elixirStorageLevel4", "elixirStorageLevel5", "elixirStorageLevel6", "elixirStorageLevel7", "elixirStorageLevel8",
                "elixirStorageLevel9", "elixirStorageLevel10", "elixirStorageLevel11", "elixirStorageLevel12", "elixirStorageLevel13", "elixirStorageLevel14", "elixirStorageLevel15", "elixirStorageLevel16", "elixirStorageLevel17", "elixirStorageLevel18", "elixirStorageLevel19",
                "elixirStorageLevel20", "elixirStorageLevel21", "elixirStorageLevel22", "elixirStorageLevel23"};
        // Indices 0–6 map to themselves, indices 7–10 all take elixirStorageLevelFrames[9], and
        // 11–23 map to themselves again; index 7 yields "elixirStorageLevel9" and index 11 yields
        // "elixirStorageLevel11". The entry count (24) must match the frames array for this
        // identity mapping to line up.
        elixirStorageLevelMap = new String[]{elixirStorageLevelFrames[0], elixirStorageLevelFrames[1], elixirStorageLevelFrames[2], elixirStorageLevelFrames[3], elixirStorageLevelFrames[4], elixirStorageLevelFrames[5], elixirStorageLevelFrames[6], elixirStorageLevelFrames[9], elixirStorageLevelFrames[9],
                elixirStorageLevelFrames[9], elixirStorageLevelFrames[9], elixirStorageLevelFrames[11], elixirStorageLevelFrames[12], elixirStorageLevelFrames[13], elixirStorageLevelFrames[14], elixirStorageLevelFrames[15], elixirStorageLevelFrames[16], elixirStorageLevelFrames[17], elixirStorageLevelFrames[18],
                elixirStorageLevelFrames[19], elixirStorageLevelFrames[20], elixirStorageLevelFrames[21], elixirStorageLevelFrames[22], elixirStorageLevelFrames[23]};
        // Six names, suffixes 0 to 5.
        clanCastleLevelFrames = new String[]{"clanCastleLevel0", "clanCastleLevel1", "clanCastleLevel2", "clanCastleLevel3", "clanCastleLevel4", "clanCastleLevel5"};
        // Index 0 gives "clanCastleLevel0" and indices 1–5 all give "clanCastleLevel4".
        clanCastleLevelMap = new String[]{clanCastleLevelFrames[0], clanCastleLevelFrames[4], clanCastleLevelFrames[4], clanCastleLevelFrames[4], clanCastleLevelFrames[4], clanCastleLevelFrames[4]};
        // Twelve names, suffixes 0 to 11.
        goldMineLevelFrames = new String[]{"goldMineLevel0", "goldMineLevel1", "goldMineLevel2", "goldMineLevel3", "goldMineLevel4", "goldMineLevel5", "goldMineLevel6", "goldMineLevel7", "goldMineLevel8", "goldMineLevel9", "goldMineLevel10", "goldMineLevel11"};
        // Index 0 gives level 0, indices 1–6 give level 1 and indices 7–11 give level 4;
        // goldMineLevelMap[6] is "goldMineLevel1" while goldMineLevelMap[7] is "goldMineLevel4".
        goldMineLevelMap = new String[]{goldMineLevelFrames[0], goldMineLevelFrames[1], goldMineLevelFrames[1], goldMineLevelFrames[1], goldMineLevelFrames[1], goldMineLevelFrames[1], goldMineLevelFrames[1], goldMineLevelFrames[4], goldMineLevelFrames[4], goldMineLevelFrames[4],
                goldMineLevelFrames[4], goldMineLevelFrames[4]};
        // Eleven numbered names here and three in the amount list below.
        goldMineAnimationFrames = new String[]{"goldMineAnimation1", "goldMineAnimation2", "goldMineAnimation3", "goldMineAnimation4", "goldMineAnimation5", "goldMineAnimation6", "goldMineAnimation7", "goldMineAnimation8", "goldMineAnimation9", "goldMineAnimation10", "goldMineAnimation11"};
        goldMineAmountFrames = new String[]{"goldMineAmount1", "goldMineAmount2", "goldMineAmount3"};
        // Twenty-four names, suffixes 0 to 23, the same length as elixirStorageLevelFrames.
        elixirCollectorLevelFrames = new String[]{
                "elixirCollectorLevel0", "elixirCollectorLevel1", "elixirCollectorLevel2", "elixirCollectorLevel3", "elixirCollectorLevel4", "elixirCollectorLevel5",
                "elixirCollectorLevel6", "elixirCollectorLevel7", "elixirCollectorLevel8", "elixirCollectorLevel9", "elixirCollectorLevel10", "elixirCollectorLevel11",
                "elixirCollectorLevel12", "elixirCollectorLevel13", "elixirCollectorLevel14", "elixirCollectorLevel15", "elixirCollectorLevel16", "elixirCollectorLevel17",
                "elixirCollectorLevel18", "elixirCollectorLevel19", "elixirCollectorLevel20", "elixirCollectorLevel21", "elixirCollectorLevel22", "elixirCollectorLevel23"
        };
        // Index 0 gives level 0, 1–4 give level 1, 5–8 give level 5, 9–10 give level 9, and 11–23
        // map to themselves; elixirCollectorLevelMap[8] is "elixirCollectorLevel5" and
        // elixirCollectorLevelMap[10] is "elixirCollectorLevel9".
        elixirCollectorLevelMap = new String[]{elixirCollectorLevelFrames[0], elixirCollectorLevelFrames[1], elixirCollectorLevelFrames[1], elixirCollectorLevelFrames[1], elixirCollectorLevelFrames[1]
                , elixirCollectorLevelFrames[5], elixirCollectorLevelFrames[5], elixirCollectorLevelFrames[5], elixirCollectorLevelFrames[5], elixirCollectorLevelFrames[9], elixirCollectorLevelFrames[9]
                , elixirCollectorLevelFrames[11], elixirCollectorLevelFrames[12], elixirCollectorLevelFrames[13], elixirCollectorLevelFrames[14], elixirCollectorLevelFrames[15], elixirCollectorLevelFrames[16]
                , elixirCollectorLevelFrames[17], elixirCollectorLevelFrames[18], elixirCollectorLevelFrames[19], elixirCollectorLevelFrames[20], elixirCollectorLevelFrames[21], elixirCollectorLevelFrames[22]
                , elixirCollectorLevelFrames[23]};
        // Four numbered names.
        coinFrames = new String[]{"coin1", "coin2", "coin3", "coin4"};
        // The low, middle and high chimney lists each hold five names.
        chimneyLowFrames = new String[]{"chimneyLow1", "chimneyLow2", "chimneyLow3", "chimneyLow4", "chimneyLow5"};
        chimneyMiddleFrames = new String[]{"chimneyMiddle1", "chimneyMiddle2", "chimneyMiddle3", "chimneyMiddle4", "chimneyMiddle5"};
        chimneyHighFrames = new String[]{"chimneyHigh1", "chimneyHigh2", "chimneyHigh3", "chimneyHigh4", "chimneyHigh5"};
        // Five numbered names.
        powerBallFrames = new String[]{"powerBall1", "powerBall2", "powerBall3", "powerBall4", "powerBall5"};
        // The three gear lists each hold seven entries.
        gearHighFrames = new String[]{"gearHigh1", "gearHigh2", "gearHigh3", "gearHigh4", "gearHigh5", "gearHigh6", "gearHigh7"};
        gearMiddleFrames = new String[]{"gearMiddle1", "gearHigh2", "gearMiddle3", "gearMiddle4", "gearMiddle5", "gearMiddle6", "gearMiddle7"};
        gearLowFrames = new String[]{"gearLow1", "gearLow2", "gearLow3", "gearLow4", "gearLow5", "gearLow6", "gearLow7"};
        // Order here sets the index shared with decorationNames: AppleBasket 0 through Stone 8.
        decorationTypes = new BuildingType[]{
                BuildingType.AppleBasket, BuildingType.AppleCart,
                BuildingType.Boxes, BuildingType.Buckets,
                BuildingType.Flower, BuildingType.Mushroom,
                BuildingType.Tree, BuildingType.Stump,
                BuildingType.Stone
        };

        // Nine names in the order of decorationTypes; "tree" at index 6 pairs with
        // BuildingType.Tree.
        decorationNames = new String[]{
                "appleBasket", "appleCarr",
                "box", "buckets",
                "flower", "mushroom",
                "tree", "stump", "stone"
        };
        // Two names here and six in the flag list below.
        barrackALightFrames = new String[]{"barrackALight1", "barrackALight2"};
        barrackFlagFrames = new String[]{"barrackFlag1", "barrackFlag2", "barrackFlag3", "barrackFlag4", "barrackFlag5", "barrackFlag6"};
        // The trailing comma before the closing brace is allowed by Java and adds no element, so
        // this array has seven entries.
        lawnFrames = new String[]{"lawn551", "lawn552", "lawn553", "lawn554", "lawn555", "lawn556", "lawn557",};
        // Four separate arrays built from the same six literals; being distinct objects, each can
        // be changed without affecting the others.
        lightningGroundFirstFrames = new String[]{"lightningGround1", "lightningGround2", "lightningGround3", "lightningGround4", "lightningGround5", "lightningGround6"};
        lightningGroundSecondFrames = new String[]{"lightningGround1", "lightningGround2", "lightningGround3", "lightningGround4", "lightningGround5", "lightningGround6"};
        lightningGroundThirdFrames = new String[]{"lightningGround1", "lightningGround2", "lightningGround3", "lightningGround4", "lightningGround5", "lightningGround6"};
        lightningGroundFourthFrames = new String[]{"lightningGround1", "lightningGround2", "lightningGround3", "lightningGround4", "lightningGround5", "lightningGround6"};
        // Two entries, read by the same index as the two-entry hero arrays heroNames and
        // heroTypes.
        spellTypes = new SpellKind[]{SpellKind.WITCH_SPELL, SpellKind.ARCHER_SPELL};
        // Alice at index 0 and Bob at index 1.
        heroNames = new com.zenvonia.clashofclans.troop2.TroopType[]{com.zenvonia.clashofclans.troop2.TroopType.Alice, com.zenvonia.clashofclans.troop2.TroopType.Bob};
        // Index 0 holds the lightning name and index 1 the healing name; the gray list below uses
        // the same positions.
        lightningSpellNames = new String[]{"lightningSpell", "healingSpell"};
        lightningSpellGrayNames = new String[]{"lightningSpell", "healingSpellGray"};
        // Two names in spellKinds order; spellSquareIconNames below repeats the same two strings
        // in a separate array.
        spellSquareNames = new String[]{"spellLightningSquare", "spellHealSquare"};
        // LightningSpell at index 0 and HealingSpell at index 1, the order used by the spell name
        // arrays around it.
        spellKinds = new SpellType[]{SpellType.LightningSpell, SpellType.HealingSpell};
        spellSquareIconNames = new String[]{"spellLightningSquare", "spellHealSquare"};
        // Thirteen numbered names here and eight in the show-up list below.
        heroShowFrames = new String[]{"heroShow1", "heroShow2", "heroShow3", "heroShow4", "heroShow5", "heroShow6", "heroShow7", "heroShow8", "heroShow9", "heroShow10", "heroShow11", "heroShow12", "heroShow13"};
        heroShowUpFrames = new String[]{"heroShowUp1", "heroShowUp2", "heroShowUp3", "heroShowUp4", "heroShowUp5", "heroShowUp6", "heroShowUp7", "heroShowUp8"};
        // Ten entity.troop constants; this order, with Giant at 2 and Goblin at 3, is what
        // uiAttackEndTroopNames and uiAttackEndTroopGrayNames follow.
        troopTypes = new com.zenvonia.clashofclans.entity.troop.TroopType[]{
                com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian, com.zenvonia.clashofclans.entity.troop.TroopType.Archer, com.zenvonia.clashofclans.entity.troop.TroopType.Giant,
                com.zenvonia.clashofclans.entity.troop.TroopType.Goblin, com.zenvonia.clashofclans.entity.troop.TroopType.WallBreaker, com.zenvonia.clashofclans.entity.troop.TroopType.Balloon,
                com.zenvonia.clashofclans.entity.troop.TroopType.Wizard, com.zenvonia.clashofclans.entity.troop.TroopType.Healer, com.zenvonia.clashofclans.entity.troop.TroopType.Dragon,
                com.zenvonia.clashofclans.entity.troop.TroopType.PEKKA
        };

        // The name at each index matches the constant at that index of troopTypes; index 8 is
        // "uiAttackEndDragon" for Dragon.
        uiAttackEndTroopNames = new String[]{
                "uiAttackEndBarbarian", "uiAttackEndArcher", "uiAttackEndGiant",
                "uiAttackEndGoblin", "uiAttackEndWallBreaker", "uiAttackEndBalloon",
                "uiAttackEndWizard", "uiAttackEndHealer", "uiAttackEndDragon",
                "uiAttackEndPekka"
        };

        // Same order as uiAttackEndTroopNames with "Gray" appended, so both lists stay in step
        // with troopTypes.
        uiAttackEndTroopGrayNames = new String[]{
                "uiAttackEndBarbarianGray", "uiAttackEndArcherGray", "uiAttackEndGiantGray",
                "uiAttackEndGoblinGray", "uiAttackEndWallBreakerGray", "uiAttackEndBalloonGray",
                "uiAttackEndWizardGray", "uiAttackEndHealerGray", "uiAttackEndDragonGray",
                "uiAttackEndPekkaGray"
        };
        // Twenty-four Flag constants, Flag_1 at index 0 through Flag_24 at index 23.
        clanFlagTypes = new Flag[]{
                Flag.Flag_1, Flag.Flag_2, Flag.Flag_3, Flag.Flag_4,
                Flag.Flag_5, Flag.Flag_6, Flag.Flag_7, Flag.Flag_8,
                Flag.Flag_9, Flag.Flag_10, Flag.Flag_11, Flag.Flag_12,
                Flag.Flag_13, Flag.Flag_14, Flag.Flag_15, Flag.Flag_16,
                Flag.Flag_17, Flag.Flag_18, Flag.Flag_19, Flag.Flag_20,
                Flag.Flag_21, Flag.Flag_22, Flag.Flag_23, Flag.Flag_24
        };
        // One-based ids: the value at index i is i + 1, so a zero-based index has to be used to
        // read the matching id rather than compared to it.
        clanIconIds = new int[]{
                1, 2, 3, 4, 5, 6, 7, 8,
                9, 10, 11, 12, 13, 14, 15, 16,
                17, 18, 19, 20, 21, 22, 23, 24
        };
        // Twenty-four names, "clanIcon1" at index 0 through "clanIcon24" at index 23, aligned with
        // clanFlagTypes and clanIconIds.
        clanIconNames = new String[]{
                "clanIcon1", "clanIcon2", "clanIcon3", "clanIcon4",
                "clanIcon5", "clanIcon6", "clanIcon7", "clanIcon8",
                "clanIcon9", "clanIcon10", "clanIcon11", "clanIcon12",
                "clanIcon13", "clanIcon14", "clanIcon15", "clanIcon16",
                "clanIcon17", "clanIcon18", "clanIcon19", "clanIcon20",
                "clanIcon21", "clanIcon22", "clanIcon23", "clanIcon24"
        };
        // Twelve names ordered Villager, Builder, then the ten troops with Goblin before Giant,
        // which is the first twelve entries of unitTypes.
        barrackIconNames = new String[]{
                "barrackVillager", "barrackBuilder", "barrackBarbarian", "barrackArcher",
                "barrackGoblin", "barrackGiant", "barrackWallBreaker", "barrackBalloon",
                "barrackWizard", "barrackHealer", "barrackDragon", "barrackPekka"
        };
        // Thirteen ap objects, each constructed from the unit name at the same position as
        // unitTypes; index 12 is built from "Hero".
        unitNameObjects = new ap[]{
                new ap("Villager"), new ap("Builder"), new ap("Barbarian"), new ap("Archer"),
                new ap("Goblin"), new ap("Giant"), new ap("WallBreaker"), new ap("Balloon"),
                new ap("Wizard"), new ap("Healer"), new ap("Dragon"), new ap("PEKKA"),
                new ap("Hero")
        };
        // Thirteen game.tasks constants; the trailing comma adds no element. The order matches
        // unitNameObjects and, for the first twelve, barrackIconNames.
        unitTypes = new com.zenvonia.clashofclans.game.tasks.TroopType[]{
                com.zenvonia.clashofclans.game.tasks.TroopType.Villager, com.zenvonia.clashofclans.game.tasks.TroopType.Builder, com.zenvonia.clashofclans.game.tasks.TroopType.Barbarian, com.zenvonia.clashofclans.game.tasks.TroopType.Archer,
                com.zenvonia.clashofclans.game.tasks.TroopType.Goblin, com.zenvonia.clashofclans.game.tasks.TroopType.Giant, com.zenvonia.clashofclans.game.tasks.TroopType.WallBreaker, com.zenvonia.clashofclans.game.tasks.TroopType.Balloon,
                com.zenvonia.clashofclans.game.tasks.TroopType.Wizard, com.zenvonia.clashofclans.game.tasks.TroopType.Healer, com.zenvonia.clashofclans.game.tasks.TroopType.Dragon, com.zenvonia.clashofclans.game.tasks.TroopType.PEKKA,
                com.zenvonia.clashofclans.game.tasks.TroopType.Hero,
        };
        // The same thirteen constants and order as unitTypes, in a separate array.
        unitTypesAlt = new com.zenvonia.clashofclans.game.tasks.TroopType[]{
                com.zenvonia.clashofclans.game.tasks.TroopType.Villager, com.zenvonia.clashofclans.game.tasks.TroopType.Builder, com.zenvonia.clashofclans.game.tasks.TroopType.Barbarian, com.zenvonia.clashofclans.game.tasks.TroopType.Archer,
                com.zenvonia.clashofclans.game.tasks.TroopType.Goblin, com.zenvonia.clashofclans.game.tasks.TroopType.Giant, com.zenvonia.clashofclans.game.tasks.TroopType.WallBreaker, com.zenvonia.clashofclans.game.tasks.TroopType.Balloon,
                com.zenvonia.clashofclans.game.tasks.TroopType.Wizard, com.zenvonia.clashofclans.game.tasks.TroopType.Healer, com.zenvonia.clashofclans.game.tasks.TroopType.Dragon, com.zenvonia.clashofclans.game.tasks.TroopType.PEKKA,
                com.zenvonia.clashofclans.game.tasks.TroopType.Hero,
        };
        // Alice at index 0 and Bob at index 1, the same content as heroNames in a separate array.
        heroTypes = new com.zenvonia.clashofclans.troop2.TroopType[]{
                com.zenvonia.clashofclans.troop2.TroopType.Alice, com.zenvonia.clashofclans.troop2.TroopType.Bob

        };
        // Index 0 (Alice in heroTypes) pairs with the witch name and index 1 (Bob) with the archer
        // name.
        uiAttackEndHeroNames = new String[]{
                "uiAttackEndHeroWitch", "uiAttackEndHeroArcher"
        };
        // Goblin now comes at index 2 and Giant at index 3, the reverse of troopTypes;
        // uiAttackEndTroopNamesAlt below follows this order.
        troopTypesAlt = new com.zenvonia.clashofclans.entity.troop.TroopType[]{
                com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian, com.zenvonia.clashofclans.entity.troop.TroopType.Archer, com.zenvonia.clashofclans.entity.troop.TroopType.Goblin,
                com.zenvonia.clashofclans.entity.troop.TroopType.Giant, com.zenvonia.clashofclans.entity.troop.TroopType.WallBreaker, com.zenvonia.clashofclans.entity.troop.TroopType.Balloon,
                com.zenvonia.clashofclans.entity.troop.TroopType.Wizard, com.zenvonia.clashofclans.entity.troop.TroopType.Healer, com.zenvonia.clashofclans.entity.troop.TroopType.Dragon,
                com.zenvonia.clashofclans.entity.troop.TroopType.PEKKA
        };
        // The same ten strings as uiAttackEndTroopNames with Goblin and Giant swapped, so index 3
        // gives "uiAttackEndGiant" to match troopTypesAlt[3].
        uiAttackEndTroopNamesAlt = new String[]{
                "uiAttackEndBarbarian", "uiAttackEndArcher", "uiAttackEndGoblin",
                "uiAttackEndGiant", "uiAttackEndWallBreaker", "uiAttackEndBalloon",
                "uiAttackEndWizard", "uiAttackEndHealer", "uiAttackEndDragon",
                "uiAttackEndPekka"
        };
        // Two names each here and in the thorn list below.
        giantBombFrames = new String[]{"giantBomb1", "giantBomb2"};
        thornFrames = new String[]{"thorn1", "thorn2"};
        // Forty-one names: braziers at 0–1, flower beds at 2–3, letters A–Z at 4–29, "letterAt" at
        // 30 and digits 0–9 at 31–40. Letter c sits at 4 + (c - 'A'), so 'C' gives 6, "letterC";
        // digit d sits at 31 + d, so 5 gives 36, "letter5".
        brasierLetterNames = new String[]{
                "brasier1", "brasier2", "cornflowerBed", "sunflowerBed",
                "letterA", "letterB", "letterC", "letterD",
                "letterE", "letterF", "letterG", "letterH",
                "letterI", "letterJ", "letterK", "letterL",
                "letterM", "letterN", "letterO", "letterP",
                "letterQ", "letterR", "letterS", "letterT",
                "letterU", "letterV", "letterW", "letterX",
                "letterY", "letterZ", "letterAt", "letter0",
                "letter1", "letter2", "letter3", "letter4",
                "letter5", "letter6", "letter7", "letter8",
                "letter9"
        };
        // Same 41-slot layout as brasierLetterNames with "Gray" inserted in each name; index 6 is
        // "letterGrayC".
        brasierLetterGrayNames = new String[]{
                "brasierGray1", "brasierGray2", "cornflowerBedGray", "sunflowerBedGray",
                "letterGrayA", "letterGrayB", "letterGrayC", "letterGrayD",
                "letterGrayE", "letterGrayF", "letterGrayG", "letterGrayH",
                "letterGrayI", "letterGrayJ", "letterGrayK", "letterGrayL",
                "letterGrayM", "letterGrayN", "letterGrayO", "letterGrayP",
                "letterGrayQ", "letterGrayR", "letterGrayS", "letterGrayT",
                "letterGrayU", "letterGrayV", "letterGrayW", "letterGrayX",
                "letterGrayY", "letterGrayZ", "letterGrayAt", "letterGray0",
                "letterGray1", "letterGray2", "letterGray3", "letterGray4",
                "letterGray5", "letterGray6", "letterGray7", "letterGray8",
                "letterGray9"
        };
        // Same 41 positions as the brasierLetter name arrays, so Letter_C is at 6, Symbol_At at 30
        // and Number_9 at 40.
        decorationLetterTypes = new BuildingType[]{
                BuildingType.Brasier_1, BuildingType.Brasier_2, BuildingType.CornflowerBed, BuildingType.SunflowerBed,
                BuildingType.Letter_A, BuildingType.Letter_B, BuildingType.Letter_C, BuildingType.Letter_D,
                BuildingType.Letter_E, BuildingType.Letter_F, BuildingType.Letter_G, BuildingType.Letter_H,
                BuildingType.Letter_I, BuildingType.Letter_J, BuildingType.Letter_K, BuildingType.Letter_L,
                BuildingType.Letter_M, BuildingType.Letter_N, BuildingType.Letter_O, BuildingType.Letter_P,
                BuildingType.Letter_Q, BuildingType.Letter_R, BuildingType.Letter_S, BuildingType.Letter_T,
                BuildingType.Letter_U, BuildingType.Letter_V, BuildingType.Letter_W, BuildingType.Letter_X,
                BuildingType.Letter_Y, BuildingType.Letter_Z, BuildingType.Symbol_At, BuildingType.Number_0,
                BuildingType.Number_1, BuildingType.Number_2, BuildingType.Number_3, BuildingType.Number_4,
                BuildingType.Number_5, BuildingType.Number_6, BuildingType.Number_7,
                BuildingType.Number_8, BuildingType.Number_9
        };
        // Same 41 positions as decorationLetterTypes; NUMBER_0_ADD at index 31 pairs with Number_0
        // and "letter0".
        addonLetterTypes = new AddEffectKind[]{
                AddEffectKind.BRASIER_1_ADD, AddEffectKind.BRASIER_2_ADD, AddEffectKind.CORNFLOWER_BED_ADD, AddEffectKind.SUNFLOWER_BED_ADD,
                AddEffectKind.LETTER_A_ADD, AddEffectKind.LETTER_B_ADD, AddEffectKind.LETTER_C_ADD, AddEffectKind.LETTER_D_ADD,
                AddEffectKind.LETTER_E_ADD, AddEffectKind.LETTER_F_ADD, AddEffectKind.LETTER_G_ADD, AddEffectKind.LETTER_H_ADD,
                AddEffectKind.LETTER_I_ADD, AddEffectKind.LETTER_J_ADD, AddEffectKind.LETTER_K_ADD, AddEffectKind.LETTER_L_ADD,
                AddEffectKind.LETTER_M_ADD, AddEffectKind.LETTER_N_ADD, AddEffectKind.LETTER_O_ADD, AddEffectKind.LETTER_P_ADD,
                AddEffectKind.LETTER_Q_ADD, AddEffectKind.LETTER_R_ADD, AddEffectKind.LETTER_S_ADD, AddEffectKind.LETTER_T_ADD,
                AddEffectKind.LETTER_U_ADD, AddEffectKind.LETTER_V_ADD, AddEffectKind.LETTER_W_ADD, AddEffectKind.LETTER_X_ADD,
                AddEffectKind.LETTER_Y_ADD, AddEffectKind.LETTER_Z_ADD, AddEffectKind.SYMBOL_AT_ADD, AddEffectKind.NUMBER_0_ADD,
                AddEffectKind.NUMBER_1_ADD, AddEffectKind.NUMBER_2_ADD, AddEffectKind.NUMBER_3_ADD, AddEffectKind.NUMBER_4_ADD,
                AddEffectKind.NUMBER_5_ADD, AddEffectKind.NUMBER_6_ADD, AddEffectKind.NUMBER_7_ADD, AddEffectKind.NUMBER_8_ADD,
                AddEffectKind.NUMBER_9_ADD
        };
        // Four numbered names for the first brazier and six for the second.
        brasier1AnimationFrames = new String[]{"brasier1Animation1", "brasier1Animation2", "brasier1Animation3", "brasier1Animation4"};
        brasier2AnimationFrames = new String[]{"brasier2Animation1", "brasier2Animation2", "brasier2Animation3", "brasier2Animation4", "brasier2Animation5", "brasier2Animation6"};

        // Fifteen names in four groups: six gem names at 0–5, then three coin, three wine and
        // three thield names at 6–8, 9–11 and 12–14.
        gemNames = new String[]{
                "gemFirst", "gemSecond", "gemThird",
                "gemFouth", "gemFifth", "gemSix",
                "coinFirst", "coinSecond", "coinThird",
                "wineFirst", "wineSecond", "wineThird",
                "thieldFirst", "thieldSecond", "thieldThird"};
        // Fifteen entries in the same index layout as gemNames; index 10 gives "wineSecondGray",
        // beside "wineSecond" in gemNames.
        gemGrayNames = new String[]{
                "coinFirstGray", "coinSecondGray", "coinThirdGray",
                "coinFirstGray", "coinSecondGray", "coinThirdGray",
                "coinFirstGray", "coinSecondGray", "coinThirdGray",
                "wineFirstGray", "wineSecondGray", "wineThirdGray",
                "thieldFirstGray", "thieldSecondGray", "thieldThirdGray"};
        // Fifteen constants in gemNames order; the trailing comma adds no element. Index 7 gives
        // COIN_ADD_SECOND beside "coinSecond".
        addonTypes = new AddEffectKind[]{
                AddEffectKind.GEM_ADD_FIRST, AddEffectKind.GEM_ADD_SECOND, AddEffectKind.GEM_ADD_THIRD,
                AddEffectKind.GEM_ADD_FOUTH, AddEffectKind.GEM_ADD_FIFTH, AddEffectKind.GEM_ADD_SIX,
                AddEffectKind.COIN_ADD_FIRST, AddEffectKind.COIN_ADD_SECOND, AddEffectKind.COIN_ADD_THIRD,
                AddEffectKind.WINE_ADD_FIRST, AddEffectKind.WINE_ADD_SECOND, AddEffectKind.WINE_ADD_THIRD,
                AddEffectKind.THIELD_ADD_FIRST, AddEffectKind.THIELD_ADD_SECOND, AddEffectKind.THIELD_ADD_THIRD,
        };
        // Ten names whose order (goblin before giant) matches troopTypesLow.
        troopNames = new String[]{
                "barbarian", "archer", "goblin",
                "giant", "wallBreaker", "balloon",
                "wizard", "healer", "dragon",
                "pekka"
        };
        // Ten constants in the troopNames order; Dragon at index 8 pairs with "dragon".
        troopTypesLow = new com.zenvonia.clashofclans.entity.troop.TroopType[]{
                com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian, com.zenvonia.clashofclans.entity.troop.TroopType.Archer, com.zenvonia.clashofclans.entity.troop.TroopType.Goblin,
                com.zenvonia.clashofclans.entity.troop.TroopType.Giant, com.zenvonia.clashofclans.entity.troop.TroopType.WallBreaker, com.zenvonia.clashofclans.entity.troop.TroopType.Balloon,
                com.zenvonia.clashofclans.entity.troop.TroopType.Wizard, com.zenvonia.clashofclans.entity.troop.TroopType.Healer, com.zenvonia.clashofclans.entity.troop.TroopType.Dragon,
                com.zenvonia.clashofclans.entity.troop.TroopType.PEKKA
        };
        // Extends the troopNames order with "builder" at 10 and "villager" at 11, so indices 0–9
        // stay aligned with troopTypesLow.
        troopNamesWithBuilder = new String[]{
                "barbarian", "archer", "goblin",
                "giant", "wallBreaker", "balloon",
                "wizard", "healer", "dragon",
                "pekka", "builder", "villager"
        };
        // Same ten constants and order as troopTypesLow, kept as its own array.
        troopTypesAltSecond = new com.zenvonia.clashofclans.entity.troop.TroopType[]{
                com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian, com.zenvonia.clashofclans.entity.troop.TroopType.Archer, com.zenvonia.clashofclans.entity.troop.TroopType.Goblin,
                com.zenvonia.clashofclans.entity.troop.TroopType.Giant, com.zenvonia.clashofclans.entity.troop.TroopType.WallBreaker, com.zenvonia.clashofclans.entity.troop.TroopType.Balloon,
                com.zenvonia.clashofclans.entity.troop.TroopType.Wizard, com.zenvonia.clashofclans.entity.troop.TroopType.Healer, com.zenvonia.clashofclans.entity.troop.TroopType.Dragon,
                com.zenvonia.clashofclans.entity.troop.TroopType.PEKKA
        };
        // Ten names in troopTypesAltSecond order; index 3 gives "barrackGiant" for Giant.
        barrackNames = new String[]{
                "barrackBarbarian", "barrackArcher", "barrackGoblin",
                "barrackGiant", "barrackWallBreaker", "barrackBalloon",
                "barrackWizard", "barrackHealer", "barrackDragon",
                "barrackPekka"
        };
        // Same order as barrackNames with "Gray" appended.
        barrackGrayNames = new String[]{
                "barrackBarbarianGray", "barrackArcherGray", "barrackGoblinGray",
                "barrackGiantGray", "barrackWallBreakerGray", "barrackBalloonGray",
                "barrackWizardGray", "barrackHealerGray", "barrackDragonGray",
                "barrackPekkaGray"
        };
        // Villager occupies index 0, shifting the ten troops one place relative to barrackNames;
        // barrackUnitTypes[4] is Giant, matching barrackNames[3].
        barrackUnitTypes = new com.zenvonia.clashofclans.game.tasks.TroopType[]{
                com.zenvonia.clashofclans.game.tasks.TroopType.Villager, com.zenvonia.clashofclans.game.tasks.TroopType.Barbarian, com.zenvonia.clashofclans.game.tasks.TroopType.Archer,
                com.zenvonia.clashofclans.game.tasks.TroopType.Goblin, com.zenvonia.clashofclans.game.tasks.TroopType.Giant,
                com.zenvonia.clashofclans.game.tasks.TroopType.WallBreaker, com.zenvonia.clashofclans.game.tasks.TroopType.Balloon,
                com.zenvonia.clashofclans.game.tasks.TroopType.Wizard, com.zenvonia.clashofclans.game.tasks.TroopType.Healer,
                com.zenvonia.clashofclans.game.tasks.TroopType.Dragon, com.zenvonia.clashofclans.game.tasks.TroopType.PEKKA
        };
        // The trailing comma adds no element, so this array has length 1.
        villagerNames = new String[]{
                "villager",
        };
        // Reversed hero order: index 0 is Bob and index 1 is Alice, matching publisherHeroNames
        // where Bob pairs with the archer name.
        heroNamesReversed = new com.zenvonia.clashofclans.troop2.TroopType[]{
                com.zenvonia.clashofclans.troop2.TroopType.Bob, com.zenvonia.clashofclans.troop2.TroopType.Alice
        };
        // Index 0 is the archer name and index 1 the witch name, following heroNamesReversed.
        publisherHeroNames = new String[]{"publisherHeroArcher", "publisherHeroWitch"};
        // Ten numbered names.
        buildingExplosionFrames = new String[]{"buiildingExplosion1", "buiildingExplosion2", "buiildingExplosion3", "buiildingExplosion4", "buiildingExplosion5", "buiildingExplosion6", "buiildingExplosion7",
                "buiildingExplosion8", "buiildingExplosion9", "buiildingExplosion10"};
        // Forty names for ten levels of four variants each: a name is "wallLevel" + level +
        // variant, and its index is (level - 1) * 4 + (variant - 1). Level 3 variant 2 gives index
        // 9, "wallLevel32"; level 10 variant 1 gives index 36, "wallLevel101".
        wallLevelFrames = new String[]{"wallLevel11", "wallLevel12", "wallLevel13", "wallLevel14",
                "wallLevel21", "wallLevel22", "wallLevel23", "wallLevel24",
                "wallLevel31", "wallLevel32", "wallLevel33", "wallLevel34",
                "wallLevel41", "wallLevel42", "wallLevel43", "wallLevel44",
                "wallLevel51", "wallLevel52", "wallLevel53", "wallLevel54",
                "wallLevel61", "wallLevel62", "wallLevel63", "wallLevel64",
                "wallLevel71", "wallLevel72", "wallLevel73", "wallLevel74",
                "wallLevel81", "wallLevel82", "wallLevel83", "wallLevel84",
                "wallLevel91", "wallLevel92", "wallLevel93", "wallLevel94",
                "wallLevel101", "wallLevel102", "wallLevel103", "wallLevel104"
        };
        // This list and the Alt list below hold the same two names in separate arrays.
        witchAttackAnimationFrames = new String[]{"witchAttackAnimation1", "witchAttackAnimation2"};
        witchAttackAnimationAltFrames = new String[]{"witchAttackAnimation1", "witchAttackAnimation2"};
        // Forty-five names in three 15-name blocks (behind at 0, side at 15, front at 30); within
        // a block, attack frames fill offsets 0–5, stand offset 6 and walk 7–14. The side walk
        // frame 3 is therefore at 15 + 7 + 2 = 24, "witchSideWalk3".
        witchAnimationFrames = new String[]{"witchBehindAttack1", "witchBehindAttack2", "witchBehindAttack3", "witchBehindAttack4", "witchBehindAttack5", "witchBehindAttack6", "witchBehindStand1", "witchBehindWalk1", "witchBehindWalk2", "witchBehindWalk3", "witchBehindWalk4", "witchBehindWalk5", "witchBehindWalk6", "witchBehindWalk7", "witchBehindWalk8", "witchSideAttack1", "witchSideAttack2", "witchSideAttack3", "witchSideAttack4", "witchSideAttack5", "witchSideAttack6", "witchSideStand1", "witchSideWalk1", "witchSideWalk2", "witchSideWalk3", "witchSideWalk4", "witchSideWalk5", "witchSideWalk6", "witchSideWalk7", "witchSideWalk8", "witchFrontAttack1", "witchFrontAttack2", "witchFrontAttack3", "witchFrontAttack4", "witchFrontAttack5", "witchFrontAttack6", "witchFrontStand1", "witchFrontWalk1", "witchFrontWalk2", "witchFrontWalk3", "witchFrontWalk4", "witchFrontWalk5", "witchFrontWalk6", "witchFrontWalk7", "witchFrontWalk8"};
        // Same 45-name layout as witchAnimationFrames with the "archer" prefix, so index 36 is
        // "archerFrontStand1".
        archerAnimationFrames = new String[]{"archerBehindAttack1", "archerBehindAttack2", "archerBehindAttack3", "archerBehindAttack4", "archerBehindAttack5", "archerBehindAttack6", "archerBehindStand1", "archerBehindWalk1", "archerBehindWalk2", "archerBehindWalk3", "archerBehindWalk4", "archerBehindWalk5", "archerBehindWalk6", "archerBehindWalk7", "archerBehindWalk8", "archerSideAttack1", "archerSideAttack2", "archerSideAttack3", "archerSideAttack4", "archerSideAttack5", "archerSideAttack6", "archerSideStand1", "archerSideWalk1", "archerSideWalk2", "archerSideWalk3", "archerSideWalk4", "archerSideWalk5", "archerSideWalk6", "archerSideWalk7", "archerSideWalk8", "archerFrontAttack1", "archerFrontAttack2", "archerFrontAttack3", "archerFrontAttack4", "archerFrontAttack5", "archerFrontAttack6", "archerFrontStand1", "archerFrontWalk1", "archerFrontWalk2", "archerFrontWalk3", "archerFrontWalk4", "archerFrontWalk5", "archerFrontWalk6", "archerFrontWalk7", "archerFrontWalk8"};
        // Thirty-nine names in three 13-name blocks starting at 0, 13 and 26, each with attack at
        // offsets 0–5, stand at 6 and walk at 7–12; "archerLv1SideStand1" is at 13 + 6 = 19.
        archerLv1AnimationFrames = new String[]{"archerLv1BehindAttack1", "archerLv1BehindAttack2", "archerLv1BehindAttack3", "archerLv1BehindAttack4", "archerLv1BehindAttack5", "archerLv1BehindAttack6", "archerLv1BehindStand1", "archerLv1BehindWalk1", "archerLv1BehindWalk2", "archerLv1BehindWalk3", "archerLv1BehindWalk4", "archerLv1BehindWalk5", "archerLv1BehindWalk6", "archerLv1SideAttack1", "archerLv1SideAttack2", "archerLv1SideAttack3", "archerLv1SideAttack4", "archerLv1SideAttack5", "archerLv1SideAttack6", "archerLv1SideStand1", "archerLv1SideWalk1", "archerLv1SideWalk2", "archerLv1SideWalk3", "archerLv1SideWalk4", "archerLv1SideWalk5", "archerLv1SideWalk6", "archerLv1FrontAttack1", "archerLv1FrontAttack2", "archerLv1FrontAttack3", "archerLv1FrontAttack4", "archerLv1FrontAttack5", "archerLv1FrontAttack6", "archerLv1FrontStand1", "archerLv1FrontWalk1", "archerLv1FrontWalk2", "archerLv1FrontWalk3", "archerLv1FrontWalk4", "archerLv1FrontWalk5", "archerLv1FrontWalk6"};
        // Same 39-name, three-block layout as the Lv1 list with the "archerLv2" prefix.
        archerLv2AnimationFrames = new String[]{"archerLv2BehindAttack1", "archerLv2BehindAttack2", "archerLv2BehindAttack3", "archerLv2BehindAttack4", "archerLv2BehindAttack5", "archerLv2BehindAttack6", "archerLv2BehindStand1", "archerLv2BehindWalk1", "archerLv2BehindWalk2", "archerLv2BehindWalk3", "archerLv2BehindWalk4", "archerLv2BehindWalk5", "archerLv2BehindWalk6", "archerLv2SideAttack1", "archerLv2SideAttack2", "archerLv2SideAttack3", "archerLv2SideAttack4", "archerLv2SideAttack5", "archerLv2SideAttack6", "archerLv2SideStand1", "archerLv2SideWalk1", "archerLv2SideWalk2", "archerLv2SideWalk3", "archerLv2SideWalk4", "archerLv2SideWalk5", "archerLv2SideWalk6", "archerLv2FrontAttack1", "archerLv2FrontAttack2", "archerLv2FrontAttack3", "archerLv2FrontAttack4", "archerLv2FrontAttack5", "archerLv2FrontAttack6", "archerLv2FrontStand1", "archerLv2FrontWalk1", "archerLv2FrontWalk2", "archerLv2FrontWalk3", "archerLv2FrontWalk4", "archerLv2FrontWalk5", "archerLv2FrontWalk6"};
        // Four entries that all hold "arrowLv1p1"; the Lv2 list has four distinct names, Lv3
        // repeats one name four times, and Lv4 has three entries.
        arrowLv1Frames = new String[]{"arrowLv1p1", "arrowLv1p1", "arrowLv1p1", "arrowLv1p1"};
        arrowLv2Frames = new String[]{"arrowLv2p1", "arrowLv2p2", "arrowLv2p3", "arrowLv2p4"};
        arrowLv3Frames = new String[]{"arrowLv3p1", "arrowLv3p1", "arrowLv3p1", "arrowLv3p1"};
        arrowLv4Frames = new String[]{"arrowLv4p1", "arrowLv4p2", "arrowLv4p3"};
        // Two names each here and in witchAttackFrames below.
        archerHeroArrowFrames = new String[]{"archerHeroArrow1", "archerHeroArrow2"};
        witchAttackFrames = new String[]{"witchAttack1", "witchAttack2"};
        // Same 39-name layout as archerLv1AnimationFrames (blocks at 0, 13, 26; attack 0–5, stand
        // 6, walk 7–12) with the "barbarianLv1" prefix.
        barbarianLv1AnimationFrames = new String[]{"barbarianLv1BehindAttack1", "barbarianLv1BehindAttack2", "barbarianLv1BehindAttack3", "barbarianLv1BehindAttack4", "barbarianLv1BehindAttack5", "barbarianLv1BehindAttack6", "barbarianLv1BehindStand1", "barbarianLv1BehindWalk1", "barbarianLv1BehindWalk2", "barbarianLv1BehindWalk3", "barbarianLv1BehindWalk4", "barbarianLv1BehindWalk5", "barbarianLv1BehindWalk6", "barbarianLv1SideAttack1", "barbarianLv1SideAttack2", "barbarianLv1SideAttack3", "barbarianLv1SideAttack4", "barbarianLv1SideAttack5", "barbarianLv1SideAttack6", "barbarianLv1SideStand1", "barbarianLv1SideWalk1", "barbarianLv1SideWalk2", "barbarianLv1SideWalk3", "barbarianLv1SideWalk4", "barbarianLv1SideWalk5", "barbarianLv1SideWalk6", "barbarianLv1FrontAttack1", "barbarianLv1FrontAttack2", "barbarianLv1FrontAttack3", "barbarianLv1FrontAttack4", "barbarianLv1FrontAttack5", "barbarianLv1FrontAttack6", "barbarianLv1FrontStand1", "barbarianLv1FrontWalk1", "barbarianLv1FrontWalk2", "barbarianLv1FrontWalk3", "barbarianLv1FrontWalk4", "barbarianLv1FrontWalk5", "barbarianLv1FrontWalk6"};
        // Same layout as the Lv1 list with the "barbarianLv2" prefix.
        barbarianLv2AnimationFrames = new String[]{"barbarianLv2BehindAttack1", "barbarianLv2BehindAttack2", "barbarianLv2BehindAttack3", "barbarianLv2BehindAttack4", "barbarianLv2BehindAttack5", "barbarianLv2BehindAttack6", "barbarianLv2BehindStand1", "barbarianLv2BehindWalk1", "barbarianLv2BehindWalk2", "barbarianLv2BehindWalk3", "barbarianLv2BehindWalk4", "barbarianLv2BehindWalk5", "barbarianLv2BehindWalk6", "barbarianLv2SideAttack1", "barbarianLv2SideAttack2", "barbarianLv2SideAttack3", "barbarianLv2SideAttack4", "barbarianLv2SideAttack5", "barbarianLv2SideAttack6", "barbarianLv2SideStand1", "barbarianLv2SideWalk1", "barbarianLv2SideWalk2", "barbarianLv2SideWalk3", "barbarianLv2SideWalk4", "barbarianLv2SideWalk5", "barbarianLv2SideWalk6", "barbarianLv2FrontAttack1", "barbarianLv2FrontAttack2", "barbarianLv2FrontAttack3", "barbarianLv2FrontAttack4", "barbarianLv2FrontAttack5", "barbarianLv2FrontAttack6", "barbarianLv2FrontStand1", "barbarianLv2FrontWalk1", "barbarianLv2FrontWalk2", "barbarianLv2FrontWalk3", "barbarianLv2FrontWalk4", "barbarianLv2FrontWalk5", "barbarianLv2FrontWalk6"};
        // Nine entries in three 3-name blocks (behind 0, side 3, front 6); each block repeats its
        // one attack name three times.
        balloonLv1AnimationFrames = new String[]{"balloonLv1BehindAttack1", "balloonLv1BehindAttack1", "balloonLv1BehindAttack1", "balloonLv1SideAttack1", "balloonLv1SideAttack1", "balloonLv1SideAttack1", "balloonLv1FrontAttack1", "balloonLv1FrontAttack1", "balloonLv1FrontAttack1"};
        // Same 9-entry, three-block layout as the Lv1 balloon list.
        balloonLv2AnimationFrames = new String[]{"balloonLv2BehindAttack1", "balloonLv2BehindAttack1", "balloonLv2BehindAttack1", "balloonLv2SideAttack1", "balloonLv2SideAttack1", "balloonLv2SideAttack1", "balloonLv2FrontAttack1", "balloonLv2FrontAttack1", "balloonLv2FrontAttack1"};
        // Twenty-seven names in three 9-name blocks (behind 0, side 9, front 18); each block
        // cycles Attack1, Attack2, Attack3 three times, so index 13 is "dragonLv1SideAttack2".
        dragonLv1AnimationFrames = new String[]{"dragonLv1BehindAttack1", "dragonLv1BehindAttack2", "dragonLv1BehindAttack3", "dragonLv1BehindAttack1", "dragonLv1BehindAttack2", "dragonLv1BehindAttack3", "dragonLv1BehindAttack1", "dragonLv1BehindAttack2", "dragonLv1BehindAttack3", "dragonLv1SideAttack1", "dragonLv1SideAttack2", "dragonLv1SideAttack3", "dragonLv1SideAttack1", "dragonLv1SideAttack2", "dragonLv1SideAttack3", "dragonLv1SideAttack1", "dragonLv1SideAttack2", "dragonLv1SideAttack3",
                "dragonLv1FrontAttack1", "dragonLv1FrontAttack2", "dragonLv1FrontAttack3", "dragonLv1FrontAttack1", "dragonLv1FrontAttack2", "dragonLv1FrontAttack3", "dragonLv1FrontAttack1", "dragonLv1FrontAttack2", "dragonLv1FrontAttack3"};
        // Same 27-entry layout as the Lv1 dragon list with the "dragonLv2" prefix.
        dragonLv2AnimationFrames = new String[]{"dragonLv2BehindAttack1", "dragonLv2BehindAttack2", "dragonLv2BehindAttack3", "dragonLv2BehindAttack1", "dragonLv2BehindAttack2", "dragonLv2BehindAttack3", "dragonLv2BehindAttack1", "dragonLv2BehindAttack2", "dragonLv2BehindAttack3", "dragonLv2SideAttack1", "dragonLv2SideAttack2", "dragonLv2SideAttack3", "dragonLv2SideAttack1", "dragonLv2SideAttack2", "dragonLv2SideAttack3", "dragonLv2SideAttack1", "dragonLv2SideAttack2", "dragonLv2SideAttack3",
                "dragonLv2FrontAttack1", "dragonLv2FrontAttack2", "dragonLv2FrontAttack3", "dragonLv2FrontAttack1", "dragonLv2FrontAttack2", "dragonLv2FrontAttack3", "dragonLv2FrontAttack1", "dragonLv2FrontAttack2", "dragonLv2FrontAttack3"};
        // Twelve entries in one sequence.
        dragonExplosionFrames = new String[]{"dragonExplosion1", "dragonExplosion2", "dragonExplosion3", "dragonExplosion4", "dragonExplosion5", "dragonExplosio6", "dragonExplosion7", "dragonExplosion8", "dragonExplosion9", "dragonExplosion10", "dragonExplosion11", "dragonExplosio12"};
        // Twenty-one names in three 7-name blocks (behind 0, side 7, front 14); each block holds
        // Stand1 twice at offsets 0–1 and then Walk1 to Walk5 at offsets 2–6.
        wallBreakerLv1AnimationFrames = new String[]{"wallBreakerLv1BehindStand1", "wallBreakerLv1BehindStand1", "wallBreakerLv1BehindWalk1", "wallBreakerLv1BehindWalk2", "wallBreakerLv1BehindWalk3", "wallBreakerLv1BehindWalk4", "wallBreakerLv1BehindWalk5", "wallBreakerLv1SideStand1", "wallBreakerLv1SideStand1", "wallBreakerLv1SideWalk1", "wallBreakerLv1SideWalk2", "wallBreakerLv1SideWalk3", "wallBreakerLv1SideWalk4", "wallBreakerLv1SideWalk5", "wallBreakerLv1FrontStand1", "wallBreakerLv1FrontStand1", "wallBreakerLv1FrontWalk1", "wallBreakerLv1FrontWalk2", "wallBreakerLv1FrontWalk3", "wallBreakerLv1FrontWalk4", "wallBreakerLv1FrontWalk5"};
        // Same 21-name layout as the Lv1 wall breaker list.
        wallBreakerLv2AnimationFrames = new String[]{"wallBreakerLv2BehindStand1", "wallBreakerLv2BehindStand1", "wallBreakerLv2BehindWalk1", "wallBreakerLv2BehindWalk2", "wallBreakerLv2BehindWalk3", "wallBreakerLv2BehindWalk4", "wallBreakerLv2BehindWalk5", "wallBreakerLv2SideStand1", "wallBreakerLv2SideStand1", "wallBreakerLv2SideWalk1", "wallBreakerLv2SideWalk2", "wallBreakerLv2SideWalk3", "wallBreakerLv2SideWalk4", "wallBreakerLv2SideWalk5", "wallBreakerLv2FrontStand1", "wallBreakerLv2FrontStand1", "wallBreakerLv2FrontWalk1", "wallBreakerLv2FrontWalk2", "wallBreakerLv2FrontWalk3", "wallBreakerLv2FrontWalk4", "wallBreakerLv2FrontWalk5"};
        // Forty-two names in three 14-name blocks (behind 0, side 14, front 28) with attack at
        // offsets 0–6, stand at 7 and walk at 8–13; "wizardLv1FrontStand1" is at 28 + 7 = 35.
        wizardLv1AnimationFrames = new String[]{"wizardLv1BehindAttack1", "wizardLv1BehindAttack2", "wizardLv1BehindAttack3", "wizardLv1BehindAttack4", "wizardLv1BehindAttack5", "wizardLv1BehindAttack6", "wizardLv1BehindAttack7", "wizardLv1BehindStand1", "wizardLv1BehindWalk1", "wizardLv1BehindWalk2", "wizardLv1BehindWalk3", "wizardLv1BehindWalk4", "wizardLv1BehindWalk5", "wizardLv1BehindWalk6", "wizardLv1SideAttack1", "wizardLv1SideAttack2", "wizardLv1SideAttack3", "wizardLv1SideAttack4", "wizardLv1SideAttack5", "wizardLv1SideAttack6", "wizardLv1SideAttack7", "wizardLv1SideStand1", "wizardLv1SideWalk1", "wizardLv1SideWalk2", "wizardLv1SideWalk3", "wizardLv1SideWalk4", "wizardLv1SideWalk5", "wizardLv1SideWalk6", "wizardLv1FrontAttack1", "wizardLv1FrontAttack2", "wizardLv1FrontAttack3", "wizardLv1FrontAttack4", "wizardLv1FrontAttack5", "wizardLv1FrontAttack6", "wizardLv1FrontAttack7", "wizardLv1FrontStand1", "wizardLv1FrontWalk1", "wizardLv1FrontWalk2", "wizardLv1FrontWalk3", "wizardLv1FrontWalk4", "wizardLv1FrontWalk5", "wizardLv1FrontWalk6"};
        // Same 42-name layout with the "wizardLv2" prefix.
        wizardLv2AnimationFrames = new String[]{"wizardLv2BehindAttack1", "wizardLv2BehindAttack2", "wizardLv2BehindAttack3", "wizardLv2BehindAttack4", "wizardLv2BehindAttack5", "wizardLv2BehindAttack6", "wizardLv2BehindAttack7", "wizardLv2BehindStand1", "wizardLv2BehindWalk1", "wizardLv2BehindWalk2", "wizardLv2BehindWalk3", "wizardLv2BehindWalk4", "wizardLv2BehindWalk5", "wizardLv2BehindWalk6", "wizardLv2SideAttack1", "wizardLv2SideAttack2", "wizardLv2SideAttack3", "wizardLv2SideAttack4", "wizardLv2SideAttack5", "wizardLv2SideAttack6", "wizardLv2SideAttack7", "wizardLv2SideStand1", "wizardLv2SideWalk1", "wizardLv2SideWalk2", "wizardLv2SideWalk3", "wizardLv2SideWalk4", "wizardLv2SideWalk5", "wizardLv2SideWalk6", "wizardLv2FrontAttack1", "wizardLv2FrontAttack2", "wizardLv2FrontAttack3", "wizardLv2FrontAttack4", "wizardLv2FrontAttack5", "wizardLv2FrontAttack6", "wizardLv2FrontAttack7", "wizardLv2FrontStand1", "wizardLv2FrontWalk1", "wizardLv2FrontWalk2", "wizardLv2FrontWalk3", "wizardLv2FrontWalk4", "wizardLv2FrontWalk5", "wizardLv2FrontWalk6"};
        // Four names each here and in the high list below.
        wizardAttackFrames = new String[]{"wizardAttack1", "wizardAttack2", "wizardAttack3", "wizardAttack4"};
        wizardAttackHighFrames = new String[]{"wizardAttackHigh1", "wizardAttackHigh2", "wizardAttackHigh3", "wizardAttackHigh4"};
        // Forty-five names in three 15-name blocks (behind 0, side 15, front 30) with attack at
        // offsets 0–7, stand at 8 and walk at 9–14; this splits the block differently from the
        // witch list, which has six attack and eight walk frames.
        goblinLv1AnimationFrames = new String[]{"goblinLv1BehindAttack1", "goblinLv1BehindAttack2", "goblinLv1BehindAttack3", "goblinLv1BehindAttack4", "goblinLv1BehindAttack5", "goblinLv1BehindAttack6", "goblinLv1BehindAttack7", "goblinLv1BehindAttack8", "goblinLv1BehindStand1", "goblinLv1BehindWalk1", "goblinLv1BehindWalk2", "goblinLv1BehindWalk3", "goblinLv1BehindWalk4", "goblinLv1BehindWalk5", "goblinLv1BehindWalk6", "goblinLv1SideAttack1", "goblinLv1SideAttack2", "goblinLv1SideAttack3", "goblinLv1SideAttack4", "goblinLv1SideAttack5", "goblinLv1SideAttack6", "goblinLv1SideAttack7", "goblinLv1SideAttack8", "goblinLv1SideStand1", "goblinLv1SideWalk1", "goblinLv1SideWalk2", "goblinLv1SideWalk3", "goblinLv1SideWalk4", "goblinLv1SideWalk5", "goblinLv1SideWalk6", "goblinLv1FrontAttack1", "goblinLv1FrontAttack2", "goblinLv1FrontAttack3", "goblinLv1FrontAttack4", "goblinLv1FrontAttack5", "goblinLv1FrontAttack6", "goblinLv1FrontAttack7", "goblinLv1FrontAttack8", "goblinLv1FrontStand1", "goblinLv1FrontWalk1", "goblinLv1FrontWalk2", "goblinLv1FrontWalk3", "goblinLv1FrontWalk4", "goblinLv1FrontWalk5", "goblinLv1FrontWalk6"};
        // Same 45-name layout as the Lv1 goblin list.
        goblinLv2AnimationFrames = new String[]{"goblinLv2BehindAttack1", "goblinLv2BehindAttack2", "goblinLv2BehindAttack3", "goblinLv2BehindAttack4", "goblinLv2BehindAttack5", "goblinLv2BehindAttack6", "goblinLv2BehindAttack7", "goblinLv2BehindAttack8", "goblinLv2BehindStand1", "goblinLv2BehindWalk1", "goblinLv2BehindWalk2", "goblinLv2BehindWalk3", "goblinLv2BehindWalk4", "goblinLv2BehindWalk5", "goblinLv2BehindWalk6", "goblinLv2SideAttack1", "goblinLv2SideAttack2", "goblinLv2SideAttack3", "goblinLv2SideAttack4", "goblinLv2SideAttack5", "goblinLv2SideAttack6", "goblinLv2SideAttack7", "goblinLv2SideAttack8", "goblinLv2SideStand1", "goblinLv2SideWalk1", "goblinLv2SideWalk2", "goblinLv2SideWalk3", "goblinLv2SideWalk4", "goblinLv2SideWalk5", "goblinLv2SideWalk6", "goblinLv2FrontAttack1", "goblinLv2FrontAttack2", "goblinLv2FrontAttack3", "goblinLv2FrontAttack4", "goblinLv2FrontAttack5", "goblinLv2FrontAttack6", "goblinLv2FrontAttack7", "goblinLv2FrontAttack8", "goblinLv2FrontStand1", "goblinLv2FrontWalk1", "goblinLv2FrontWalk2", "goblinLv2FrontWalk3", "goblinLv2FrontWalk4", "goblinLv2FrontWalk5", "goblinLv2FrontWalk6"};
        // Thirty-nine names in three 13-name blocks (behind 0, side 13, front 26) with attack at
        // offsets 0–2, stand at 3–7 and walk at 8–12; "healerLv1SideStand1" is at 13 + 3 = 16.
        healerLv1AnimationFrames = new String[]{"healerLv1BehindAttack1", "healerLv1BehindAttack2", "healerLv1BehindAttack3", "healerLv1BehindStand1", "healerLv1BehindStand2", "healerLv1BehindStand3", "healerLv1BehindStand4", "healerLv1BehindStand5", "healerLv1BehindWalk1", "healerLv1BehindWalk2", "healerLv1BehindWalk3", "healerLv1BehindWalk4", "healerLv1BehindWalk5", "healerLv1SideAttack1", "healerLv1SideAttack2", "healerLv1SideAttack3", "healerLv1SideStand1", "healerLv1SideStand2", "healerLv1SideStand3", "healerLv1SideStand4", "healerLv1SideStand5", "healerLv1SideWalk1", "healerLv1SideWalk2", "healerLv1SideWalk3", "healerLv1SideWalk4", "healerLv1SideWalk5", "healerLv1FrontAttack1", "healerLv1FrontAttack2", "healerLv1FrontAttack3", "healerLv1FrontStand1", "healerLv1FrontStand2", "healerLv1FrontStand3", "healerLv1FrontStand4", "healerLv1FrontStand5", "healerLv1FrontWalk1", "healerLv1FrontWalk2", "healerLv1FrontWalk3", "healerLv1FrontWalk4", "healerLv1FrontWalk5"};
        // Same 39-name layout as the Lv1 healer list.
        healerLv2AnimationFrames = new String[]{"healerLv2BehindAttack1", "healerLv2BehindAttack2", "healerLv2BehindAttack3", "healerLv2BehindStand1", "healerLv2BehindStand2", "healerLv2BehindStand3", "healerLv2BehindStand4", "healerLv2BehindStand5", "healerLv2BehindWalk1", "healerLv2BehindWalk2", "healerLv2BehindWalk3", "healerLv2BehindWalk4", "healerLv2BehindWalk5", "healerLv2SideAttack1", "healerLv2SideAttack2", "healerLv2SideAttack3", "healerLv2SideStand1", "healerLv2SideStand2", "healerLv2SideStand3", "healerLv2SideStand4", "healerLv2SideStand5", "healerLv2SideWalk1", "healerLv2SideWalk2", "healerLv2SideWalk3", "healerLv2SideWalk4", "healerLv2SideWalk5", "healerLv2FrontAttack1", "healerLv2FrontAttack2", "healerLv2FrontAttack3", "healerLv2FrontStand1", "healerLv2FrontStand2", "healerLv2FrontStand3", "healerLv2FrontStand4", "healerLv2FrontStand5", "healerLv2FrontWalk1", "healerLv2FrontWalk2", "healerLv2FrontWalk3", "healerLv2FrontWalk4", "healerLv2FrontWalk5"};
        // Fifty-four names in three 18-name blocks (behind 0, side 18, front 36); each block has
        // Attack1 to Attack9, Attack1 again at offset 9, then Walk1 to Walk8 at offsets 10–17.
        giantLv1AnimationFrames = new String[]{"giantLv1BehindAttack1", "giantLv1BehindAttack2", "giantLv1BehindAttack3", "giantLv1BehindAttack4", "giantLv1BehindAttack5", "giantLv1BehindAttack6", "giantLv1BehindAttack7", "giantLv1BehindAttack8", "giantLv1BehindAttack9", "giantLv1BehindAttack1", "giantLv1BehindWalk1", "giantLv1BehindWalk2", "giantLv1BehindWalk3", "giantLv1BehindWalk4", "giantLv1BehindWalk5", "giantLv1BehindWalk6", "giantLv1BehindWalk7", "giantLv1BehindWalk8", "giantLv1SideAttack1", "giantLv1SideAttack2", "giantLv1SideAttack3", "giantLv1SideAttack4", "giantLv1SideAttack5", "giantLv1SideAttack6", "giantLv1SideAttack7", "giantLv1SideAttack8", "giantLv1SideAttack9", "giantLv1SideAttack1", "giantLv1SideWalk1", "giantLv1SideWalk2", "giantLv1SideWalk3", "giantLv1SideWalk4", "giantLv1SideWalk5", "giantLv1SideWalk6", "giantLv1SideWalk7", "giantLv1SideWalk8", "giantLv1FrontAttack1", "giantLv1FrontAttack2", "giantLv1FrontAttack3", "giantLv1FrontAttack4", "giantLv1FrontAttack5", "giantLv1FrontAttack6", "giantLv1FrontAttack7", "giantLv1FrontAttack8", "giantLv1FrontAttack9", "giantLv1FrontAttack1", "giantLv1FrontWalk1", "giantLv1FrontWalk2", "giantLv1FrontWalk3", "giantLv1FrontWalk4", "giantLv1FrontWalk5", "giantLv1FrontWalk6", "giantLv1FrontWalk7", "giantLv1FrontWalk8"};
        // Same 54-name layout with the "giantLv2" prefix.
        giantLv2AnimationFrames = new String[]{"giantLv2BehindAttack1", "giantLv2BehindAttack2", "giantLv2BehindAttack3", "giantLv2BehindAttack4", "giantLv2BehindAttack5", "giantLv2BehindAttack6", "giantLv2BehindAttack7", "giantLv2BehindAttack8", "giantLv2BehindAttack9", "giantLv2BehindAttack1", "giantLv2BehindWalk1", "giantLv2BehindWalk2", "giantLv2BehindWalk3", "giantLv2BehindWalk4", "giantLv2BehindWalk5", "giantLv2BehindWalk6", "giantLv2BehindWalk7", "giantLv2BehindWalk8", "giantLv2SideAttack1", "giantLv2SideAttack2", "giantLv2SideAttack3", "giantLv2SideAttack4", "giantLv2SideAttack5", "giantLv2SideAttack6", "giantLv2SideAttack7", "giantLv2SideAttack8", "giantLv2SideAttack9", "giantLv2SideAttack1", "giantLv2SideWalk1", "giantLv2SideWalk2", "giantLv2SideWalk3", "giantLv2SideWalk4", "giantLv2SideWalk5", "giantLv2SideWalk6", "giantLv2SideWalk7", "giantLv2SideWalk8", "giantLv2FrontAttack1", "giantLv2FrontAttack2", "giantLv2FrontAttack3", "giantLv2FrontAttack4", "giantLv2FrontAttack5", "giantLv2FrontAttack6", "giantLv2FrontAttack7", "giantLv2FrontAttack8", "giantLv2FrontAttack9", "giantLv2FrontAttack1", "giantLv2FrontWalk1", "giantLv2FrontWalk2", "giantLv2FrontWalk3", "giantLv2FrontWalk4", "giantLv2FrontWalk5", "giantLv2FrontWalk6", "giantLv2FrontWalk7", "giantLv2FrontWalk8"};
        // Forty-five names in three 15-name blocks (behind 0, side 15, front 30); each has Attack1
        // to Attack6, Attack1 again at offset 6, then Walk1 to Walk8 at offsets 7–14.
        pekkaLv1AnimationFrames = new String[]{"pekkaLv1BehindAttack1", "pekkaLv1BehindAttack2", "pekkaLv1BehindAttack3", "pekkaLv1BehindAttack4", "pekkaLv1BehindAttack5", "pekkaLv1BehindAttack6", "pekkaLv1BehindAttack1", "pekkaLv1BehindWalk1", "pekkaLv1BehindWalk2", "pekkaLv1BehindWalk3", "pekkaLv1BehindWalk4", "pekkaLv1BehindWalk5", "pekkaLv1BehindWalk6", "pekkaLv1BehindWalk7", "pekkaLv1BehindWalk8", "pekkaLv1SideAttack1", "pekkaLv1SideAttack2", "pekkaLv1SideAttack3", "pekkaLv1SideAttack4", "pekkaLv1SideAttack5", "pekkaLv1SideAttack6", "pekkaLv1SideAttack1", "pekkaLv1SideWalk1", "pekkaLv1SideWalk2", "pekkaLv1SideWalk3", "pekkaLv1SideWalk4", "pekkaLv1SideWalk5", "pekkaLv1SideWalk6", "pekkaLv1SideWalk7", "pekkaLv1SideWalk8", "pekkaLv1FrontAttack1", "pekkaLv1FrontAttack2", "pekkaLv1FrontAttack3", "pekkaLv1FrontAttack4", "pekkaLv1FrontAttack5", "pekkaLv1FrontAttack6", "pekkaLv1FrontAttack1", "pekkaLv1FrontWalk1", "pekkaLv1FrontWalk2", "pekkaLv1FrontWalk3", "pekkaLv1FrontWalk4", "pekkaLv1FrontWalk5", "pekkaLv1FrontWalk6", "pekkaLv1FrontWalk7", "pekkaLv1FrontWalk8"};
        // Forty-five names in three 15-name blocks starting at 0, 15 and 30, with six attack names
        // first in each block.
        pekkaLv2AnimationFrames = new String[]{"pekkaLv2BehindAttack1", "pekkaLv2BehindAttack2", "pekkaLv2BehindAttack3", "pekkaLv2BehindAttack4", "pekkaLv2BehindAttack5", "pekkaLv2BehindAttack6", "pekkaLv2BehindWalk1", "pekkaLv2BehindWalk1", "pekkaLv2BehindWalk2", "pekkaLv2BehindWalk3", "pekkaLv2BehindWalk4", "pekkaLv2BehindWalk5", "pekkaLv2BehindWalk6", "pekkaLv2BehindWalk7", "pekkaLv2BehindWalk8", "pekkaLv2SideAttack1", "pekkaLv2SideAttack2", "pekkaLv2SideAttack3", "pekkaLv2SideAttack4", "pekkaLv2SideAttack5", "pekkaLv2SideAttack6", "pekkaLv2SideWalk1", "pekkaLv2SideWalk1", "pekkaLv2SideWalk2", "pekkaLv2SideWalk3", "pekkaLv2SideWalk4", "pekkaLv2SideWalk5", "pekkaLv2SideWalk6", "pekkaLv2SideWalk7", "pekkaLv2SideWalk8", "pekkaLv2FrontAttack1", "pekkaLv2FrontAttack2", "pekkaLv2FrontAttack3", "pekkaLv2FrontAttack4", "pekkaLv2FrontAttack5", "pekkaLv2FrontAttack6", "pekkaLv2FrontWalk1", "pekkaLv2FrontWalk1", "pekkaLv2FrontWalk2", "pekkaLv2FrontWalk3", "pekkaLv2FrontWalk4", "pekkaLv2FrontWalk5", "pekkaLv2FrontWalk6", "pekkaLv2FrontWalk7", "pekkaLv2FrontWalk8"};
        // Fifty-one names in three 17-name blocks (0, 17, 34), each with thirteen attack names at
        // offsets 0–12, one stand name at 13 and three walk names at 14–16.
        workerLv1AnimationFrames = new String[]{"workerLv1BehindAttack1", "workerLv1BehindAttack2", "workerLv1BehindAttack3", "workerLv1BehindAttack4", "workerLv1BehindAttack5", "workerLv1BehindAttack6", "workerLv1BehindAttack7", "workerLv1BehindAttack8", "workerLv1BehindAttack9", "workerLv1BehindAttack10", "workerLv1BehindAttack11", "workerLv1BehindAttack12", "workerLv1BehindAttack13", "workerLv1BehindStand1", "workerLv1BehindWalk1", "workerLv1BehindWalk2", "workerLv1BehindWalk3", "workerLv1BehindAttack1", "workerLv1BehindAttack2", "workerLv1BehindAttack3", "workerLv1BehindAttack4", "workerLv1BehindAttack5", "workerLv1BehindAttack6", "workerLv1BehindAttack7", "workerLv1BehindAttack8", "workerLv1BehindAttack9", "workerLv1BehindAttack10", "workerLv1BehindAttack11", "workerLv1BehindAttack12", "workerLv1BehindAttack13", "workerLv1SideStand1", "workerLv1SideWalk1", "workerLv1SideWalk2", "workerLv1SideWalk3", "workerLv1BehindAttack1", "workerLv1BehindAttack2", "workerLv1BehindAttack3", "workerLv1BehindAttack4", "workerLv1BehindAttack5", "workerLv1BehindAttack6", "workerLv1BehindAttack7", "workerLv1BehindAttack8", "workerLv1BehindAttack9", "workerLv1BehindAttack10", "workerLv1BehindAttack11", "workerLv1BehindAttack12", "workerLv1BehindAttack13", "workerLv1FrontStand1", "workerLv1FrontWalk1", "workerLv1FrontWalk2", "workerLv1FrontWalk3"};
        // Eighty-one names in three 27-name blocks (behind 0, side 27, front 54); each block has
        // Attack1 to Attack20, Attack20 again at offset 20, then Walk1 to Walk6 at 21–26.
        // "villagerLv1SideWalk1" is therefore at 27 + 21 = 48.
        villagerLv1AnimationFrames = new String[]{"villagerLv1BehindAttack1", "villagerLv1BehindAttack2", "villagerLv1BehindAttack3", "villagerLv1BehindAttack4", "villagerLv1BehindAttack5", "villagerLv1BehindAttack6", "villagerLv1BehindAttack7", "villagerLv1BehindAttack8", "villagerLv1BehindAttack9", "villagerLv1BehindAttack10", "villagerLv1BehindAttack11", "villagerLv1BehindAttack12", "villagerLv1BehindAttack13", "villagerLv1BehindAttack14", "villagerLv1BehindAttack15", "villagerLv1BehindAttack16", "villagerLv1BehindAttack17", "villagerLv1BehindAttack18", "villagerLv1BehindAttack19", "villagerLv1BehindAttack20", "villagerLv1BehindAttack20", "villagerLv1BehindWalk1", "villagerLv1BehindWalk2", "villagerLv1BehindWalk3", "villagerLv1BehindWalk4", "villagerLv1BehindWalk5", "villagerLv1BehindWalk6", "villagerLv1SideAttack1", "villagerLv1SideAttack2", "villagerLv1SideAttack3", "villagerLv1SideAttack4", "villagerLv1SideAttack5", "villagerLv1SideAttack6", "villagerLv1SideAttack7", "villagerLv1SideAttack8", "villagerLv1SideAttack9", "villagerLv1SideAttack10", "villagerLv1SideAttack11", "villagerLv1SideAttack12", "villagerLv1SideAttack13", "villagerLv1SideAttack14", "villagerLv1SideAttack15", "villagerLv1SideAttack16", "villagerLv1SideAttack17", "villagerLv1SideAttack18", "villagerLv1SideAttack19", "villagerLv1SideAttack20", "villagerLv1SideAttack20", "villagerLv1SideWalk1", "villagerLv1SideWalk2", "villagerLv1SideWalk3", "villagerLv1SideWalk4", "villagerLv1SideWalk5", "villagerLv1SideWalk6", "villagerLv1FrontAttack1", "villagerLv1FrontAttack2", "villagerLv1FrontAttack3", "villagerLv1FrontAttack4", "villagerLv1FrontAttack5", "villagerLv1FrontAttack6", "villagerLv1FrontAttack7", "villagerLv1FrontAttack8", "villagerLv1FrontAttack9", "villagerLv1FrontAttack10", "villagerLv1FrontAttack11", "villagerLv1FrontAttack12", "villagerLv1FrontAttack13", "villagerLv1FrontAttack14", "villagerLv1FrontAttack15", "villagerLv1FrontAttack16", "villagerLv1FrontAttack17", "villagerLv1FrontAttack18", "villagerLv1FrontAttack19", "villagerLv1FrontAttack20", "villagerLv1FrontAttack20", "villagerLv1FrontWalk1", "villagerLv1FrontWalk2", "villagerLv1FrontWalk3", "villagerLv1FrontWalk4", "villagerLv1FrontWalk5", "villagerLv1FrontWalk6"};
        // Four entries in the order left-top, left-bottom, right-top, right-bottom.
        arrowDirectionFrames = new String[]{"arrowLeftTop", "arrowLeftBottom", "arrowRightTop", "arrowRightBottom"};
        // Nine attack names, five walk names, a one-element array holding only the first attack
        // name, and six die names.
        wallBreakerAttackFrames = new String[]{"wallBreaerkAttack1", "wallBreaerkAttack2", "wallBreaerkAttack3", "wallBreaerkAttack4", "wallBreaerkAttack5", "wallBreaerkAttack6", "wallBreaerkAttack7", "wallBreaerkAttack8", "wallBreaerkAttack9"};
        wallBreakerWalkFrames = new String[]{"wallBreaerkWalk1", "wallBreaerkWalk2", "wallBreaerkWalk3", "wallBreaerkWalk4", "wallBreaerkWalk5"};
        wallBreakerAttackSingleFrame = new String[]{"wallBreaerkAttack1"};
        wallBreakerDieFrames = new String[]{"wallBreaerkDie1", "wallBreaerkDie2", "wallBreaerkDie3", "wallBreaerkDie4", "wallBreaerkDie5", "wallBreaerkDie6"};
        // Nine attack names, eight walk names, a one-element array with the first attack name, and
        // six die names.
        giantAttackFrames = new String[]{"giantAttack1", "giantAttack2", "giantAttack3", "giantAttack4", "giantAttack5", "giantAttack6", "giantAttack7", "giantAttack8", "giantAttack9"};
        giantWalkFrames = new String[]{"giantWalk1", "giantWalk2", "giantWalk3", "giantWalk4", "giantWalk5", "giantWalk6", "giantWalk7", "giantWalk8"};
        giantAttackSingleFrame = new String[]{"giantAttack1"};
        giantDieFrames = new String[]{"giantDie1", "giantDie2", "giantDie3", "giantDie4", "giantDie5", "giantDie6"};
        // Eight entries in the attack list, eight walk names, a one-element array with
        // "pekkaAttack1", and eight die names.
        pekkaAttackFrames = new String[]{"pekkaAttack1", "pekkaAttack2", "pekkaAttack3", "pekkaAttack4", "pekkaAttack5", "pekkaAttack6", "pekkaAttack7", "giantAttack8"};
        pekkaWalkFrames = new String[]{"pekkaWalk1", "pekkaWalk2", "pekkaWalk3", "pekkaWalk4", "pekkaWalk5", "pekkaWalk6", "pekkaWalk7", "pekkaWalk8"};
        pekkaAttackSingleFrame = new String[]{"pekkaAttack1"};
        pekkaDieFrames = new String[]{"pekkaDie1", "pekkaDie2", "pekkaDie3", "pekkaDie4", "pekkaDie5", "pekkaDie6", "pekkaDie7", "pekkaDie8"};
        // Six attack names, eight walk names, a one-element array with the first attack name, and
        // eight die names whose suffixes run from 3 to 10, so index 0 holds "barbarianDie3".
        barbarianAttackFrames = new String[]{"barbarianAttack1", "barbarianAttack2", "barbarianAttack3", "barbarianAttack4", "barbarianAttack5", "barbarianAttack6"};
        barbarianWalkFrames = new String[]{"barbarianWalk1", "barbarianWalk2", "barbarianWalk3", "barbarianWalk4", "barbarianWalk5", "barbarianWalk6", "barbarianWalk7", "barbarianWalk8"};
        barbarianAttackSingleFrame = new String[]{"barbarianAttack1"};
        barbarianDieFrames = new String[]{"barbarianDie3", "barbarianDie4", "barbarianDie5", "barbarianDie6", "barbarianDie7", "barbarianDie8", "barbarianDie9", "barbarianDie10"};
        // Six attack names, eight walk names, a one-element array with the first attack name, and
        // ten die names with suffixes 2 to 11, so index 0 holds "fpsArcherDie2".
        fpsArcherAttackFrames = new String[]{"fpsArcherAttack1", "fpsArcherAttack2", "fpsArcherAttack3", "fpsArcherAttack4", "fpsArcherAttack5", "fpsArcherAttack6"};
        fpsArcherWalkFrames = new String[]{"fpsArcherWalk1", "fpsArcherWalk2", "fpsArcherWalk3", "fpsArcherWalk4", "fpsArcherWalk5", "fpsArcherWalk6", "fpsArcherWalk7", "fpsArcherWalk8"};
        fpsArcherAttackSingleFrame = new String[]{"fpsArcherAttack1"};
        fpsArcherDieFrames = new String[]{"fpsArcherDie2", "fpsArcherDie3", "fpsArcherDie4", "fpsArcherDie5", "fpsArcherDie6", "fpsArcherDie7", "fpsArcherDie8", "fpsArcherDie9", "fpsArcherDie10", "fpsArcherDie11"};
        // Six numbered names.
        hpAnimationFrames = new String[]{"hpAnimation1", "hpAnimation2", "hpAnimation3", "hpAnimation4", "hpAnimation5", "hpAnimation6"};
        // Eight names whose suffixes start at 0, so index i holds "noneHitSmog" + i.
        noneHitSmogFrames = new String[]{"noneHitSmog0", "noneHitSmog1", "noneHitSmog2", "noneHitSmog3", "noneHitSmog4", "noneHitSmog5", "noneHitSmog6", "noneHitSmog7"};
        // An identity table: digitIndexes[d] is d for d from 0 to 9.
        digitIndexes = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        // numberNames[d] is "n" + d, so numberNames[digitIndexes[7]] is "n7".
        numberNames = new String[]{"n0", "n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9"};
        // Six numbered names; this is the last assignment in the static block, and every static
        // final field above must be assigned exactly once in it for the class to compile.
        lightningExplodeFrames = new String[]{"lightningExplode1", "lightningExplode2", "lightningExplode3", "lightningExplode4", "lightningExplode5", "lightningExplode6"};
    }
}
