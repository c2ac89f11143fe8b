/*
 * Keeps the game's text in several hundred public static ap fields and fills many of them at
 * startup from CSV tables under csv/. The fields built with no argument are listed by reference in
 * the arrays loadingStrings, stringTable and pushStrings. Each loader copies entry i of the list
 * it reads into element i of its array, so a field's position in the array, not its name, decides
 * which entry it gets. Fields built from a literal string appear in none of those arrays and keep
 * the text written here. init runs loadLoadingStrings and then loadAll, which fills the push
 * texts, the id-keyed task dialogs, tasks and single tasks held in three maps, and the
 * sensitive-word list given to BadWordFilter.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.filter.BadWordFilter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so all state is shared by every caller and no instance is ever needed.
 * Java rejects a simple-name forward reference to a static field inside a static initialiser, so
 * each array table further down must be declared after every field it lists. The maps and counters
 * at the bottom start empty and are filled only when init or loadAll runs, so nothing should read
 * them before that.
 */
public class TextManager {
    /**
     * Element 0 of stringTable, so loadStrings writes entry 0 of csv/string.csv here. A field
     * built with no argument keeps the state the ap constructor gives it until loadStrings reaches
     * its index. If string.csv yields fewer entries than the field's position plus one, the field
     * stays as constructed. From here down the names are only labels: the text a field ends up
     * holding is set by where it sits in stringTable, not by what it is called.
     */
    public static ap colorSilver = new ap();
    public static ap colorGray = new ap();
    public static ap colorLightGreen = new ap();
    public static ap colorWhiteFull = new ap();
    public static ap colorRed = new ap();
    /**
     * The number in stringRow5 matches its place in stringTable: it is stringTable[5], so it
     * receives entry 5 of csv/string.csv. The same holds for stringRow7, stringRow8, stringRow12,
     * stringRow14 and stringRow17, which sit at indexes 7, 8, 12, 14 and 17. Moving any field
     * above one of these within stringTable would break that match and shift every later entry by
     * one.
     */
    public static ap stringRow5 = new ap();
    public static ap colorSkyBlue = new ap();
    public static ap stringRow7 = new ap();
    public static ap stringRow8 = new ap();
    public static ap colorAzure = new ap();
    public static ap colorOrange = new ap();
    public static ap colorLightYellow = new ap();
    /**
     * stringTable[12] and also stringGroups[0][0]. Both arrays hold this same object, so once
     * loadStrings writes entry 12 of string.csv into it, reading stringGroups[0][0] returns that
     * text as well. The group table needs no loader of its own for this reason.
     */
    public static ap stringRow12 = new ap();
    public static ap colorPink = new ap();
    public static ap stringRow14 = new ap();
    public static ap colorCoral = new ap();
    public static ap colorLime = new ap();
    public static ap stringRow17 = new ap();
    public static ap colorPeriwinkle = new ap();
    public static ap colorSkyLight = new ap();
    public static ap colorGreen = new ap();
    public static ap colorCrimson = new ap();
    public static ap colorCream = new ap();
    public static ap colorOrangeRed = new ap();
    /**
     * stringTable[24] and the first member of stringGroups[1], whose other two members,
     * colorPinkMagenta and colorBlush, follow it at indexes 25 and 26. That group is therefore
     * filled from three consecutive string.csv entries, 24 to 26.
     */
    public static ap colorMint = new ap();
    public static ap colorPinkMagenta = new ap();
    public static ap colorBlush = new ap();
    public static ap colorDeepOrange = new ap();
    public static ap colorGold = new ap();
    public static ap colorWhiteFull2 = new ap();
    public static ap colorAmber = new ap();
    public static ap colorPeachLight = new ap();
    /**
     * stringTable[32] and stringGroups[3][0]. Group 3 also holds colorPeachLight (index 31),
     * normalFontCache (33), commonFontTexture (34), skyFrames6, skyFrames7 and normalFontTexture
     * (35). Its contents therefore come from the same string.csv entries as those stringTable
     * slots.
     */
    public static ap commonFontCache = new ap();
    public static ap normalFontCache = new ap();
    public static ap commonFontTexture = new ap();
    public static ap normalFontTexture = new ap();
    /**
     * Despite the loading prefix, this field and the six after it, up to loadingBackground, are
     * stringTable entries 36 to 42. They are written by loadStrings from csv/string.csv, not by
     * loadLoadingStrings. Only the loadingRowN fields belong to the loading table.
     */
    public static ap loadingBackgroundTexture = new ap();
    public static ap loadingOverlayTexture = new ap();
    public static ap loadingCropTop = new ap();
    public static ap loadingCropBottom = new ap();
    public static ap loadingProgressBackground = new ap();
    public static ap loadingProgress = new ap();
    public static ap loadingBackground = new ap();
    /**
     * stringTable[43]. Its suffix again equals its index, because the fields from colorSilver down
     * to here are declared in exactly the order stringTable lists them. A new field slipped into
     * the middle of stringTable before this point would move it to index 44 and make it receive a
     * different entry.
     */
    public static ap stringRow43 = new ap();
    public static ap cannonAttackObject1Frames = new ap();
    public static ap cannonAttackObject2Frames = new ap();
    public static ap cannonAttackObject3Frames = new ap();
    public static ap cannonAttackObject4Frames = new ap();
    public static ap balloonAttackObject1 = new ap();
    /**
     * stringTable[49] and stringGroups[4][0]. Group 4 runs through the next eleven stringTable
     * entries in order, balloonAttackObject2 to laboratoryLightFrames. It is therefore exactly
     * stringTable[49] to stringTable[60], and entry 53 of string.csv, for example, reaches
     * stringGroups[4][4].
     */
    public static ap balloonAttackObject2 = new ap();
    public static ap martorAttackObject3Dot = new ap();
    public static ap martorAttackObject4Dot = new ap();
    public static ap martorAttackObject1 = new ap();
    public static ap martorAttackObject2 = new ap();
    public static ap martorAttackObject3 = new ap();
    public static ap martorAttackObject4 = new ap();
    public static ap skull = new ap();
    public static ap smogWhite = new ap();
    public static ap smogGray = new ap();
    /**
     * stringTable[59], which makes it stringGroups[4][10]. The capitalised name is an ordinary
     * field like its neighbours and is filled the same way.
     */
    public static ap Assets = new ap();
    public static ap laboratoryLightFrames = new ap();
    /**
     * stringTable[61] and stringGroups[5][0]. Group 5 is this field, sleepFrames and shadowCircle,
     * which are stringTable[61], [62] and [63]. It is the last group and closes stringGroups right
     * after the range that group 4 covers.
     */
    public static ap builderHutLevel1Frames = new ap();
    public static ap sleepFrames = new ap();
    public static ap shadowCircle = new ap();
    public static ap shadowPolygon = new ap();
    public static ap normalBackground = new ap();
    public static ap fullCoinBackground = new ap();
    public static ap coinSprite = new ap();
    public static ap airBombSprite = new ap();
    public static ap boostHaloFrames = new ap();
    public static ap boostDotFrames = new ap();
    public static ap wizardExplosionFrames = new ap();
    public static ap wizardSmogFrames = new ap();
    public static ap boostHaloFrames2 = new ap();
    public static ap boostDotFrames2 = new ap();
    public static ap trainHintBackground = new ap();
    public static ap wineCollect = new ap();
    public static ap dieEffection = new ap();
    public static ap water = new ap();
    public static ap boostFrames = new ap();
    public static ap boostFrames2 = new ap();
    public static ap boostFrames3 = new ap();
    public static ap boostFrames4 = new ap();
    public static ap boostFrames5 = new ap();
    public static ap thornBloom = new ap();
    public static ap nearHeroEffect = new ap();
    public static ap buildingUpgradeDotEffect = new ap();
    public static ap buildingFrames = new ap();
    public static ap buildingFrames2 = new ap();
    public static ap healerHaloFrames = new ap();
    public static ap healerHalo = new ap();
    public static ap bombFrames = new ap();
    public static ap airBombFrames = new ap();
    public static ap enclosure22Frames = new ap();
    public static ap enclosure33Frames = new ap();
    public static ap enclosure44Frames = new ap();
    public static ap enclosure22Sprite = new ap();
    public static ap enclosure33Sprite = new ap();
    public static ap enclosure44Sprite = new ap();
    public static ap clanEffectFrames = new ap();
    public static ap clanEffectWhiteFlagFrames = new ap();
    public static ap broken11 = new ap();
    public static ap broken22 = new ap();
    public static ap broken33Stone = new ap();
    public static ap broken33Wood = new ap();
    public static ap broken44 = new ap();
    public static ap objectShadow = new ap();
    public static ap groundObjectShadowFrames = new ap();
    public static ap healerDot = new ap();
    /**
     * stringTable[109]. The fields between stringRow43 and here keep declaration order inside
     * stringTable as well, which is why the suffix still matches the index. stringRow110 directly
     * below is stringTable[110].
     */
    public static ap stringRow109 = new ap();
    public static ap stringRow110 = new ap();
    public static ap lawn44 = new ap();
    public static ap lawnFrames = new ap();
    public static ap addArmyHalo = new ap();
    public static ap obstacleFrames = new ap();
    public static ap obstacleLawn33Frames = new ap();
    public static ap movingRed = new ap();
    public static ap movingGreen = new ap();
    public static ap movingWhite = new ap();
    public static ap movingPink = new ap();
    public static ap haloWhiteLarge = new ap();
    public static ap haloWhiteSmall = new ap();
    public static ap haloRed = new ap();
    public static ap progressGreen = new ap();
    public static ap progressYellow = new ap();
    public static ap upgradeProgressBack = new ap();
    public static ap hitpointBackground = new ap();
    public static ap hitpointGreen = new ap();
    public static ap hitpointRed = new ap();
    public static ap armyCampHintBackground = new ap();
    public static ap clanCastleHintBackground = new ap();
    public static ap wizardAttack = new ap();
    public static ap whiteSmog = new ap();
    public static ap heroArcherHalo = new ap();
    public static ap heroWitchHalo = new ap();
    public static ap archerHalo = new ap();
    public static ap witchHalo = new ap();
    public static ap targetSelect = new ap();
    public static ap arrowExplosionFrames = new ap();
    public static ap informationBottomSprite = new ap();
    public static ap numberBackground = new ap();
    public static ap smallBackground = new ap();
    public static ap uiBuilder = new ap();
    public static ap uiLetter = new ap();
    public static ap uiBook = new ap();
    public static ap uiChat = new ap();
    public static ap uiHeroBackground = new ap();
    public static ap uiSetting = new ap();
    public static ap uiShopButton = new ap();
    public static ap shop = new ap();
    public static ap attack = new ap();
    public static ap uiThreald = new ap();
    public static ap water2 = new ap();
    public static ap coin = new ap();
    public static ap uiNewTreasure = new ap();
    public static ap uiHeroWitch = new ap();
    public static ap uiHeroWizard = new ap();
    /**
     * stringRow157 to stringRow181 are twenty-five consecutive fields and sit at stringTable[157]
     * to stringTable[181]. Each is filled from the string.csv entry with the same number, so entry
     * 170 of the list lands in stringRow170.
     */
    public static ap stringRow157 = new ap();
    public static ap stringRow158 = new ap();
    public static ap stringRow159 = new ap();
    public static ap stringRow160 = new ap();
    public static ap stringRow161 = new ap();
    public static ap stringRow162 = new ap();
    public static ap stringRow163 = new ap();
    public static ap stringRow164 = new ap();
    public static ap stringRow165 = new ap();
    public static ap stringRow166 = new ap();
    public static ap stringRow167 = new ap();
    public static ap stringRow168 = new ap();
    public static ap stringRow169 = new ap();
    public static ap stringRow170 = new ap();
    public static ap stringRow171 = new ap();
    public static ap stringRow172 = new ap();
    public static ap stringRow173 = new ap();
    public static ap stringRow174 = new ap();
    public static ap stringRow175 = new ap();
    public static ap stringRow176 = new ap();
    public static ap stringRow177 = new ap();
    public static ap stringRow178 = new ap();
    public static ap stringRow179 = new ap();
    public static ap stringRow180 = new ap();
    public static ap stringRow181 = new ap();
    public static ap uiNewHeroLevelProgress = new ap();
    public static ap uiNewLevel = new ap();
    public static ap levelBackground = new ap();
    public static ap uiNewLevelGray = new ap();
    public static ap resourceBackground = new ap();
    public static ap uiNewBuilder = new ap();
    public static ap uiNewShield = new ap();
    public static ap uiNewTreasure2 = new ap();
    public static ap resourceBackground2 = new ap();
    public static ap uiNewCrownBackground = new ap();
    public static ap uiNewCrown = new ap();
    public static ap resourceBackground3 = new ap();
    public static ap uiNewCoins = new ap();
    public static ap uiNewCoinsGray = new ap();
    public static ap uiNewWater = new ap();
    public static ap battleLevelUp = new ap();
    public static ap gift = new ap();
    public static ap point = new ap();
    public static ap modelHint = new ap();
    public static ap uiNewCoinProgress = new ap();
    public static ap uiNewWaterProgress = new ap();
    public static ap clanMyInfoBackground = new ap();
    public static ap uiBack = new ap();
    public static ap visit = new ap();
    public static ap visitArrow = new ap();
    public static ap littleBackground = new ap();
    public static ap heroHealing = new ap();
    public static ap uiClan = new ap();
    public static ap uiClanGray = new ap();
    public static ap networkProgress = new ap();
    public static ap heroImageBackground = new ap();
    public static ap clanSelectArrow = new ap();
    public static ap clanIconSelect = new ap();
    public static ap townHallLow = new ap();
    public static ap townHallMiddle = new ap();
    public static ap townHallHigh = new ap();
    public static ap enclosureFrames = new ap();
    public static ap newHeroLevelProgressU = new ap();
    public static ap newHeroLevelProgressV = new ap();
    public static ap newHeroLevelProgressU2 = new ap();
    public static ap newHeroLevelProgressV2 = new ap();
    /**
     * The U, V, U2, V2 and Width fields in this group and the matching groups for coin, water,
     * skill cooldown, blood, training and achieve progress are ordinary stringTable entries. They
     * are filled from csv/string.csv by position like every other slot; nothing in this class
     * treats them differently.
     */
    public static ap newHeroLevelProgressWidth = new ap();
    public static ap newCoinProgressU = new ap();
    public static ap newCoinProgressV = new ap();
    public static ap newCoinProgressU2 = new ap();
    public static ap newCoinProgressV2 = new ap();
    public static ap newCoinProgressWidth = new ap();
    public static ap newWaterProgressU = new ap();
    public static ap newWaterProgressV = new ap();
    public static ap newWaterProgressU2 = new ap();
    public static ap newWaterProgressV2 = new ap();
    public static ap newWaterProgressWidth = new ap();
    public static ap battleLogCoins = new ap();
    public static ap battleLogCrown = new ap();
    public static ap battleLogWinDivision = new ap();
    public static ap battleLogLostDivision = new ap();
    public static ap battleLogLostBackground = new ap();
    public static ap battleLogReplay = new ap();
    public static ap battleLogReplayGray = new ap();
    public static ap battleLogRevenge = new ap();
    public static ap battleLogStar = new ap();
    public static ap battleLogStarGray = new ap();
    public static ap battleLogWinBackground = new ap();
    public static ap noticeBackground = new ap();
    public static ap battleLogWine = new ap();
    public static ap battleLogCloseButton = new ap();
    public static ap battleLogInformation = new ap();
    public static ap skillUpgrade = new ap();
    public static ap chatInformation = new ap();
    public static ap battleLogRoleBackground = new ap();
    public static ap uiRankingCrownFirst = new ap();
    public static ap uiRankingCrownSecond = new ap();
    public static ap uiRankingCrownThird = new ap();
    public static ap uiRankingVisit = new ap();
    public static ap uiRankingLine = new ap();
    public static ap arrow = new ap();
    public static ap arrow2 = new ap();
    public static ap gray = new ap();
    public static ap sayDialog = new ap();
    public static ap heroSelect = new ap();
    public static ap sayDialog1 = new ap();
    public static ap hand1 = new ap();
    public static ap hand2 = new ap();
    public static ap halo = new ap();
    public static ap heroNameBackground = new ap();
    public static ap wifi = new ap();
    public static ap wifiBackground = new ap();
    public static ap attackFPSMan = new ap();
    public static ap attackFPSWoman = new ap();
    public static ap emptyRegion = new ap();
    public static ap heroBobFrames = new ap();
    public static ap heroAliceFrames = new ap();
    public static ap trainRoleFrames = new ap();
    public static ap gameGroundFrames = new ap();
    public static ap grayFrames = new ap();
    public static ap sayDialog2 = new ap();
    public static ap courseBacktound = new ap();
    public static ap courseLine = new ap();
    public static ap uiEndBattleBackground = new ap();
    public static ap uiNextBackground = new ap();
    public static ap uiBattleAttack = new ap();
    public static ap uiNextGrayBackground = new ap();
    public static ap uiAttackIconBackgroundLongest = new ap();
    public static ap uiSelect = new ap();
    public static ap uiHeroSelect = new ap();
    public static ap skillSelect = new ap();
    public static ap uiAttackCoin = new ap();
    public static ap uiAttackGrayCoin = new ap();
    public static ap crown = new ap();
    public static ap uiAttackWater = new ap();
    public static ap uiAttackBottomBackground = new ap();
    public static ap battleTimeBackground = new ap();
    public static ap roleBackground = new ap();
    public static ap roleBackgroundGray = new ap();
    public static ap roleBackgroundDot = new ap();
    public static ap skillCooldown = new ap();
    public static ap skillBackground = new ap();
    public static ap skillBackgroundGray = new ap();
    /**
     * stringRow300 stays in the stringTable position between skillBackgroundGray and spellFrames.
     * Moving it changes which string.csv entry it and every later slot receives.
     */
    public static ap stringRow300 = new ap();
    public static ap spellFrames = new ap();
    public static ap unitSpriteFrames = new ap();
    public static ap unitSpriteFramesGray = new ap();
    public static ap uiHeroWizard2 = new ap();
    public static ap uiHeroWitch2 = new ap();
    public static ap uiHeroWizardGray = new ap();
    public static ap uiHeroWitchGray = new ap();
    public static ap uiHeroPirateGray = new ap();
    public static ap uiHeroAxemanGray = new ap();
    public static ap prize = new ap();
    public static ap prizeGray = new ap();
    public static ap grayRegion = new ap();
    public static ap uiAttackEndStar = new ap();
    public static ap uiAttackEndStarBackground = new ap();
    public static ap victory = new ap();
    public static ap defeat = new ap();
    public static ap uiAttackEndBackground = new ap();
    public static ap damagePercentBackground = new ap();
    public static ap uiAttackEndLittleBackground = new ap();
    public static ap returnHome = new ap();
    public static ap light = new ap();
    public static ap bloodBackground = new ap();
    public static ap blood = new ap();
    public static ap bloodGray = new ap();
    public static ap uiAttackEndFrames = new ap();
    public static ap resourceFrames = new ap();
    public static ap timeBackground = new ap();
    public static ap skillCooldownU = new ap();
    public static ap skillCooldownV = new ap();
    public static ap skillCooldownU2 = new ap();
    public static ap skillCooldownV2 = new ap();
    public static ap skillCooldownWidth = new ap();
    public static ap bloodU = new ap();
    public static ap bloodV = new ap();
    public static ap bloodU2 = new ap();
    public static ap bloodV2 = new ap();
    public static ap bloodWidth = new ap();
    public static ap lowMap = new ap();
    public static ap highMapFrames = new ap();
    public static ap buildingRole3Frames = new ap();
    public static ap buildingRole3Frames2 = new ap();
    public static ap skyFrames = new ap();
    public static ap cannonFrames = new ap();
    public static ap buildingFrames3 = new ap();
    public static ap buildingFrames4 = new ap();
    public static ap buildingFrames5 = new ap();
    public static ap buildingFrames6 = new ap();
    public static ap buildingFrames7 = new ap();
    public static ap buildingFrames8 = new ap();
    public static ap buildingFrames9 = new ap();
    public static ap attackFrames = new ap();
    public static ap attackFrames2 = new ap();
    public static ap attackFrames3 = new ap();
    public static ap attackFrames4 = new ap();
    public static ap buildingFrames10 = new ap();
    public static ap buildingFrames11 = new ap();
    public static ap buildingFrames12 = new ap();
    public static ap nearHeroFrames = new ap();
    public static ap buildingFrames13 = new ap();
    public static ap buildingFrames14 = new ap();
    public static ap buildingFrames15 = new ap();
    public static ap clanFrames = new ap();
    public static ap clanFrames2 = new ap();
    public static ap laboratoryFrames = new ap();
    public static ap buildingFrames16 = new ap();
    public static ap buildingFrames17 = new ap();
    public static ap buildingFrames18 = new ap();
    public static ap skyFrames2 = new ap();
    public static ap skyFrames3 = new ap();
    public static ap skyFrames4 = new ap();
    public static ap buildingFrames19 = new ap();
    public static ap buildingFrames20 = new ap();
    public static ap buildingFrames21 = new ap();
    public static ap skyFrames5 = new ap();
    public static ap skyFrames6 = new ap();
    public static ap skyFrames7 = new ap();
    public static ap skyFrames8 = new ap();
    public static ap skyFrames9 = new ap();
    public static ap skyFrames10 = new ap();
    /**
     * loadingRow4 is declared among the stringTable fields but is not listed in stringTable. It
     * appears only in loadingStrings, at index 4, so it is written from entry 4 of
     * csv/loading_string.csv. loadStrings never touches it, and neither does its neighbour
     * loadingRow5.
     */
    public static ap loadingRow4 = new ap();
    public static ap bombFrames4 = new ap();
    public static ap bombFrames3 = new ap();
    /**
     * Like loadingRow4, this is loadingStrings[5] and receives entry 5 of the loading table. Its
     * place among the declarations has no effect on what it holds.
     */
    public static ap loadingRow5 = new ap();
    public static ap skyFrames11 = new ap();
    public static ap bombFrames2 = new ap();
    public static ap buildingFrames22 = new ap();
    public static ap buildingFrames23 = new ap();
    public static ap buildingFrames24 = new ap();
    public static ap buildingFrames25 = new ap();
    public static ap buildingFrames26 = new ap();
    public static ap roleFrames = new ap();
    public static ap buildingFrames27 = new ap();
    public static ap buildingFrames28 = new ap();
    public static ap buildingFrames29 = new ap();
    public static ap buildingFrames30 = new ap();
    public static ap buildingFrames31 = new ap();
    public static ap buildingFrames32 = new ap();
    public static ap buildingFrames33 = new ap();
    public static ap buildingFrames34 = new ap();
    public static ap archerFrames = new ap();
    public static ap balloonFrames = new ap();
    public static ap dragonFrames = new ap();
    public static ap barbarianFrames = new ap();
    public static ap wallBreakerFrames = new ap();
    public static ap giantFrames = new ap();
    public static ap goblinFrames = new ap();
    public static ap healerFrames = new ap();
    public static ap giantGroundFrames = new ap();
    public static ap pekkaFrames = new ap();
    public static ap builderFrames = new ap();
    public static ap villagerFrames = new ap();
    public static ap walkFrames = new ap();
    public static ap buildingFrames35 = new ap();
    public static ap lawnFrames2 = new ap();
    public static ap obstacleFrames2 = new ap();
    public static ap buildingFrames36 = new ap();
    public static ap lawnFrames3 = new ap();
    public static ap skyFrames12 = new ap();
    public static ap skyFrames13 = new ap();
    public static ap dragonAttack = new ap();
    public static ap aliceFrames = new ap();
    public static ap bobFrames = new ap();
    public static ap boostFrames6 = new ap();
    public static ap boostFrames7 = new ap();
    public static ap trainItemBackground = new ap();
    public static ap trainItemGrayBackground = new ap();
    public static ap trainItemDotBackground = new ap();
    public static ap costImage = new ap();
    public static ap changeButton = new ap();
    public static ap levelImage = new ap();
    public static ap water22 = new ap();
    public static ap coin2 = new ap();
    public static ap treasure = new ap();
    public static ap information = new ap();
    public static ap background = new ap();
    public static ap timeImage = new ap();
    public static ap reduce = new ap();
    public static ap trainingProgressBackground = new ap();
    public static ap trainingPogress = new ap();
    public static ap treasure2 = new ap();
    public static ap treasureGray = new ap();
    public static ap closeButton = new ap();
    public static ap upgrade = new ap();
    public static ap upgradeGray = new ap();
    public static ap trainRoleBackground = new ap();
    public static ap heroDialogFrames = new ap();
    public static ap heroDialogFramesGray = new ap();
    public static ap heroDialogFramesSmall = new ap();
    public static ap trainingProgressU = new ap();
    public static ap trainingProgressV = new ap();
    public static ap trainingProgressU2 = new ap();
    public static ap trainingProgressV2 = new ap();
    public static ap trainingProgressWidth = new ap();
    public static ap background2 = new ap();
    public static ap upgradeButton = new ap();
    public static ap treasure3 = new ap();
    public static ap closeButton2 = new ap();
    public static ap facebook = new ap();
    public static ap time1Frames = new ap();
    public static ap time2Frames = new ap();
    public static ap time3Frames = new ap();
    public static ap achievementLittleBackground = new ap();
    public static ap achieveClaim = new ap();
    public static ap closeButton3 = new ap();
    public static ap achieveProgress = new ap();
    public static ap achieveProgressBackground = new ap();
    public static ap coin3 = new ap();
    public static ap water3 = new ap();
    public static ap treasure4 = new ap();
    public static ap experience = new ap();
    public static ap achieveBookHeroArcher = new ap();
    public static ap achieveBookHeroWitch = new ap();
    public static ap achieveBookFrames = new ap();
    public static ap achieveFrames = new ap();
    public static ap achieveFrames2 = new ap();
    public static ap achieveProgressU = new ap();
    public static ap achieveProgressV = new ap();
    public static ap achieveProgressU2 = new ap();
    public static ap achieveProgressV2 = new ap();
    public static ap achieveProgressWidth = new ap();
    public static ap searchLeft = new ap();
    public static ap searchRight = new ap();
    public static ap searchPointer = new ap();
    public static ap compass = new ap();
    public static ap mapLine = new ap();
    public static ap searchBlue = new ap();
    public static ap searchGray = new ap();
    public static ap searchMap = new ap();
    public static ap searchMatchFind = new ap();
    public static ap searchResources = new ap();
    public static ap searchStar = new ap();
    public static ap closeButton4 = new ap();
    public static ap upgrade2 = new ap();
    public static ap upgradeGray2 = new ap();
    public static ap searchCoinsGray = new ap();
    public static ap searchWaterGray = new ap();
    public static ap searchCoins = new ap();
    public static ap searchWater = new ap();
    public static ap searchExp = new ap();
    public static ap searchExpGray = new ap();
    public static ap findScan = new ap();
    public static ap portaitLine = new ap();
    public static ap landscapeLine = new ap();
    public static ap mainMenuTitle = new ap();
    public static ap centerUpgrade = new ap();
    public static ap levelUp = new ap();
    public static ap dayByDay = new ap();
    public static ap pvpPrize = new ap();
    public static ap gemPurchase = new ap();
    public static ap purpleBackground = new ap();
    public static ap greenBackground = new ap();
    public static ap grayBackground = new ap();
    public static ap heroMale = new ap();
    public static ap heroFemale = new ap();
    public static ap dayupday = new ap();
    public static ap playPVP = new ap();
    public static ap coinFirst = new ap();
    public static ap wineFirst = new ap();
    public static ap gemFirst = new ap();
    public static ap prize2 = new ap();
    public static ap line = new ap();
    public static ap stringRow520 = new ap();
    public static ap closeButton5 = new ap();
    public static ap back = new ap();
    public static ap prizeClaimed = new ap();
    public static ap timeBackground2 = new ap();
    public static ap infoBackground1 = new ap();
    public static ap infoBackground2 = new ap();
    public static ap coin4 = new ap();
    public static ap water4 = new ap();
    public static ap oneTime = new ap();
    public static ap gemBonusBackground = new ap();
    public static ap gemBonus1 = new ap();
    public static ap gemBonus2 = new ap();
    public static ap gemBonus3 = new ap();
    public static ap gemBonus4 = new ap();
    public static ap gemBonus5 = new ap();
    public static ap gemBonus6 = new ap();
    /**
     * loadingRow2 and loadingRow3 sit between gemBonus6 and purchased in the declarations, but
     * stringTable goes straight from gemBonus6 to purchased. They belong only to loadingStrings,
     * at indexes 2 and 3.
     */
    public static ap loadingRow2 = new ap();
    public static ap loadingRow3 = new ap();
    public static ap purchased = new ap();
    public static ap eventOver = new ap();
    public static ap gemBackground = new ap();
    public static ap numberBackground2 = new ap();
    public static ap background3 = new ap();
    public static ap informationBottom2 = new ap();
    public static ap line2 = new ap();
    public static ap closeButton6 = new ap();
    public static ap dialogWater = new ap();
    public static ap dialogHitpoints = new ap();
    public static ap division = new ap();
    public static ap dialogDamage = new ap();
    /**
     * The loadingRow fields from here down are declared out of numeric order; for example
     * loadingRow21 comes before loadingRow18, and loadingRow85 before loadingRow7. This does no
     * harm, because loadingStrings lists them 0 to 86 in numeric order, so each field's suffix is
     * its index in that array and the loading-table entry it receives.
     */
    public static ap loadingRow0 = new ap();
    public static ap loadingRow1 = new ap();
    public static ap loadingRow8 = new ap();
    public static ap loadingRow9 = new ap();
    public static ap loadingRow10 = new ap();
    public static ap loadingRow11 = new ap();
    public static ap loadingRow12 = new ap();
    public static ap loadingRow13 = new ap();
    public static ap loadingRow14 = new ap();
    public static ap loadingRow15 = new ap();
    public static ap loadingRow16 = new ap();
    public static ap loadingRow17 = new ap();
    /**
     * loadingRow21 ahead of loadingRow18 only changes the order of the static initialisers, which
     * construct independent objects. Loading goes through loadingStrings, where index 18 is
     * loadingRow18 and index 21 is loadingRow21.
     */
    public static ap loadingRow21 = new ap();
    public static ap loadingRow18 = new ap();
    public static ap loadingRow19 = new ap();
    /**
     * loadingStrings[85]: with loadingRow86 it forms the two last slots of the loading table. Both
     * are beyond loadingSubStrings, which stops at loadingRow84.
     */
    public static ap loadingRow85 = new ap();
    public static ap loadingRow7 = new ap();
    public static ap loadingRow20 = new ap();
    public static ap loadingRow22 = new ap();
    public static ap loadingRow23 = new ap();
    public static ap loadingRow24 = new ap();
    public static ap loadingRow25 = new ap();
    public static ap loadingRow26 = new ap();
    public static ap loadingRow27 = new ap();
    public static ap loadingRow28 = new ap();
    public static ap loadingRow29 = new ap();
    public static ap loadingRow30 = new ap();
    public static ap loadingRow31 = new ap();
    public static ap loadingRow32 = new ap();
    public static ap loadingRow86 = new ap();
    /**
     * loadingStrings[6]. Declared here, after loadingRow86, it still receives entry 6 of
     * csv/loading_string.csv.
     */
    public static ap loadingRow6 = new ap();
    /**
     * The first member of loadingSubStrings. loadingSubStrings[0] and loadingStrings[33] are the
     * same object, so anything written to row 33 by loadLoadingStrings, or by release, is seen
     * through both arrays. In general loadingSubStrings[k] is loadingStrings[k + 33]; for example
     * loadingSubStrings[7] is loadingRow40.
     */
    public static ap loadingRow33 = new ap();
    public static ap loadingRow34 = new ap();
    public static ap loadingRow35 = new ap();
    public static ap loadingRow36 = new ap();
    public static ap loadingRow37 = new ap();
    public static ap loadingRow38 = new ap();
    public static ap loadingRow39 = new ap();
    public static ap loadingRow40 = new ap();
    public static ap loadingRow41 = new ap();
    public static ap loadingRow42 = new ap();
    public static ap loadingRow43 = new ap();
    public static ap loadingRow44 = new ap();
    public static ap loadingRow45 = new ap();
    public static ap loadingRow46 = new ap();
    public static ap loadingRow47 = new ap();
    public static ap loadingRow48 = new ap();
    public static ap loadingRow49 = new ap();
    public static ap loadingRow50 = new ap();
    public static ap loadingRow51 = new ap();
    public static ap loadingRow52 = new ap();
    public static ap loadingRow53 = new ap();
    public static ap loadingRow54 = new ap();
    public static ap loadingRow55 = new ap();
    public static ap loadingRow56 = new ap();
    public static ap loadingRow57 = new ap();
    public static ap loadingRow58 = new ap();
    public static ap loadingRow59 = new ap();
    public static ap loadingRow60 = new ap();
    public static ap loadingRow61 = new ap();
    public static ap loadingRow62 = new ap();
    public static ap loadingRow63 = new ap();
    public static ap loadingRow64 = new ap();
    public static ap loadingRow65 = new ap();
    public static ap loadingRow66 = new ap();
    public static ap loadingRow67 = new ap();
    public static ap loadingRow68 = new ap();
    public static ap loadingRow69 = new ap();
    public static ap loadingRow70 = new ap();
    public static ap loadingRow71 = new ap();
    public static ap loadingRow72 = new ap();
    public static ap loadingRow73 = new ap();
    public static ap loadingRow74 = new ap();
    public static ap loadingRow75 = new ap();
    public static ap loadingRow76 = new ap();
    public static ap loadingRow77 = new ap();
    public static ap loadingRow78 = new ap();
    public static ap loadingRow79 = new ap();
    public static ap loadingRow80 = new ap();
    public static ap loadingRow81 = new ap();
    public static ap loadingRow82 = new ap();
    public static ap loadingRow83 = new ap();
    /**
     * The last member of loadingSubStrings, its index 51, giving that array 52 entries. It is also
     * loadingStrings[84].
     */
    public static ap loadingRow84 = new ap();
    // Rows 33..84 of the loading string table
    public static ap[] loadingSubStrings = {loadingRow33, loadingRow34, loadingRow35, loadingRow36, loadingRow37,
            loadingRow38, loadingRow39, loadingRow40, loadingRow41, loadingRow42, loadingRow43, loadingRow44,
            loadingRow45, loadingRow46, loadingRow47, loadingRow48, loadingRow49, loadingRow50, loadingRow51,
            loadingRow52, loadingRow53, loadingRow54, loadingRow55, loadingRow56, loadingRow57, loadingRow58,
            loadingRow59, loadingRow60, loadingRow61, loadingRow62, loadingRow63, loadingRow64, loadingRow65,
            loadingRow66, loadingRow67, loadingRow68, loadingRow69, loadingRow70, loadingRow71, loadingRow72,
            loadingRow73, loadingRow74, loadingRow75, loadingRow76, loadingRow77, loadingRow78, loadingRow79,
            loadingRow80, loadingRow81, loadingRow82, loadingRow83, loadingRow84};
    /**
     * costImage2 resumes the stringTable fields. In stringTable it follows dialogDamage directly,
     * because the loadingRow fields declared between them are skipped there, so the loading rows
     * take up no stringTable positions.
     */
    public static ap costImage2 = new ap();
    public static ap back2 = new ap();
    public static ap timeImage2 = new ap();
    public static ap coin5 = new ap();
    public static ap water5 = new ap();
    public static ap treasure5 = new ap();
    public static ap upgradeButton2 = new ap();
    public static ap upgradeGrayButton = new ap();
    public static ap healerAdd = new ap();
    public static ap trainRoleFrames2 = new ap();
    public static ap background4 = new ap();
    public static ap upgradeButton3 = new ap();
    public static ap treasure6 = new ap();
    public static ap closeButton7 = new ap();
    public static ap background5 = new ap();
    public static ap upgradeButton4 = new ap();
    public static ap water6 = new ap();
    public static ap coin6 = new ap();
    public static ap coin7 = new ap();
    public static ap closeButton8 = new ap();
    public static ap inputCursor = new ap();
    public static ap inputSelect = new ap();
    public static ap background6 = new ap();
    public static ap upgradeButton5 = new ap();
    public static ap closeButton9 = new ap();
    public static ap back3 = new ap();
    public static ap bigButtonRed = new ap();
    public static ap bigButtonBlue = new ap();
    public static ap background7 = new ap();
    public static ap informationBottom3 = new ap();
    public static ap line3 = new ap();
    public static ap progressBackground = new ap();
    public static ap closeButton10 = new ap();
    public static ap dialogCoin = new ap();
    public static ap dialogWater2 = new ap();
    public static ap dialogHitpoints2 = new ap();
    public static ap dialogDamage2 = new ap();
    public static ap dialogTroop = new ap();
    public static ap water7 = new ap();
    public static ap coin8 = new ap();
    public static ap dialogDamageArea = new ap();
    public static ap trainItemBackground2 = new ap();
    public static ap trainItemDotBackground2 = new ap();
    public static ap costImage3 = new ap();
    public static ap levelImage2 = new ap();
    public static ap dialogCrown = new ap();
    public static ap dialogCrownBackground = new ap();
    public static ap random = new ap();
    public static ap dialogProgressAdd2 = new ap();
    public static ap dialogProgress2 = new ap();
    public static ap upgradeButton6 = new ap();
    public static ap upgradeGrayButton2 = new ap();
    public static ap upgradeButtonRed = new ap();
    public static ap water8 = new ap();
    public static ap waterGray = new ap();
    public static ap coin9 = new ap();
    public static ap coinGray = new ap();
    public static ap timeImage3 = new ap();
    public static ap dialogUpgradeFrames = new ap();
    public static ap upgradeButtonRed2 = new ap();
    public static ap bigButtonBlue2 = new ap();
    public static ap chatBackground = new ap();
    public static ap chatSendBackground = new ap();
    public static ap chatSendBackgroundGray = new ap();
    public static ap chatEdit = new ap();
    public static ap chatLine = new ap();
    public static ap donateProgressBackground = new ap();
    public static ap donateProgress = new ap();
    public static ap donate = new ap();
    /**
     * From here down to the slot table, each field is built from a literal and appears in none of
     * loadingStrings, stringTable or pushStrings. No method in this class calls b or c on them, so
     * they keep exactly the text written here. Tokens in angle brackets such as COUNT, COUNT1,
     * NAME and NAME1 stay as written, since nothing in this class substitutes them.
     */
    public static ap myRankText = new ap("My rank: <COUNT>");
    public static ap myAllyRankText = new ap("My Ally rank: <COUNT>");
    public static ap renameText = new ap("Rename");
    public static ap systemText = new ap("System");
    /**
     * One of the literal texts with a single COUNT token inside a full sentence rather than after
     * a label. It is built once at class initialisation, like its neighbours.
     */
    public static ap renameConfirmText = new ap("Do you want to change your name for <COUNT> diamonds?");
    public static ap unknownMailText = new ap("Unknown mail");
    public static ap updateClientMailText = new ap("Please update your client to view this mail.");
    public static ap updateClientMessageText = new ap("Please update your client to view this message.");
    public static ap versionText = new ap("Version: <NAME>");
    public static ap requestOpenText = new ap("Anyone can join");
    public static ap inviteOnlyText = new ap("Invite only");
    public static ap requestClosedText = new ap("Closed");
    public static ap spellEffectText = new ap("Casts its spell on the battlefield.");
    public static ap barbarianTexture = new ap("Barbarian");
    public static ap archerTexture = new ap("Archer");
    public static ap giantTexture = new ap("Giant");
    public static ap wallBreakerTexture = new ap("Wall Breaker");
    public static ap pekkaTexture = new ap("P.E.K.K.A");
    public static ap facebookLoginText = new ap("Facebook login");
    public static ap loadingText = new ap("Loading");
    public static ap downloadingText = new ap("Downloading");
    /**
     * quitTitle, quitMessage, quitSubtitle and quitButtonText share the same literal. Each new ap
     * call still yields a separate object, so a later change to one of them leaves the other three
     * as they are.
     */
    public static ap quitTitle = new ap("Quit");
    public static ap quitMessage = new ap("Quit");
    public static ap quitSubtitle = new ap("Quit");
    public static ap quitButtonText = new ap("Quit");
    public static ap quitZeroText = new ap("Quit zero: <COUNT>");
    public static ap clanRequestFullText = new ap("Clan request full");
    public static ap levelFormat = new ap("Level: <COUNT>");
    public static ap levelButtonFormat = new ap("Level: <COUNT>");
    public static ap labelFormat = new ap("Label: <COUNT>");
    public static ap countMessage = new ap("Count: <COUNT>");
    public static ap comboMessage = new ap("Combo: <COUNT>");
    public static ap boostCancelTitle = new ap("Boost cancel");
    public static ap boostCancelBody = new ap("Boost cancel");
    public static ap exitGameTitle = new ap("Exit game");
    public static ap exitGameBody = new ap("Exit game");
    public static ap removeTitle = new ap("Remove");
    public static ap removeBodyTemplate = new ap("Remove <NAME>");
    public static ap upgradeCancelTitle = new ap("Upgrade cancel");
    /**
     * Uses two different tokens, NAME before COUNT, in one literal. Fields such as
     * sellGoldBodyTemplate and sellElixirBodyTemplate below follow the same two-token shape.
     */
    public static ap upgradeCancelBodyTemplate = new ap("Upgrade cancel <NAME> <COUNT>");
    public static ap battleEndPlainTitle = new ap("Battle end plain");
    public static ap battleEndPlainBody = new ap("Battle end plain");
    public static ap battleEndRewardTitle = new ap("Battle end reward");
    public static ap battleEndRewardBody = new ap("Battle end reward");
    public static ap sellTitle = new ap("Sell");
    public static ap sellGoldBodyTemplate = new ap("Sell gold <NAME> <COUNT>");
    public static ap sellElixirBodyTemplate = new ap("Sell elixir <NAME> <COUNT>");
    public static ap shieldTitle = new ap("Shield");
    public static ap shieldBody = new ap("Shield");
    public static ap facebookChangeTitle = new ap("Facebook change");
    public static ap facebookChangeBodyTemplate = new ap("Facebook change <NAME>");
    public static ap languageTitle = new ap("Language");
    public static ap languageBody = new ap("Language");
    public static ap wallRowUpgradeTitle = new ap("Wall row upgrade");
    public static ap wallRowUpgradeBodyTemplate = new ap("Wall row upgrade: <COUNT>");
    public static ap newbieRewardTitle = new ap("Newbie reward");
    public static ap newbieRewardGoldBodyTemplate = new ap("Newbie reward gold: <COUNT>");
    public static ap newbieRewardElixirBodyTemplate = new ap("Newbie reward elixir: <COUNT>");
    public static ap heroLevelUpTitle = new ap("Hero level up: <COUNT>");
    public static ap plusValue = new ap("Plus value: <COUNT>");
    public static ap rateTitleText = new ap("Rate");
    public static ap rateMessageText = new ap("Rate");
    public static ap rateLaterInitialText = new ap("Rate later");
    public static ap rateInitialText = new ap("Rate");
    public static ap rateText = new ap("Rate");
    public static ap rateLaterText = new ap("Rate later");
    public static ap levelText = new ap("Level: <COUNT>");
    public static ap amountText = new ap("Amount: <COUNT>");
    public static ap infoText = new ap("Info");
    public static ap levelLabelText = new ap("Level");
    public static ap costTitleText = new ap("Cost");
    public static ap levelTemplate = new ap("Level: <COUNT>");
    public static ap finishedText = new ap("Finished");
    public static ap requiredLevelTemplate = new ap("Required level: <COUNT>");
    public static ap costDeltaTemplate = new ap("Cost delta: <COUNT>");
    public static ap preferredTargetLabel = new ap("Preferred target");
    public static ap targetsLabel = new ap("Targets");
    public static ap damageTypeLabel = new ap("Damage type");
    public static ap rangeLabel = new ap("Range");
    public static ap rangeLabelAlt = new ap("Range label alt");
    public static ap statLabel = new ap("Stat");
    public static ap anyTargetText = new ap("Any target");
    public static ap airAndGroundText = new ap("Air and ground");
    public static ap airText = new ap("Air");
    public static ap groundText = new ap("Ground");
    public static ap areaDamageText = new ap("Area damage");
    public static ap singleTargetText = new ap("Single target");
    public static ap rangeText = new ap("Range: <COUNT>");
    /**
     * Uses COUNT and COUNT1 in one literal to hold two separate numbers, in that order. The same
     * pair appears in TROOP_COUNT_FORMAT, CAPACITY_FORMAT and the other slash formats.
     */
    public static ap rangeWithMinText = new ap("Range with min: <COUNT>/<COUNT1>");
    public static ap increaseText = new ap("Increase: <COUNT>");
    public static ap CONFIRM_TITLE = new ap("Confirm");
    public static ap CONFIRM_MESSAGE = new ap("Confirm");
    public static ap TROOPS_HEADER = new ap("Troops");
    public static ap TRAINING_TITLE = new ap("Training");
    public static ap TRAIN_BUTTON = new ap("Train");
    public static ap TROOP_COUNT_FORMAT = new ap("Troop count: <COUNT>/<COUNT1>");
    public static ap CAPACITY_FORMAT = new ap("Capacity: <COUNT>/<COUNT1>");
    public static ap TAB_DEFENSES = new ap("Tab defenses");
    public static ap TAB_ARMY = new ap("Tab army");
    public static ap TAB_RESOURCES = new ap("Tab resources");
    public static ap TAB_DECORATIONS = new ap("Tab decorations");
    public static ap TAB_TREASURE = new ap("Tab treasure");
    public static ap TAB_SHIELD = new ap("Tab shield");
    public static ap NO_BUILD_TIME = new ap("No build time");
    public static ap BUILT_COUNT_FORMAT = new ap("Built count: <COUNT>/<COUNT1>");
    public static ap REQUIRED_LEVEL_FORMAT = new ap("Required level: <COUNT>");
    public static ap attackTitle = new ap("Attack");
    public static ap clanInfoTitle = new ap("Clan info");
    public static ap myClanTitle = new ap("My clan");
    public static ap clanNameEmpty = new ap("Clan name empty");
    public static ap clanNameTooShort = new ap("Clan name too short");
    public static ap clanNameInvalid = new ap("Clan name invalid");
    public static ap searchClanTitle = new ap("Search clan");
    public static ap joinClanTitle = new ap("Join clan");
    public static ap createClanTitle = new ap("Create clan");
    public static ap trainingTitle = new ap("Training");
    public static ap troopCountFormat = new ap("Troop count: <COUNT>/<COUNT1>");
    public static ap topPlayersTab = new ap("Top players");
    public static ap topClansTab = new ap("Top clans");
    public static ap FACEBOOK_MISMATCH_TITLE = new ap("Facebook mismatch");
    public static ap FACEBOOK_MISMATCH_MESSAGE = new ap("Facebook mismatch");
    public static ap OK_LABEL = new ap("Ok");
    public static ap summaryTitle = new ap("Summary");
    public static ap lootTitle = new ap("Loot");
    public static ap troopsTitle = new ap("Troops");
    public static ap footerCaption = new ap("Footer");
    public static ap countFormat = new ap("Count: <COUNT>");
    public static ap textAttackSpeed = new ap("Text attack speed");
    public static ap textTargets = new ap("Text targets");
    public static ap textDamageType = new ap("Text damage type");
    public static ap textFavoriteTarget = new ap("Text favorite target");
    public static ap textHeroRecovering = new ap("Text hero recovering");
    public static ap textSelect = new ap("Text select");
    public static ap textExperience = new ap("Text experience");
    public static ap textDamage = new ap("Text damage");
    public static ap textHealth = new ap("Text health");
    public static ap textLevelFormat = new ap("Text level: <COUNT>");
    public static ap textSelected = new ap("Text selected");
    public static ap textRatioFormat = new ap("Text ratio: <COUNT>/<COUNT1>");
    public static ap textAnyTarget = new ap("Text any target");
    public static ap textSingleTarget = new ap("Text single target");
    public static ap textAreaSplash = new ap("Text area splash");
    public static ap textGroundAndAir = new ap("Text ground and air");
    public static ap textAirOnly = new ap("Text air only");
    public static ap textGroundOnly = new ap("Text ground only");
    public static ap textMaxLevel = new ap("Text max level");
    public static ap textRequiresTownHall = new ap("Text requires town hall: <COUNT>");
    public static ap rewardTitle = new ap("Reward");
    public static ap findMatchHint = new ap("Find match hint");
    public static ap findMatchTitle = new ap("Find match");
    public static ap singleFindText = new ap("Single find");
    public static ap defenseLogTitle = new ap("Defense log");
    public static ap attackLogTitle = new ap("Attack log");
    public static ap inboxLogTitle = new ap("Inbox log");
    public static ap visitText = new ap("Visit");
    public static ap visitClanText = new ap("Visit clan");
    public static ap emptyListTitle = new ap("Empty list");
    public static ap emptyListHint = new ap("Empty list hint");
    public static ap visitLabel = new ap("Visit");
    public static ap visitClanLabel = new ap("Visit clan");
    public static ap kickOffLabel = new ap("Kick off");
    public static ap versionUpdateText = new ap("Version update");
    public static ap mailTypeThreeText = new ap("Mail type three");
    public static ap mailTypeTwoText = new ap("Mail type two");
    public static ap mailTypeFourText = new ap("Mail type four");
    public static ap timeLeftFormat = new ap("Time left <NAME>");
    public static ap attackShieldedTitle = new ap("Attack shielded");
    public static ap replayHintText = new ap("Replay hint");
    public static ap revengeHintText = new ap("Revenge hint");
    public static ap replayButtonText = new ap("Replay");
    public static ap revengeButtonText = new ap("Revenge");
    public static ap defenseShieldedTitle = new ap("Defense shielded");
    public static ap attackUnshieldedTitle = new ap("Attack unshielded");
    public static ap defenseUnshieldedTitle = new ap("Defense unshielded");
    public static ap amountTemplateKey = new ap("Amount: <COUNT>");
    public static ap timerTemplateKey = new ap("Timer <NAME>");
    public static ap textIndexFormat = new ap("Text index: <COUNT>");
    public static ap spellRequiredText = new ap("Spell required: <COUNT>");
    public static ap comingSoonText = new ap("Coming soon");
    public static ap quantityFormat = new ap("Quantity <COUNT>");
    public static ap VISIT = new ap("Visit");
    public static ap VISIT_CLAN = new ap("Visit clan");
    public static ap MY_RANK_FORMAT = new ap("My rank: <COUNT>");
    public static ap clanTitleText = new ap("Clan");
    public static ap clanHintText = new ap("Clan hint");
    public static ap clanSubtitleText = new ap("Clan");
    public static ap clanMinTroopsText = new ap("Clan min troops");
    public static ap clanCreateCostText = new ap("Clan create cost");
    public static ap clanTrophyRangeText = new ap("Clan trophy range");
    public static ap clanBrowseText = new ap("Clan browse");
    public static ap flagSelectTitle = new ap("Flag select");
    public static ap selectButtonText = new ap("Select");
    public static ap TROPHIES_TITLE = new ap("Trophies");
    public static ap DONATIONS_TITLE = new ap("Donations");
    public static ap WAR_TITLE = new ap("War");
    public static ap LEAGUE_TEXT = new ap("League");
    public static ap WINS_TITLE = new ap("Wins");
    public static ap LEAVE_CLAN = new ap("Leave clan");
    public static ap SEND_MAIL = new ap("Send mail");
    public static ap EDIT_CLAN = new ap("Edit clan");
    public static ap LEAVE_CLAN_LEADER = new ap("Leave clan leader");
    public static ap KICK_OFF = new ap("Kick off");
    public static ap PROMOTE = new ap("Promote");
    public static ap DEMOTE = new ap("Demote");
    public static ap MEMBER_COUNT_FORMAT = new ap("Member count: <COUNT>/<COUNT1>");
    public static ap joinClanText = new ap("Join clan");
    public static ap kickOffText = new ap("Kick off");
    public static ap defaultRoleText = new ap("Default role");
    public static ap donatedCaption = new ap("Donated");
    public static ap receivedCaption = new ap("Received");
    public static ap leaderTitle = new ap("Leader");
    public static ap elderTitle = new ap("Elder");
    public static ap memberTitle = new ap("Member");
    public static ap LEAGUE_ONE = new ap("League one");
    public static ap RESULTS_TITLE = new ap("Results");
    public static ap GOLD_TITLE = new ap("Gold");
    public static ap RESULT_FORMAT = new ap("Result: <COUNT>/<COUNT1>");
    public static ap LEAGUE_TWO = new ap("League two");
    public static ap LEAGUE_THREE = new ap("League three");
    public static ap donateText = new ap("Donate");
    public static ap acceptText = new ap("Accept");
    public static ap rejectText = new ap("Reject");
    public static ap fullText = new ap("Full");
    public static ap waitingText = new ap("Waiting");
    public static ap requestFromText = new ap("Request from <NAME>");
    public static ap inviteFromText = new ap("Invite from <NAME>");
    public static ap timeRemainingFormat = new ap("Time remaining <NAME>");
    public static ap leaderRole = new ap("Leader role");
    public static ap elderRole = new ap("Elder role");
    public static ap memberRole = new ap("Member role");
    public static ap joinRequestText = new ap("Join request");
    public static ap joinedFormat = new ap("Joined <NAME>");
    public static ap leftText = new ap("Left");
    public static ap kickedFormat = new ap("Kicked <NAME>");
    public static ap promotedFormat = new ap("Promoted <NAME>");
    public static ap demotedFormat = new ap("Demoted <NAME>");
    public static ap warText = new ap("War");
    public static ap unsupportedNameText = new ap("Unsupported");
    public static ap selfText = new ap("Self");
    public static ap globalTabText = new ap("Global");
    public static ap clanTabText = new ap("Clan");
    public static ap clanLockedText = new ap("Clan locked");
    public static ap noClanText = new ap("No clan");
    public static ap notInClanText = new ap("Not in clan");
    public static ap levelRequiredText = new ap("Level required: <COUNT>");
    /**
     * The only literal in this group with three tokens, NAME, NAME1 and COUNT in that order. It
     * also shows that a second name uses NAME1, just as a second number uses COUNT1.
     */
    public static ap donationReceivedText = new ap("Donation received <NAME> <NAME1> <COUNT>");
    public static ap timeAgoFormat = new ap("Time ago <NAME>");
    public static ap ownMessageSender = new ap("Own message sender");
    public static ap searchTitleText = new ap("Search");
    public static ap noResultsText = new ap("No results");
    public static ap searchResultsText = new ap("Search results <NAME>");
    public static ap saveText = new ap("Save");
    public static ap stateTextOne = new ap("State text one");
    public static ap boostText = new ap("Boost");
    public static ap upgradeText = new ap("Upgrade");
    public static ap countTemplate = new ap("Count: <COUNT>/<COUNT1>");
    public static ap stateTextTwo = new ap("State text two");
    public static ap stateTextThree = new ap("State text three");
    public static ap timeCaption = new ap("Time");
    public static ap costCaption = new ap("Cost");
    public static ap levelCaption = new ap("Level");
    public static ap durationText = new ap("Duration");
    public static ap upgradingText = new ap("Upgrading");
    public static ap requiredLevelText = new ap("Required level <NAME> <COUNT>");
    public static ap countText = new ap("Count: <COUNT>");
    public static ap trainingStatusText = new ap("Training status");
    public static ap trainHint = new ap("Train hint");
    public static ap busyHint = new ap("Busy hint");
    public static ap barracksName = new ap("Barracks");
    public static ap fullHealthText = new ap("Full health");
    public static ap buildersTitle = new ap("Builders");
    public static ap shopLabel = new ap("Shop");
    public static ap attackLabel = new ap("Attack");
    /**
     * The token comes first in this literal, so the text begins with the NAME placeholder rather
     * than with a word; elapsedFormat further down does the same.
     */
    public static ap storageFull = new ap("<NAME> storage is full");
    public static ap storageLow = new ap("Storage low");
    public static ap limitReachedMaxTownHall = new ap("Limit reached: <COUNT> at this town hall level");
    public static ap limitReached = new ap("Limit reached");
    public static ap heroReady = new ap("<NAME> is ready");
    public static ap researchComplete = new ap("Research complete: <NAME> level <COUNT>");
    public static ap heroMaxLevel = new ap("Hero max level");
    public static ap heroNeedsTownHall = new ap("Hero needs town hall");
    public static ap goldName = new ap("Gold");
    public static ap elixirName = new ap("Elixir");
    public static ap buildersFormat = new ap("Builders: <COUNT>/<COUNT1>");
    public static ap noShield = new ap("No shield");
    public static ap finishNowLabel = new ap("Finish now");
    public static ap buildingActionLabel = new ap("Building action");
    public static ap collectLabel = new ap("Collect");
    public static ap cancelLabel = new ap("Cancel");
    public static ap infoLabel = new ap("Info");
    public static ap researchLabel = new ap("Research");
    public static ap clanRequestLabel = new ap("Clan request");
    public static ap clanFullLabel = new ap("Clan full");
    public static ap clanRequestNowLabel = new ap("Clan request now");
    public static ap clanLabel = new ap("Clan");
    public static ap trainLabel = new ap("Train");
    public static ap selectRowLabel = new ap("Select row");
    public static ap sellLabel = new ap("Sell");
    public static ap rotateLabel = new ap("Rotate");
    public static ap finishUpgradeLabel = new ap("Finish upgrade");
    public static ap upgradeLabel = new ap("Upgrade");
    public static ap removeLabel = new ap("Remove");
    public static ap rebuildLabel = new ap("Rebuild");
    public static ap textCountFormat = new ap("Text count: <COUNT>");
    public static ap endBattle = new ap("End battle");
    public static ap damageTitle = new ap("Damage");
    public static ap spellHint = new ap("Spell hint");
    public static ap trophyTitle = new ap("Trophy");
    public static ap surrender = new ap("Surrender");
    public static ap percentFormat = new ap("Percent: <COUNT>");
    public static ap elapsedFormat = new ap("<NAME> ago");
    public static ap waitingTitle = new ap("Waiting");
    public static ap returnHomeText = new ap("Return home");
    public static ap revengeText = new ap("Revenge");
    public static ap battleEndLabel = new ap("Battle end");
    public static ap titleText = new ap("Title");
    public static ap troopBarText = new ap("Troop bar");
    public static ap goldTitleText = new ap("Gold");
    public static ap goldSubtitleText = new ap("Gold");
    public static ap userTitleText = new ap("User");
    public static ap userSubtitleText = new ap("User");
    public static ap capacityFormat = new ap("Capacity: <COUNT>/<COUNT1>");
    public static ap trainingHint = new ap("Training hint");
    public static ap archerTowerTitle = new ap("Archer tower");
    public static ap armyCampLabel = new ap("Army camp");
    public static ap armyCampName = new ap("Army camp");
    public static ap BOMB = new ap("Bomb");
    public static ap BUILDER_HUT = new ap("Builder hut");
    public static ap cannonTitle = new ap("Cannon");
    public static ap castleHintText = new ap("Castle hint");
    public static ap castleEmptyHintText = new ap("Castle empty hint");
    public static ap clanCastleName = new ap("Clan castle");
    public static ap requestNowText = new ap("Request now");
    public static ap unbuiltText = new ap("Unbuilt");
    public static ap nameLevelFormat = new ap("Name level: <COUNT>");
    public static ap SUNFLOWER_BED = new ap("Sunflower bed");
    public static ap CORNFLOWER_BED = new ap("Cornflower bed");
    public static ap BRASIER_1 = new ap("Brasier 1");
    public static ap BRASIER_2 = new ap("Brasier 2");
    /**
     * A one-character literal. Like every field in this group, it is a distinct object created at
     * class initialisation and not loaded from any table.
     */
    public static ap SYMBOL_AT = new ap("@");
    public static ap WHITE = new ap("White");
    public static ap defaultStyle = new ap("Default style");
    public static ap ELIXIR_STORAGE = new ap("Elixir storage");
    public static ap GIANT_BOMB = new ap("Giant bomb");
    public static ap GOBLIN_HUT = new ap("Goblin hut");
    public static ap id = new ap("ID");
    public static ap laboratory = new ap("Laboratory");
    public static ap treeName = new ap("Tree");
    public static ap stumpName = new ap("Stump");
    public static ap flowerName = new ap("Flower");
    public static ap mushroomName = new ap("Mushroom");
    public static ap stoneName = new ap("Stone");
    public static ap boxesName = new ap("Boxes");
    public static ap bucketsName = new ap("Buckets");
    public static ap appleCartName = new ap("Apple cart");
    public static ap appleBasketName = new ap("Apple basket");
    public static ap rewardText = new ap("Reward <NAME> <COUNT>");
    public static ap THORN_NAME = new ap("Thorn");
    public static ap wallName = new ap("Wall");
    public static ap LEVEL_FORMAT = new ap("Level: <COUNT>");
    public static ap defaultTexture = new ap("Default texture");
    public static ap info = new ap("Info");
    public static ap clanRequest = new ap("Clan request");
    public static ap clanRequestFull = new ap("Clan request full");
    public static ap clanRequestNow = new ap("Clan request now");
    public static ap clan = new ap("Clan");
    public static ap rebuild = new ap("Rebuild");
    public static ap train = new ap("Train");
    public static ap research = new ap("Research");
    public static ap sell = new ap("Sell");
    public static ap selectRow = new ap("Select row");
    public static ap rotate = new ap("Rotate");
    public static ap collect = new ap("Collect");
    public static ap boostRemain = new ap("Boost remain");
    public static ap finishNow = new ap("Finish now");
    public static ap remove = new ap("Remove");
    public static ap cancel = new ap("Cancel");
    public static ap boost = new ap("Boost");
    public static ap battleNextText = new ap("Battle next");
    public static ap battleAttackText = new ap("Battle attack");
    public static ap clanSearchText = new ap("Clan search");
    public static ap chatSendText = new ap("Chat send");
    /**
     * DAYS to SECONDS and the SHORT variants below are single-token duration literals. DAYS and
     * DAYS_SHORT hold identical text but are separate objects, as are HOURS and HOURS_SHORT, and
     * MINUTES and MINUTES_SHORT.
     */
    public static ap DAYS = new ap("<COUNT>d");
    public static ap HOURS = new ap("<COUNT>h");
    public static ap MINUTES = new ap("<COUNT>m");
    public static ap SECONDS = new ap("<COUNT>s");
    public static ap DAYS_SHORT = new ap("<COUNT>d");
    public static ap HOURS_SHORT = new ap("<COUNT>h");
    public static ap MINUTES_SHORT = new ap("<COUNT>m");
    /**
     * The three two-unit duration literals each pair a larger unit in COUNT with a smaller one in
     * COUNT1, for example days then hours.
     */
    public static ap DAYS_HOURS = new ap("<COUNT>d <COUNT1>h");
    public static ap HOURS_MINUTES = new ap("<COUNT>h <COUNT1>m");
    public static ap MINUTES_SECONDS = new ap("<COUNT>m <COUNT1>s");
    public static ap ERROR_TEXT = new ap("Error");
    public static ap aliceSlotText = new ap("Alice slot");
    public static ap bobSlotText = new ap("Bob slot");
    public static ap aliceBadgeText = new ap("Alice badge");
    public static ap bobBadgeText = new ap("Bob badge");
    public static ap townHallText = new ap("Town hall");
    public static ap airDefenseText = new ap("Air defense");
    public static ap archerTowerText = new ap("Archer tower");
    public static ap cannonText = new ap("Cannon");
    public static ap builderHutText = new ap("Builder hut");
    public static ap goldMineText = new ap("Gold mine");
    public static ap armyCampText = new ap("Army camp");
    public static ap barracksText = new ap("Barracks");
    public static ap goldStorageText = new ap("Gold storage");
    public static ap hiddenTeslaText = new ap("Hidden tesla");
    public static ap mortarText = new ap("Mortar");
    public static ap wallText = new ap("Wall");
    public static ap wizardTowerText = new ap("Wizard tower");
    public static ap bombText = new ap("Bomb");
    public static ap airBombText = new ap("Air bomb");
    public static ap giantBombText = new ap("Giant bomb");
    public static ap thornText = new ap("Thorn");
    public static ap laboratoryText = new ap("Laboratory");
    public static ap clanCastleText = new ap("Clan castle");
    public static ap elixirCollectorText = new ap("Elixir collector");
    public static ap elixirStorageText = new ap("Elixir storage");
    public static ap shieldText = new ap("Shield");
    public static ap barbarianText = new ap("Barbarian");
    public static ap archerText = new ap("Archer");
    public static ap goblinText = new ap("Goblin");
    public static ap wallBreakerText = new ap("Wall breaker");
    public static ap balloonText = new ap("Balloon");
    public static ap wizardText = new ap("Wizard");
    public static ap healerText = new ap("Healer");
    public static ap dragonText = new ap("Dragon");
    public static ap pekkaText = new ap("Pekka");
    public static ap giantText = new ap("Giant");
    public static ap progressText = new ap("Progress: <COUNT>/<COUNT1>");
    public static ap capacityTitle = new ap("Capacity");
    public static ap armyTitle = new ap("Army");
    public static ap progressFormat = new ap("Progress: <COUNT>/<COUNT1>");
    public static ap actionButtonText = new ap("Action");
    public static ap capacityPrefixText = new ap("Capacity prefix");
    public static ap upgradeTitleText = new ap("Upgrade");
    public static ap capacityIncreaseFormat = new ap("Capacity increase: <COUNT>");
    public static ap BATTLE_LOG_TARGET_TEMPLATE = new ap("Battle log target <NAME>");
    public static ap HITS_CAPTION = new ap("Hits");
    public static ap HEADSHOTS_CAPTION = new ap("Headshots");
    public static ap DESTRUCTION_CAPTION = new ap("Destruction");
    public static ap PEAK_STREAK_CAPTION = new ap("Peak streak");
    public static ap SKIP_LABEL = new ap("Skip");
    public static ap SKIP_DEFEAT_LABEL = new ap("Skip defeat");
    public static ap VICTORY_MESSAGE = new ap("Victory: <COUNT>");
    public static ap leftHeaderText = new ap("Left");
    public static ap leftSubHeaderText = new ap("Left sub");
    public static ap rightHeaderText = new ap("Right");
    public static ap rightSubHeaderText = new ap("Right sub");
    public static ap starTitleText = new ap("Star");
    public static ap replayText = new ap("Replay");
    public static ap armyHeaderText = new ap("Army");
    public static ap starCountFormatText = new ap("Star count: <COUNT>");
    public static ap builderTitleText = new ap("Builder");
    public static ap builderReadyText = new ap("Builder ready");
    public static ap leftButtonText = new ap("Left");
    public static ap rightButtonText = new ap("Right");
    public static ap gemsEnoughText = new ap("Gems enough");
    public static ap gemsMissingText = new ap("Gems missing");
    public static ap categoryLabel = new ap("Category");
    public static ap splashLabel = new ap("Splash");
    public static ap primaryStatLabel = new ap("Primary stat");
    public static ap costLabel = new ap("Cost");
    public static ap categoryValue = new ap("Category value");
    public static ap targetsAirAndGround = new ap("Targets air and ground");
    public static ap targetsAir = new ap("Targets air");
    public static ap targetsGround = new ap("Targets ground");
    public static ap splashYes = new ap("Splash yes");
    public static ap splashNo = new ap("Splash no");
    public static ap wholeValueFormat = new ap("Whole value: <COUNT>");
    /**
     * This literal is nothing but the NAME token, unlike wholeValueFormat just above, which wraps
     * COUNT in a label.
     */
    public static ap decimalValueFormat = new ap("<NAME>");
    public static ap capacityLabel = new ap("Capacity");
    public static ap unlockInfoText = new ap("Unlock info");
    public static ap unlockNoticeText = new ap("Unlock notice");
    public static ap sealedCaption = new ap("Sealed");
    public static ap levelCaptionFormat = new ap("Level: <COUNT>");
    public static ap amountOfMaxFormat = new ap("Amount of max: <COUNT>/<COUNT1>");
    public static ap castleTitleText = new ap("Castle");
    public static ap upgradeCostText = new ap("Upgrade cost");
    public static ap troopRequestText = new ap("Troop request");
    public static ap cancelText = new ap("Cancel");
    public static ap disbandText = new ap("Disband");
    public static ap sendMailText = new ap("Send mail");
    public static ap requestText = new ap("Request <NAME>");
    public static ap LEAVE_CLAN_TITLE = new ap("Leave clan");
    public static ap LEAVE_CLAN_MESSAGE = new ap("Leave clan");
    public static ap DISBAND_CLAN_TITLE = new ap("Disband clan");
    public static ap PROMOTE_TITLE = new ap("Promote");
    public static ap DEMOTE_TITLE = new ap("Demote");
    public static ap DISBAND_CLAN_MESSAGE = new ap("Disband clan");
    public static ap PROMOTE_TO_ELDER_MESSAGE = new ap("Promote to elder <NAME> <NAME1>");
    public static ap ELDER_ROLE = new ap("Elder role");
    public static ap PROMOTE_TO_LEADER_MESSAGE = new ap("Promote to leader <NAME> <NAME1>");
    public static ap LEADER_ROLE = new ap("Leader role");
    public static ap DEMOTE_TO_MEMBER_MESSAGE = new ap("Demote to member <NAME> <NAME1>");
    public static ap MEMBER_ROLE = new ap("Member role");
    public static ap upgradeAddedFormat = new ap("Upgrade added: <COUNT>");
    public static ap INCREASE_FORMAT = new ap("Increase: <COUNT>");
    public static ap AMOUNT_FORMAT = new ap("Amount: <COUNT>");
    public static ap PRIMARY_STAT_TITLE = new ap("Primary stat");
    public static ap SECONDARY_STAT_TITLE = new ap("Secondary stat");
    public static ap valueCaption = new ap("Value");
    public static ap increaseFormat = new ap("Increase: <COUNT>");
    public static ap exitTitle = new ap("Exit");
    public static ap amountOfCapacityFormat = new ap("Amount of capacity: <COUNT>/<COUNT1>");
    public static ap heroNameTitle = new ap("Hero");
    public static ap doneText = new ap("Done");
    public static ap nameEmptyTip = new ap("Name empty tip");
    public static ap nameTooShortTip = new ap("Name too short tip");
    public static ap nameBlankTip = new ap("Name blank tip");
    public static ap nameLengthHint = new ap("Name length hint: <COUNT>");
    public static ap chooseHeroTitle = new ap("Choose hero");
    public static ap chooseText = new ap("Choose");
    public static ap heroNameText = new ap("Hero");
    public static ap textFinishNow = new ap("Text finish now");
    public static ap textSpeedUp = new ap("Text speed up");
    public static ap textButtonUpper = new ap("Text button upper");
    public static ap textButtonLower = new ap("Text button lower");
    public static ap textButtonFinish = new ap("Text button finish");
    public static ap textTroopCount = new ap("Text troop count: <COUNT>");
    public static ap maxLevelText = new ap("Max level");
    public static ap timerTitleText = new ap("Timer");
    public static ap newbieDayTitle = new ap("Newbie day");
    public static ap newbieGemTitle = new ap("Newbie gem");
    public static ap priceText = new ap("Price <NAME>");
    public static ap bonusText = new ap("Bonus: <COUNT>");
    public static ap townHallUpText = new ap("Town hall up");
    public static ap heroLevelUpText = new ap("Hero level up");
    public static ap dayByDayText = new ap("Day by day");
    public static ap pvpText = new ap("Pvp");
    public static ap gemPurchaseText = new ap("Gem purchase");
    public static ap statusFormat = new ap("Status: <COUNT>/<COUNT1>");
    public static ap newbiePvpTitle = new ap("Newbie pvp");
    public static ap troopTitleText = new ap("Troop");
    public static ap resourcesLootText = new ap("Resources loot");
    public static ap trophiesLootText = new ap("Trophies loot");
    public static ap townHallUpgradeHint = new ap("Town hall upgrade hint");
    public static ap heroUpgradeHint = new ap("Hero upgrade hint");
    public static ap fj = new ap("Fj: <COUNT>");
    public static ap musicText = new ap("Music");
    public static ap onText = new ap("On");
    public static ap soundText = new ap("Sound");
    public static ap facebookText = new ap("Facebook");
    public static ap connectedText = new ap("Connected");
    public static ap offText = new ap("Off");
    public static ap disconnectedText = new ap("Disconnected");
    public static ap messageFormat = new ap("Message: <COUNT>");
    public static ap renameHeroTitle = new ap("Rename hero");
    public static ap renameCostMessage = new ap("Rename cost: <COUNT>");
    public static ap nameEmptyError = new ap("Name empty error");
    public static ap nameTooShortError = new ap("Name too short error");
    public static ap nameInvalidError = new ap("Name invalid error");
    public static ap goldPurchaseTitle = new ap("Gold purchase");
    public static ap goldCostTitle = new ap("Gold cost");
    public static ap elixirPurchaseTitle = new ap("Elixir purchase");
    public static ap elixirCostTitle = new ap("Elixir cost");
    public static ap boostTitle = new ap("Boost");
    public static ap trainingFinishTitle = new ap("Training finish");
    public static ap finishNowTitle = new ap("Finish now");
    public static ap heroHealingTitle = new ap("Hero healing");
    public static ap shieldPurchaseTitle = new ap("Shield purchase");
    public static ap clanRequestTitle = new ap("Clan request");
    public static ap heroUnlockTitle = new ap("Hero unlock");
    public static ap goldPurchaseMessage = new ap("Gold purchase: <COUNT>");
    public static ap elixirPurchaseMessage = new ap("Elixir purchase: <COUNT>");
    public static ap goldCostMessage = new ap("Gold cost: <COUNT>");
    public static ap elixirCostMessage = new ap("Elixir cost: <COUNT>");
    public static ap collectBoostMessage = new ap("Collect boost <NAME> <NAME1> <COUNT>");
    public static ap trainingBoostMessage = new ap("Training boost <NAME> <COUNT>");
    public static ap upgradeFinishMessage = new ap("Upgrade finish <NAME> <COUNT>");
    public static ap buildingConstructionMessage = new ap("Building construction <NAME> <COUNT>");
    public static ap spellRecoveryMessage = new ap("Spell recovery <NAME> <COUNT>");
    public static ap heroHealingMessage = new ap("Hero healing <NAME> <COUNT>");
    public static ap shieldPurchaseMessage = new ap("Shield purchase <NAME>");
    public static ap clanRequestMessage = new ap("Clan request");
    public static ap heroUnlockMessage = new ap("Hero unlock <NAME>");
    public static ap returnHomeButtonText = new ap("Return home");
    public static ap shopTitle = new ap("Shop");
    public static ap shopMessage = new ap("Shop");
    public static ap shopCostText = new ap("Shop cost");
    public static ap AMOUNT_OF_MAX_FORMAT = new ap("Amount of max: <COUNT>/<COUNT1>");
    public static ap recoveringText = new ap("Recovering");
    public static ap finishUpgradeText = new ap("Finish upgrade");
    public static ap finishRecoveryText = new ap("Finish recovery");
    public static ap spellStockText = new ap("Spell stock");
    public static ap requirementFormat = new ap("Requirement: <NAME>");
    public static ap lightningDamageText = new ap("Lightning damage");
    public static ap unlockLevelFormat = new ap("Unlock level: <COUNT>");
    /**
     * Consists only of the two number tokens separated by a slash, with no label around them.
     */
    public static ap stockCountFormat = new ap("<COUNT>/<COUNT1>");
    public static ap durationLabel = new ap("Duration");
    public static ap lightningEffectLabel = new ap("Lightning effect");
    public static ap radiusLabel = new ap("Radius");
    public static ap healingAmountText = new ap("Healing amount");
    public static ap healingEffectLabel = new ap("Healing effect");
    public static ap airOnlyText = new ap("Air only");
    public static ap groundOnlyText = new ap("Ground only");
    public static ap areaEffectText = new ap("Area effect");
    public static ap singleEffectText = new ap("Single effect");
    public static ap radiusWholeFormat = new ap("Radius whole: <COUNT>");
    public static ap radiusDecimalFormat = new ap("Radius: <NAME>");
    public static ap noneText = new ap("None");
    public static ap requirementTitle = new ap("Requirement");
    public static ap levelTitle = new ap("Level: <COUNT>");
    public static ap amountFormat = new ap("Amount: <COUNT>");
    public static ap decimalAmountFormat = new ap("Decimal amount <NAME>");
    public static ap offlineTitleText = new ap("Offline");
    public static ap offlineHintText = new ap("Offline hint");
    public static ap textTimeLeftFormat = new ap("Text time left <NAME>");
    public static ap speedTitle = new ap("Speed");
    public static ap trainingTimeTitle = new ap("Training time");
    public static ap housingTitle = new ap("Housing");
    public static ap targetsTitle = new ap("Targets");
    public static ap damageTypeTitle = new ap("Damage type");
    public static ap preferredTargetTitle = new ap("Preferred target");
    public static ap statRow1Title = new ap("Stat row 1");
    public static ap statRow2Title = new ap("Stat row 2");
    public static ap statRow3Title = new ap("Stat row 3");
    public static ap statRow2HealerTitle = new ap("Stat row 2 healer");
    public static ap healTypeTitle = new ap("Heal type");
    public static ap groundAndAirText = new ap("Ground and air");
    public static ap ROW_TITLE_1 = new ap("Row title 1");
    public static ap ROW_TITLE_2 = new ap("Row title 2");
    public static ap ROW_TITLE_3 = new ap("Row title 3");
    public static ap ROW_TITLE_4 = new ap("Row title 4");
    public static ap ACTIVE_TEXT = new ap("Active");
    public static ap NO_TROOP_TEXT = new ap("No troop");
    public static ap AIR_AND_GROUND_TEXT = new ap("Air and ground");
    public static ap AIR_ONLY_TEXT = new ap("Air only");
    public static ap GROUND_ONLY_TEXT = new ap("Ground only");
    public static ap ROW_YES = new ap("Row yes");
    public static ap ROW_NO = new ap("Row no");
    public static ap SIZE_SINGLE_TEMPLATE = new ap("Size single: <COUNT>");
    public static ap SIZE_DOUBLE_TEMPLATE = new ap("Size double: <COUNT>/<COUNT1>");
    public static ap row1Text = new ap("Row 1");
    public static ap row3Text = new ap("Row 3");
    public static ap row2Text = new ap("Row 2");
    public static ap costIconText = new ap("Cost icon");
    public static ap healerTitle = new ap("Healer");
    public static ap troopTitle = new ap("Troop");
    public static ap targetNone = new ap("Target none");
    public static ap targetSome = new ap("Target some");
    public static ap targetGroundAir = new ap("Target ground air");
    public static ap targetAirOnly = new ap("Target air only");
    public static ap targetGroundOnly = new ap("Target ground only");
    public static ap plusFormat = new ap("Plus: <COUNT>");
    public static ap priceFormat = new ap("Price <NAME>");
    /**
     * remainingFormat is the last single literal before the table arrays. slotTitles, next, is
     * also built from literals: its first five rows are empty arrays, so slotTitles[k].length is 0
     * for k from 0 to 4 and 3 for k equal to 5.
     */
    public static ap remainingFormat = new ap("Remaining <COUNT>");
    /** Titles of the shop's shield items: page 5, one per item. */
    public static ap[][] slotTitles = {{}, {}, {}, {}, {}, {new ap("Shield: 1 day"), new ap("Shield: 2 days"), new ap("Shield: 1 week")}};
    /**
     * Six groups made of the same objects as stringTable, not copies, so they read whatever
     * loadStrings writes. Group 0 draws from scattered indexes, starting with stringRow12 (12) and
     * colorOrangeRed (23). Group 1 is indexes 24 to 26, group 4 is 49 to 60 and group 5 is 61 to
     * 63. An object may appear more than once in a group, as skyFrames6 and skyFrames7 do in group
     * 3; every such position then returns the same text.
     */
    public static ap[][] stringGroups = {{stringRow12, colorOrangeRed, colorWhiteFull2, colorGreen, colorGold, colorCream, colorCrimson, colorAmber, colorLime, colorDeepOrange, colorSkyLight},
            {colorMint, colorPinkMagenta, colorBlush},
            {stringRow14, colorCoral, stringRow17, colorPeriwinkle, colorLightYellow},
            {commonFontCache, colorPeachLight, normalFontCache, commonFontTexture,
                    skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6,
                    skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6,
                    skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6, skyFrames6,
                    skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7, skyFrames7,
                    normalFontTexture},
            {balloonAttackObject2, martorAttackObject3Dot, martorAttackObject4Dot, martorAttackObject1, martorAttackObject2, martorAttackObject3,
                    martorAttackObject4, skull, smogWhite, smogGray, Assets, laboratoryLightFrames},
            {builderHutLevel1Frames, sleepFrames, shadowCircle}};
    /**
     * The loading table: loadingRow0 to loadingRow86, 87 slots, listed in numeric order. Element i
     * receives entry i of csv/loading_string.csv, and release resets the same 87 objects. Its
     * slots 33 to 84 are the very objects in loadingSubStrings.
     */
    public static ap[] loadingStrings = {loadingRow0, loadingRow1, loadingRow2, loadingRow3, loadingRow4, loadingRow5, loadingRow6,
            loadingRow7, loadingRow8, loadingRow9, loadingRow10, loadingRow11, loadingRow12, loadingRow13, loadingRow14, loadingRow15,
            loadingRow16, loadingRow17, loadingRow18, loadingRow19, loadingRow20, loadingRow21, loadingRow22, loadingRow23, loadingRow24,
            loadingRow25, loadingRow26, loadingRow27, loadingRow28, loadingRow29, loadingRow30, loadingRow31, loadingRow32, loadingRow33,
            loadingRow34, loadingRow35, loadingRow36, loadingRow37, loadingRow38, loadingRow39, loadingRow40, loadingRow41, loadingRow42,
            loadingRow43, loadingRow44, loadingRow45, loadingRow46, loadingRow47, loadingRow48, loadingRow49, loadingRow50, loadingRow51,
            loadingRow52, loadingRow53, loadingRow54, loadingRow55, loadingRow56, loadingRow57, loadingRow58, loadingRow59, loadingRow60,
            loadingRow61, loadingRow62, loadingRow63, loadingRow64, loadingRow65, loadingRow66, loadingRow67, loadingRow68, loadingRow69,
            loadingRow70, loadingRow71, loadingRow72, loadingRow73, loadingRow74, loadingRow75, loadingRow76, loadingRow77, loadingRow78,
            loadingRow79, loadingRow80, loadingRow81, loadingRow82, loadingRow83, loadingRow84, loadingRow85, loadingRow86};
    /**
     * The main table. loadStrings writes entry i of csv/string.csv into stringTable[i], so the
     * order here is the contract with that CSV table. Inserting, removing or swapping one element
     * shifts the entry received by every later element. The array holds the field objects
     * themselves, so every other reference to a field, including the stringGroups members, sees
     * the written text.
     */
    public static ap[] stringTable = {colorSilver, colorGray, colorLightGreen, colorWhiteFull, colorRed, stringRow5, colorSkyBlue, stringRow7, stringRow8, colorAzure, colorOrange, colorLightYellow, stringRow12, colorPink, stringRow14, colorCoral, colorLime, stringRow17,
            colorPeriwinkle, colorSkyLight, colorGreen, colorCrimson, colorCream, colorOrangeRed, colorMint, colorPinkMagenta, colorBlush, colorDeepOrange, colorGold, colorWhiteFull2, colorAmber, colorPeachLight,
            commonFontCache, normalFontCache, commonFontTexture, normalFontTexture, loadingBackgroundTexture, loadingOverlayTexture, loadingCropTop, loadingCropBottom, loadingProgressBackground, loadingProgress, loadingBackground,
            stringRow43, cannonAttackObject1Frames, cannonAttackObject2Frames, cannonAttackObject3Frames, cannonAttackObject4Frames, balloonAttackObject1, balloonAttackObject2, martorAttackObject3Dot, martorAttackObject4Dot,
            martorAttackObject1, martorAttackObject2, martorAttackObject3, martorAttackObject4, skull, smogWhite, smogGray, Assets, laboratoryLightFrames, builderHutLevel1Frames, sleepFrames, shadowCircle, shadowPolygon,
            normalBackground, fullCoinBackground,
            coinSprite, airBombSprite, boostHaloFrames, boostDotFrames, wizardExplosionFrames, wizardSmogFrames, boostHaloFrames2, boostDotFrames2, trainHintBackground, wineCollect, dieEffection,
            water, boostFrames, boostFrames2, boostFrames3, boostFrames4, boostFrames5, thornBloom, nearHeroEffect, buildingUpgradeDotEffect, buildingFrames, buildingFrames2, healerHaloFrames, healerHalo,
            bombFrames, airBombFrames, enclosure22Frames, enclosure33Frames, enclosure44Frames, enclosure22Sprite, enclosure33Sprite, enclosure44Sprite, clanEffectFrames, clanEffectWhiteFlagFrames, broken11, broken22,
            broken33Stone, broken33Wood, broken44, objectShadow, groundObjectShadowFrames, healerDot, stringRow109, stringRow110, lawn44, lawnFrames, addArmyHalo, obstacleFrames, obstacleLawn33Frames, movingRed, movingGreen,
            movingWhite, movingPink, haloWhiteLarge, haloWhiteSmall, haloRed, progressGreen, progressYellow, upgradeProgressBack, hitpointBackground, hitpointGreen, hitpointRed, armyCampHintBackground, clanCastleHintBackground,
            wizardAttack, whiteSmog, heroArcherHalo, heroWitchHalo, archerHalo, witchHalo, targetSelect, arrowExplosionFrames, informationBottomSprite, numberBackground, smallBackground, uiBuilder, uiLetter, uiBook,
            uiChat, uiHeroBackground, uiSetting, uiShopButton, shop, attack, uiThreald, water2, coin, uiNewTreasure, uiHeroWitch,
            uiHeroWizard, stringRow157, stringRow158, stringRow159, stringRow160, stringRow161, stringRow162, stringRow163, stringRow164, stringRow165, stringRow166, stringRow167, stringRow168, stringRow169,
            stringRow170, stringRow171, stringRow172, stringRow173, stringRow174, stringRow175, stringRow176, stringRow177, stringRow178, stringRow179, stringRow180, stringRow181,
            uiNewHeroLevelProgress, uiNewLevel, levelBackground, uiNewLevelGray, resourceBackground, uiNewBuilder, uiNewShield, uiNewTreasure2,
            resourceBackground2, uiNewCrownBackground, uiNewCrown, resourceBackground3, uiNewCoins, uiNewCoinsGray, uiNewWater, battleLevelUp, gift,
            point, modelHint, uiNewCoinProgress, uiNewWaterProgress, clanMyInfoBackground, uiBack, visit, visitArrow, littleBackground, heroHealing,
            uiClan, uiClanGray, networkProgress, heroImageBackground, clanSelectArrow, clanIconSelect, townHallLow, townHallMiddle, townHallHigh,
            enclosureFrames, newHeroLevelProgressU, newHeroLevelProgressV, newHeroLevelProgressU2, newHeroLevelProgressV2, newHeroLevelProgressWidth,
            newCoinProgressU, newCoinProgressV, newCoinProgressU2, newCoinProgressV2, newCoinProgressWidth, newWaterProgressU, newWaterProgressV,
            newWaterProgressU2, newWaterProgressV2, newWaterProgressWidth, battleLogCoins, battleLogCrown, battleLogWinDivision, battleLogLostDivision,
            battleLogLostBackground, battleLogReplay, battleLogReplayGray, battleLogRevenge, battleLogStar, battleLogStarGray, battleLogWinBackground,
            noticeBackground, battleLogWine, battleLogCloseButton, battleLogInformation, skillUpgrade, chatInformation, battleLogRoleBackground,
            uiRankingCrownFirst, uiRankingCrownSecond, uiRankingCrownThird, uiRankingVisit, uiRankingLine, arrow, arrow2, gray, sayDialog,
            heroSelect, sayDialog1, hand1, hand2, halo, heroNameBackground, wifi, wifiBackground, attackFPSMan, attackFPSWoman, emptyRegion,
            heroBobFrames, heroAliceFrames, trainRoleFrames, gameGroundFrames, grayFrames, sayDialog2, courseBacktound, courseLine,
            uiEndBattleBackground, uiNextBackground, uiBattleAttack, uiNextGrayBackground, uiAttackIconBackgroundLongest, uiSelect, uiHeroSelect,
            skillSelect, uiAttackCoin, uiAttackGrayCoin, crown, uiAttackWater, uiAttackBottomBackground, battleTimeBackground, roleBackground, roleBackgroundGray,
            roleBackgroundDot, skillCooldown, skillBackground, skillBackgroundGray, stringRow300, spellFrames, unitSpriteFrames, unitSpriteFramesGray, uiHeroWizard2, uiHeroWitch2, uiHeroWizardGray,
            uiHeroWitchGray, uiHeroPirateGray, uiHeroAxemanGray, prize, prizeGray, grayRegion, uiAttackEndStar, uiAttackEndStarBackground, victory, defeat, uiAttackEndBackground,
            damagePercentBackground, uiAttackEndLittleBackground, returnHome, light, bloodBackground, blood, bloodGray, uiAttackEndFrames, resourceFrames, timeBackground, skillCooldownU, skillCooldownV,
            skillCooldownU2, skillCooldownV2, skillCooldownWidth, bloodU, bloodV, bloodU2, bloodV2, bloodWidth, lowMap, highMapFrames, buildingRole3Frames, buildingRole3Frames2, skyFrames, cannonFrames,
            buildingFrames3, buildingFrames4, buildingFrames5, buildingFrames6, buildingFrames7, buildingFrames8, buildingFrames9, attackFrames, attackFrames2, attackFrames3, attackFrames4, buildingFrames10,
            buildingFrames11, buildingFrames12, nearHeroFrames, buildingFrames13, buildingFrames14, buildingFrames15, clanFrames, clanFrames2, laboratoryFrames, buildingFrames16, buildingFrames17, buildingFrames18,
            skyFrames2, skyFrames3, skyFrames4, buildingFrames19, buildingFrames20, buildingFrames21, skyFrames5, skyFrames6, skyFrames7, skyFrames8, skyFrames9,
            skyFrames10, skyFrames11, bombFrames2, bombFrames3, bombFrames4, buildingFrames22, buildingFrames23, buildingFrames24, buildingFrames25, buildingFrames26, roleFrames, buildingFrames27, buildingFrames28, buildingFrames29,
            buildingFrames30, buildingFrames31, buildingFrames32, buildingFrames33, buildingFrames34, archerFrames, balloonFrames, dragonFrames, barbarianFrames, wallBreakerFrames, giantFrames, goblinFrames, healerFrames, giantGroundFrames,
            pekkaFrames, builderFrames, villagerFrames, walkFrames, buildingFrames35, lawnFrames2, obstacleFrames2, buildingFrames36, lawnFrames3, skyFrames12, skyFrames13, dragonAttack, aliceFrames, bobFrames, boostFrames6,
            boostFrames7, trainItemBackground, trainItemGrayBackground, trainItemDotBackground, costImage, changeButton, levelImage, water22, coin2, treasure, information, background, timeImage, reduce, trainingProgressBackground, trainingPogress,
            treasure2, treasureGray, closeButton, upgrade, upgradeGray, trainRoleBackground, heroDialogFrames, heroDialogFramesGray, heroDialogFramesSmall, trainingProgressU, trainingProgressV, trainingProgressU2, trainingProgressV2, trainingProgressWidth,
            background2, upgradeButton, treasure3, closeButton2, facebook, time1Frames, time2Frames, time3Frames, achievementLittleBackground, achieveClaim, closeButton3, achieveProgress, achieveProgressBackground, coin3, water3, treasure4, experience,
            achieveBookHeroArcher, achieveBookHeroWitch, achieveBookFrames, achieveFrames, achieveFrames2, achieveProgressU, achieveProgressV, achieveProgressU2, achieveProgressV2, achieveProgressWidth, searchLeft, searchRight, searchPointer, compass, mapLine,
            searchBlue, searchGray, searchMap, searchMatchFind, searchResources, searchStar, closeButton4, upgrade2, upgradeGray2, searchCoinsGray, searchWaterGray, searchCoins, searchWater, searchExp, searchExpGray,
            findScan, portaitLine, landscapeLine, mainMenuTitle, centerUpgrade, levelUp, dayByDay, pvpPrize, gemPurchase, purpleBackground, greenBackground, grayBackground, heroMale, heroFemale, dayupday, playPVP, coinFirst,
            wineFirst, gemFirst, prize2, line, stringRow520, closeButton5, back, prizeClaimed, timeBackground2, infoBackground1, infoBackground2, coin4, water4, oneTime, gemBonusBackground,
            gemBonus1, gemBonus2, gemBonus3, gemBonus4, gemBonus5, gemBonus6, purchased, eventOver, gemBackground, numberBackground2, background3, informationBottom2, line2,
            closeButton6, dialogWater, dialogHitpoints, division, dialogDamage, costImage2, back2, timeImage2, coin5, water5, treasure5, upgradeButton2, upgradeGrayButton, healerAdd,
            trainRoleFrames2, background4, upgradeButton3, treasure6, closeButton7, background5, upgradeButton4, water6, coin6, coin7, closeButton8, inputCursor, inputSelect, background6,
            upgradeButton5, closeButton9, back3, bigButtonRed, bigButtonBlue, background7, informationBottom3, line3, progressBackground, closeButton10, dialogCoin, dialogWater2, dialogHitpoints2,
            dialogDamage2, dialogTroop, water7, coin8, dialogDamageArea, trainItemBackground2, trainItemDotBackground2, costImage3, levelImage2, dialogCrown, dialogCrownBackground, random, dialogProgressAdd2,
            dialogProgress2, upgradeButton6, upgradeGrayButton2, upgradeButtonRed, water8, waterGray, coin9, coinGray, timeImage3, dialogUpgradeFrames, upgradeButtonRed2, bigButtonBlue2, chatBackground,
            chatSendBackground, chatSendBackgroundGray, chatEdit, chatLine, donateProgressBackground, donateProgress, donate};
    /**
     * healerGroundDot is pushStrings[0]: it receives the label of entry 0 of
     * csv/message_push_string.csv. It is also the value stored in pushStringMap under the first
     * NotificationType constant.
     */
    public static ap healerGroundDot = new ap();
    public static ap heroDiedHalo = new ap();
    public static ap heroDiedDot = new ap();
    public static ap objectFrames = new ap();
    public static ap healingGroundFrames = new ap();
    public static ap healingSkyFrames = new ap();
    public static ap boostEffect = new ap();
    public static ap skyFrames14 = new ap();
    public static ap skyFrames15 = new ap();
    public static ap grayFrames2 = new ap();
    public static ap shopGray = new ap();
    /**
     * pushStrings[11], the last of the twelve push slots. A thirteenth entry in the push table is
     * ignored by loadPushStrings.
     */
    public static ap shopCoin2 = new ap();
    /**
     * Another run of literal texts. Like the group above the tables, they are in no loaded array
     * and keep the text written here.
     */
    public static ap BUILD_SEQUENCE_HINT = new ap("Build sequence hint");
    public static ap CLAN_ALREADY_JOINED = new ap("Clan already joined");
    public static ap CLAN_CLOSED = new ap("Clan closed");
    public static ap CLAN_CREATED = new ap("Clan created");
    public static ap CLAN_CREATE_FAILED = new ap("Clan create failed");
    public static ap CLAN_DEMOTE_FAILED = new ap("Clan demote failed");
    public static ap CLAN_JOINED = new ap("Clan joined");
    public static ap CLAN_JOIN_FAILED = new ap("Clan join failed");
    public static ap CLAN_KICKED = new ap("Clan kicked");
    public static ap CLAN_KICK_FAILED = new ap("Clan kick failed");
    public static ap CLAN_LEAVE_FAILED = new ap("Clan leave failed");
    public static ap CLAN_LEFT = new ap("Clan left");
    public static ap CLAN_NOT_FOUND = new ap("Clan not found");
    public static ap CLAN_PROMOTE_FAILED = new ap("Clan promote failed");
    public static ap CLAN_TROPHIES_TOO_LOW = new ap("Clan trophies too low");
    public static ap CLAN_UNAVAILABLE = new ap("Clan unavailable");
    public static ap DEMOLISH_SEQUENCE_HINT = new ap("Demolish sequence hint");
    /**
     * Carries a NAME token, while the nearby CLAN_ and HINT_ literals carry none.
     */
    public static ap HERO_LOCKED = new ap("Hero locked <NAME>");
    public static ap HINT_1 = new ap("Hint 1");
    public static ap HINT_2 = new ap("Hint 2");
    public static ap HINT_3 = new ap("Hint 3");
    public static ap HINT_4 = new ap("Hint 4");
    public static ap HINT_5 = new ap("Hint 5");
    public static ap HINT_6 = new ap("Hint 6");
    public static ap HINT_7 = new ap("Hint 7");
    public static ap HINT_8 = new ap("Hint 8");
    public static ap HINT_10 = new ap("Hint 10");
    public static ap HINT_11 = new ap("Hint 11");
    public static ap NO_HERO_SELECTED = new ap("No hero selected");
    public static ap SKILL_UPGRADING = new ap("Skill upgrading");
    public static ap UPGRADE_SEQUENCE_HINT = new ap("Upgrade sequence hint");
    public static ap attackHint = new ap("Attack hint");
    public static ap attackNextHint = new ap("Attack next hint");
    public static ap battleHint = new ap("Battle hint");
    public static ap demoteMemberPrompt = new ap("Demote member prompt");
    public static ap deployHint = new ap("Deploy hint");
    /**
     * The four amount literals from here, for elixir, exp, gem and gold, each use a single COUNT
     * token after a label.
     */
    public static ap elixirAmount = new ap("Elixir amount: <COUNT>");
    public static ap expAmount = new ap("Exp amount: <COUNT>");
    public static ap gemAmount = new ap("Gem amount: <COUNT>");
    public static ap goldAmount = new ap("Gold amount: <COUNT>");
    public static ap helpText = new ap("Help");
    public static ap lootHint = new ap("Loot hint");
    public static ap notAvailable = new ap("Not available");
    public static ap notEnoughElixir = new ap("Not enough elixir");
    public static ap notEnoughGold = new ap("Not enough gold");
    public static ap promoteElderPrompt = new ap("Promote elder prompt");
    public static ap promoteLeaderPrompt = new ap("Promote leader prompt");
    public static ap raidHint = new ap("Raid hint");
    public static ap shieldDuration = new ap("Shield duration <NAME>");
    public static ap shieldUnavailable = new ap("Shield unavailable");
    public static ap starCount = new ap("Star count: <COUNT>");
    public static ap trainingBlockedHint = new ap("Training blocked hint");
    public static ap troopBusyFormat = new ap("Troop busy format <NAME>");
    public static ap troopLocked = new ap("Troop locked <NAME>");
    public static ap troopRequestSent = new ap("Troop request sent");
    public static ap troopRequestWaiting = new ap("Troop request waiting");
    public static ap trophyCount = new ap("Trophy count: <COUNT>");
    public static ap warHint = new ap("War hint");
    /**
     * The twelve push objects, in the order loadPushStrings fills them. Element i receives the
     * label of entry i of csv/message_push_string.csv and is mapped to
     * NotificationType.values()[i].
     */
    public static ap[] pushStrings = {healerGroundDot, heroDiedHalo, heroDiedDot, objectFrames, healingGroundFrames, healingSkyFrames, boostEffect,
            skyFrames14, skyFrames15, grayFrames2, shopGray, shopCoin2};
    /**
     * An EnumMap keyed by NotificationType whose values are the pushStrings objects themselves.
     * loadPushStrings clears it and puts one key per entry it loads. Lookups for a type beyond
     * that count return null, as they do before loading runs.
     */
    public static EnumMap<NotificationType, ap> pushStringMap = new EnumMap<NotificationType, ap>(NotificationType.class);
    /**
     * One counter per task-dialog id, so ids from 0 to 599 are accepted. loadTaskDialogs uses the
     * counter as the next position to write in that id's list and resets every counter to zero at
     * the start of each load. A short holds up to 32767 entries per id.
     */
    public static short[] taskDialogCounts = new short[600];
    /**
     * For each id, the list of DualTextBuffers objects built by loadTaskDialogs. Lists only grow;
     * a later load rewrites them in place from index 0. This lets a list hold more objects than
     * the latest load filled, and taskDialogCounts[id] tells how many of them are current.
     */
    public static HashMap<Integer, ArrayList<DualTextBuffers>> taskDialogMap = new HashMap<Integer, ArrayList<DualTextBuffers>>();
    /**
     * One ExtendedTextBuffers per id from csv/task_string.csv. Entries are created on first sight
     * and updated in place afterwards, and nothing in this class removes them.
     */
    public static HashMap<Integer, ExtendedTextBuffers> taskMap = new HashMap<Integer, ExtendedTextBuffers>();
    /**
     * One SingleTextBuffer per id from csv/task_single_string.csv, created or updated in place by
     * loadSingleTasks and never removed here.
     */
    public static HashMap<Integer, SingleTextBuffer> singleTaskMap = new HashMap<Integer, SingleTextBuffer>();


