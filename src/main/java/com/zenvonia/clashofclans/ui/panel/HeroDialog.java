/*
 * Builds a 700 by 450 hero panel and keeps it in step with the player's main village. It shows
 * experience, health and damage bars, combat stat labels, three spell slots, and heal, select or
 * unlock, and previous or next hero controls. The constructor creates every widget and then adds
 * them in a fixed order. init() reads the selected hero and calls resetState, which runs
 * refreshHero to recompute every section. onAct re-runs only the experience, health, heal-timer
 * and lightning checks, and uses cached numbers so each bar is rebuilt only when its values
 * change. When a heal or a lightning operation ends, a full refresh runs.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timed2.OperationListener;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class HeroDialog extends AbstractPanel implements OperationListener<Operation<?>> {

    /**
     * Caption texts shared by skillTabs and levelTabs, in the order attack speed, targets, damage
     * type, favorite target. updateHeroStats later writes levelTabs by fixed index 0 to 3, so this
     * order must match those writes.
     */
    private static final ap[] spellIcons = new ap[]{TextManager.textAttackSpeed,
            TextManager.textTargets, TextManager.textDamageType, TextManager.textFavoriteTarget};

    /**
     * Slot kinds for Bob, one per spell slot by index. updateSpellSlots reads one entry per slot,
     * so the array needs at least as many entries as spellSlots (three).
     */
    private static final SpellKind[] bobSpells = new SpellKind[]{SpellKind.WITCH_SPELL,
            SpellKind.ARCHER_SPELL, SpellKind.COMING_SOON};

    /**
     * Slot kinds used when the hero is Alice; it holds the same three kinds as bobSpells.
     */
    private static final SpellKind[] aliceSpells = new SpellKind[]{SpellKind.WITCH_SPELL,
            SpellKind.ARCHER_SPELL, SpellKind.COMING_SOON};

    /**
     * Right-hand column of four labels at x 586. They start with the caption texts, and
     * updateHeroStats replaces those with the hero's values.
     */
    private LabelActor[] levelTabs;

    private TouchSprite backPanel;

    private TouchSprite infoPanel;

    private TouchSprite upperPanel;

    private TouchSprite middlePanel;

    private TouchSprite lowerPanel;

    private LabelActor titleLabel;

    private LabelActor upperLabel;

    private LabelActor middleLabel;

    private LabelActor lowerLabel;

    private LabelActor middleValueLabel;

    private LabelActor lowerValueLabel;

    private LabelActor upperValueLabel;

    private TroopHolder healButton;

    private TroopHolder closeButton;

    private TroopHolder unlockButton;

    private LabelActor healLabel;

    private LabelActor healButtonFrame;

    private LabelActor timerLabel;

    private LabelActor unlockLabel;

    private SpriteActor healIcon;

    private SpriteActor healBackground;

    private SpriteActor unlockIcon;

    private SpriteActor unlockBackground;

    private SpriteActor heroBackdrop;

    private TroopHolder prevButton;

    private TroopHolder nextButton;

    /**
     * Region drawn by middleBarFill in the damage row; updateSpellLevel narrows it to the damage
     * ratio.
     */
    private p upperBar;

    /**
     * Region drawn by lowerBarFill in the health row; updateCapacity narrows it to the health
     * ratio.
     */
    private p middleBar;

    /**
     * Region drawn by upperBarFill in the experience row; updateHealProgress narrows it to the
     * experience ratio.
     */
    private p lowerBar;

    /**
     * Hero currently shown. While it is null, onAct and the refresh methods do nothing. init()
     * reads it from the main village, and toggleHero or swapHero switch it between Bob and Alice.
     */
    private TroopType selectedHero;

    private SpriteActor heroPortrait;

    private SpriteActor upperIcon;

    private SpriteActor middleIcon;

    private SpriteActor lowerIcon;

    private SpriteActor middleBarFill;

    private SpriteActor lowerBarFill;

    private SpriteActor upperBarFill;

    private SpriteActor portraitBackdrop;

    private SpellButton[] spellSlots;

    /**
     * Left-hand column of four caption labels at x 325, paired row by row with levelTabs.
     */
    private LabelActor[] skillTabs;

    /**
     * Experience value last drawn by updateHealProgress. The value -1 never matches real data, so
     * setting it forces a redraw.
     */
    private int cachedLevelA = -1;

    /**
     * Per-level experience total last drawn alongside cachedLevelA; -1 forces a redraw.
     */
    private int cachedCapA = -1;

    /**
     * Health value last drawn by updateCapacity; -1 forces the health bar to be rebuilt.
     */
    private int cachedLevelB = -1;

    /**
     * Maximum health last drawn alongside cachedLevelB; -1 forces a rebuild.
     */
    private int cachedCapB = -1;

    /**
     * Whether the main village had restore time left at the last onAct. When it goes from true to
     * false, a full refresh runs.
     */
    private boolean healActive = false;

    /**
     * Whether the lightning producer was started at the last check. When it goes from true to
     * false, a full refresh runs so the slot visuals update.
     */
    private boolean lightningActive = false;

    /**
     * When false, updateSpellSlot still works out the slot state but leaves icons, pulse and tint
     * untouched. The hero switch methods clear it only for the length of their refresh.
     */
    private boolean interactive = true;

    /**
     * No hero is set here, so the panel shows empty text until init() runs. The second pair of
     * numbers, 350 and 225, is exactly half of 700 by 450.
     */
    public HeroDialog(GameContext gameContext2, GameResources gameResources) {
        super(gameContext2, gameResources);
        // Every widget field must exist before layoutWidgets adds them, so this order cannot be
        // reversed.
        initWidgets();
        layoutWidgets();
        c(700.0f, 450.0f);
        e(350.0f, 225.0f);
        setSize(700.0f, 450.0f);
    }

    /**
     * initHeroBackdrop fills portraitBackdrop, while heroBackdrop is created inside
     * initPrevNextButtons. Each step fills only its own fields, so the order here matters only in
     * that all of them finish before layoutWidgets.
     */
    public void initWidgets() {
        initBackPanel();
        initInfoPanel();
        initHeroPortrait();
        initCloseButton();
        initTitle();
        initUpperRow();
        initLowerRow();
        initMiddleRow();
        initTabs();
        initSpellSlots();
        initHealButton();
        initHeroBackdrop();
        initUnlockButton();
        initPrevNextButtons();
    }

    public void initInfoPanel() {
        // Uses the same panelFrame region and LAYOUT_Y_A insets as the three stat-row boxes, so
        // changing those constants changes all four boxes.
        this.infoPanel = new TouchSprite(this.resources.panelFrame, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        this.infoPanel.a(306.0f, 113.0f, 344.0f, 113.0f);
    }

    public void initHealButton() {
        this.healButton = new TroopHolder();
        // Despite its name, this is a text label holding textHeroRecovering. setHealEnabled passes
        // it the same flag as healButton, so it appears and disappears together with the heal
        // button.
        this.healButtonFrame = WidgetFactory.createStyledTextLabelFromAsset(TextManager.textHeroRecovering, GameResources.normalFontCache, 300.0f, 170.0f, 350.0f, 62.0f, 0.5833333f, 0.5833333f);
        this.healButtonFrame.b(1);
        this.healButtonFrame.a(GameResources.colorAzure);
        this.healBackground = new SpriteActor(this.resources.bigButtonBlue2);
        this.healBackground.a(Touchable.disabled);
        this.healLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, -30.0f, -3.0f, 110.0f, 50.0f, 0.5555556f, 0.5555556f);
        this.healLabel.b(16);
        this.healLabel.b(1.0f, 1.0f, 1.0f, 1.0f);
        this.healLabel.a(Touchable.disabled);
        // The cost icon has its position set twice: 85,7 here and 97,23 once it is inside the
        // button. The later value, 97,23, is the one in effect.
        this.healIcon = new SpriteActor(this.resources.healCostIcon);
        this.healIcon.a(85.0f, 7.0f);
        this.healIcon.a(Touchable.disabled);
        this.healIcon.c(21.0f, 30.0f);
        this.healIcon.g(21.0f, 30.0f);
        this.healButton.b(this.healBackground);
        this.healButton.b(this.healIcon);
        this.healButton.b(this.healLabel);
        this.healBackground.a(12.0f, 15.0f);
        this.healIcon.a(97.0f, 23.0f);
        this.healLabel.a(-20.0f, 17.0f);
        // The two values passed below are the region's width plus 24 and height plus 30, which is
        // twice the 12,15 offset given to healBackground. The second pair is the region's centre
        // shifted by that same offset. Example: a 120 by 60 region gives 144 and 90, then 72 and
        // 45. If the region is missing, both calls are skipped.
        p region = this.resources.bigButtonBlue2;
        if (region != null) {
            float width = region.getRegionWidth();
            float height = region.getRegionHeight();
            this.healButton.c(24.0f + width, 30.0f + height);
            this.healButton.e((0.5f * width) + 12.0f, (0.5f * height) + 15.0f);
        }
        // Registers this dialog with the holder along with HERO_HEALING_FINISH. The close,
        // previous, next, unlock and spell buttons are wired to this dialog the same way.
        this.healButton.setTroop(this);
        this.healButton.setActionType(ActionType.HERO_HEALING_FINISH);
        this.healButton.a(398.0f, 120.0f);
    }

    public void initHeroPortrait() {
        this.heroPortrait = new SpriteActor();
        this.heroPortrait.a(Touchable.disabled);
    }

    /**
     * With a region, the size is 80 percent of the region, centred on the point 150,230. Without
     * one, it falls back to 200 by 300 at 400,100. Example: a 250 by 375 region gives 200 by 300,
     * with x = 150 - 100 = 50 and y = 230 - 150 = 80. Bob is then placed again at x - 15, and
     * Alice at x + 5 and y - 11, each plus the offsets.
     */
    public void positionHeroPortrait(TroopType troopType, p region, float offsetX, float offsetY) {
        float x = 400.0f;
        float y = 100.0f;
        float width = 200.0f;
        float height = 300.0f;
        if (region != null) {
            width = 0.8f * region.getRegionWidth();
            height = region.getRegionHeight() * 0.8f;
            x = 150.0f - (0.5f * width);
            y = 230.0f - (0.5f * height);
        }
        this.heroPortrait.a(x + offsetX, y + offsetY);
        this.heroPortrait.g(width, height);
        if (troopType == TroopType.Bob) {
            this.heroPortrait.a((x + offsetX) - 15.0f, y + offsetY);
        } else if (troopType == TroopType.Alice) {
            this.heroPortrait.a((x + offsetX) + 5.0f, (y + offsetY) - 11.0f);
        }
    }

    public void initBackPanel() {
        // Uses LAYOUT_WIDTHS_A as insets; the 700 by 450 values match the sizes passed in the
        // constructor.
        this.backPanel = new TouchSprite(this.resources.dialogBackground, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        this.backPanel.c(700.0f, 450.0f);
    }

    public void initCloseButton() {
        this.closeButton = new TroopHolder();
        this.closeButton.setTroop(this);
        this.closeButton.setActionType(ActionType.DIALOG_CLOSE);
        this.closeButton.a(620.0f, 367.0f);
        // When closeIcon is null, the holder is left without a child and without the sizing calls,
        // but it still carries DIALOG_CLOSE.
        if (this.resources.closeIcon != null) {
            SpriteActor closeIcon = new SpriteActor(this.resources.closeIcon);
            this.closeButton.e(40.0f, 40.0f);
            this.closeButton.c(80.0f, 80.0f);
            this.closeButton.b(closeIcon);
            closeIcon.a(15.0f, 15.0f);
            closeIcon.a(Touchable.disabled);
        }
    }

    public void initTitle() {
        // Starts empty; updateHeroName writes the hero's name and level into it.
        this.titleLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 388.0f, 700.0f, 50.0f, 0.7777778f, 0.7777778f);
        this.titleLabel.a(GameResources.colorTitle);
        this.titleLabel.b(1);
    }

    public void initHeroBackdrop() {
        this.portraitBackdrop = new SpriteActor(this.resources.headerOrnament);
        this.portraitBackdrop.a(30.0f, 375.0f);
    }

    /**
     * Both arrows share the same sizing pattern: the second value passed to c is the arrow height
     * plus 100, and the icon sits 50 up inside. Example: a 40 by 60 arrow gives 40 and 160 for c,
     * and 20 and 80 for e.
     */
    public void initPrevNextButtons() {
        this.prevButton = new TroopHolder();
        this.prevButton.setTroop(this);
        this.prevButton.setActionType(ActionType.HERO_PREV);
        this.prevButton.a(20.0f, 65.0f);
        // prevArrow is a separate object built from arrowIcon, and only prevArrow receives
        // flip(true, false) below.
        p prevArrow = new p(this.resources.arrowIcon);
        this.nextButton = new TroopHolder();
        this.nextButton.setTroop(this);
        this.nextButton.setActionType(ActionType.HERO_NEXT);
        this.nextButton.a(235.0f, 65.0f);
        if (this.resources.arrowIcon != null) {
            SpriteActor nextIcon = new SpriteActor(this.resources.arrowIcon);
            float width = this.resources.arrowIcon.getRegionWidth();
            float height = this.resources.arrowIcon.getRegionHeight();
            this.nextButton.e(0.5f * width, (0.5f * height) + 50.0f);
            this.nextButton.c(width, 100.0f + height);
            this.nextButton.b(nextIcon);
            nextIcon.a(0.0f, 50.0f);
            nextIcon.a(Touchable.disabled);
        }
        if (prevArrow != null) {
            prevArrow.flip(true, false);
            SpriteActor prevIcon = new SpriteActor(prevArrow);
            float width = prevArrow.getRegionWidth();
            float height = prevArrow.getRegionHeight();
            this.prevButton.e(0.5f * width, (0.5f * height) + 50.0f);
            this.prevButton.c(width, 100.0f + height);
            this.prevButton.b(prevIcon);
            prevIcon.a(0.0f, 50.0f);
            prevIcon.a(Touchable.disabled);
        }
        // Lock overlay over the portrait area. updateUnlockButtons passes true to it only when the
        // own village has not unlocked the hero.
        this.heroBackdrop = new SpriteActor(this.resources.lockOverlay);
        this.heroBackdrop.a(Touchable.disabled);
        this.heroBackdrop.a(142.0f, 200.0f);
    }

    public void initUnlockButton() {
        p region = this.resources.upgrade;
        this.unlockButton = new TroopHolder();
        this.unlockBackground = new SpriteActor(region);
        // Starts with textSelect. updateUnlockButtons rewrites the text, alignment, colour, action
        // type and background for the locked, selected and selectable cases.
        this.unlockLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.textSelect, GameResources.commonFontCache, 0.0f, -4.0f, 129.0f, 50.0f, 0.5f, 0.5f);
        this.unlockLabel.b(1);
        this.unlockLabel.r(12.0f);
        this.unlockIcon = new SpriteActor(this.resources.unlockCostIcon);
        this.unlockIcon.g(21.6f, 34.2f);
        this.unlockIcon.a(75.0f, 21.0f);
        this.unlockBackground.a(Touchable.disabled);
        this.unlockLabel.a(Touchable.disabled);
        this.unlockIcon.a(Touchable.disabled);
        this.unlockButton.b(this.unlockBackground);
        this.unlockButton.b(this.unlockLabel);
        this.unlockButton.b(this.unlockIcon);
        this.unlockButton.c(153.0f, 60.0f);
        this.unlockButton.e(57.0f, 30.0f);
        this.unlockBackground.a(12.0f, 15.0f);
        this.unlockLabel.a(12.0f, 16.0f);
        this.unlockButton.a(82.0f, 20.0f);
        this.unlockButton.setTroop(this);
        this.unlockButton.setActionType(ActionType.HERO_UNLOCK);
    }

    /**
     * Experience row. On any quality other than LOW_QUALITY it uses commonFontCache at a 4/9 scale
     * with the value in colorDefault; on low quality it uses normalFontCache at a 2/3 scale with
     * the value in azure. The value label sits after the caption: the caption's j() plus its
     * E().width plus 5. The same offset is worked out again whenever the caption text changes.
     */
    public void initUpperRow() {
        // This region is assigned to lowerBar but drawn by upperBarFill, so updateHealProgress
        // must narrow lowerBar to move the experience fill.
        this.lowerBar = new p(this.resources.progressBarFill);
        this.upperIcon = new SpriteActor(this.resources.experienceIcon);
        this.upperIcon.a(271.0f, 326.0f);
        this.upperIcon.c(32.0f, 37.0f);
        this.upperIcon.g(32.0f, 37.0f);
        this.upperPanel = new TouchSprite(this.resources.panelFrame, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        this.upperPanel.a(306.0f, 321.0f, 344.0f, 43.0f);
        this.upperBarFill = new SpriteActor(this.lowerBar);
        this.upperBarFill.a(315.0f, 331.0f);
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.upperValueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.upperLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textExperience, GameResources.commonFontCache, 0.0f, 111.0f, 248.0f, 44.0f, 0.44444445f, 0.44444445f);
            this.upperValueLabel.e(this.upperLabel.j() + this.upperLabel.E().width + 5.0f);
            this.upperLabel.a(GameResources.colorAzure);
            this.upperValueLabel.a(GameResources.colorDefault);
        } else {
            this.upperValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.upperLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textExperience, GameResources.normalFontCache, 0.0f, 111.0f, 248.0f, 44.0f, 0.6666667f, 0.6666667f);
            this.upperValueLabel.e(this.upperLabel.j() + this.upperLabel.E().width + 5.0f);
            this.upperLabel.a(GameResources.colorAzure);
            this.upperValueLabel.a(GameResources.colorAzure);
        }
        this.upperLabel.a(316.0f, 346.0f);
        this.upperLabel.a(8, 1);
        this.upperValueLabel.a(316.0f, 343.0f);
        this.upperValueLabel.a(8, 1);
    }

    /**
     * Damage row, using the same layout and quality split as the experience row. Its upperBar
     * region feeds middleBarFill, which updateSpellLevel resizes.
     */
    public void initMiddleRow() {
        this.upperBar = new p(this.resources.progressBarFill);
        this.middleIcon = new SpriteActor(this.resources.damageIcon);
        this.middleIcon.a(271.0f, 236.0f);
        this.middleIcon.c(32.0f, 32.0f);
        this.middleIcon.g(32.0f, 32.0f);
        this.middlePanel = new TouchSprite(this.resources.panelFrame, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        this.middlePanel.a(306.0f, 231.0f, 344.0f, 43.0f);
        this.middleBarFill = new SpriteActor(this.upperBar);
        this.middleBarFill.a(315.0f, 241.0f);
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.middleValueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.middleLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textDamage, GameResources.commonFontCache, 0.0f, 102.0f, 290.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.middleValueLabel.e(this.middleLabel.j() + this.middleLabel.E().width + 5.0f);
            this.middleLabel.a(GameResources.colorAzure);
            this.middleValueLabel.a(GameResources.colorDefault);
        } else {
            this.middleValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.middleLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textDamage, GameResources.normalFontCache, 0.0f, 102.0f, 290.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.middleValueLabel.e(this.middleLabel.j() + this.middleLabel.E().width + 5.0f);
            this.middleLabel.a(GameResources.colorAzure);
            this.middleValueLabel.a(GameResources.colorAzure);
        }
        this.middleLabel.a(316.0f, 253.0f);
        this.middleLabel.a(8, 1);
        this.middleValueLabel.a(316.0f, 253.0f);
        this.middleValueLabel.a(8, 1);
    }

    /**
     * Health row. It also creates timerLabel, which updateCapacity fills with the remaining
     * restore time. The middleBar region feeds lowerBarFill.
     */
    public void initLowerRow() {
        this.middleBar = new p(this.resources.progressBarFill);
        this.lowerPanel = new TouchSprite(this.resources.panelFrame, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        this.lowerPanel.a(306.0f, 276.0f, 344.0f, 43.0f);
        this.lowerIcon = new SpriteActor(this.resources.healthIcon);
        this.lowerIcon.a(273.0f, 281.0f);
        this.lowerIcon.c(30.0f, 27.0f);
        this.lowerIcon.g(30.0f, 27.0f);
        this.lowerBarFill = new SpriteActor(this.middleBar);
        this.lowerBarFill.a(315.0f, 286.0f);
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.lowerValueLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.lowerLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textHealth, GameResources.commonFontCache, 0.0f, 111.0f, 300.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.timerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 111.0f, 300.0f, 50.0f, 0.44444445f, 0.44444445f);
            this.lowerValueLabel.e(this.lowerLabel.j() + this.lowerLabel.E().width + 5.0f);
            this.lowerLabel.a(GameResources.colorAzure);
            this.lowerValueLabel.a(GameResources.colorDefault);
        } else {
            this.lowerValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 290.0f, 300.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.lowerLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.textHealth, GameResources.normalFontCache, 0.0f, 111.0f, 300.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.timerLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0.0f, 111.0f, 300.0f, 50.0f, 0.6666667f, 0.6666667f);
            this.lowerValueLabel.e(this.lowerLabel.j() + this.lowerLabel.E().width + 5.0f);
            this.lowerLabel.a(GameResources.colorAzure);
            this.lowerValueLabel.a(GameResources.colorAzure);
            // The timer colour is set only on low quality; on other qualities the label keeps
            // whatever WidgetFactory gave it.
            this.timerLabel.a(GameResources.colorAzure);
        }
        this.lowerLabel.a(316.0f, 296.0f);
        this.lowerLabel.a(8, 1);
        this.lowerValueLabel.a(316.0f, 296.0f);
        this.lowerValueLabel.a(8, 1);
        this.timerLabel.a(325.0f, 274.0f);
        this.timerLabel.b(17);
    }

    /**
     * Both columns start from the same caption texts but take different alignment arguments and
     * colours. The arrays have four entries, which must not exceed the length of spellIcons.
     */
    public void initTabs() {
        this.skillTabs = new LabelActor[4];
        for (int i = 0; i < this.skillTabs.length; i++) {
            this.skillTabs[i] = WidgetFactory.createStyledTextLabelFromAsset(spellIcons[i], GameResources.normalFontCache, 0.0f, 40.0f, 50.0f, 62.0f, 0.625f, 0.625f);
            this.skillTabs[i].a(GameResources.colorAzure);
            this.skillTabs[i].a(8, 1);
        }
        this.levelTabs = new LabelActor[4];
        for (int i2 = 0; i2 < this.levelTabs.length; i2++) {
            this.levelTabs[i2] = WidgetFactory.createStyledTextLabelFromAsset(spellIcons[i2], GameResources.normalFontCache, 0.0f, 40.0f, 45.0f, 62.0f, 0.625f, 0.625f);
            this.levelTabs[i2].a(16, 1);
            this.levelTabs[i2].a(GameResources.colorDefault);
        }
    }

    public void initSpellSlots() {
        // Each slot receives its index, 0 to 2, and null. Its kind is set later by
        // updateSpellSlots.
        this.spellSlots = new SpellButton[3];
        for (int i = 0; i < this.spellSlots.length; i++) {
            this.spellSlots[i] = new SpellButton(this.gameContext, this.resources, i, null);
            this.spellSlots[i].setTroop(this);
        }
    }

    /**
     * Widgets added later appear in front of earlier ones when the order follows libGDX group
     * children. The spell slots and tab labels go through addOverlay, while everything else goes
     * through b.
     */
    public void layoutWidgets() {
        b(this.backPanel);
        b(this.portraitBackdrop);
        b(this.infoPanel);
        b(this.heroPortrait);
        b(this.closeButton);
        b(this.upperIcon);
        b(this.upperPanel);
        b(this.upperBarFill);
        b(this.middleIcon);
        b(this.middlePanel);
        b(this.middleBarFill);
        b(this.lowerIcon);
        b(this.lowerPanel);
        b(this.lowerBarFill);
        b(this.heroBackdrop);
        b(this.prevButton);
        b(this.nextButton);
        b(this.healButton);

        for (SpellButton spellButton : this.spellSlots) {
            addOverlay(spellButton);
        }

        b(this.unlockButton);
        b(this.titleLabel);
        b(this.timerLabel);
        b(this.healButtonFrame);
        b(this.upperLabel);
        b(this.upperValueLabel);
        b(this.middleLabel);
        b(this.middleValueLabel);
        b(this.lowerLabel);
        b(this.lowerValueLabel);
        for (int i = 0; i < this.skillTabs.length; i++) {
            // Rows step 22 apart starting at 110 (126 - 16): rows 0 to 3 land at y 110, 132, 154
            // and 176, shared by both columns.
            this.skillTabs[i].a(325.0f, (((float) i) * 22.0f) + 126.0f - 16.0f);
            addOverlay(this.skillTabs[i]);
            this.skillTabs[i].a(Touchable.enabled);
        }
        for (int i2 = 0; i2 < this.levelTabs.length; i2++) {
            this.levelTabs[i2].a(586.0f, (((float) i2) * 22.0f) + 126.0f - 16.0f);
            addOverlay(this.levelTabs[i2]);
            this.levelTabs[i2].a(Touchable.enabled);
        }
    }

    /**
     * Runs only when a hero is set and the visible scene is the player's own village; visiting
     * another village freezes the panel. A level of zero or below is raised to 1 before the rows
     * are updated.
     */
    @Override
    public void onAct(float delta) {
        GameSession gameState = this.gameContext.getGameState();
        Village currentVillage = gameState.getCurrentScene();
        Village playerVillage = gameState.getMainScene();
        if (this.selectedHero != null && currentVillage == playerVillage) {
            int heroLevel = currentVillage.getLevel();
            if (heroLevel <= 0) {
                heroLevel = 1;
            }
            // Passes false, but updateHealProgress and updateCapacity still redraw whenever their
            // cached numbers differ from the village's current values.
            updateHealProgress(this.selectedHero, currentVillage, heroLevel, false);
            updateCapacity(this.selectedHero, currentVillage, playerVillage, heroLevel);
            updateHealTimer(currentVillage);
            updateLightningState(currentVillage);
        }
    }

    /**
     * A restore is in progress while getRestoreTime is positive. When an earlier true becomes
     * false, resetState rebuilds everything, which brings the stat tabs back and hides the heal
     * button. The cost label is written only when the gem count is positive, so a zero count
     * leaves the previous text.
     */
    public void updateHealTimer(Village village) {
        boolean healing = village.getRestoreTime() > 0L;
        if (this.healActive && !healing) {
            resetState();
        }
        // This is assigned after resetState, because resetState clears the flag and this line then
        // stores the current state.
        this.healActive = healing;
        int healCost = village.getRestoreGems();
        if (healCost > 0) {
            this.healLabel.a(TextTemplate.formatInt(healCost));
        }
    }

    /**
     * If the village has no lightning producer, the flag keeps its last value. Otherwise a change
     * from started to not started triggers a full refresh, so the slot drops its pulse and can
     * show the upgradable icon again.
     */
    public void updateLightningState(Village village) {
        Operation operation = village.getSpellProducer(SpellType.LightningSpell);
        if (operation != null) {
            boolean isStarted = operation.isStarted();
            if (this.lightningActive && !isStarted) {
                resetState();
            }
            this.lightningActive = isStarted;
        }
    }

    /**
     * Any operation start makes the home screen refresh its resource display; finishing and
     * stopping need no handling here.
     */
    @Override
    public void onStarted(Operation<?> operation) {
        this.gameContext.getScreenManager().getHomeScreen().updateResources();
    }

    @Override
    public void onFinished(Operation<?> operation) {
    }

    @Override
    public void onStopped(Operation<?> operation) {
    }

    /**
     * When the main scene is null, selectedHero keeps its previous value and nothing is refreshed.
     */
    @Override
    public void init() {
        super.init();
        Village playerVillage = this.gameContext.getGameState().getMainScene();
        if (playerVillage != null) {
            this.selectedHero = playerVillage.getSelectedHero();
            this.interactive = true;
            resetState();
        }
    }

    /**
     * Clears both transition flags before refreshing so the next onAct compares against fresh
     * state rather than against a transition that has already been handled.
     */
    public void resetState() {
        this.healActive = false;
        this.lightningActive = false;
        refreshHero(this.selectedHero);
    }

    /**
     * Resets all four caches to -1 so the experience and health rows redraw even when the numbers
     * are unchanged. The hero level comes from the main village and is raised to at least 1. Stats
     * read the main village, while the visibility, spell slot and unlock steps compare the current
     * scene with it.
     */
    public void refreshHero(TroopType troopType) {
        if (troopType != null) {
            this.cachedLevelA = -1;
            this.cachedLevelB = -1;
            this.cachedCapA = -1;
            this.cachedCapB = -1;
            GameSession gameState = this.gameContext.getGameState();
            Village playerVillage = gameState.getMainScene();
            Village currentVillage = gameState.getCurrentScene();
            int heroLevel = playerVillage.getLevel();
            boolean unlocked = playerVillage.isUnlocked(troopType);
            if (heroLevel <= 1) {
                heroLevel = 1;
            }
            updateHeroName(troopType, heroLevel);
            updateHeroPortrait(troopType, unlocked);
            updateHealProgress(troopType, playerVillage, heroLevel, true);
            updateSpellLevel(troopType, playerVillage, heroLevel);
            updateCapacity(troopType, currentVillage, playerVillage, heroLevel);
            updateButtonVisibility(troopType, currentVillage, playerVillage);
            updateSpellSlots(troopType, currentVillage, playerVillage);
            updateUnlockButtons(troopType, currentVillage, playerVillage);
        }
    }

    /**
     * Builds the title in SHARED_POOL: the hero name, a space, then textLevelFormat filled with
     * heroLevel. Any hero other than Bob or Alice throws an AssertionError.
     */
    public void updateHeroName(TroopType troopType, int heroLevel) {
        if (troopType != null) {
            SHARED_POOL.b(0);
            switch (troopType) {
                case Bob:
                    SHARED_POOL.a(this.resources.getHeroName(troopType));
                    break;
                case Alice:
                    SHARED_POOL.a(this.resources.getHeroName(troopType));
                    break;
                default:
                    throw new AssertionError("init hero name error!");

            }

            SHARED_POOL.c(" ");
            SHARED_POOL.a(TextTemplate.fillCount(TextManager.textLevelFormat, heroLevel));
            this.titleLabel.a(SHARED_POOL);
        }
    }

    /**
     * Each slot gets the hero and the kind at its own index, then updateSpellSlot applies its
     * state. ownVillage is worked out once and shared by all three slots.
     */
    public void updateSpellSlots(TroopType troopType, Village currentVillage, Village playerVillage) {
        if (troopType != null) {
            SpellKind[] spellKindArr = troopType == TroopType.Bob ? bobSpells : troopType == TroopType.Alice ? aliceSpells : null;
            boolean ownVillage = playerVillage == currentVillage;
            int length = this.spellSlots.length;
            for (int i = 0; i < length; i++) {
                this.spellSlots[i].setTargetTroop(troopType);
                this.spellSlots[i].setSpellType(spellKindArr[i]);
                updateSpellSlot(troopType, this.spellSlots[i], ownVillage);
            }
        }
    }

    /**
     * On a foreign village, the unlock, previous, next and lock-overlay widgets all receive false
     * and nothing else changes. On the own village the cost comes from getUpgradeCost and is
     * compared with the owned amount of its resource.
     */
    public void updateUnlockButtons(TroopType troopType, Village currentVillage, Village playerVillage) {
        if (playerVillage != currentVillage) {
            this.unlockButton.a(false);
            this.prevButton.a(false);
            this.nextButton.a(false);
            this.heroBackdrop.a(false);
            return;
        }
        this.unlockButton.a(true);
        this.prevButton.a(true);
        this.nextButton.a(true);
        TroopType selected = currentVillage.getSelectedHero();
        Price price = currentVillage.getUpgradeCost();
        int owned = currentVillage.getResourceAmount(price.getResource());
        int cost = price.getAmount();
        // For a locked hero, the label shows the cost starting at 56 and the icon is placed right
        // after the text. Example: a text width of 30 puts the icon at 86. The text uses
        // colorInsufficient when the owned amount is below the cost.
        if (!currentVillage.isUnlocked(troopType)) {
            this.unlockIcon.a(true);
            this.unlockLabel.b(8);
            this.unlockLabel.a(TextTemplate.formatInt(cost));
            float textWidth = this.unlockLabel.E().width;
            this.unlockLabel.e(56.0f);
            this.unlockIcon.e(56.0f + textWidth);
            if (owned < cost) {
                this.unlockLabel.a(GameResources.colorInsufficient);
            } else {
                this.unlockLabel.a(GameResources.colorDefault);
            }
            this.unlockButton.setActionType(ActionType.HERO_UNLOCK);
            this.heroBackdrop.a(true);
            this.unlockBackground.setTexture(this.resources.upgrade);
            return;
        }
        // For an unlocked hero, the cost icon receives false and the label is reset to
        // colorDefault. If the village's selected hero is this one, the button shows textSelected
        // with HERO_SELECTED; otherwise it shows textSelect with HERO_SELECT.
        this.unlockIcon.a(false);
        this.unlockLabel.b(1);
        this.unlockLabel.e(22.0f);
        this.unlockLabel.g(102.0f);
        this.unlockLabel.a(GameResources.colorDefault);
        if (troopType == selected) {
            this.unlockLabel.a(TextManager.textSelected);
            this.unlockButton.setActionType(ActionType.HERO_SELECTED);
            this.unlockBackground.setTexture(this.resources.selectedButton);
        } else {
            this.unlockLabel.a(TextManager.textSelect);
            this.unlockButton.setActionType(ActionType.HERO_SELECT);
            this.unlockBackground.setTexture(this.resources.upgrade);
        }
        this.heroBackdrop.a(false);
    }

    /**
     * Slot state after refresh: COMING_SOON slots are disabled, and only the archer and witch
     * kinds get further handling. On a foreign village, a slot keeps only the default look. The
     * archer kind maps to HealingSpell and the witch kind to LightningSpell.
     */
    public void updateSpellSlot(TroopType troopType, SpellButton spellButton, boolean ownVillage) {
        // refresh runs before the kind is read, so each slot starts from its own base state before
        // the checks below.
        spellButton.refresh();
        SpellKind kind = spellButton.getSpellType();
        if (kind == SpellKind.COMING_SOON) {
            spellButton.setEnabled(false);
        } else {
            spellButton.setEnabled(true);

            // Spell data always comes from the main village, even though the ownVillage flag
            // decides whether that data is used.
            Village village = this.gameContext.getGameState().getMainScene();
            if (!(kind == SpellKind.ARCHER_SPELL || kind == SpellKind.WITCH_SPELL)) {
                return;
            }

            if (!ownVillage) {
                if (this.interactive) {
                    spellButton.setIconVisible(false);
                    spellButton.setIconScale(1.0f);
                    spellButton.setIconDrawable(this.resources.spellSlotDefault);
                    spellButton.e();
                    spellButton.b(1.0f, 1.0f, 1.0f, 1.0f);
                    return;
                }

                return;
            }

            SpellType spellType = null;

            if (kind == SpellKind.ARCHER_SPELL) {
                spellType = SpellType.HealingSpell;
            }
            if (kind == SpellKind.WITCH_SPELL) {
                spellType = SpellType.LightningSpell;
            }
            if (spellType == null) {
                return;
            }

            // A missing producer ends the method after refresh, leaving the slot enabled with no
            // further visual changes.
            Operation operation = village.getSpellProducer(spellType);
            if (operation == null) {
                return;
            }

            // The e() call and the all-ones b(...) run before any pulse is attached; reset()
            // applies the same pair.
            if (this.interactive) {
                spellButton.e();
                spellButton.b(1.0f, 1.0f, 1.0f, 1.0f);
            }

            boolean started = false;
            // A started spell gets a pulse while interactive, and it is then blocked from the
            // upgradable look by the started flag.
            if (operation.isStarted()) {
                if (this.interactive) {
                    spellButton.a(createPulseAction());
                }
                started = true;
            }

            int spellLevel;
            int heroLevel;
            int requiredHeroLevel;
            if (spellType != null) {
                // The required hero level is looked up for the next spell level, or for the
                // maximum level once maxed. Example: spell level 2 with a maximum of 5 asks
                // getRequiredHeroLevel(3).
                spellLevel = village.getSpellLevel(spellType);
                boolean maxed = spellLevel >= spellType.getUnitType().getMaxLevel();
                village.getSpellProducer(spellType);
                heroLevel = village.getLevel();
                requiredHeroLevel = !maxed ? spellType.getRequiredHeroLevel(spellLevel + 1)
                        : spellType.getRequiredHeroLevel(spellType.getUnitType().getMaxLevel());
            } else {
                requiredHeroLevel = 0;
                heroLevel = 0;
                spellLevel = 1;
            }

            // the slot is highlighted when the spell can be upgraded and is not running
            boolean upgradable = spellLevel < spellType.getUnitType().getMaxLevel() && spellLevel >= 1
                    && heroLevel >= requiredHeroLevel && !started;
            // Upgradable slots get the spellSlotUpgradable icon and skip the default reset below;
            // every other case falls through to spellSlotDefault.
            if (upgradable) {
                if (this.interactive) {
                    spellButton.setIconVisible(true);
                    spellButton.setIconDrawable(this.resources.spellSlotUpgradable);
                }
                return;
            }

            if (this.interactive) {
                spellButton.setIconVisible(false);
                spellButton.setIconScale(1.0f);
                spellButton.setIconDrawable(this.resources.spellSlotDefault);
            }
        }
    }

    /**
     * Uses the same rule as the upgradable check in updateSpellSlot, but reads the current scene
     * instead of the main scene. A missing producer counts as not started. Any exception, such as
     * a null scene, prints a stack trace and returns false.
     */
    public boolean canActivateSpell(SpellType spellType) {
        try {
            Village village = this.gameContext.getGameState().getCurrentScene();
            Operation operation = village.getSpellProducer(spellType);
            boolean started = operation != null ? operation.isStarted() : false;
            int spellLevel = village.getSpellLevel(spellType);
            boolean maxed = spellLevel >= spellType.getUnitType().getMaxLevel();
            int heroLevel = village.getLevel();
            int requiredHeroLevel = !maxed ? spellType.getRequiredHeroLevel(spellLevel + 1)
                    : spellType.getRequiredHeroLevel(spellType.getUnitType().getMaxLevel());
            if (maxed || spellLevel < 1 || heroLevel < requiredHeroLevel || started) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Used only on a slot whose spell producer is started, and only while interactive is true.
     */
    public com.badlogic.gdx.f.a.a_2 createPulseAction() {
        return com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.d(0.5f, 0.8f), com.badlogic.gdx.f.a.a.a_2.d(1.0f, 0.8f)));
    }

    /**
     * Fills the damage row from TroopType.damageForLevel at heroLevel, against the same value at
     * the hero's maximum level. The bar's right u is dialogProgressU plus the ratio times
     * dialogProgressRangeU, capped at dialogProgressMaxU. Example: damage 50 of 200 gives
     * dialogProgressU + 0.25 × range. A zero maximum passes 0 to the fill instead of dividing. No
     * cache is used, because only refreshHero calls this.
     */
    public void updateSpellLevel(TroopType troopType, Village village, int heroLevel) {
        if (troopType != null) {
            int maxDamage = TroopType.damageForLevel(troopType.getUnitType().getMaxLevel()) + 0;
            int damage = TroopType.damageForLevel(heroLevel) + 0;
            this.middleValueLabel.a(TextTemplate.formatInt(damage));
            this.middleValueLabel.e(this.middleLabel.j() + this.middleLabel.E().width + 5.0f);
            if (maxDamage != 0) {
                float u2 = GameResources.dialogProgressU + ((((float) damage) / ((float) maxDamage)) * GameResources.dialogProgressRangeU);
                if (u2 >= GameResources.dialogProgressMaxU) {
                    u2 = GameResources.dialogProgressMaxU;
                }
                this.upperBar.setRegion(GameResources.dialogProgressU, GameResources.dialogProgressV, u2, GameResources.dialogProgressV2);
                float width = this.upperBar.getRegionWidth();
                this.middleBarFill.g(width);
                this.middleBarFill.q(width);
            } else {
                this.middleBarFill.g(0.0f);
                this.middleBarFill.q(0.0f);
            }
        }
    }

    /**
     * Health values always come from the main village. The label text and position are rewritten
     * on every call, and the timer shows only on the own village while restore time is positive.
     * The bar follows the same u-coordinate rule as the damage row and is rebuilt only when health
     * or maximum health differ from the cached pair. Example: 300 of 600 reaches half of the
     * range.
     */
    public void updateCapacity(TroopType troopType, Village currentVillage, Village playerVillage, int heroLevel) {
        if (playerVillage != null) {
            int maxHealth;
            int health;
            if (playerVillage.isUnlocked(troopType)) {
                maxHealth = playerVillage.getMaxHealth();
                health = playerVillage.getCurrentHealth();
            } else {
                int baseMaxHealth = playerVillage.getMaxHealth();
                int baseHealth = playerVillage.getCurrentHealth();
                maxHealth = baseMaxHealth + 0;
                health = baseHealth + 0;
            }
            long healRemaining = playerVillage.getRestoreTime();
            this.lowerValueLabel.a(TextTemplate.fillTwoCounts(TextManager.textRatioFormat, health, maxHealth));
            this.lowerValueLabel.e(this.lowerLabel.j() + this.lowerLabel.E().width + 5.0f);
            if (healRemaining <= 0 || currentVillage != playerVillage) {
                this.timerLabel.a(false);
            } else {
                this.timerLabel.a(true);
                this.timerLabel.a(TimeFormat.formatDuration(healRemaining, true));
            }
            if (health != this.cachedLevelB || maxHealth != this.cachedCapB) {
                if (maxHealth != 0) {
                    float u2 = GameResources.dialogProgressU + ((((float) health) / ((float) maxHealth)) * GameResources.dialogProgressRangeU);
                    if (u2 >= GameResources.dialogProgressMaxU) {
                        u2 = GameResources.dialogProgressMaxU;
                    }
                    this.middleBar.setRegion(GameResources.dialogProgressU, GameResources.dialogProgressV, u2, GameResources.dialogProgressV2);
                    float width = this.middleBar.getRegionWidth();
                    this.lowerBarFill.g(width);
                    this.lowerBarFill.q(width);
                } else {
                    this.lowerBarFill.g(0.0f);
                    this.lowerBarFill.q(0.0f);
                }
                this.cachedLevelB = health;
                this.cachedCapB = maxHealth;
            }
        }
    }

    /**
     * On a foreign village, or while nothing is restoring, the stat tabs receive true, the heal
     * controls false, and the stats are rewritten. During a restore on the own village it is the
     * reverse, and the stat labels keep their old text.
     */
    public void updateButtonVisibility(TroopType troopType, Village currentVillage, Village playerVillage) {
        if (playerVillage != currentVillage) {
            setTabsEnabled(true);
            setHealEnabled(false);
            updateHeroStats(troopType);
            return;
        }
        if (currentVillage.getRestoreTime() <= 0L) {
            setTabsEnabled(true);
            setHealEnabled(false);
            updateHeroStats(troopType);
            return;
        }
        setTabsEnabled(false);
        setHealEnabled(true);
    }

    /**
     * Reads static TroopType values, so the result depends on troopType only through the null
     * check. The attack speed is the attack delay cast to int and then divided by 10 in integer
     * arithmetic: 1509 gives 150. A splash radius of zero picks textSingleTarget. A mask accepting
     * neither layer falls through to textGroundOnly, and the favorite target is always
     * textAnyTarget.
     */
    public void updateHeroStats(TroopType troopType) {
        if (troopType != null) {
            int splashRadius = TroopType.getSplashRadius();
            TargetMask targetMask = TroopType.getTargetMask();
            int attackSpeed = (int) TroopType.getAttackDelay() / 10;
            this.levelTabs[3].a(TextManager.textAnyTarget);
            if (splashRadius == 0) {
                this.levelTabs[2].a(TextManager.textSingleTarget);
            } else {
                this.levelTabs[2].a(TextManager.textAreaSplash);
            }
            if (targetMask.accepts(Layer.Ground) && targetMask.accepts(Layer.Air)) {
                this.levelTabs[1].a(TextManager.textGroundAndAir);
            } else if (targetMask.accepts(Layer.Air)) {
                this.levelTabs[1].a(TextManager.textAirOnly);
            } else {
                this.levelTabs[1].a(TextManager.textGroundOnly);
            }
            SHARED_POOL.b(0);
            SHARED_POOL.c(attackSpeed);
            this.levelTabs[0].a(SHARED_POOL);
        }
    }

    /**
     * Both label columns receive the same flag, so captions and values always change together.
     */
    public void setTabsEnabled(boolean enabled) {
        for (LabelActor labelActor : this.skillTabs) {
            labelActor.a(enabled);
        }
        for (LabelActor labelActor2 : this.levelTabs) {
            labelActor2.a(enabled);
        }
    }

    /**
     * The heal label and the heal button always receive the same flag.
     */
    public void setHealEnabled(boolean enabled) {
        this.healButtonFrame.a(enabled);
        this.healButton.a(enabled);
    }

    /**
     * Experience is the village's leftover XP, measured against rangeForLevel(heroLevel). Work
     * happens only when either number differs from its cache. The next level is capped at the
     * maximum and checked against the town hall. The caption shows max level, the required town
     * hall, or experience, and the value is passed true only in the last case. The value text is
     * still rewritten when hidden. Example: 120 of 400 gives a 0.3 ratio; a zero total gives an
     * empty bar.
     */
    public void updateHealProgress(TroopType troopType, Village village, int heroLevel, boolean forceUpdate) {
        int experience = village.getLeftoverXp();
        int levelExperience = TroopType.rangeForLevel(heroLevel);
        if (troopType != null && (experience != this.cachedLevelA || levelExperience != this.cachedCapA)) {
            int maxLevel = troopType.getUnitType().getMaxLevel();
            int nextLevel = heroLevel + 1;
            if (nextLevel > maxLevel) {
                nextLevel = maxLevel;
            }
            int requiredTownHall = TroopType.townHallLevelForLevel(nextLevel);
            boolean townHallTooLow = requiredTownHall > village.getTownHallLevel();
            if (heroLevel >= maxLevel) {
                this.upperLabel.a(TextManager.textMaxLevel);
                this.upperValueLabel.a(false);
            } else if (townHallTooLow) {
                this.upperLabel.a(TextTemplate.fillCount(TextManager.textRequiresTownHall, requiredTownHall));
                this.upperValueLabel.a(false);
            } else {
                this.upperLabel.a(TextManager.textExperience);
                this.upperValueLabel.a(true);
            }
            this.upperValueLabel.a(TextTemplate.fillTwoCounts(TextManager.textRatioFormat, experience, levelExperience));
            this.upperValueLabel.e(this.upperLabel.j() + this.upperLabel.E().width + 5.0f);
            this.cachedLevelA = experience;
            this.cachedCapA = levelExperience;
            float ratio = 0.0f;
            if (levelExperience != 0) {
                ratio = ((float) experience) / ((float) levelExperience);
            }
            float u2 = GameResources.dialogProgressU + (GameResources.dialogProgressRangeU * ratio);
            if (u2 >= GameResources.dialogProgressMaxU) {
                u2 = GameResources.dialogProgressMaxU;
            }
            this.lowerBar.setRegion(GameResources.dialogProgressU, GameResources.dialogProgressV, u2, GameResources.dialogProgressV2);
            float width = this.lowerBar.getRegionWidth();
            this.upperBarFill.g(width);
            this.upperBarFill.q(width);
        }
    }

    /**
     * If the portrait is missing it falls back to 200 by 300, and setTexture still receives the
     * null region. positionHeroPortrait then applies the 80 percent size and position. The
     * unlocked flag, which refreshHero takes from the main village's isUnlocked, chooses between
     * the two b(...) value sets.
     */
    public void updateHeroPortrait(TroopType troopType, boolean unlocked) {
        if (troopType != null) {
            float width = 200.0f;
            float height = 300.0f;
            p portrait = this.resources.getHeroPortrait(troopType);
            if (portrait != null) {
                width = portrait.getRegionWidth();
                height = portrait.getRegionHeight();
            }
            this.heroPortrait.setTexture(portrait);
            this.heroPortrait.c(width, height);
            this.heroPortrait.g(width, height);
            positionHeroPortrait(troopType, portrait, 0.0f, 0.0f);
            if (unlocked) {
                this.heroPortrait.b(1.0f, 1.0f, 1.0f, 1.0f);
            } else {
                this.heroPortrait.b(0.3f, 0.3f, 0.3f, 1.0f);
            }
        }
    }

    public TroopType getSelectedHero() {
        return this.selectedHero;
    }

    /**
     * Switches only between Bob and Alice; any other value is left as it is. The village's own
     * selected hero is not changed, so the select button still compares against the village's
     * choice. interactive stays false during the refresh so slot visuals are not touched.
     */
    public void toggleHero() {
        if (this.selectedHero == TroopType.Bob) {
            this.selectedHero = TroopType.Alice;
        } else if (this.selectedHero == TroopType.Alice) {
            this.selectedHero = TroopType.Bob;
        }
        this.interactive = false;
        resetState();
        this.interactive = true;
    }

    /**
     * Performs the same steps as toggleHero: switch Bob and Alice, then refresh with interactive
     * held false.
     */
    public void swapHero() {
        if (this.selectedHero == TroopType.Bob) {
            this.selectedHero = TroopType.Alice;
        } else if (this.selectedHero == TroopType.Alice) {
            this.selectedHero = TroopType.Bob;
        }
        this.interactive = false;
        resetState();
        this.interactive = true;
    }

    /**
     * Any value set here lasts until init(), toggleHero or swapHero set the flag back to true.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * After the parent reset, each spell slot gets e() and the all-ones b(...), the same pair
     * updateSpellSlot applies before attaching a pulse.
     */
    @Override
    public void reset() {
        super.reset();
        for (SpellButton spellButton : this.spellSlots) {
            spellButton.e();
            spellButton.b(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
