/*
 * Holds every picture, sound, label style, colour and bar coordinate the other classes read,
 * mostly as public fields filled by reflection and by long runs of assignments. The calls must
 * come in order: construct, setQuality() if needed, prepare() for the loading pack and the label
 * styles, configure() for the font filter, then setAssetManager() once the other packs are in the
 * manager. Each step reads what the one before it set. Lookups go through region(), which searches
 * the atlases list in order, and through parallel SpriteNames tables indexed by enum position.
 * Troop animations are cut into rows and cached per name table.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.f;
import com.badlogic.gdx.b.a_2;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.animation2.FrameAnimationGroup;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.panel.ShopLayouts;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.FontData;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The art, sounds, fonts, colours and layout numbers the screens and views draw with. GameContext
 * makes one; prepare() loads what the loading screen itself shows, setAssetManager() takes the
 * rest from the packs the loading screen has loaded. A region field is looked up in the loaded
 * atlases under the field's own name; the frame arrays are built from the name tables of
 * SpriteNames. A troop animation has one row per facing (behind, side, front) and action (attack,
 * stand, walk), in the order of its name table, a new row starting where a name's number does not
 * go on from the one before.
 */
public class GameResources {

	/** The atlas of the loading screen and the page of the label font, loaded by prepare(). */
	public static final String LOADING_PACK = "loadingPack";

	/** The bitmap font every label style draws with. */
	public static final String FONT_FILE = "fpsFont.fnt";

	// colours the labels and bars are drawn in
	public static final b_2 ACTIVE_COLOR = rgb(0xFFFFFF), BODY_TINT = rgb(0xFFFFFF), CAPTION_COLOR = rgb(0xE0E0E0),
			DIALOG_TEXT_COLOR = rgb(0xFFFFFF), HIGHLIGHT_COLOR = rgb(0xFFFF80), HINT_TEXT_COLOR = rgb(0xD0D0D0),
			INACTIVE_COLOR = rgb(0x909090), LABEL_COLOR = rgb(0xFFFFFF), MESSAGE_COLOR = rgb(0xFFFFFF),
			SEPARATOR_COLOR = rgb(0x707070), STAT_COLOR = rgb(0xFFFFFF), TITLE_COLOR = rgb(0xFFFFFF), TITLE_TINT = rgb(0xFFFFFF),
			VALUE_COLOR = rgb(0xFFFFFF), accentColor = rgb(0xFFC040), amountColor = rgb(0xFFD700), bodyColor = rgb(0xFFFFFF),
			bonusColor = rgb(0x7CFC00), buttonLabelColor = rgb(0xFFFFFF), colorAccent = rgb(0xFFC040),
			colorAmber = rgb(0xFFBF00), colorAzure = rgb(0x60B0FF), colorBlush = rgb(0xFFB0C0), colorBody = rgb(0xFFFFFF),
			colorBonus = rgb(0x7CFC00), colorCaption = rgb(0xE0E0E0), colorCream = rgb(0xFFFDD0), colorCrimson = rgb(0xDC143C),
			colorDark = rgb(0x202020), colorDarkBrown = rgb(0x4A3020), colorDarkGray = rgb(0x5A5A5A),
			colorDarkGrey = rgb(0x5A5A5A), colorDarkText = rgb(0x303030), colorDeepOrange = rgb(0xFF8C00),
			colorDefault = rgb(0xFFFFFF), colorDescription = rgb(0xC8C8C8), colorDimGray = rgb(0x696969),
			colorDisabledText = rgb(0x8C8C8C), colorDisabledTextAlt = rgb(0x7A7A7A), colorGold = rgb(0xFFD700),
			colorGray = rgb(0x9E9E9E), colorGreenLight = rgb(0x90EE90), colorHeader = rgb(0xFFFFFF),
			colorHighlight = rgb(0xFFE060), colorIncreaseText = rgb(0x7CFC00), colorInfo = rgb(0xD8E8FF),
			colorInput = rgb(0xFFFFFF), colorInsufficient = rgb(0xFF4040), colorIvory = rgb(0xFFFFF0),
			colorLabel = rgb(0xFFFFFF), colorLabelTint = rgb(0xFFFFFF), colorMint = rgb(0x98FF98), colorMuted = rgb(0xA0A0A0),
			colorOrangeRed = rgb(0xFF4500), colorOutline = rgb(0x000000), colorPeachLight = rgb(0xFFDAB9),
			colorPinkMagenta = rgb(0xFF40C0), colorProgress = rgb(0x7CFC00), colorRed = rgb(0xFF4040),
			colorRedLight = rgb(0xFF8080), colorSelected = rgb(0xFFE060), colorSkyLight = rgb(0x87CEFA),
			colorStatusText = rgb(0xE0E0E0), colorSubtle = rgb(0xB0B0B0), colorTan = rgb(0xD2B48C), colorTeal = rgb(0x40C0C0),
			colorTextDark = rgb(0x303030), colorTint = rgb(0xFFFFFF), colorTitle = rgb(0xFFFFFF), colorValueText = rgb(0xFFFFFF),
			colorWarning = rgb(0xFF6030), colorWhite = rgb(0xFFFFFF), colorWhiteFull = rgb(0xFFFFFF),
			colorWhiteSoft = rgb(0xF0F0F0), defaultColor = rgb(0xFFFFFF), descriptionColor = rgb(0xC8C8C8),
			descriptionTextColor = rgb(0xC8C8C8), dialogTextColor = rgb(0xFFFFFF), disabledColor = rgb(0x808080),
			enabledColor = rgb(0xFFFFFF), fadeColor = rgb(0xFFFFFF), gemCountColor = rgb(0x80FF80),
			headerTextColor = rgb(0xFFFFFF),
			highlightColor = rgb(0xFFFF80), hintColor = rgb(0xD0D0D0), increaseColor = rgb(0x7CFC00),
			inputTextColor = rgb(0xFFFFFF), labelColor = rgb(0xFFFFFF), labelTextColor = rgb(0xFFFFFF),
			levelColor = rgb(0xFFFFFF), levelTextColor = rgb(0xFFFFFF), lossColor = rgb(0xFF4040), messageColor = rgb(0xFFFFFF),
			nameColor = rgb(0xFFFFFF), noticeColor = rgb(0xFF6030), selectedIconTexture = rgb(0xFFE060),
			selectedTabColor = rgb(0xFFFFFF), shadowColor = rgb(0x000000), spellLabelColor = rgb(0xFFFFFF),
			subtitleColor = rgb(0xE0E0E0), tabColor = rgb(0xFFFFFF), textColor = rgb(0xFFFFFF), timeLabelColor = rgb(0xFFFFFF),
			titleColor = rgb(0xFFFFFF), trophyColor = rgb(0xFFD700), unselectedTabColor = rgb(0xA0A0A0),
			upgradeColor = rgb(0x7CFC00), upgradeTimeColor = rgb(0xFFE060), valueColor = rgb(0xFFFFFF),
			valueTextColor = rgb(0xFFFFFF), versionColor = rgb(0xC0C0C0);

	// label styles, made with their font by prepare()
	public static FontCache BODY_FONT, BODY_STYLE, DETAIL_FONT, HD_FONT, HEADER_FONT, LABEL_FONT, MAIN_FONT,
			SD_FONT, TEXT_FONT, TITLE_STYLE, altFontCache, badgeStyle, boldFontStyle, commonFontCache, defaultFont,
			defaultLabelStyle, detailFont, dialogFont, font, fontCache, fontLarge, fontSmall, labelFont, labelStyle, largeFont,
			largeLabelStyle, lowQualityFont, mainFont, normalFontCache, normalFontStyle, primaryFont, secondaryFont, smallFont,
			smallFontCache, smallLabelStyle, subtitleFont, tabLabelStyle, titleFont;

	// texture coordinates of the bar fills, taken from their regions once the packs are loaded
	public static float ADD_BASE_U, ADD_BLOCK_FULL_WIDTH, ADD_CAP_MAX_U, ADD_CAP_MIN_U, ADD_CAP_WIDTH, BAR_HEIGHT,
			BAR_MAX_X, BAR_SPAN, BAR_Y, BASE_PROGRESS_U, LOADING_BAR_MAX_X, LOADING_BAR_WIDTH, LOADING_BAR_X, LOADING_BAR_Y,
			NEXT_BAR_HEIGHT, NEXT_BAR_MAX_X, NEXT_BAR_WIDTH, NEXT_BAR_X, NEXT_BAR_Y, PROGRESS_BLOCK_FULL_WIDTH,
			PROGRESS_CAP_MAX_U, PROGRESS_CAP_MIN_U, PROGRESS_CAP_WIDTH, SLIDER_HEIGHT, achieveProgressU, barEndX, barEndY,
			barHeight, barHeightAdd, barMax, barMaxAdd, barMin, barRange, barRangeAdd, barStartX, barStartY, barY, barYAdd,
			dialogProgressAddHeight, dialogProgressAddMaxU, dialogProgressAddMaxU2, dialogProgressAddRangeU,
			dialogProgressAddScale, dialogProgressAddU, dialogProgressAddV, dialogProgressAddV2, dialogProgressHeight,
			dialogProgressMaxU, dialogProgressMaxU2, dialogProgressRangeU, dialogProgressScale, dialogProgressU, dialogProgressV,
			dialogProgressV2, dialogProgressWidthU, elixirBarBottom, elixirBarLeft, elixirBarLength, elixirBarMaxU,
			elixirBarRight, elixirBarSpan, elixirBarTop, elixirBarU, elixirBarV, elixirBarV2, glowMax, glowScale, glowV2, glowY,
			goldBarBottom, goldBarLeft, goldBarLength, goldBarMaxU, goldBarRight, goldBarSpan, goldBarTop, goldBarU, goldBarV,
			goldBarV2, heroBarBottom, heroBarLeft, heroBarLength, heroBarMaxU, heroBarRight, heroBarSpan, heroBarTop, heroBarU,
			heroBarV, heroBarV2, nextBarMaxU2, nextBarRangeU, nextBarU, nextBarV, nextBarV2, nm, nn, no, np, nq,
			progressAddHeight, progressAddMaxX, progressAddWidthScale, progressAddY, progressBarHeight, progressBarMaxU2,
			progressBarMaxX, progressBarRangeU, progressBarScale, progressBarU, progressBarV, progressBarV2, progressBarY,
			progressBottom, progressHeight, progressMax, progressRange, progressScale, progressSpan, progressU, progressU2,
			progressV, progressV2, progressX, progressY, progressYellowU, progressYellowU2, progressYellowV, progressYellowV2,
			skillCooldownU, skillCooldownU2, skillCooldownV, skillCooldownV2;