    /** Reads the loading texts and then every other text table. */
    public static void init() {
        // The loading table is read first and on its own. A failure there is caught inside
        // loadLoadingStrings and does not stop the main tables that follow.
        loadLoadingStrings();
        // Unlike the loading step, any exception thrown here leaves init, so a caller of init sees
        // failures in the main tables.
        loadAll();
    }

    /** Empties the loading texts once the loading screen is done with them. */
    public static void release() {
        // Walks all 87 loading objects and calls b(0) on each, the same call the loaders make
        // before writing new text. The loadingSubStrings elements are the same objects, so they
        // are affected too. stringTable, pushStrings and the maps are left alone, and calling
        // loadLoadingStrings again writes the loading texts back.
        for (ap text : loadingStrings) {
            text.b(0);
        }
    }

    /**
     * Copies the loading table into loadingStrings by position. It is public, so it can run again
     * after release, for instance to restore the texts.
     */
    public static void loadLoadingStrings() {
        try {
            // The entry type is ChatEventEntry; only its text field is used, once for each loading
            // slot.
            List<ChatEventEntry> chatEventEntryList = DataFiles.readObjects("csv/loading_string.csv", ChatEventEntry.class);
            // totalLoad is the smaller of the two sizes. With 87 slots, a list of 100 entries
            // fills slots 0 to 86 and ignores entries 87 to 99. A list of 50 fills slots 0 to 49
            // and leaves 50 to 86 as they were. An empty list changes nothing.
            int totalLoad = chatEventEntryList.size() < loadingStrings.length ? chatEventEntryList.size() : loadingStrings.length;
            for (int i = 0; i < totalLoad; i++) {
                ChatEventEntry tmp = chatEventEntryList.get(i);
                // b(0) is always called before c on a slot, the same order loadStrings and
                // loadPushStrings use. Keep the two calls together when copying this pattern.
                loadingStrings[i].b(0);
                loadingStrings[i].c(tmp.text);
            }
        } catch (Exception e) {
            // Any exception while reading or writing is printed and swallowed, so init still goes
            // on to loadAll. Slots written before the failure keep their new text and later slots
            // keep what they had.
            e.printStackTrace();
        }
    }


