package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.filter.BadWordFilter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Central holder for every text and label table the game reads from its CSV files. Each table is a
 * public static array whose slot order must match the row order of its CSV file, so reordering
 * entries here shifts which text each field receives.
 */
public class TextManager {
    /**
     * The fields below are only placeholders until a loader fills them. Their text comes from the
     * matching row of the CSV file, not from the field name, so the names do not describe the
     * content.
     */
    public static ap colorSilver = new ap();
    public static ap colorGray = new ap();
    public static ap colorLightGreen = new ap();
    public static ap colorWhiteFull = new ap();
    public static ap colorRed = new ap();
    public static ap stringRow5 = new ap();
    public static ap colorSkyBlue = new ap();
    public static ap stringRow7 = new ap();
    public static ap stringRow8 = new ap();
    public static ap colorAzure = new ap();
    public static ap colorOrange = new ap();
    public static ap colorLightYellow = new ap();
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
    public static ap colorMint = new ap();
    public static ap colorPinkMagenta = new ap();
    public static ap colorBlush = new ap();
    public static ap colorDeepOrange = new ap();
    public static ap colorGold = new ap();
    public static ap colorWhiteFull2 = new ap();
    public static ap colorAmber = new ap();
    public static ap colorPeachLight = new ap();
    public static ap commonFontCache = new ap();
    public static ap normalFontCache = new ap();
    public static ap commonFontTexture = new ap();
    public static ap normalFontTexture = new ap();
    public static ap loadingBackgroundTexture = new ap();
    public static ap loadingOverlayTexture = new ap();
    public static ap loadingCropTop = new ap();
    public static ap loadingCropBottom = new ap();
    public static ap loadingProgressBackground = new ap();
    public static ap loadingProgress = new ap();
    public static ap loadingBackground = new ap();
    public static ap stringRow43 = new ap();
    public static ap cannonAttackObject1Frames = new ap();
    public static ap cannonAttackObject2Frames = new ap();
    public static ap cannonAttackObject3Frames = new ap();
    public static ap cannonAttackObject4Frames = new ap();
    public static ap balloonAttackObject1 = new ap();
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
    public static ap Assets = new ap();
    public static ap laboratoryLightFrames = new ap();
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
    public static ap loadingRow4 = new ap();
    public static ap bombFrames4 = new ap();
    public static ap bombFrames3 = new ap();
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
    public static ap loadingRow21 = new ap();
    public static ap loadingRow18 = new ap();
    public static ap loadingRow19 = new ap();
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
    public static ap loadingRow6 = new ap();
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
     * These fields start with built-in text. They are not listed in stringTable, so loadStrings
     * never overwrites them. The <COUNT> and <NAME> markers are kept as written.
     */
    public static ap myRankText = new ap("My rank: <COUNT>");
    public static ap myAllyRankText = new ap("My Ally rank: <COUNT>");
    public static ap renameText = new ap("Rename");
    public static ap systemText = new ap("System");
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
    /**
     * Groups references to objects that already appear in stringTable. Loading stringTable updates
     * these groups too. The same object may appear several times in one group, and every such slot
     * then shows the same text.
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
     * Position i receives row i of csv/loading_string.csv. The array order, not the declaration
     * order above, decides the mapping. For example, loadingRow85 and loadingRow86 come after
     * loadingRow84 here, even though they are declared earlier.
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
     * Position i receives row i of csv/string.csv. Inserting, removing or moving an entry shifts
     * every later field onto a different row. Fields declared after this array are not filled by
     * loadStrings.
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
    public static ap shopCoin2 = new ap();
    /**
     * Position i receives row i of csv/message_push_string.csv. It is also bound to the i-th
     * NotificationType constant in declaration order, so this order must match both the file and
     * the enum.
     */
    public static ap[] pushStrings = {healerGroundDot, heroDiedHalo, heroDiedDot, objectFrames, healingGroundFrames, healingSkyFrames, boostEffect,
            skyFrames14, skyFrames15, grayFrames2, shopGray, shopCoin2};
    public static EnumMap<NotificationType, ap> pushStringMap = new EnumMap<NotificationType, ap>(NotificationType.class);
    /**
     * Per-id count of dialogs filled during the current load. Ids in csv/task_dialog_string.csv
     * must lie between 0 and 599, or indexing this array throws.
     */
    public static short[] taskDialogCounts = new short[600];
    /**
     * Built up across reloads: entries are reused and overwritten, and never removed. A list keeps
     * any extra entries from an earlier load that had more rows for that id.
     */
    public static HashMap<Integer, ArrayList<DualTextBuffers>> taskDialogMap = new HashMap<Integer, ArrayList<DualTextBuffers>>();
    public static HashMap<Integer, ExtendedTextBuffers> taskMap = new HashMap<Integer, ExtendedTextBuffers>();
    public static HashMap<Integer, SingleTextBuffer> singleTaskMap = new HashMap<Integer, SingleTextBuffer>();