	// sounds and music of the packs the loading screen queued
	public static com.badlogic.gdx.b.b_2 fpsExplosionSound, fpsHealingAttackSound, fpsReloadSound;
	/**
	 * Instance fields filled by setAssetManager() through sound(); chained assignments give
	 * several names one and the same reference, not separate values.
	 */
	public com.badlogic.gdx.b.b_2 appleBasketSound, appleCartSound, archerDeploy, archerShotSound, archerTowerPlaceSound,
			balloonDeploy, balloonSound, bankSound, barbarianDeploy, bombDropSound, bombExplodeSound, bombSelectSound,
			boostSound, boxesSound, bucketsSound, builderHutSelectSound, buttonClick, buttonClickSound, buttonSound,
			cannonShotSound, castleSelectSound, clickSound, collectSound, cooldownSound, deathSound, decorationSound,
			deploySound, destroySound, dialogOpenSound, dragSound, dragonDeploy, elixirCollectSound, elixirHitSound,
			elixirStorageSound, fireSound, firstHeroSound, flowerSound, fpsCountDownSound, fpsDefeatSound, fpsFemaleAttackSound,
			fpsFemaleDieSound, fpsMaleAttackSound, fpsMaleDieSound, fpsVictorySound, giantBombExplosionSound, giantBombSound,
			giantDeploy, goblinDeploy, goldCollectSound, goldDropSound, healSound, healerDeploy, hitSound, impactSound,
			loseSound, menuSound, mushroomSound, panelOpenSound, pekkaDeploy, placeSound, popupSound, pulseSound, refreshSound,
			rewardSound, secondHeroSound, selectSound, sfxDeath, sfxDeathSmall, sfxGiantAttack, sfxGiantDeath, sfxGoblinHit,
			sfxHit, sfxProjectileLaunch, shotSound, soundAttack, soundImpact, soundPlace, stoneSound, strikeSound, stumpSound,
			teslaSelectSound, teslaShotSound, trapPlaceSound, trapTriggerSound, treeSound, upgradeDoneSound, upgradeStartSound,
			wallBreakerDeploy, winSound, wizardDeploy, wizardSound;
	/**
	 * Loaded by music() from the same folder and extension as the effects; backgroundMusic and
	 * homeMusic hold the one value.
	 */
	public a_2 backgroundMusic, battleMusic, homeMusic, loopSound, fpsMusic;