    /**
     * Runs the main loaders in a fixed order: strings, push strings, task dialogs, tasks, single
     * tasks, sensitive words. There is no try block, so an exception from one loader skips all the
     * loaders after it. Calling it again reloads in place: table slots are rewritten by position
     * and existing map entries are reused, so references held elsewhere see the new text.
     */
    public static void loadAll() {
        // Fills stringTable and through it every field and stringGroups member it references.
        loadStrings();
        // Rebuilds pushStringMap from scratch and rewrites the push objects.
        loadPushStrings();
        // Must run before anything reads taskDialogCounts, since the counters are reset and
        // recounted here.
        loadTaskDialogs();
        loadTasks();
        loadSingleTasks();
        // Runs last, so BadWordFilter.init is called again each time loadAll runs, before this
        // load's words are added.
        loadSensitiveWords();
    }


    /**
     * Copies csv/string.csv into stringTable by position, with the same bound rule as the loading
     * table: min(entries, slots). Unlike loadLoadingStrings, it lets exceptions propagate to
     * loadAll.
     */
    private static void loadStrings() {
        List<ChatEventEntry> list = DataFiles.readObjects("csv/string.csv", ChatEventEntry.class);
        // For example, a string.csv of 10 entries writes stringTable[0] to stringTable[9] and
        // leaves the rest untouched. Entries past the end of stringTable are ignored.
        int size = list.size() < stringTable.length ? list.size() : stringTable.length;
        for (int i = 0; i < size; i++) {
            ChatEventEntry tmp = list.get(i);
            // Each slot gets b(0) and then c with the entry's text field, matching the loading
            // loader.
            stringTable[i].b(0);
            stringTable[i].c(tmp.text);
        }
    }