    /**
     * Fills loadingStrings from csv/loading_string.csv. This runs on its own, before loadAll. It
     * stops at whichever is shorter, the file or the array. For example, 80 rows fill positions 0
     * to 79 and leave 80 to 86 as they were, while extra rows past 87 are ignored. Any exception
     * is printed and swallowed, so a missing or malformed file leaves the loading text unchanged
     * and does not stop startup.
     */
    public static void loadLoadingStrings() {
        try {
            List<ChatEventEntry> chatEventEntryList = DataFiles.readObjects("csv/loading_string.csv", ChatEventEntry.class);
            int totalLoad = chatEventEntryList.size() < loadingStrings.length ? chatEventEntryList.size() : loadingStrings.length;
            for (int i = 0; i < totalLoad; i++) {
                ChatEventEntry tmp = chatEventEntryList.get(i);
                // Called before c on every reused slot, so a reload writes into the existing
                // object instead of a new one. Other tables that hold the same object see the
                // update.
                loadingStrings[i].b(0);
                loadingStrings[i].c(tmp.text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads every text table. Unlike loadLoadingStrings, none of these steps catch exceptions, so
     * a failure in one step leaves every later step unrun. Each step can be repeated: existing
     * objects and map entries are refilled rather than replaced.
     */
    public static void loadAll() {
        loadStrings();
        loadPushStrings();
        loadTaskDialogs();
        loadTasks();
        loadSingleTasks();
        loadSensitiveWords();
    }


    /**
     * Copies row text into stringTable by position, capped at the shorter of the file and the
     * array. For example, 500 rows against a longer array update only the first 500 slots. The
     * rest keep their previous text.
     */
    private static void loadStrings() {
        List<ChatEventEntry> list = DataFiles.readObjects("csv/string.csv", ChatEventEntry.class);
        int size = list.size() < stringTable.length ? list.size() : stringTable.length;
        for (int i = 0; i < size; i++) {
            ChatEventEntry tmp = list.get(i);
            stringTable[i].b(0);
            stringTable[i].c(tmp.text);
        }
    }

    public static void loadPushStrings() {
        // Cleared first so that enum constants with no row in this load are not left bound to an
        // earlier load's object.
        pushStringMap.clear();
        List<NotificationTextEntry> list = DataFiles.readObjects("csv/message_push_string.csv", NotificationTextEntry.class);
        // Capped by pushStrings, but NotificationType.values()[i] also needs the enum to have at
        // least that many constants. Otherwise indexing throws partway through and leaves the map
        // partly filled.
        int size = list.size() < pushStrings.length ? list.size() : pushStrings.length;
        for (int i = 0; i < size; i++) {
            NotificationTextEntry dialogData = list.get(i);
            pushStrings[i].b(0);
            pushStrings[i].c(dialogData.label);
            pushStringMap.put(NotificationType.values()[i], pushStrings[i]);
        }
    }

    /**
     * Groups dialog rows by their level field, keeping file order within each id. For example,
     * three rows with level 5 fill positions 0, 1 and 2 of taskDialogMap.get(5), and
     * taskDialogCounts[5] ends at 3.
     */
    private static void loadTaskDialogs() {
        int size = taskDialogCounts.length;
        // Counts are reset on every load while the lists are kept. The counts track how many rows
        // this load has written, so existing list entries are overwritten from position 0 instead
        // of being appended after them.
        for (int i = 0; i < size; i++) {
            taskDialogCounts[i] = 0;
        }

        List<BattleEventData> taskDialogDatas = DataFiles.readObjects("csv/task_dialog_string.csv", BattleEventData.class);
        size = taskDialogDatas.size();
        for (int i = 0; i < size; i++) {
            BattleEventData dialogData = taskDialogDatas.get(i);
            int id = dialogData.level;
            // First time this id is seen in the map, which only happens if no earlier load had a
            // row for it. The new list already holds this row, so the count moves to 1.
            if (!taskDialogMap.containsKey(id)) {
                ArrayList<DualTextBuffers> dialogList = new ArrayList<DualTextBuffers>();
                dialogList.add(createTaskDialog(dialogData.title, dialogData.message));
                taskDialogMap.put(id, dialogList);
                taskDialogCounts[id]++;
            } else {
                ArrayList<DualTextBuffers> dialogList = taskDialogMap.get(id);
                // Adds a fresh entry only when this load has more rows for the id than the list
                // holds. Otherwise the next existing entry is reused.
                if (taskDialogCounts[id] >= dialogList.size()) {
                    dialogList.add(createTaskDialog(dialogData.title, dialogData.message));
                }
                DualTextBuffers dialog = dialogList.get(taskDialogCounts[id]);
                dialog.setTitle(dialogData.title);
                dialog.setBody(dialogData.message);
                taskDialogCounts[id]++;
            }
        }
    }

    /**
     * Keyed by mailRank. If the file has several rows with the same id, the last row wins because
     * it overwrites the earlier values. Entries from earlier loads whose id is missing now are
     * kept as they were.
     */
    private static void loadTasks() {
        List<MailEventData> taskDatas = DataFiles.readObjects("csv/task_string.csv", MailEventData.class);
        int size = taskDatas.size();
        for (int i = 0; i < size; i++) {
            MailEventData mailData = taskDatas.get(i);
            int id = mailData.mailRank;
            if (!taskMap.containsKey(id)) {
                // Argument order is title, sender, body. createTask stores its second argument as
                // the extra field and its third as the body, which matches the setters in the else
                // branch.
                ExtendedTextBuffers mail = createTask(mailData.mailTitle, mailData.mailSender, mailData.mailBody);
                taskMap.put(id, mail);
            } else {
                ExtendedTextBuffers mail = taskMap.get(id);
                mail.setTitle(mailData.mailTitle);
                mail.setBody(mailData.mailBody);
                mail.setExtra(mailData.mailSender);
            }
        }
    }


    /**
     * Keyed by rank, and the last row wins for a duplicate id. Entries are reused across reloads
     * and never removed.
     */
    private static void loadSingleTasks() {
        List<ProfileEventData> singleTaskDatas = DataFiles.readObjects("csv/task_single_string.csv", ProfileEventData.class);
        int size = singleTaskDatas.size();
        for (int i = 0; i < size; i++) {
            ProfileEventData singleTaskData = singleTaskDatas.get(i);
            int id = singleTaskData.rank;
            if (!singleTaskMap.containsKey(id)) {
                SingleTextBuffer singleTask = createSingleTask(singleTaskData.name);
                singleTaskMap.put(id, singleTask);
            } else {
                SingleTextBuffer singleTask = singleTaskMap.get(id);
                singleTask.setMessage(singleTaskData.name);
            }
        }
    }

    /**
     * Resets the filter through init before adding words, so a reload does not keep words from an
     * earlier load. Every row is added, with no limit on the count and no check for duplicates.
     */
    private static void loadSensitiveWords() {
        BadWordFilter badWordFilter = BadWordFilter.getInstance();
        badWordFilter.init();

        List<ClanEventEntry> sensitiveStrings = DataFiles.readObjects(
                "csv/sensitive_word_string.csv",
                ClanEventEntry.class);
        int size = sensitiveStrings.size();
        for (int i = 0; i < size; i++) {
            ClanEventEntry sensitiveString = sensitiveStrings.get(i);
            // The word text is read from the field named count.
            badWordFilter.addWord(sensitiveString.count);
        }
    }

    /**
     * Builds one dialog entry from its title and message text.
     */
    public static DualTextBuffers createTaskDialog(String t, String m) {
        DualTextBuffers d = new DualTextBuffers();
        d.setTitle(t);
        d.setBody(m);
        return d;
    }

    /**
     * The second parameter goes to the extra field and the third to the body. Callers must pass
     * the sender second and the body third, as loadTasks does.
     */
    public static ExtendedTextBuffers createTask(String title, String message, String extra) {
        ExtendedTextBuffers s = new ExtendedTextBuffers();
        s.setExtra(message);
        s.setTitle(title);
        s.setBody(extra);
        return s;
    }

    /**
     * Wraps a single message for singleTaskMap.
     */
    public static SingleTextBuffer createSingleTask(String message) {
        SingleTextBuffer s = new SingleTextBuffer();
        s.setMessage(message);
        return s;
    }
}