	// single regions, each found in the loaded atlases under the field's own name
	public static k boxRegion, boxTexture, disabledRegion, itemBackground, itemBackgroundActive, normalRegion,
			timerBackground;
	/**
	 * bindRegions() assigns each of these by looking up its own field name, so renaming a field
	 * changes which atlas entry it gets, and a name absent from every atlas leaves the field null.
	 * The static k fields above are bound the same way and are shared by all instances.
	 */
	public k BAR_BACKGROUND, BAR_FILL, ELIXIR_PRIMARY_ICON, ELIXIR_SECONDARY_ICON, GOLD_PRIMARY_ICON, GOLD_SECONDARY_ICON,
			achievementsIcon, actionButtonFrame, actionButtonRegion, activeButtonStyle, activeIconTexture, aliceEffect,
			aliceHeroImage, aliceImage, alicePortrait, altHeroPortrait, archerEffect, armyDialogBackground, armyListFrame,
			arrowIcon, arrowRegion, arrowTexture, attackBadgeTexture, attackIcon, attackModeTexture, avatarTexture,
			backButtonIcon, backButtonRegion, backIcon, backdropRegion, backdropTexture, backgroundImage, backgroundTexture,
			badge, badgeAlt, badgeDisabled, badgeNormal, badgeRegion, badgeTexture, balloonLarge, balloonSmall,
			bannerBackTexture, bannerPatch, bannerTexture, barBackTexture, barFill, barFillRegion, barFillTexture, barFrame,
			barFrameRegion, barOverlay, barRegion, barTexture, barracksFireFrames, barracksIconImage, barracksSmokeFrames,
			battleBackground, battleButtonTexture, battleLogIcon, battleLogReplay, battleLogRevenge,
			bigButtonBlue2, bobEffect, bobHeroImage, bobImage, bobPortrait, bombExplosionEffect, bombExplosionTexture,
			bombTrapExplosionFrames, bombTrapFrames, boostEffect, boostFlag, bottomButtonFrame, bottomSpellSlotTexture,
			bottomTexture, builderIcon, buildingActionIcon, buttonBackground, buttonDown, buttonNormalTexture, buttonOffTexture,
			buttonOnTexture, buttonPressedTexture, buttonRegion, buttonTexture, buttonUp, campSlot, campSlotEmpty,
			campfireRegion, cancelActionIcon, cancelIcon, cannonFlash, cannonball1, cannonball2, cannonball3, cannonball4,
			capacityIcon, cardActive, cardBackground, cardBackgroundLocked, cardBadge, cardBadgeLocked, cardEmpty,
			cardFrameTexture, cardInactive, cardOverlay, cardTexture, castleBackground, centerTexture, chatIcon, clanCardRegion,
			clanCastleFlagRegion, clanCastleTexture, clanEffectWhiteFlagFrames, clanIcon, clanIconActive, clanIconInactive,
			clanListPanelRegion, clanRequestIcon, closeButtonBase, closeButtonIcon, closeButtonRegion, closeButtonTexture,
			closeCrossIcon, closeIcon, closeIconRegion, closeIconTexture, coinIcon, coinTexture, collectGlowFrames,
			collectTextFrames, collectorBack, connectedIcon, contentBackground, continueButton, continueButtonDisabled,
			cornerTexture, costBackground, costBarBackground, costBarTexture, costIcon, costIconTexture, costIconWarningTexture,
			costSymbolTexture, costSymbolWarningTexture, countBadge, countBadgeRegion, countIcon, countOneFrame, countThreeFrame,
			countTwoFrame, cursorRegion, damageIcon, darkElixirIcon, darkShadowRegion, dayByDay, dayHeader, dayupday, decorIcon,
			decorLine, decorationTexture, defaultIcon, defaultResourceIcon, defaultSmallIcon, defeat, defenseBadgeTexture,
			defenseModeTexture, dialogBackground, dialogBackgroundTexture, dialogBoxTexture, dialogButton, dialogFrameRegion,
			dialogImage, dialogPanel, dialogProgressAdd2, dialogTexture, dimOverlay, dimRegion, dimTexture, disconnectedIcon,
			dividerTexture, dustTexture, effectTexture, elixirBarFill, elixirCollectIcon, elixirCostIcon, elixirCostIconAlt,
			elixirFill, elixirIcon, elixirIconAlt, elixirIconLocked, elixirIconRegion, elixirIconTexture, elixirResource,
			elixirSmallIcon, elixirTexture, emblemImage, emblemRegion, endButtonRegion, experienceIcon, explosionScorch,
			facebookIconTexture, fenceRegion, fillRegion, fillRegionTwo, fillTexture, finishFrame, finishIcon, firstPlaceIcon,
			firstPlaceTexture, firstRankBadge, flagRegion, flashSprite, footerBackground, footerFrame, footerRegion, frameAlert,
			frameAlt, frameNormal, framePatch, frameTexture, gemCostIcon, gemFirst, gemHeader, gemIcon, gemIconAlt,
			gemIconDisabled, gemIconRegion, gemPackPanel, gemPurchase, giftGlowRegion, giftRegion, glowRegion, glowSprite,
			glowStartRegion, goldBarFill, goldCollectFrames, goldCollectIcon, goldCostIcon, goldCostIconAlt, goldFill, goldIcon,
			goldIconAlt, goldIconLocked, goldIconRegion, goldIconTexture, goldResource, goldSmallIcon, goldTexture, haloRegion,
			headerFrameTexture, headerOrnament, healCostIcon, healerEffect, healerRowIcon, healingSpellSlot, healthIcon,
			heroAliceIcon, heroBannerTexture, heroBarFill, heroBarFrame, heroBarRegion, heroBobIcon, heroButtonBorder,
			heroButtonFrame, heroCard, heroFemale, heroHealing, heroHealthEmpty, heroHealthFill, heroHealthFrame, heroIconRegion,
			heroLevelFrame, heroMale, heroOverlay, heroPanelTexture, heroPortrait, heroSelectBackground, heroSlotFrame,
			heroStatusIcon, heroUpgradeHeader, highlightIcon, hintPatch, horizontalLine, hugeLevelFrames, iO, iP, iQ, iX,
			iconNormal, iconTexture, inactiveButtonStyle, inactiveIconTexture, infoBackground, infoBoxPatch, infoButtonTexture,
			infoIcon, infoIconTexture, infoPanelImage, information, inputBackground, inputBackgroundRegion, inputCursor,
			inputCursorRegion, inputSelection, inputSelectionRegion, itemBackgroundDisabled, itemBackgroundInactive,
			itemFrameActive, itemFrameInactive, jc, largeBackdrop, largeBaseRegion, largeDestroyedRegion, largeLevelFrames,
			leftDecorTexture, levelBadgeHigh, levelBadgeLow, levelBadgeMid, levelDownTexture, levelIcon, levelIconDisabled,
			levelIconHigh, levelIconLow, levelIconMid, levelPip, levelUpTexture, lightningSpellSlot, listBackgroundPatch,
			listFrameTexture, loadingCropBottom, loadingCropTop, loadingProgress, loadingProgressBackground, lockOverlay,
			lockedIcon, lockedOverlay, lootBadge, lootIconTexture, mailIconRegion, mailRowBackground, mascotImage, maskTexture,
			medalsFrame, medalsIcon, mediumBaseRegion, mediumDestroyedRegion, mediumLevelFrames, memberPanelBackground,
			menuBackground, middleIconTexture, mirroredSpeechBubble, moreGameIcon, mortarRubbleRegion, movingGreen, movingRed,
			nameBannerRegion, newMessageRegion, newbieTitle, nextButtonRegion, nextProgressBarRegion, noticeIconRegion,
			obstacleBaseRegion, obstacleGrassRegion, okIcon, okIconDisabled, otherCostIcon, otherCostIconAlt, otherResourceIcon,
			overlay, overlayImage, overlayRegion, pageArrowTexture, panelBackground, panelBackgroundTexture, panelDefault,
			panelFrame, panelFrameTexture, panelLeft, panelLocked, panelPatch, panelRare, panelRight, panelSheet, panelTexture,
			pickerTexture, placeholderIcon, plate, pointerArrow, pointerImage, pointerTexture, popupBackground,
			popupInnerBackground, portraitBackground, portraitTexture, previewButton, progressBackground, progressBarFill,
			progressBarRegion, progressFillRegion, progressFillTexture, progressFrameTexture, progressHeader, pulseRegion,
			pvpHeader, pvpIcon, pvpPrize, quitIcon, randomTexture, rateDialogIcon, rateIcon, rateLaterIcon, removeCostIcon,
			removeIcon, researchIcon, resourceBarFrame, resourceFullFrames, resourceIcon, resourceIconFrames, returnHome, ribbon,
			ribbon099, ribbon1999, ribbon499, ribbon4999, ribbon999, ribbon9999, rightDecorTexture, rightIcon, rotateIcon,
			rowBackground, rowHighlightTexture, rowStripe, rowStripeTexture, rubbleRegion, scaffoldRegion, scaffoldSideRegion,
			searchButtonRegion, searchFieldPatch, secondPlaceIcon, secondPlaceTexture, secondRankBadge, secondResourceIcon,
			secondaryFillRegion, selectRowIcon, selectTexture, selectedButton, selectionArrowRegion, selectionBorderRegion,
			selectionFrame, selectionRegion, sellIcon, sendBackgroundDisabledRegion, sendBackgroundRegion, separatorRegion,
			settingsIcon, shadowRegion, shieldIcon, shieldTexture, shopBackground, shopIcon, sideButtonFrame, sideDecor,
			slotBackdrop, slotBackdropInactive, slotBackground, slotBackgroundDisabled, slotDisabledTexture, slotFrame,
			slotFrameTexture, slotPortrait, slotTexture, smallBackdrop, smallBaseRegion, smallCloseIconTexture,
			smallDestroyedRegion, smallLevelFrames, smokeHighTexture, smokeLowTexture, smokeMaxTexture, smokeMidTexture,
			sparkRegion, sparkSprite, sparkTexture, sparkTextureAlt, sparkleRegion, speechBubble, spellCardActive,
			spellCardInactive, spellCooldown, spellFrameTexture, spellHintRegion, spellIcon, spellIconBackground, spellOverlay,
			spellRegionTexture, spellSlotDefault, spellSlotUpgradable, spinnerIcon, spinnerRegion, spinnerTexture, star,
			starBurst1Region, starBurst2Region, starBurst3Region, starEmpty, starEmptyTexture, starFilled, starFilledTexture,
			starIconRegion, starIconTexture, starPanelPatch, starPlaceholderTexture, starSlot, starTexture, starToggleRegion,
			statBarFill, statIcon, statPanelPatch, statRow1Icon, statRow2HealerIcon, statRow2Icon, statSlotBackground,
			statusIcon, statusIconTexture, strikeAfterglow, strikeFlash, symbolTexture, tabDividerRegion, tabIconTexture,
			tabSeparator, tabSeparatorRegion, tallDestroyedRegion, tallLevelFrames, thirdPlaceIcon, thirdPlaceTexture,
			thirdRankBadge, tierBadge0, tierBadge1, tierBadge2, tierBadge3, tierBadge4, tierBadge5, tierBadgeFrame,
			timerTextures, titleIconTexture, titleRegion, titledIconFrame, topBannerTexture, topIconTexture, topTexture,
			townHallUpgradeHeader, trailIcon, trainIcon, trainingCloseIcon, trainingDialogBackground, trainingPortrait,
			trainingSlotButton, trainingSlotFrame, trainingTimerBackground, trainingTimerFill, trapRubbleRegion, troopAtlas,
			troopBarRegion, troopButtonBackground, troopButtonPressed, troopDeathEffect, troopHealthBar, troopLevelPip,
			troopShadow, troopSlotFrame, troopSlotFrameLocked, troopSlotUnderlay, troopTextures, troopViewBackground, trophyIcon,
			trophyIconRegion, uiClan, uiEndBattleBackground, unlockBadgeImage, unlockCostIcon, upgrade, upgrade2,
			upgradeArrowTexture, upgradeButton5, upgradeButton6, upgradeButtonBusy, upgradeButtonLocked,
			upgradeCostIcon, upgradeFrameDisabled, upgradeFrameEnabled, upgradeIcon, upgradeOffTexture, upgradeSpellDecor,
			versionUpdateRegion, verticalLine, victory, visitArrow, visitAvatar, wallDestroyedRegion, wizardAttackEffect,
			wizardHitEffect, workEffectFrames;
	/** Single regions the building views take: the first frame of each named set. */
	public k airBombFrames, builderFrames, builderHutFrames, elixirCollectFrames, laboratoryEffectFrames;
	/**
	 * Arrays are skipped by bindRegions(), which matches only fields of type k; each is built in
	 * setAssetManager() from a name table, with a null slot for every name no atlas holds.
	 */
	public k[] airDefenseFrames, aliceSkillAnimation, archerTowerFrames, armyCampFrames,
			armyCampGroundFrames, arrowFramesTier1, arrowFramesTier2, arrowFramesTier3, arrowFramesTier4, attackFrames3,
			attackFrames4, barracksDoorFrames, barracksFlagFrames, barracksFrames, bobSkillAnimation, boostFrames5,
			cannonFrames, clanBadgeRegions, clanCastleFrames, decorationHighlightRegion,
			decorationShadowRegion, elixirCollectorBubbleFrames, elixirCollectorFrames,
			elixirCollectorFullFrames, elixirCollectorGlowFrames, elixirCollectorPipeFrames, elixirCollectorPumpFrames,
			elixirCollectorShineFrames, elixirCollectorTankFrames, elixirStorageFrames, explosionAnimation, gemIcons,
			gemPurchaseIcons, giantBombFrames, goblinHutFrames, goldMineFrames, goldMineFullFrames, goldMineWorkFrames,
			goldStorageFrames, heroPortraits, highImpactFrames, highLevelFrames, hugeBaseRegion,
			laboratoryFrames, lawnFrames3, lowImpactFrames, lowLevelFrames, missionTownHallFrames, mortarFrames, spellIcons,
			swayFrames, teslaAttackFrames, teslaBolt, teslaBoltStrong, teslaFrames, teslaRevealFrames, thornTrapFrames,
			townHallBanners, townHallFrames, townHallIcons, trainingFrames, trainingSlotIcons, troopFrames, troopGrayIcons,
			troopIcons, unlockIconImages, wallBreakerEffect, wallFrames, witchHitAnimation, wizardTowerAttackFrames,
			wizardTowerFrames, wizardTowerGlowFrames;
	/**
	 * Built by rows(): the outer index is a row found at a break in the frame numbering, the inner
	 * one is the frame within that row. The quality set before setAssetManager() decides which
	 * table most of them use.
	 */
	public k[][] aliceAnimation, archerAnimation, balloonAnimation, barbarianAnimation, bobAnimation, builderAnimation,
			dragonAnimation, giantAnimation, goblinAnimation, healerAnimation, pekkaAnimation, villagerAnimation,
			wallBreakerAnimation, wizardAnimation;

	/**
	 * Filled by put() from troopTypesAltSecond paired with barrackNames or barrackGrayNames; a
	 * type absent from that table has no entry, so get() returns null.
	 */
	public Map<TroopType, k> troopIconsActive = new EnumMap<TroopType, k>(TroopType.class),
			troopIconsInactive = new EnumMap<TroopType, k>(TroopType.class);
	/**
	 * Filled in setAssetManager() in three passes: letter items, gem items, then the shop rows; a
	 * kind put by more than one pass keeps the region of the last put.
	 */
	public Map<AddEffectKind, k> addIcons = new EnumMap<AddEffectKind, k>(AddEffectKind.class);
	/**
	 * Gray counterpart of addIcons, reached only through getInactiveIcon(); the shop row items get
	 * the same regions here as in addIcons.
	 */
	private final Map<AddEffectKind, k> addIconsGray = new EnumMap<AddEffectKind, k>(AddEffectKind.class);

	// names shown for the game's types
	public static final Map<com.zenvonia.clashofclans.building.BuildingType, ap> buildingNameMap =
			names(com.zenvonia.clashofclans.building.BuildingType.values());
	/**
	 * Built at class load by names(), so each troop's text is its enum constant name, e.g. a
	 * constant Archer gives the text Archer; findTroopType() relies on that to map a text back to
	 * a type.
	 */
	public static final Map<TroopType, ap> troopNameMap = names(TroopType.values());
	public static final Map<SpellType, ap> spellNameMap = names(SpellType.values());
	/**
	 * Read by getHeroName() and by findTroopType() when no troop name matches.
	 */
	private static final Map<com.zenvonia.clashofclans.troop2.TroopType, ap> heroNameMap =
			names(com.zenvonia.clashofclans.troop2.TroopType.values());