    /**
     * Writes the label of each push entry into the matching pushStrings object and records that
     * object in pushStringMap under the NotificationType with the same ordinal.
     */
    public static void loadPushStrings() {
        // Cleared first so the map ends up holding only the types this load filled. If the push
        // table shrinks from 12 entries to 5, the old keys 5 to 11 disappear from the map, though
        // their pushStrings objects keep their earlier text.
        pushStringMap.clear();
        List<NotificationTextEntry> list = DataFiles.readObjects("csv/message_push_string.csv", NotificationTextEntry.class);
        // Bounded by the twelve push slots. A push table of 20 entries loads only the first 12.
        int size = list.size() < pushStrings.length ? list.size() : pushStrings.length;
        for (int i = 0; i < size; i++) {
            NotificationTextEntry dialogData = list.get(i);
            pushStrings[i].b(0);
            pushStrings[i].c(dialogData.label);
            // values() lists the enum constants in declaration order, so entry 0 goes to the first
            // constant, entry 1 to the second, and so on. NotificationType must declare at least
            // as many constants as entries loaded here, up to 12. With fewer constants,
            // values()[i] throws ArrayIndexOutOfBoundsException after pushStrings[i] has already
            // been written.
            pushStringMap.put(NotificationType.values()[i], pushStrings[i]);
        }
    }

    /**
     * Groups the task-dialog entries by id into ordered lists of DualTextBuffers, counting per id
     * how many this load produced. Entries keep their order within an id, so the k-th entry for id
     * 3 becomes taskDialogMap.get(3).get(k).
     */
    private static void loadTaskDialogs() {
        // Zeroes every counter. Java already zero-fills a new array, so this matters only on the
        // second and later calls, where each id must again start writing at index 0.
        int size = taskDialogCounts.length;
        for (int i = 0; i < size; i++) {
            taskDialogCounts[i] = 0;
        }

        // Each BattleEventData entry supplies an id in its level field and the dialog text in its
        // title and message fields.
        List<BattleEventData> taskDialogDatas = DataFiles.readObjects("csv/task_dialog_string.csv", BattleEventData.class);
        size = taskDialogDatas.size();
        for (int i = 0; i < size; i++) {
            BattleEventData dialogData = taskDialogDatas.get(i);
            // The id indexes taskDialogCounts directly, so it must lie between 0 and 599; any
            // other value throws ArrayIndexOutOfBoundsException out of loadAll.
            int id = dialogData.level;
            // First entry ever seen for this id: a one-element list is created and the counter
            // goes from 0 to 1. For example, the first time two entries arrive for id 3, the first
            // creates [d0] with count 1. The second finds count 1 equal to the size 1, appends d1
            // and writes it, leaving count 2.
            if (!taskDialogMap.containsKey(id)) {
                ArrayList<DualTextBuffers> dialogList = new ArrayList<DualTextBuffers>();
                dialogList.add(createTaskDialog(dialogData.title, dialogData.message));
                taskDialogMap.put(id, dialogList);
                // The counter is raised after put, so taskDialogCounts[id] is 1 for a new id once
                // this branch ends.
                taskDialogCounts[id]++;
            } else {
                // The id already has a list, either from an earlier entry in this load or from a
                // previous load.
                ArrayList<DualTextBuffers> dialogList = taskDialogMap.get(id);
                // The list grows only when this load has used up every object already in it.
                // Otherwise the object at the current count is reused, so references already held
                // to it see the new title and body.
                if (taskDialogCounts[id] >= dialogList.size()) {
                    dialogList.add(createTaskDialog(dialogData.title, dialogData.message));
                }
                // On a reload with two entries for id 3, the counter starts at 0: the first entry
                // rewrites d0 and the second rewrites d1, with no new objects. If the new load had
                // only one entry, d1 would keep its old text and the count would be 1.
                DualTextBuffers dialog = dialogList.get(taskDialogCounts[id]);
                // This sets the title and body again even on an object just appended by the line
                // above, which was created with the same two values, so the result is the same
                // either way.
                dialog.setTitle(dialogData.title);
                dialog.setBody(dialogData.message);
                // After the loop, taskDialogCounts[id] is the number of entries this load had for
                // the id. The list may be longer than that if an earlier load had more.
                taskDialogCounts[id]++;
            }
        }
    }