	/** Join rules of a clan by its type number: 1 open, 2 invite only, 3 closed. */
	public static final Map<Integer, ap> clanTypeNames = Map.of(1, TextManager.requestOpenText,
			2, TextManager.inviteOnlyText, 3, TextManager.requestClosedText);

	/**
	 * Static but set by the constructor, so the last GameResources made decides what
	 * getVillageEditor() reaches; before any is made it is null and getVillageEditor() throws
	 * NullPointerException.
	 */
	private static GameContext context;
	/**
	 * Read by pick() during setAssetManager(), so setQuality() must come first for the choice to
	 * apply; defaults to high. getAnimation() never reads it.
	 */
	private GraphicsQuality quality = GraphicsQuality.HIGH_QUALITY;
	/**
	 * Made by prepare() and released by dispose(); setAssetManager() reads the loading pack back
	 * from it, so it fails if prepare() has not run or dispose() ran since.
	 */
	private f loading;
	/**
	 * The manager of the other packs; sound() and music() read from it, and dispose() leaves it
	 * alone.
	 */
	private f assets;
	/**
	 * Made by prepare() and shared by every label style; configure() changes the filter of its
	 * texture, so the change reaches all styles at once.
	 */
	private FontData fontData;
	/**
	 * The search order for region(): the loading pack is always added first, so a name held by it
	 * and by a later pack resolves to the loading pack's entry.
	 */
	private final Array<i> atlases = new Array<i>();

	public GameResources(GameContext game) {
		context = game;
	}

	/**
	 * Affects only tables chosen later by pick(); arrays already built keep the old quality until
	 * setAssetManager() runs again.
	 */
	public void setQuality(GraphicsQuality quality) {
		this.quality = quality;
	}

	/**
	 * Loads, before any pack, the atlas the loading screen draws and the font, and makes the label
	 * styles; a lower quality keeps the page in 16-bit colour.
	 */
	public void prepare(GraphicsQuality quality) {
		// Releases a loader from an earlier prepare() and empties atlases, so calling prepare()
		// twice does not keep two loaders.
		dispose();
		com.badlogic.gdx.a.a.p format = new com.badlogic.gdx.a.a.p();
		// HIGH_QUALITY gets RGBA8888; MIDDLE and LOW both fall to RGBA4444.
		format.c = quality == GraphicsQuality.HIGH_QUALITY ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGBA4444;
		loading = new f();
		loading.a(LOADING_PACK, i.class, format);
		loading.finishLoading();
		atlases.add(loading.get(LOADING_PACK, i.class));
		// Only the loading pack is searched now, so every region field not in it stays null until
		// setAssetManager() binds again; the font region used below must be in this pack.
		bindRegions();
		fontData = new FontData(Gdx.files.internal(FONT_FILE), region("font"), false);
		try {
			// getFields() lists only public fields, and every public field of type FontCache
			// receives its own new style over the one shared font data.
			for (Field field : GameResources.class.getFields()) {
				if (field.getType() == FontCache.class) {
					FontCache style = new FontCache();
					style.setFont(fontData);
					// The null receiver works only because these fields are static; a public
					// instance FontCache field would make set() throw NullPointerException.
					field.set(null, style);
				}
			}
		} catch (IllegalAccessException e) {
			// Wraps the checked reflection failure in an unchecked one, so callers of prepare()
			// need not catch it.
			throw new GdxRuntimeException(e);
		}
	}

	/** Smooths the label font when it is scaled, except on low quality. */
	public void configure(GraphicsQuality quality) {
		// Reads its argument, not the quality field; only LOW_QUALITY gets Nearest, so MIDDLE and
		// HIGH both get Linear. fontData must already exist, so prepare() has to run first.
		TextureFilter filter = quality == GraphicsQuality.LOW_QUALITY ? TextureFilter.Nearest : TextureFilter.Linear;
		fontData.getRegion().getTexture().setFilter(filter, filter);
	}

	/** Takes every region, frame array, sound and bar coordinate from the loaded packs. */
	public void setAssetManager(f manager) {
		// Kept for sound() and music(), which run further down in this same call.
		assets = manager;
		atlases.clear();
		// Puts the loading pack back ahead of the manager's atlases so its regions keep winning in
		// region(); this reads loading, which prepare() must have set.
		atlases.add(loading.get(LOADING_PACK, i.class));
		// Appends every atlas the manager holds, after the loading pack.
		manager.getAll(i.class, atlases);
		// Binds every k field again, now over all atlases; fields assigned further down overwrite
		// what this found under their own names.
		bindRegions();
		// Cached animations were cut from the previous atlases, so they are dropped and
		// getAnimation() rebuilds them on demand.
		animations.clear();
		// sounds and music
		bombExplodeSound = sound("airBombExplosionSound");
		trapPlaceSound = sound("airBombSelectSound");
		shotSound = sound("airDefenseAttackSound");
		hitSound = sound("airDefenseHitSound");
		deploySound = sound("airDefenseSelectSound");
		appleBasketSound = sound("appleBasketSelectSound");
		appleCartSound = sound("appleCartSelectSound");
		archerDeploy = sound("archerDeploySound");
		sfxHit = sound("archerHitSound");
		archerShotSound = sound("archerTowerAttackSound");
		archerTowerPlaceSound = sound("archerTowerSelectSound");
		selectSound = sound("armyCampSelectSound");
		balloonSound = sound("balloonAttackSound");
		impactSound = sound("balloonDeadSound");
		balloonDeploy = sound("balloonDeploySound");
		barbarianDeploy = sound("barbarianDeploySound");
		loseSound = sound("battleDefeatedSound");
		winSound = sound("battleVictorySound");
		trapTriggerSound = sound("bombExplosionSound");
		bombSelectSound = sound("bombSelectSound");
		bombDropSound = sound("bombShowSound");
		boostSound = sound("boostSound");
		boxesSound = sound("boxSelectSound");
		bucketsSound = sound("brucketSelectSound");
		builderHutSelectSound = sound("builderHutSelectSound");
		destroySound = sound("buildingExplosionSound");
		placeSound = sound("buildingMoveDownSound");
		dragSound = sound("buildingMoveSound");
		upgradeDoneSound = sound("buildingUpgradeSound");
		// Assignment groups right to left, so all ten fields get the single value loaded from
		// sound/buttonSound.ogg.
		buttonClick = buttonClickSound = buttonSound = clickSound = cooldownSound = dialogOpenSound =
				menuSound =
				panelOpenSound = popupSound = refreshSound = sound("buttonSound");
		cannonShotSound = sound("cannonAttackSound");
		castleSelectSound = sound("clanCastleSelectSound");
		bankSound = collectSound = goldCollectSound = sound("coinCollectSound");
		decorationSound = sound("decorationSelectSound");
		sfxProjectileLaunch = sound("dragonAttackSound");
		sfxDeath = sound("dragonDeadSound");
		dragonDeploy = sound("dragonDeploySound");
		flowerSound = sound("flowerSelectSound");
		fpsCountDownSound = sound("fpsCoundDownSound");
		fpsDefeatSound = sound("fpsDefeatSound");
		fpsFemaleAttackSound = sound("fpsFemaleAttackSound");
		fpsFemaleDieSound = sound("fpsFemaleDieSound");
		fpsHealingAttackSound = sound("fpsHealingAttackSound");
		fpsExplosionSound = sound("fpsLightningAttackSound");
		fpsMaleAttackSound = sound("fpsMaleAttackSound");
		fpsMaleDieSound = sound("fpsMaleDieSound");
		fpsReloadSound = sound("fpsReloadSound");
		fpsVictorySound = sound("fpsVictorySound");
		rewardSound = sound("getGemSound");
		sfxGiantAttack = sound("giantAttackSound");
		giantBombExplosionSound = sound("giantBombExplosionSound");
		giantBombSound = sound("giantBombSelectSound");
		sfxGiantDeath = sound("giantDeadSound");
		giantDeploy = sound("giantDeploySound");
		sfxGoblinHit = sound("goblinAttackSound");
		sfxDeathSmall = sound("goblinDeadSound");
		goblinDeploy = sound("goblinDeploySound");
		goldDropSound = sound("goldStorageSelectSound");
		healSound = sound("healerAttackSound");
		healerDeploy = sound("healerDeploySound");
		deathSound = sound("heroArcherDeadSound");
		secondHeroSound = sound("heroArcherDeploySound");
		firstHeroSound = sound("heroWitchDeploySound");
		teslaShotSound = sound("hiddenTeslaAttackSound");
		teslaSelectSound = sound("hiddenTeslaSelectSound");
		soundImpact = sound("mortarHitSound");
		soundPlace = sound("mortarSelectSound");
		soundAttack = sound("motarAttackSound");
		mushroomSound = sound("mushroomSelectSound");
		pekkaDeploy = sound("pekkaDeploySound");
		pulseSound = sound("spellHealingSound");
		strikeSound = sound("spellLightningSound");
		stoneSound = sound("stoneSelectSound");
		stumpSound = sound("stumpSelectSound");
		treeSound = sound("treeSelectSound");
		upgradeStartSound = sound("upgradeBeginSound");
		wallBreakerDeploy = sound("wallBreakerDeploySound");
		elixirCollectSound = elixirHitSound = sound("waterCollectSound");
		elixirStorageSound = sound("waterStorageSelectSound");
		wizardDeploy = wizardSound = sound("wizardAttackSound");
		fireSound = sound("wizardTowerAttackSound");
		// Music goes through music(): same folder and extension as the sounds, but requested as a
		// different asset type.
		battleMusic = music("battleVillageMusic");
		loopSound = music("battleVillagePrepareMusic");
		fpsMusic = music("fpsBattleMusic");
		backgroundMusic = homeMusic = music("nonBattleVillageMusic");
		// frame arrays
		airDefenseFrames = frames(SpriteNames.airDefenseLevelMap);
		aliceSkillAnimation = frames(SpriteNames.witchAttackFrames);
		archerTowerFrames = frames(SpriteNames.archerTowerLevelMap);
		armyCampFrames = frames(SpriteNames.armyCampLevelMap);
		armyCampGroundFrames = frames(SpriteNames.armyCampLightFrames);
		arrowFramesTier1 = frames(SpriteNames.arrowLv1Frames);
		arrowFramesTier2 = frames(SpriteNames.arrowLv2Frames);
		arrowFramesTier3 = frames(SpriteNames.arrowLv3Frames);
		arrowFramesTier4 = frames(SpriteNames.arrowLv4Frames);
		attackFrames3 = frames(SpriteNames.airdefenseAttackFrames);
		attackFrames4 = frames(SpriteNames.airdefenseHighAttackFrames);
		barracksDoorFrames = frames(SpriteNames.barrackALightFrames);
		barracksFlagFrames = frames(SpriteNames.barrackFlagFrames);
		barracksFrames = frames(SpriteNames.barracksLevelMap);
		bobSkillAnimation = frames(SpriteNames.archerHeroArrowFrames);
		boostFrames5 = frames(SpriteNames.dragonExplosionFrames);
		cannonFrames = frames(SpriteNames.cannonLevelMap);
		clanBadgeRegions = frames(SpriteNames.clanIconNames);
		clanCastleFrames = frames(SpriteNames.clanCastleLevelMap);
		decorationHighlightRegion = frames(SpriteNames.brasier2AnimationFrames);
		decorationShadowRegion = frames(SpriteNames.brasier1AnimationFrames);
		elixirCollectorFrames = frames(SpriteNames.elixirCollectorLevelMap);
		elixirStorageFrames = frames(SpriteNames.elixirStorageLevelMap);
		explosionAnimation = frames(SpriteNames.buildingExplosionFrames);
		// gemIcons and gemPurchaseIcons are built from one table: two separate arrays holding the
		// same regions.
		gemIcons = frames(SpriteNames.gemNames);
		gemPurchaseIcons = frames(SpriteNames.gemNames);
		giantBombFrames = frames(SpriteNames.giantBombFrames);
		// pick() returns its first table on HIGH_QUALITY, its second on MIDDLE_QUALITY and its
		// third otherwise; here high and middle share goblinHutLevelMap and only low uses
		// goblinHutLevelFrames.
		goblinHutFrames = frames(pick(SpriteNames.goblinHutLevelMap, SpriteNames.goblinHutLevelMap,
				SpriteNames.goblinHutLevelFrames));
		goldMineFrames = frames(SpriteNames.goldMineLevelMap);
		goldMineFullFrames = frames(SpriteNames.goldMineAmountFrames);
		goldMineWorkFrames = frames(SpriteNames.goldMineAnimationFrames);
		goldStorageFrames = frames(SpriteNames.goldStorageLevelMap);
		heroPortraits = frames(SpriteNames.publisherHeroNames);
		highImpactFrames = frames(SpriteNames.wizardRoleExplosionHighFrames);
		highLevelFrames = frames(SpriteNames.attackAnimationHighFarFrames);
		// Takes only the first name of powerBallFrames, replacing whatever bindRegions() found
		// under the field name.
		laboratoryEffectFrames = region(SpriteNames.powerBallFrames[0]);
		laboratoryFrames = frames(SpriteNames.laboratoryLevelMap);
		lawnFrames3 = frames(SpriteNames.lawnFrames);
		lowImpactFrames = frames(SpriteNames.wizardRoleExplosionFrames);
		lowLevelFrames = frames(SpriteNames.attackAnimationFarFrames);
		missionTownHallFrames = frames(SpriteNames.townHallLevelMapThird);
		mortarFrames = frames(SpriteNames.mortarLevelMap);
		spellIcons = frames(SpriteNames.lightningSpellNames);
		swayFrames = frames(SpriteNames.wizardTowerExplosionFrames);
		teslaAttackFrames = frames(SpriteNames.hiddenTeslaLightingFrames);
		teslaBolt = frames(SpriteNames.teslaAnimationFrames);
		teslaBoltStrong = frames(SpriteNames.teslaAnimationHighFrames);
		teslaFrames = frames(SpriteNames.hiddenTeslaLevelMap);
		teslaRevealFrames = frames(SpriteNames.hiddenTeslaAnimationFrames);
		thornTrapFrames = frames(SpriteNames.thornFrames);
		townHallBanners = frames(SpriteNames.townHallLevelFrames);
		townHallFrames = frames(pick(SpriteNames.townHallLevelMap, SpriteNames.townHallLevelMapSecond,
				SpriteNames.townHallLevelMapThird));
		townHallIcons = frames(SpriteNames.townHallLevelFrames);
		trainingFrames = frames(pick(SpriteNames.gearHighFrames, SpriteNames.gearMiddleFrames,
				SpriteNames.gearLowFrames));
		trainingSlotIcons = frames(SpriteNames.barrackNames);
		troopFrames = frames(SpriteNames.clanCastleLevelFrames);
		troopGrayIcons = frames(SpriteNames.uiAttackEndTroopGrayNames);
		troopIcons = frames(SpriteNames.uiAttackEndTroopNames);
		unlockIconImages = frames(SpriteNames.barrackIconNames);
		wallBreakerEffect = frames(SpriteNames.wallBreakerAnimationFrames);
		wallFrames = frames(SpriteNames.wallLevelFrames);
		witchHitAnimation = frames(SpriteNames.witchAttackAnimationFrames);
		// MIDDLE and LOW both use wizardTowerCircleFrames, the table wizardTowerGlowFrames is
		// built from on every quality.
		wizardTowerAttackFrames = frames(pick(SpriteNames.wizardTowerCircleHighFrames,
				SpriteNames.wizardTowerCircleFrames, SpriteNames.wizardTowerCircleFrames));
		wizardTowerFrames = frames(SpriteNames.wizardTowerLevelMap);
		wizardTowerGlowFrames = frames(SpriteNames.wizardTowerCircleFrames);
		// These single-region fields were already bound by bindRegions() under their bare names;
		// these lines replace that with the region whose name ends in 1.
		airBombFrames = region("airBombFrames1");
		builderFrames = region("builderFrames1");
		builderHutFrames = region("builderHutFrames1");
		elixirCollectFrames = region("elixirCollectFrames1");
		// Asks for the names ending 1 to 4, e.g. elixirCollectorBubbleFrames1 through
		// elixirCollectorBubbleFrames4; any missing one is a null slot.
		elixirCollectorBubbleFrames = frames("elixirCollectorBubbleFrames", 4);
		elixirCollectorFullFrames = frames("elixirCollectorFullFrames", 4);
		elixirCollectorGlowFrames = frames("elixirCollectorGlowFrames", 4);
		elixirCollectorPipeFrames = frames("elixirCollectorPipeFrames", 4);
		elixirCollectorPumpFrames = frames("elixirCollectorPumpFrames", 4);
		elixirCollectorShineFrames = frames("elixirCollectorShineFrames", 4);
		elixirCollectorTankFrames = frames("elixirCollectorTankFrames", 4);
		hugeBaseRegion = frames("hugeBaseRegion", 4);
		// rows() splits each table wherever the numbering breaks; hero and worker tables have no
		// quality choice, while troop tables take the Lv2 art on high quality and the Lv1 art
		// otherwise.
		aliceAnimation = rows(SpriteNames.witchAnimationFrames);
		archerAnimation = rows(pick(SpriteNames.archerLv2AnimationFrames, SpriteNames.archerLv1AnimationFrames,
				SpriteNames.archerLv1AnimationFrames));
		balloonAnimation = rows(pick(SpriteNames.balloonLv2AnimationFrames, SpriteNames.balloonLv1AnimationFrames,
				SpriteNames.balloonLv1AnimationFrames));
		barbarianAnimation = rows(pick(SpriteNames.barbarianLv2AnimationFrames,
				SpriteNames.barbarianLv1AnimationFrames, SpriteNames.barbarianLv1AnimationFrames));
		bobAnimation = rows(SpriteNames.archerAnimationFrames);
		builderAnimation = rows(SpriteNames.workerLv1AnimationFrames);
		dragonAnimation = rows(pick(SpriteNames.dragonLv2AnimationFrames, SpriteNames.dragonLv1AnimationFrames,
				SpriteNames.dragonLv1AnimationFrames));
		giantAnimation = rows(pick(SpriteNames.giantLv2AnimationFrames, SpriteNames.giantLv1AnimationFrames,
				SpriteNames.giantLv1AnimationFrames));
		goblinAnimation = rows(pick(SpriteNames.goblinLv2AnimationFrames, SpriteNames.goblinLv1AnimationFrames,
				SpriteNames.goblinLv1AnimationFrames));
		healerAnimation = rows(pick(SpriteNames.healerLv2AnimationFrames, SpriteNames.healerLv1AnimationFrames,
				SpriteNames.healerLv1AnimationFrames));
		pekkaAnimation = rows(pick(SpriteNames.pekkaLv2AnimationFrames, SpriteNames.pekkaLv1AnimationFrames,
				SpriteNames.pekkaLv1AnimationFrames));
		villagerAnimation = rows(SpriteNames.villagerLv1AnimationFrames);
		wallBreakerAnimation = rows(pick(SpriteNames.wallBreakerLv2AnimationFrames,
				SpriteNames.wallBreakerLv1AnimationFrames, SpriteNames.wallBreakerLv1AnimationFrames));
		wizardAnimation = rows(pick(SpriteNames.wizardLv2AnimationFrames, SpriteNames.wizardLv1AnimationFrames,
				SpriteNames.wizardLv1AnimationFrames));
		// where the bar fills are cropped
		dialogProgressU = progressBarU = barMin = barStartX = progressU = progressYellowU = achieveProgressU = nm =
				progressX = progressBarRegion.m();
		dialogProgressV = barY = progressBarY = BAR_Y = progressBarV = barStartY = progressV = progressYellowV =
				progressBottom = nn = glowY = progressY = progressBarRegion.n();
		dialogProgressMaxU = dialogProgressMaxU2 = progressMax = barMax = progressBarMaxX = BAR_MAX_X =
				progressBarMaxU2 = barEndX = progressU2 = progressYellowU2 = no = glowMax = progressBarRegion.o();
		dialogProgressV2 = dialogProgressHeight = barHeight = progressBarHeight = BAR_HEIGHT = progressBarV2 = barEndY =
				progressV2 = progressYellowV2 = progressHeight = np = glowV2 = progressBarRegion.p();
		// The span is o() minus m(): if m() were 0.25 and o() 0.75, every span field here would
		// hold 0.5.
		progressScale = barRange = progressBarScale = BAR_SPAN = dialogProgressScale = dialogProgressWidthU =
				dialogProgressRangeU = progressBarRangeU = progressRange = nq = glowScale = progressSpan =
				progressBarRegion.o() - progressBarRegion.m();
		// The add bar takes the same four values and span, from dialogProgressAdd2.
		dialogProgressAddU = nextBarU = dialogProgressAdd2.m();
		dialogProgressAddV = barYAdd = progressAddY = nextBarV = dialogProgressAdd2.n();
		dialogProgressAddMaxU = dialogProgressAddMaxU2 = barMaxAdd = progressAddMaxX = nextBarMaxU2 =
				dialogProgressAdd2.o();
		dialogProgressAddV2 = dialogProgressAddHeight = barHeightAdd = progressAddHeight = nextBarV2 =
				dialogProgressAdd2.p();
		dialogProgressAddScale = dialogProgressAddRangeU = barRangeAdd = progressAddWidthScale = nextBarRangeU =
				dialogProgressAdd2.o() - dialogProgressAdd2.m();
		// BAR_FILL feeds both the loading bar and the next bar, so the two always share
		// coordinates.
		LOADING_BAR_X = NEXT_BAR_X = BAR_FILL.m();
		LOADING_BAR_Y = NEXT_BAR_Y = BAR_FILL.n();
		LOADING_BAR_MAX_X = NEXT_BAR_MAX_X = BAR_FILL.o();
		SLIDER_HEIGHT = NEXT_BAR_HEIGHT = BAR_FILL.p();
		LOADING_BAR_WIDTH = NEXT_BAR_WIDTH = BAR_FILL.o() - BAR_FILL.m();
		// BASE_PROGRESS_U takes m(), the CAP_MIN, CAP_MAX and CAP_WIDTH fields take n(), o() and
		// p(), and only PROGRESS_BLOCK_FULL_WIDTH is a difference; the ADD fields below follow the
		// same pattern.
		BASE_PROGRESS_U = progressFillRegion.m();
		PROGRESS_CAP_MIN_U = progressFillRegion.n();
		PROGRESS_CAP_MAX_U = progressFillRegion.o();
		PROGRESS_CAP_WIDTH = progressFillRegion.p();
		PROGRESS_BLOCK_FULL_WIDTH = progressFillRegion.o() - progressFillRegion.m();
		ADD_BASE_U = secondaryFillRegion.m();
		ADD_CAP_MIN_U = secondaryFillRegion.n();
		ADD_CAP_MAX_U = secondaryFillRegion.o();
		ADD_CAP_WIDTH = secondaryFillRegion.p();
		ADD_BLOCK_FULL_WIDTH = secondaryFillRegion.o() - secondaryFillRegion.m();
		// Each resource bar gives every value two names, e.g. goldBarU and goldBarLeft both take
		// goldBarFill.m().
		goldBarU = goldBarLeft = goldBarFill.m();
		goldBarV = goldBarTop = goldBarFill.n();
		goldBarMaxU = goldBarRight = goldBarFill.o();
		goldBarV2 = goldBarBottom = goldBarFill.p();
		goldBarSpan = goldBarLength = goldBarFill.o() - goldBarFill.m();
		elixirBarU = elixirBarLeft = elixirBarFill.m();
		elixirBarV = elixirBarTop = elixirBarFill.n();
		elixirBarMaxU = elixirBarRight = elixirBarFill.o();
		elixirBarV2 = elixirBarBottom = elixirBarFill.p();
		elixirBarSpan = elixirBarLength = elixirBarFill.o() - elixirBarFill.m();
		heroBarU = heroBarLeft = heroBarFill.m();
		heroBarV = heroBarTop = heroBarFill.n();
		heroBarMaxU = heroBarRight = heroBarFill.o();
		heroBarV2 = heroBarBottom = heroBarFill.p();
		heroBarSpan = heroBarLength = heroBarFill.o() - heroBarFill.m();
		skillCooldownU = spellCooldown.m();
		skillCooldownV = spellCooldown.n();
		skillCooldownU2 = spellCooldown.o();
		skillCooldownV2 = spellCooldown.p();
		// troopTypesAltSecond is the key table of both icon maps, with colour and gray names at
		// matching positions.
		put(troopIconsActive, SpriteNames.troopTypesAltSecond, SpriteNames.barrackNames);
		put(troopIconsInactive, SpriteNames.troopTypesAltSecond, SpriteNames.barrackGrayNames);
		// Letter items first, then gem items; each key table must be paired with a name table at
		// least as long.
		put(addIcons, SpriteNames.addonLetterTypes, SpriteNames.brasierLetterNames);
		put(addIcons, SpriteNames.addonTypes, SpriteNames.gemNames);
		put(addIconsGray, SpriteNames.addonLetterTypes, SpriteNames.brasierLetterGrayNames);
		put(addIconsGray, SpriteNames.addonTypes, SpriteNames.gemGrayNames);
		// The shop's defense, army and resource rows show each building by its first level's art.
		String[] shopArt = { "cannonLevel1", "archerTower1", "wallLevel11", "mortarLevel1", "bombTrapFrames", "airDefense1", "airBombFrames1",
				"wizardTowerLevel1", "giantBomb1", "thorn1", "hiddenTeslaLevel1", "armyCampLevel1", "barrackA1", "laboratory1",
				"elixirCollectorLevel1", "elixirStorageLevel1", "goldMineLevel1", "goldStorageLevel1", "builderHutFrames1" };
		// Walks the shop's three rows, slicing shopArt in order: each row's kinds take the next
		// run of names of the same length. With a first row of 6 kinds, that row gets names 0 to 5
		// and the second row starts at 6.
		for (int t = 0, n = 0; t < 3; t++) {
			// Arguments are evaluated left to right, so the start is the old n, and n += yields
			// the new end, which is also the next row's start; the three row lengths must add up
			// to the 19 names for each name to be used once.
			String[] art = Arrays.copyOfRange(shopArt, n, n += ShopLayouts.buttonTypes[t].length);
			put(addIcons, ShopLayouts.buttonTypes[t], art);
			// The gray map gets the very same regions as the active map for the shop rows.
			put(addIconsGray, ShopLayouts.buttonTypes[t], art);
		}
	}