    /**
     * Builds or updates one ExtendedTextBuffers per id from csv/task_string.csv. If two entries
     * share an id, the later one overwrites the earlier, since the second pass finds the object
     * and resets all three texts.
     */
    private static void loadTasks() {
        List<MailEventData> taskDatas = DataFiles.readObjects("csv/task_string.csv", MailEventData.class);
        int size = taskDatas.size();
        for (int i = 0; i < size; i++) {
            MailEventData mailData = taskDatas.get(i);
            // The key comes from the mailRank field of each MailEventData entry; there is no range
            // limit here, unlike the dialog ids.
            int id = mailData.mailRank;
            // A new id gets a fresh object from createTask. An existing id keeps its object and
            // has its texts rewritten, so holders of the object see updates after a reload.
            if (!taskMap.containsKey(id)) {
                // Arguments go by position: createTask puts its second argument into setExtra and
                // its third into setBody. Passing mailSender second and mailBody third therefore
                // gives the same assignment as the update branch: title from mailTitle, body from
                // mailBody, extra from mailSender.
                ExtendedTextBuffers mail = createTask(mailData.mailTitle, mailData.mailSender, mailData.mailBody);
                taskMap.put(id, mail);
            } else {
                // This branch sets the same three texts as a new entry, so an entry reads the same
                // whether it was created or updated.
                ExtendedTextBuffers mail = taskMap.get(id);
                mail.setTitle(mailData.mailTitle);
                mail.setBody(mailData.mailBody);
                mail.setExtra(mailData.mailSender);
            }
        }
    }