	/** Lets go of what prepare() loaded and of the packs' atlases. */
	public void dispose() {
		// Only the loader made by prepare() is released; the manager passed to setAssetManager()
		// is not disposed here.
		if (loading != null) {
			loading.dispose();
			loading = null;
		}
		// With atlases empty, region() returns null for every name until prepare() or
		// setAssetManager() fills it again; fields already bound keep their old values.
		atlases.clear();
	}

	public static VillageEditor getVillageEditor() {
		// Goes through the static context, so it reaches the editor of the GameContext given to
		// the last GameResources made.
		return context.getScreenManager().getVillageEditor();
	}

	/** Where a unit or building of this category goes among actors at the same depth (ties of the draw order). */
	public static int forCategory(com.badlogic.gdx.f.a.d category) {
		// The result is the constant's position in its enum, so reordering the constants changes
		// how ties in draw order fall.
		return category.ordinal();
	}

	// clan flags: SpriteNames.clanFlagTypes, clanIconIds and clanIconNames run in parallel

	public static Flag flagFor(int id) {
		// clanIconIds and clanFlagTypes share positions; an id not among clanIconIds gives null.
		int index = indexOf(SpriteNames.clanIconIds, id);
		return index < 0 ? null : SpriteNames.clanFlagTypes[index];
	}

	public static Flag flagForIndex(int index) {
		// index must lie within clanFlagTypes, else the array access throws.
		return SpriteNames.clanFlagTypes[index];
	}

	public static int getFlagIndex(Flag flag) {
		// Reverse of flagFor(): the flag must be in clanFlagTypes, since indexOf gives -1
		// otherwise and the array access throws.
		return SpriteNames.clanIconIds[Arrays.asList(SpriteNames.clanFlagTypes).indexOf(flag)];
	}

	public k getFlagRegion(Flag flag) {
		// Gives null for a flag not in clanFlagTypes.
		return lookup(SpriteNames.clanFlagTypes, SpriteNames.clanIconNames, flag);
	}

	// names

	public static ap getTroopName(TroopType type) {
		return troopNameMap.get(type);
	}

	public static ap getSpellName(SpellType type) {
		return spellNameMap.get(type);
	}

	public ap getHeroName(com.zenvonia.clashofclans.troop2.TroopType hero) {
		return heroNameMap.get(hero);
	}

	public ap getCategoryText(BuildingCategory category) {
		// A null category shows noneText; any other shows its enum constant name.
		return category == null ? TextManager.noneText : new ap(category.name());
	}