    /**
     * Builds or updates one SingleTextBuffer per id from csv/task_single_string.csv. A repeated id
     * keeps the same object and ends with the name of its last entry.
     */
    private static void loadSingleTasks() {
        List<ProfileEventData> singleTaskDatas = DataFiles.readObjects("csv/task_single_string.csv", ProfileEventData.class);
        int size = singleTaskDatas.size();
        for (int i = 0; i < size; i++) {
            ProfileEventData singleTaskData = singleTaskDatas.get(i);
            // The key comes from the rank field and the message from the name field of each
            // ProfileEventData entry.
            int id = singleTaskData.rank;
            // Same create-or-update rule as loadTasks: existing objects are reused, so callers
            // holding one see the reloaded message.
            if (!singleTaskMap.containsKey(id)) {
                SingleTextBuffer singleTask = createSingleTask(singleTaskData.name);
                singleTaskMap.put(id, singleTask);
            } else {
                // Only the message is rewritten; the map and the object stay the same.
                SingleTextBuffer singleTask = singleTaskMap.get(id);
                singleTask.setMessage(singleTaskData.name);
            }
        }
    }

    /**
     * Feeds the words from csv/sensitive_word_string.csv into the shared BadWordFilter instance
     * returned by getInstance.
     */
    private static void loadSensitiveWords() {
        BadWordFilter badWordFilter = BadWordFilter.getInstance();
        // init is called before any word of this load is added, and it runs on every call to
        // loadAll.
        badWordFilter.init();

        // Each ClanEventEntry entry carries its word in the count field.
        List<ClanEventEntry> sensitiveStrings = DataFiles.readObjects(
                "csv/sensitive_word_string.csv",
                ClanEventEntry.class);
        int size = sensitiveStrings.size();
        for (int i = 0; i < size; i++) {
            ClanEventEntry sensitiveString = sensitiveStrings.get(i);
            // Words are passed one at a time in the order read, duplicates included; an empty list
            // adds nothing after init.
            badWordFilter.addWord(sensitiveString.count);
        }
    }

    /**
     * Returns a new DualTextBuffers with the given title and body. loadTaskDialogs calls it when
     * an id is first seen or when its list has run out of reusable objects.
     */
    public static DualTextBuffers createTaskDialog(String t, String m) {
        DualTextBuffers d = new DualTextBuffers();
        d.setTitle(t);
        d.setBody(m);
        return d;
    }

    /**
     * Despite the parameter names, the second argument ends up as the extra text and the third as
     * the body; only title is stored under its own name. Callers must pass title, extra, body in
     * that order, as loadTasks does with title, sender, body.
     */
    public static ExtendedTextBuffers createTask(String title, String message, String extra) {
        ExtendedTextBuffers s = new ExtendedTextBuffers();
        // The three setters touch separate values, so calling setExtra before setTitle and setBody
        // does not change the result.
        s.setExtra(message);
        s.setTitle(title);
        s.setBody(extra);
        return s;
    }

    /**
     * Returns a new SingleTextBuffer holding the given message; loadSingleTasks calls it the first
     * time an id appears.
     */
    public static SingleTextBuffer createSingleTask(String message) {
        SingleTextBuffer s = new SingleTextBuffer();
        s.setMessage(message);
        return s;
    }
}