	/** The task unit whose name the text is: the troop, Hero for a hero's name, or null. */
	public static com.zenvonia.clashofclans.game.tasks.TroopType findTroopType(ap name) {
		// Troops are searched before heroes, and texts are compared by toString(), so two
		// different ap objects with equal text match; name must not be null.
		for (Map.Entry<TroopType, ap> entry : troopNameMap.entrySet()) {
			if (entry.getValue().toString().equals(name.toString())) {
				// The task enum must have a constant of the same name, else valueOf throws
				// IllegalArgumentException.
				return com.zenvonia.clashofclans.game.tasks.TroopType.valueOf(entry.getKey().name());
			}
		}
		for (ap heroName : heroNameMap.values()) {
			if (heroName.toString().equals(name.toString())) {
				// Every hero maps to the single Hero constant; which hero it was is not kept.
				return com.zenvonia.clashofclans.game.tasks.TroopType.Hero;
			}
		}
		return null;
	}

	/** The name and description of a hero's skill. */
	public ArrayPair getSkillTexts(SpellKind kind) {
		// Every kind gets the same description text; only the name varies, and it is the
		// constant's name.
		return new ArrayPair(new ap(kind.name()), TextManager.spellEffectText);
	}

	// pictures of troops, heroes and spells, each by its own name table of SpriteNames

	public k getTroopIcon(TroopType type) {
		// Each picture getter pairs a key table with a name table of SpriteNames at the same
		// positions; a key absent from the key table gives null, and so does a present key whose
		// name no atlas holds.
		return lookup(SpriteNames.troopTypesLow, SpriteNames.troopNames, type);
	}

	public k getTroopIconDisabled(TroopType type) {
		return lookup(SpriteNames.troopTypesAltSecond, SpriteNames.barrackGrayNames, type);
	}

	public k getDisabledTroopIcon(TroopType type) {
		// troopTypes keys both the gray end-of-attack names here and the colour ones in
		// getTroopPortrait(TroopType).
		return lookup(SpriteNames.troopTypes, SpriteNames.uiAttackEndTroopGrayNames, type);
	}

	public k getTrainingIcon(TroopType type) {
		return lookup(SpriteNames.troopTypesAltSecond, SpriteNames.barrackNames, type);
	}

	public k getTroopTexture(com.zenvonia.clashofclans.game.tasks.TroopType type) {
		// This overload keys on unitTypes, while getTroopPortrait for the same task type keys on
		// unitTypesAlt; both read barrackIconNames.
		return lookup(SpriteNames.unitTypes, SpriteNames.barrackIconNames, type);
	}

	public k getTroopPortrait(TroopType type) {
		return lookup(SpriteNames.troopTypes, SpriteNames.uiAttackEndTroopNames, type);
	}

	public k getTroopPortrait(com.zenvonia.clashofclans.game.tasks.TroopType type) {
		return lookup(SpriteNames.unitTypesAlt, SpriteNames.barrackIconNames, type);
	}

	/** Troops by SpriteNames.troopNamesWithBuilder: the troops, then the builder and the villager. */
	public k getTroopImage(com.zenvonia.clashofclans.game.tasks.TroopType type) {
		// Builder and Villager take the fixed slots 10 and 11; any other type is matched by name
		// to the troop enum and placed by its position in troopTypesLow. If Archer sat at position
		// 1 there, troopNamesWithBuilder[1] would be used. A type with no troop of the same name
		// makes valueOf throw, and a troop missing from troopTypesLow gives index -1.
		int index = type == com.zenvonia.clashofclans.game.tasks.TroopType.Builder ? 10
				: type == com.zenvonia.clashofclans.game.tasks.TroopType.Villager ? 11
				: Arrays.asList(SpriteNames.troopTypesLow).indexOf(TroopType.valueOf(type.name()));
		return region(SpriteNames.troopNamesWithBuilder[index]);
	}

	/** SpriteNames.villagerNames: the villager only. */
	public k getPortrait(com.zenvonia.clashofclans.game.tasks.TroopType type) {
		// Any type but Villager gives null.
		return type == com.zenvonia.clashofclans.game.tasks.TroopType.Villager ? region(SpriteNames.villagerNames[0]) : null;
	}

	public k getHeroPortrait(com.zenvonia.clashofclans.troop2.TroopType hero) {
		// heroNamesReversed keys publisherHeroNames here, while the disabled and unit icons key
		// uiAttackEndHeroNames on heroNames and on heroTypes.
		return lookup(SpriteNames.heroNamesReversed, SpriteNames.publisherHeroNames, hero);
	}

	public k getHeroPortraitDisabled(com.zenvonia.clashofclans.troop2.TroopType hero) {
		return lookup(SpriteNames.heroNames, SpriteNames.uiAttackEndHeroNames, hero);
	}

	public k getUnitIcon(com.zenvonia.clashofclans.troop2.TroopType hero) {
		return lookup(SpriteNames.heroTypes, SpriteNames.uiAttackEndHeroNames, hero);
	}

	/** The hero a skill belongs to, pictured. */
	public k getPortrait(SpellKind kind) {
		// spellTypes and heroNames share positions: the kind's position in the first picks the
		// hero in the second, whose portrait then comes from getHeroPortrait(); the kind must be
		// in spellTypes.
		return getHeroPortrait(SpriteNames.heroNames[Arrays.asList(SpriteNames.spellTypes).indexOf(kind)]);
	}

	public k getSpellIcon(SpellType type) {
		// The SpellType overload keys the square icons on spellKinds; the SpellKind overloads key
		// on spellTypes, gray names for getSpellIcon and colour names for getSpellIconReady.
		return lookup(SpriteNames.spellKinds, SpriteNames.spellSquareIconNames, type);
	}

	public k getSpellIcon(SpellKind kind) {
		return lookup(SpriteNames.spellTypes, SpriteNames.lightningSpellGrayNames, kind);
	}

	public k getSpellIconReady(SpellKind kind) {
		return lookup(SpriteNames.spellTypes, SpriteNames.lightningSpellNames, kind);
	}

	public static int getSpellIconIndex(SpellType type) {
		// Gives -1 for a type not in spellKinds; otherwise the same position
		// getSpellIcon(SpellType) uses.
		return Arrays.asList(SpriteNames.spellKinds).indexOf(type);
	}

	public k getResourceTexture(RewardType type) {
		// Any reward type other than Gold, Elixir or Gem shows experienceIcon; a null type throws
		// NullPointerException at the switch.
		switch (type) {
		case Gold:
			return goldIcon;
		case Elixir:
			return elixirIcon;
		case Gem:
			return gemIcon;
		default:
			return experienceIcon;
		}
	}

	// shop items: letters, flower beds, brasiers and gem packs

	public k getActiveIcon(AddEffectKind kind) {
		// Null for a kind setAssetManager() never put.
		return addIcons.get(kind);
	}

	public k getInactiveIcon(AddEffectKind kind) {
		return addIconsGray.get(kind);
	}

	/** The building a shop item places (the shop's rows pair each item with its building). */
	public BuildingType getBuildingType(AddEffectKind kind) {
		// buttonTypes and buildingTypes run in parallel by row and by column; the first row
		// holding the kind wins, and a kind in no row gives null.
		for (int t = 0; t < ShopLayouts.buttonTypes.length; t++) {
			int n = Arrays.asList(ShopLayouts.buttonTypes[t]).indexOf(kind);
			if (n >= 0) return ShopLayouts.buildingTypes[t][n];
		}
		return null;
	}

	public k getDecorationImage(BuildingType type) {
		// Decorations key brasierLetterNames on decorationLetterTypes, obstacles key
		// decorationNames on decorationTypes; pictureOf() tries decorations first.
		return lookup(SpriteNames.decorationLetterTypes, SpriteNames.brasierLetterNames, type);
	}

	public k getObstacleImage(BuildingType type) {
		return lookup(SpriteNames.decorationTypes, SpriteNames.decorationNames, type);
	}

	// where shots land: half the height of the target's picture, in the same units as the sprites

	public float heightFor(BuildingType type) {
		// pictureOf() falls back to mediumBaseRegion, so null here means that field is null too,
		// and the result is then 0. A picture with h of 80 gives 40.
		k picture = pictureOf(type);
		return picture == null ? 0f : picture.h * 0.5f;
	}

	public float getRadius(BuildingType type) {
		k picture = pictureOf(type);
		// The same lookup, taking half of the picture's g: a g of 120 gives 60.
		return picture == null ? 0f : picture.g * 0.5f;
	}

	// where shots land on a building: its picture is about as tall as its footprint is wide

	/** How high above its anchor a shot at the building lands. */
	public float spriteOffset(BuildingType type) {
		// TILE_HEIGHT is 23.6525, so a footprint 3 wide gives 70.9575.
		return type.getWidth() * TILE_HEIGHT;
	}

	/** How far the hit shards spread over the building on screen: its footprint. */
	public ag baseOffset(BuildingType type) {
		// Passes the width times 2 × TILE_HEIGHT (47.305) and the height times 2 × ROW_HEIGHT
		// (33.468): a 3 by 3 building passes 141.915 and 100.404. Every call goes through the one
		// footprint object.
		return footprint.a(type.getWidth() * TILE_HEIGHT * 2, type.getHeight() * ROW_HEIGHT * 2);
	}

	/** How far above its anchor a hit on the building flashes: the middle of its footprint. */
	public float baseHeight(BuildingType type) {
		// ROW_HEIGHT is 16.734, so a footprint 3 tall gives 50.202.
		return type.getHeight() * ROW_HEIGHT;
	}

	private static final float ROW_HEIGHT = 33.468f * 0.5f;
	/**
	 * A single ag per instance, handed to every baseOffset() call.
	 */
	private final ag footprint = new ag();

	/**
	 * The body animation of a troop or hero of the type: its name table (the second art from level 4
	 * on), each block of it (behind, side, front; attack, stand and walk rows) facing right and
	 * mirrored for the left facings; made once per table.
	 */
	public FrameAnimationGroup getAnimation(BuildingType type, int level) {
		// A level above 3 picks the second table: level 3 uses the Lv1 names, level 4 the Lv2
		// names. Heroes, the builder and the villager have one table at every level, and types
		// with no animation give null.
		String[] names = animationNames(type, level > 3);
		if (names == null) {
			return null;
		}
		// The map is keyed by the array object, and Java arrays compare by identity, so the cache
		// hits because animationNames() always returns the same static SpriteNames arrays.
		FrameAnimationGroup group = animations.get(names);
		if (group == null) {
			// The table is read as three equal blocks, behind, side and front; with a length not
			// divisible by 3, the last names never reach regions.
			int block = names.length / 3;
			// Only the first block is cut into rows, and their lengths give the three row sizes;
			// that block must split into at least three rows, else counts[2] throws.
			k[][] counts = rows(Arrays.copyOf(names, block));
			k[] facing = frames(names);
			// Holds twice the names: the first half mirrored, the second half as loaded. With 30
			// names, block is 10, the mirrored copies fill 0 to 29 and the originals 30 to 59.
			p[] regions = new p[block * 6];
			for (int n = 0; n < block * 3; n++) {
				regions[n] = mirrored(facing[n]);
				regions[block * 3 + n] = facing[n];
			}
			// Only the first block's three row sizes are passed, although regions hold all six
			// blocks.
			group = new FrameAnimationGroup(counts[0].length, counts[1].length, counts[2].length);
			group.setup(regions, 0.1f, 0.1f);
			animations.put(names, group);
		}
		return group;
	}

	private final Map<String[], FrameAnimationGroup> animations = new HashMap<String[], FrameAnimationGroup>();

	/**
	 * Each troop here has a Lv1 and a Lv2 table chosen by second; Alice and Bob map to the witch
	 * and archer hero tables and ignore it.
	 */
	private static String[] animationNames(BuildingType type, boolean second) {
		switch (type) {
		case Barbarian:
			return second ? SpriteNames.barbarianLv2AnimationFrames : SpriteNames.barbarianLv1AnimationFrames;
		case Archer:
			return second ? SpriteNames.archerLv2AnimationFrames : SpriteNames.archerLv1AnimationFrames;
		case Goblin:
			return second ? SpriteNames.goblinLv2AnimationFrames : SpriteNames.goblinLv1AnimationFrames;
		case Giant:
			return second ? SpriteNames.giantLv2AnimationFrames : SpriteNames.giantLv1AnimationFrames;
		case WallBreaker:
			return second ? SpriteNames.wallBreakerLv2AnimationFrames : SpriteNames.wallBreakerLv1AnimationFrames;
		case Balloon:
			return second ? SpriteNames.balloonLv2AnimationFrames : SpriteNames.balloonLv1AnimationFrames;
		case Wizard:
			return second ? SpriteNames.wizardLv2AnimationFrames : SpriteNames.wizardLv1AnimationFrames;
		case Healer:
			return second ? SpriteNames.healerLv2AnimationFrames : SpriteNames.healerLv1AnimationFrames;
		case Dragon:
			return second ? SpriteNames.dragonLv2AnimationFrames : SpriteNames.dragonLv1AnimationFrames;
		case PEKKA:
			return second ? SpriteNames.pekkaLv2AnimationFrames : SpriteNames.pekkaLv1AnimationFrames;
		case Alice:
			return SpriteNames.witchAnimationFrames;
		case Bob:
			return SpriteNames.archerAnimationFrames;
		case Builder:
			return SpriteNames.workerLv1AnimationFrames;
		case Villager:
			return SpriteNames.villagerLv1AnimationFrames;
		default:
			return null;
		}
	}

	/** A copy of the region drawn mirrored left to right, with its packing data. */
	private static k mirrored(k region) {
		// A missing frame stays null rather than becoming an empty copy.
		if (region == null) {
			return null;
		}
		k copy = new k();
		// After a(region), the fields c to h are copied by hand so the copy keeps the source's
		// values; only the copy is flipped, so the atlas region shared with other users is left as
		// it was.
		copy.a(region);
		copy.c = region.c;
		copy.d = region.d;
		copy.e = region.e;
		copy.f = region.f;
		copy.g = region.g;
		copy.h = region.h;
		copy.flip(true, false);
		return copy;
	}

	private static final float TILE_HEIGHT = 47.305f * 0.5f;

	/** The picture of a troop or hero, else of a decoration or obstacle, else a building's base. */
	private k pictureOf(BuildingType type) {
		// Types are matched across enums by constant name, troops first, then heroes; the first
		// match wins, so a name shared by a troop and a hero gives the troop picture.
		for (com.zenvonia.clashofclans.game.tasks.TroopType unit : SpriteNames.unitTypes) {
			if (unit.name().equals(type.name())) {
				return getTroopImage(unit);
			}
		}
		for (com.zenvonia.clashofclans.troop2.TroopType hero : SpriteNames.heroTypes) {
			if (hero.name().equals(type.name())) {
				return getHeroPortrait(hero);
			}
		}
		k picture = getDecorationImage(type);
		if (picture == null) {
			picture = getObstacleImage(type);
		}
		// Any type matched nowhere, including most buildings, falls back to mediumBaseRegion.
		return picture != null ? picture : mediumBaseRegion;
	}

	// lookups

	/** The region of the given name in the loaded atlases, or null. */
	public k region(String name) {
		// Atlases are tried in list order and the first hit wins, so when two packs hold one name
		// the earlier one decides.
		for (i atlas : atlases) {
			k region = atlas.a(name);
			if (region != null) {
				return region;
			}
		}
		return null;
	}

	private void bindRegions() {
		try {
			// Both static and instance public k fields are set, since set() ignores the receiver
			// for a static field. A field whose name is in no atlas is set to null, wiping any
			// earlier value.
			for (Field field : GameResources.class.getFields()) {
				if (field.getType() == k.class) {
					field.set(this, region(field.getName()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new GdxRuntimeException(e);
		}
	}

	private k[] frames(String[] names) {
		k[] frames = new k[names.length];
		for (int n = 0; n < names.length; n++) {
			// Keeps positions: a missing name leaves null at its index rather than shifting the
			// later frames.
			frames[n] = region(names[n]);
		}
		return frames;
	}

	/** Regions name1 to nameCount. */
	private k[] frames(String name, int count) {
		String[] names = new String[count];
		for (int n = 0; n < count; n++) {
			// Numbers start at 1: count 4 gives name1, name2, name3 and name4.
			names[n] = name + (n + 1);
		}
		return frames(names);
	}

	/** The rows of an animation's name table; see the class comment. */
	private k[][] rows(String[] names) {
		Array<k[]> rows = new Array<k[]>();
		int start = 0;
		// n runs one past the last index so the final row closes when n equals the length. With
		// a1, a2, a3, b1, b2, the break at b1 closes a1 to a3 and the end closes b1 to b2.
		for (int n = 1; n <= names.length; n++) {
			if (n == names.length || !follows(names[n - 1], names[n])) {
				rows.add(frames(Arrays.copyOfRange(names, start, n)));
				start = n;
			}
		}
		return rows.toArray(k[].class);
	}

	/** Whether name is the frame after previous: the same words, the next number. */
	private static boolean follows(String previous, String name) {
		// Strips the trailing digits to get the words, e.g. barbarian12 gives barbarian; numbers
		// are parsed only when the words match, because && stops early.
		String words = previous.replaceAll("\\d+$", "");
		// When the words match, both names need trailing digits, else number() parses an empty
		// text and throws NumberFormatException. a3 followed by a1 is a break, since 1 is not 3 +
		// 1.
		return name.replaceAll("\\d+$", "").equals(words) && number(name) == number(previous) + 1;
	}

	private static int number(String name) {
		// Removes everything up to the last non-digit, e.g. walk07 leaves 07, parsed as 7.
		return Integer.parseInt(name.replaceAll("^.*\\D", ""));
	}

	/** The table of the chosen quality. */
	private String[] pick(String[] high, String[] middle, String[] low) {
		// Any quality other than HIGH or MIDDLE, including LOW, gets the low table.
		return quality == GraphicsQuality.HIGH_QUALITY ? high : quality == GraphicsQuality.MIDDLE_QUALITY ? middle : low;
	}

	private <T> k lookup(T[] keys, String[] names, T key) {
		// indexOf compares with equals(); an absent key gives -1, so the result is null rather
		// than an exception.
		int index = Arrays.asList(keys).indexOf(key);
		return index < 0 ? null : region(names[index]);
	}

	private <T extends Enum<T>> void put(Map<T, k> map, T[] keys, String[] names) {
		// Walks the keys, so names must be at least as long as keys; a key put twice keeps the
		// last region.
		for (int n = 0; n < keys.length; n++) {
			map.put(keys[n], region(names[n]));
		}
	}

	private com.badlogic.gdx.b.b_2 sound(String name) {
		// Reads from assets, so setAssetManager() must have set it first; boostSound becomes
		// sound/boostSound.ogg.
		return assets.get("sound/" + name + ".ogg", com.badlogic.gdx.b.b_2.class);
	}

	private a_2 music(String name) {
		// Uses the same path scheme as sound(), but requests the a_2 type.
		return assets.get("sound/" + name + ".ogg", a_2.class);
	}

	private static int indexOf(int[] values, int value) {
		// A linear scan: the first position holding the value wins, and -1 means absent.
		for (int n = 0; n < values.length; n++) {
			if (values[n] == value) {
				return n;
			}
		}
		return -1;
	}

	private static b_2 rgb(int rgb) {
		// Takes the top, middle and low bytes of a 24-bit value as red, green and blue over 255,
		// with alpha always 1: 0xFFC040 gives 1, 192/255 ≈ 0.753 and 64/255 ≈ 0.251.
		return new b_2((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, 1f);
	}

	private static <T extends Enum<T>> Map<T, ap> names(T[] values) {
		// The EnumMap's class comes from the first value, so values must not be empty; each text
		// is the constant's own name.
		Map<T, ap> names = new EnumMap<T, ap>(values[0].getDeclaringClass());
		for (T value : values) {
			names.put(value, new ap(value.name()));
		}
		return names;
	}
}
