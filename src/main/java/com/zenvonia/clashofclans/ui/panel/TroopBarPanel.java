/*
 * Builds and drives a post-battle results panel: a dimmed backdrop, a victory or defeat badge,
 * three star sprites, loot counters, a row of the troops and spells used, an optional hero footer
 * and a return-home button. The constructor creates every actor once and fixes the panel's size
 * and position. A caller first passes the Battle to setVillageState, then calls init, which reads
 * the battle's trackers, stores the loot amounts and caps in fields, and fills badge, stars,
 * labels, slots and layout; init does nothing if no Battle was set. Half a second after init
 * resets the timer, act runs the star sequences and the count-up actions once, using those stored
 * fields. reset clears every running action.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.DestructionTracker;
import com.zenvonia.clashofclans.battle.state.LootBonusCalculator;
import com.zenvonia.clashofclans.battle.state.LootManager;
import com.zenvonia.clashofclans.battle.state.LootTracker;
import com.zenvonia.clashofclans.battle.state.TroopList;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopPortrait;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.ArrayList;

/**
 * Panel for displaying post-battle summary with star rating animations.
 */
public class TroopBarPanel extends AbstractPanel {

    /**
     * Panel extent; centerAndSize, centerOnScreen, updateBadge and layoutTroopSlots all measure
     * against these values.
     */
    private static final float PANEL_WIDTH = 650f;
    private static final float PANEL_HEIGHT = 410f;

    /**
     * Star anchors, indexed left, middle, right; the middle star sits 25 units higher than the two
     * side ones.
     */
    private static final Vector2[] POSITIONS = {
            new Vector2(130f, 283f),
            new Vector2(243f, 308f),
            new Vector2(356f, 283f)
    };

    /**
     * ROTATIONS and SCALES share this indexing: the side stars tilt by 15 degrees either way and
     * use 0.66 scale, while the middle star is upright at full scale; playStarAnimation derives
     * its scale targets from SCALES.
     */
    private static final float[] ROTATIONS = {15f, 0f, -15f};
    private static final float[] SCALES = {0.66f, 1f, 0.66f};

    /**
     * RGBA color shared by every footer label.
     */
    private static final Color HIGHLIGHT_COLOR =
            new Color(1f, 0.76f, 0.19f, 1f);

    // === Core ===
    private Battle villageState;

    // === Backgrounds & Decorations ===
    private SpriteActor background, leftDecor, rightDecor;

    // === Star Rating ===
    private SpriteActor badge;
    /**
     * Three star-slot sprites, scaled by SCALES, placed at the same anchors as sparkles.
     */
    private SpriteActor[] halos;
    /**
     * Three star sprites; fillStars decides which ones get a texture, and playStarAnimation
     * animates only the first filledStars of them.
     */
    private SpriteActor[] sparkles;

    // === Resource Counters ===
    private LabelActor goldLabel, titleLabel, subtitleLabel, scoreLabel;
    private LabelActor goldText, goldCounter, elixirCounter, darkElixirCounter, gemCounter;
    private LabelActor topValueLabel, bottomValueLabel;

    // === Resource Icons ===
    private SpriteActor leftIcon, middleIcon, rightIcon, thirdIcon;
    private SpriteActor miniIcon, smallIcon;

    // === Hero Avatar & Bars ===
    private SpriteActor avatar;
    private TouchSprite bar, shieldBar, progressBar;

    // === Troop Slots ===
    private ScrollPanel scrollPane;
    /**
     * Fifteen portraits inside the scrolling slotGroup, used when more than nine entries must be
     * shown.
     */
    private TroopPortrait[] slots;
    /**
     * Nine portraits added straight to the panel and centered, used when nine or fewer entries
     * fit.
     */
    private TroopPortrait[] troopSlots;
    private ActorGroup slotGroup;

    // === Action Button & Footer ===
    private ImageButton returnHomeButton;
    /**
     * Footer with hero avatar and cap values; updateAvatar attaches it only when the battle has
     * loot.
     */
    private ActorGroup rootGroup;

    // === State ===
    private boolean hasBonus = false;
    /**
     * Set once the star and counter animations have started; resetTimer clears it so the next init
     * can play them again.
     */
    private boolean animated = false;
    private boolean compactLayout = false;
    /**
     * Star count from the last fillStars call; it must stay within 0..3, since playStarAnimation
     * indexes both sparkles and SCALES by it.
     */
    private int filledStars = 0;
    /**
     * Seconds since the last resetTimer; act pins it at 0.9 once it passes 0.5.
     */
    private float elapsed = 0f;

    /**
     * Targets captured by init for the count-up actions that updateCounters adds later.
     */
    private int goldAmount, elixirAmount, darkElixirAmount, gemAmount;
    /**
     * Values from the Battle's getLootAmount, counted up in the footer's top and bottom labels.
     */
    private int goldCap, elixirCap;

    /**
     * A single builder that is cleared and refilled for each label updateResourceLabels resets.
     */
    private StringBuilder textBuffer = new StringBuilder();
    /**
     * Refilled by populateSlots with each spell kind whose used count is above zero.
     */
    private ArrayList<SpellType> bonusItems = new ArrayList<>();

    /**
     * The actors must exist before they can be added, so initViews has to run before addActors.
     */
    public TroopBarPanel(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);

        initViews();
        addActors();

        // With the 800 by 480 extent this places the panel at (75, 35), and the next line lowers
        // it to y 15.
        centerAndSize();
        centerOnScreen(PANEL_WIDTH, PANEL_HEIGHT);
        setY(getY() - 20f);
    }

    // ==================== View Initialization ====================

    public void initViews() {
        // Each step fills fields read by later steps and by addActors, e.g. initBars creates
        // badge, which addActors then adds.
        initBackground();
        initDecor();
        initBars();
        initRays();
        initHeader();
        initResources();
        initTroopBar();
        initReturnButton();
        initFooter();
    }

    /**
     * Children are drawn in the order they are added, so backdrop and decor go first and the bars
     * come before the icons, badge, stars and labels that sit on them.
     */
    public void addActors() {
        addActor(background);

        addActor(leftDecor);
        addActor(rightDecor);

        addActor(shieldBar);
        addActor(progressBar);
        addActor(bar);

        addActor(leftIcon);
        addActor(middleIcon);
        addActor(rightIcon);
        addActor(thirdIcon);

        addActor(badge);

        // Halos are added before sparkles, so each star draws over its slot sprite.
        for (int i = 0; i < halos.length; i++) {
            addActor(halos[i]);
        }

        for (int i = 0; i < sparkles.length; i++) {
            addActor(sparkles[i]);
        }

        // The troop slots, scroll panel and footer are absent here; populateSlots and updateAvatar
        // attach them per battle.
        addActor(returnHomeButton);

        addActor(goldText);
        addActor(goldLabel);
        addActor(titleLabel);

        addActor(goldCounter);
        addActor(elixirCounter);
        addActor(darkElixirCounter);
        addActor(gemCounter);
        addActor(subtitleLabel);
    }

    /**
     * With the panel at (75, 15), this 1600 by 1200 overlay covers screen x from -400 to 1200 and
     * y from -380 to 820, which spans the whole 800 by 480 extent at 0.6 alpha.
     */
    public void initBackground() {
        background = new SpriteActor(resources.overlay);
        background.setSize(1600f, 1200f);
        background.setDrawSize(1600f, 1200f);
        background.setColor(1, 1, 1, 0.6f);
        background.setPosition(-475f, -395f);
    }

    public void initDecor() {
        leftDecor = new SpriteActor(resources.sideDecor);
        leftDecor.setPosition(-75f, 55f);

        p tex = new p(resources.sideDecor);
        tex.flip(true, false);
        rightDecor = new SpriteActor(tex);
        rightDecor.setPosition(325f, 55f);
    }

    public void initBars() {
        // The four integers after each texture, and the LAYOUT_Y_A values used further down, are
        // passed on to TouchSprite as given.
        progressBar = new TouchSprite(resources.ribbon, 7, 7, 37, 18);
        progressBar.setPosition(-200f, 235f);
        progressBar.setSize(1000f, 60f);

        // shieldBar shares its x and width (-50, 125) with goldText and goldLabel, so those
        // centered labels line up over it.
        shieldBar = new TouchSprite(resources.plate, 20, 21, 17, 17);
        shieldBar.setSize(125f, 68f);
        shieldBar.setPosition(-50f, 303f);

        badge = new SpriteActor(resources.victory);
    }

    public void initRays() {
        // Both loops place one sprite per anchor and set its origin to half the texture's s() and
        // t() values, so rotation and scale pivot about that point.
        sparkles = new SpriteActor[3];
        int count = sparkles.length;
        for (int i = 0; i < count; i++) {
            sparkles[i] = new SpriteActor(resources.star);
            sparkles[i].setRotation(ROTATIONS[i]);
            sparkles[i].setPosition(POSITIONS[i].x, POSITIONS[i].y);

            if (resources.star == null) {
                return;
            }
            float width = resources.star.s();
            float height = resources.star.t();
            sparkles[i].setOrigin(width * 0.5f, height * 0.5f);
        }

        halos = new SpriteActor[3];
        count = halos.length;
        for (int i = 0; i < count; i++) {
            halos[i] = new SpriteActor(resources.starSlot);
            halos[i].setRotation(ROTATIONS[i]);
            halos[i].setPosition(POSITIONS[i].x, POSITIONS[i].y);
            halos[i].setScale(SCALES[i]);

            if (resources.starSlot == null) {
                return;
            }
            float width = resources.starSlot.s();
            float height = resources.starSlot.t();
            halos[i].setOrigin(width * 0.5f, height * 0.5f);
        }
    }

    public void initHeader() {
        // Header title over shieldBar; alignment 1 is passed for centered text, and goldLabel
        // below it receives the percent from updateLevelLabel.
        goldText = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.summaryTitle,
                GameResources.titleFont,
                -50f, 353f,
                125f, 0f,
                0.5833333f, 0.5833333f
        );
        goldText.setAlignment(1);
        goldText.setColor(GameResources.titleColor);

        goldLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                -50f, 305f,
                125f, 50f,
                0.6111111f, 0.6111111f
        );
        goldLabel.setColor(GameResources.valueColor);
        goldLabel.setAlignment(1);
    }

    public void initResources() {
        // Loot row: a 500 by 70 frame, with an icon and a counter for each of gold, elixir, dark
        // elixir and gems; updateLayout later moves and hides these per battle.
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.lootTitle,
                GameResources.defaultFont,
                65f, 253f,
                520f, 50f,
                0.3888889f, 0.3888889f
        );
        titleLabel.setAlignment(1);

        bar = new TouchSprite(
                resources.panelFrame,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
        );
        bar.setSize(500f, 70f);
        bar.setPosition(75f, 198f);

        leftIcon = new SpriteActor(resources.goldIcon);
        leftIcon.setPosition(100f, 205f);
        leftIcon.setScale(0.6f);

        // Counters are created at x 0 and then moved with setX; layoutWithBonus and
        // layoutWithoutBonus set their x again from the icon positions.
        goldCounter = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                0f, 211f,
                130f, 50f,
                0.5555556f, 0.6111111f
        );
        goldCounter.setColor(GameResources.valueColor);
        goldCounter.setX(150f);

        middleIcon = new SpriteActor(resources.elixirIcon);
        middleIcon.setPosition(240f, 205f);
        middleIcon.setScale(0.6f);

        elixirCounter = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                0f, 211f,
                130f, 50f,
                0.5555556f, 0.6111111f
        );
        elixirCounter.setColor(GameResources.valueColor);
        elixirCounter.setX(290f);

        rightIcon = new SpriteActor(resources.darkElixirIcon);
        rightIcon.setPosition(380f, 205f);

        darkElixirCounter = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                0f, 211f,
                753f, 50f,
                0.5555556f, 0.6111111f
        );
        darkElixirCounter.setColor(GameResources.valueColor);
        darkElixirCounter.setX(430f);

        thirdIcon = new SpriteActor(resources.gemIcon);
        thirdIcon.setPosition(520f, 208f);
        thirdIcon.setDrawSize(28f, 32f);

        // The "500" set here is replaced with "0" by updateResourceLabels on every init.
        gemCounter = WidgetFactory.createStyledLabel(
                "500",
                GameResources.defaultFont,
                0f, 211f,
                753f, 50f,
                0.5555556f, 0.6111111f
        );
        gemCounter.setColor(GameResources.valueColor);
        gemCounter.setX(570f);
    }

    public void initTroopBar() {
        subtitleLabel = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.troopsTitle,
                GameResources.defaultFont,
                65f, 168f,
                520f, 50f,
                0.3888889f, 0.3888889f
        );
        subtitleLabel.setAlignment(1);

        // headerBar is built here but never added to the panel.
        TouchSprite headerBar = new TouchSprite(
                resources.slotFrame,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
        );
        headerBar.setSize(440f, 170f);
        headerBar.setPosition(130f, 60f);

        slotGroup = new ActorGroup();
        // Slots sit 58 units apart, a 50-unit portrait plus an 8-unit gap; populateBarSlots
        // narrows slotGroup to the number of slots in use.
        slots = new TroopPortrait[15];

        for (int i = 0; i < 15; i++) {
            slots[i] = new TroopPortrait(resources, 50f, 50f);
            slots[i].setPosition(i * 58f, 10f);
        }

        // Every slot adds its parts to slotGroup before any slot adds its label, so all labels
        // come after all portrait parts in the group.
        for (int i = 0; i < 15; i++) {
            slots[i].layoutChildren(slotGroup);
        }

        for (int i = 0; i < 15; i++) {
            slots[i].addLabel(slotGroup);
        }

        slotGroup.setSize(862f, 100f);

        // The scroll panel is attached only by populateBarSlots and detached by clearSlots.
        scrollPane = new ScrollPanel(slotGroup);
        scrollPane.setBounds(52f, 78f, 535f, 100f);

        // The y of 118 is temporary; layoutTroopSlots moves the slots in use to y 88 and centers
        // them.
        troopSlots = new TroopPortrait[9];
        for (int i = 0; i < troopSlots.length; i++) {
            troopSlots[i] = new TroopPortrait(resources, 50f, 50f);
            troopSlots[i].setPosition(i * 58f, 118f);
        }

        // Icons are added for all nine slots before any count label, the same ordering as in the
        // scroll row.
        for (int i = 0; i < 9; i++) {
            troopSlots[i].addIcons();
        }

        for (int i = 0; i < 9; i++) {
            troopSlots[i].addCountLabel();
        }
    }

    public void initReturnButton() {
        p buttonSprite = resources.buttonBackground;
        FontCache font = GameResources.defaultFont;

        // The button starts in the state named disabled and carries the returnHome text, which
        // updateReturnButton sets again on each init.
        returnHomeButton = new ImageButton(
                buttonSprite,
                TextManager.returnHome,
                font,
                0f, 32f,
                0.5f, 0.5f,
                1
        );
        returnHomeButton.setActionType(ActionType.RETURN_HOME);
        returnHomeButton.setState(com.badlogic.gdx.f.a.n.disabled);
        returnHomeButton.setPosition(242f, -8f);
        returnHomeButton.scaleLabelToRegion(buttonSprite);
        returnHomeButton.growBy(12f, 15f);
        addActor(returnHomeButton);
    }

    public void initFooter() {
        // Footer group placed at (570, 186); background, frame and avatar are set untouchable so
        // touches pass through them.
        rootGroup = new ActorGroup();

        p bgSprite = resources.footerBackground;
        SpriteActor bgActor = new SpriteActor(bgSprite);
        bgActor.setTouchable(Touchable.disabled);

        SpriteActor frame = new SpriteActor(resources.footerFrame);
        frame.setPosition(13f, 70f);
        frame.setTouchable(Touchable.disabled);

        avatar = new SpriteActor(resources.alicePortrait);
        avatar.setTouchable(Touchable.disabled);

        scoreLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                98f, 58f,
                520f, 50f,
                0.5555556f, 0.5555556f
        );
        scoreLabel.setColor(HIGHLIGHT_COLOR);

        topValueLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                63f, 32f,
                520f, 50f,
                0.5f, 0.5f
        );
        topValueLabel.setColor(HIGHLIGHT_COLOR);

        bottomValueLabel = WidgetFactory.createStyledLabel(
                "",
                GameResources.defaultFont,
                63f, 3f,
                520f, 50f,
                0.5f, 0.5f
        );
        bottomValueLabel.setColor(HIGHLIGHT_COLOR);

        LabelActor topText = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.footerCaption,
                GameResources.defaultFont,
                48f, 33f,
                520f, 50f,
                0.5f, 0.5f
        );
        topText.setColor(HIGHLIGHT_COLOR);

        LabelActor bottomText = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.footerCaption,
                GameResources.defaultFont,
                48f, 4f,
                520f, 50f,
                0.5f, 0.5f
        );
        bottomText.setColor(HIGHLIGHT_COLOR);

        miniIcon = new SpriteActor(resources.goldIcon);
        miniIcon.setPosition(15f, 38f);
        miniIcon.setScale(0.5f);

        smallIcon = new SpriteActor(resources.elixirIcon);
        smallIcon.setPosition(19f, 8f);
        smallIcon.setScale(0.5f);

        // The avatar is added before the frame so the frame draws over the portrait; updateAvatar
        // sets the portrait region for the chosen hero.
        rootGroup.addActor(bgActor);
        rootGroup.addActor(avatar);
        rootGroup.addActor(frame);

        rootGroup.addActor(miniIcon);
        rootGroup.addActor(smallIcon);
        rootGroup.addActor(smallIcon);

        rootGroup.addActor(scoreLabel);
        rootGroup.addActor(topText);
        rootGroup.addActor(bottomText);
        rootGroup.addActor(topValueLabel);
        rootGroup.addActor(bottomValueLabel);

        rootGroup.setPosition(570f, 186f);
    }

    // ==================== Layout Methods ====================

    @Override
    public void centerOnScreen(float width, float height) {
        // Fixed 800 by 480 extent: for 650 by 410 this gives (75, 35).
        float x = (800f - width) * 0.5f;
        float y = (480f - height) * 0.5f;
        setPosition(x, y);
    }

    public void centerAndSize() {
        // Origin at (325, 205), the panel's center, so any scale or rotation applied to the panel
        // pivots there.
        setOrigin(PANEL_WIDTH * 0.5f, PANEL_HEIGHT * 0.5f);
        setSize(PANEL_WIDTH, PANEL_HEIGHT);
    }

    public void layoutTroopSlots(int activeSlots) {
        // Centers a row of activeSlots portraits in the 650 width; with zero or fewer, nothing
        // moves.
        if (activeSlots > 0) {
            float slotWidth = 50f;
            float margin = 8f;
            // Row width, not padding: for 5 slots it is 8*4 + 50*5 = 282, so startX = (650 - 282)
            // / 2 = 184 and the slots land at 184, 242, 300, 358 and 416.
            float padding = margin * (activeSlots - 1) + slotWidth * activeSlots;
            float startX = 0.5f * (PANEL_WIDTH - padding);

            for (int i = 0; i < activeSlots; i++) {
                TroopPortrait slot = troopSlots[i];
                slot.setPosition(i * 58f + startX, 88f);
            }
        }
    }

    // ==================== State Management ====================

    public void setVillageState(Battle villageState, boolean compactLayout) {
        // Only stores the arguments; init reads them, so this call must come first.
        this.villageState = villageState;
        this.compactLayout = compactLayout;
    }

    @Override
    public void init() {
        // Without a Battle the method returns before super.init and leaves every label and slot as
        // the last init set it.
        if (villageState == null) return;

        super.init();

        DestructionTracker stats = villageState.getDestructionTracker();
        LootManager storage = villageState.getWallTracker();
        LootBonusCalculator bonus = villageState.getTrapTracker();
        AttackSession battle = villageState.getDefenseTracker();
        LootTracker resources = villageState.getHeroTracker();

        // The hero-deployed flag becomes hasBonus, which controls the gem counter's visibility in
        // both layouts and whether updateCounters animates it.
        boolean hasHero = battle.isHeroDeployed();
        int stars = stats.getStars();
        int percent = stats.getPercent();

        int gold = storage.getPooledLimit(ResourceType.Gold);
        int elixir = storage.getPooledLimit(ResourceType.Elixir);
        int darkElixir = bonus.getCurrentBonus();
        int gems = resources.getCollectedLoot();

        TroopList units = battle.getPlacedTroops();

        // These fields are read later by updateCounters from act, after the counters have been
        // shown at zero.
        goldAmount = gold;
        elixirAmount = elixir;
        darkElixirAmount = darkElixir;
        gemAmount = gems;
        hasBonus = hasHero;

        goldCap = villageState.getLootAmount(ResourceType.Gold);
        elixirCap = villageState.getLootAmount(ResourceType.Elixir);

        // Order matters: hasBonus is set above before updateLayout reads it, and resetTimer rearms
        // the delayed animations for this battle.
        resetTimer();
        setSparkleAlpha(0f);
        updateBadge(stars);
        fillStars(stars);
        updateLevelLabel(percent);
        updateResourceLabels(gold, elixir, darkElixir, gems);
        populateSlots(battle, units);
        updateLayout();
        updateAvatar();
        updateReturnButton();
    }

    public void updateReturnButton() {
        // Sets the button text on each init, so a panel that is shown again starts with the same
        // label.
        returnHomeButton.setLabelText(TextManager.returnHome);
    }

    public void resetTimer() {
        // Clearing animated is what allows act to start the star and counter animations again.
        elapsed = 0f;
        animated = false;
    }

    @Override
    public void playEntryEffect() {
        // Any entry sequence still running from an earlier show is dropped before the new one is
        // queued.
        clearActions();

        // The panel's alpha is set to 0 before the new sequence is added.
        setColor(1f, 1f, 1f, 0f);

        com.badlogic.gdx.f.a.a.b_2 fadeIn = Actions.c(0.16f);
        com.badlogic.gdx.f.a.a.n colorTint = Actions.c(1f, 1f, 0.5f);
        colorTint.a(com.badlogic.gdx.math.Interpolation.circleOut);
        com.badlogic.gdx.f.a.a.i fadeAction = Actions.b(fadeIn, colorTint);

        com.badlogic.gdx.f.a.a.o resetSequence = Actions.a(
                Actions.b(2.0f, 2.0f),
                fadeAction
        );
        resetSequence.a();

        addAction(resetSequence);
    }

    public void updateBadge(int stars) {
        p texture;
        // Any star count above zero picks the victory texture; zero or a negative value picks
        // defeat.
        if (stars > 0) {
            texture = resources.victory;
        } else {
            texture = resources.defeat;
        }

        // The badge is centered on the 650 panel from the texture's s() value: for a value of 250,
        // x = (650 - 250) / 2 = 200. When the texture is null the badge keeps its old position,
        // but its region is still set below.
        if (texture != null) {
            float width = texture.s();
            float x = (PANEL_WIDTH - width) * 0.5f;
            badge.setPosition(x, 291f);
        }

        badge.setRegion(texture);
    }

    public void fillStars(int count) {
        // Stores count for playStarAnimation; for count 2, sparkles 0 and 1 get the star texture
        // and sparkle 2 gets none.
        filledStars = count;
        int total = sparkles.length;

        for (int i = 0; i < total; i++) {
            if (i < count) {
                setSpriteTexture(sparkles[i], resources.star);
            } else {
                setSpriteTexture(sparkles[i], null);
            }
        }
    }

    public void setSpriteTexture(SpriteActor sprite, p texture) {
        // With a texture, the size and origin are reset from its s() and t() values so the pivot
        // stays centered; with null, only the region is cleared and the size stays as it was.
        if (texture != null) {
            float width = texture.s();
            float height = texture.t();
            sprite.setRegion(texture);
            sprite.setSize(width, height);
            sprite.setOrigin(width * 0.5f, height * 0.5f);
        } else {
            sprite.setRegion((p) null);
        }
    }

    public void updateLevelLabel(int percent) {
        // Writes the destruction percent into the countFormat template.
        goldLabel.setText(TextTemplate.fillCount(TextManager.countFormat, percent));
    }

    public void updateResourceLabels(int gold, int elixir, int darkElixir, int gems) {
        // Stops any count-up left from a previous battle before the counters are set back to zero.
        goldCounter.clearActions();
        elixirCounter.clearActions();
        darkElixirCounter.clearActions();

        // Gold, elixir, gem and the two footer values are each set to "0"; updateCounters later
        // counts them up from 0.
        textBuffer.setLength(0);
        textBuffer.append(0);
        goldCounter.setText(textBuffer);

        textBuffer.setLength(0);
        textBuffer.append(0);
        elixirCounter.setText(textBuffer);

        textBuffer.setLength(0);
        textBuffer.append(0);
        gemCounter.setText(textBuffer);

        textBuffer.setLength(0);
        textBuffer.append(0);
        topValueLabel.setText(textBuffer);

        textBuffer.setLength(0);
        textBuffer.append(0);
        bottomValueLabel.setText(textBuffer);
    }

    public void populateSlots(AttackSession battle, TroopList units) {
        // A null list leaves the slots as they were and does not rebuild bonusItems.
        if (units == null) return;

        bonusItems.clear();
        // A spell kind is listed only if the session reports at least one use of it.
        int spellTypeCount = SpriteNames.spellKinds.length;
        for (int i = 0; i < spellTypeCount; i++) {
            int usedCount = battle.getUsedSpells(SpriteNames.spellKinds[i]);
            if (usedCount > 0) {
                bonusItems.add(SpriteNames.spellKinds[i]);
            }
        }

        TroopType hero = battle.getHero();
        boolean hasHero = battle.isHeroDeployed();
        boolean hasClanCastle = battle.isClanCastleUsed();

        int unitCount = units.size();
        // The hero and the clan castle each take one slot, and each used spell kind takes one. For
        // example, 6 troop kinds plus the hero, 2 spells and the clan castle make 10, which uses
        // the scrolling row; without the clan castle the 9 entries use the fixed row.
        int extraSlots = (hasHero ? 1 : 0) + bonusItems.size() + (hasClanCastle ? 1 : 0);
        int totalSlots = unitCount + extraSlots;

        if (totalSlots > 9) {
            populateBarSlots(battle, units, bonusItems, hero, hasHero, hasClanCastle);
        } else {
            populateTroopSlots(battle, units, bonusItems, hero, hasHero, hasClanCastle);
        }
    }

    public void updateLayout() {
        // A compact layout hides the dark-elixir counter; both layouts show the gem counter only
        // when hasBonus is set.
        if (compactLayout) {
            layoutWithBonus();
        } else {
            layoutWithoutBonus();
        }
    }

    public void updateAvatar() {
        // The footer is removed first so repeated calls never leave it attached when the battle
        // has no loot.
        removeActor(rootGroup);

        if (villageState.hasLoot()) {
            addActor(rootGroup);

            TroopType hero = gameContext.getGameState().getMainScene().getSelectedHero();
            // Only the two named heroes change the portrait; for any other value the avatar keeps
            // whatever region and position it had before.
            if (hero == TroopType.Alice) {
                avatar.setRegion(resources.alicePortrait);
                avatar.setScale(0.45f);
                avatar.setPosition(60f, 78f);
            } else if (hero == TroopType.Bob) {
                avatar.setRegion(resources.bobPortrait);
                avatar.setScale(0.45f);
                avatar.setPosition(94f, 74f);
            }

            // Shows the threshold from the battle's loot, in the same countFormat as the header
            // percent.
            scoreLabel.setText(TextTemplate.fillCount(TextManager.countFormat, villageState.getLoot().getThreshold()));
        }
    }

    public void layoutWithBonus() {
        // Each counter's x follows its icon: for example, middleIcon at 275 puts elixirCounter at
        // 307, and thirdIcon at 450 puts gemCounter at 485.
        if (hasBonus) {
            leftIcon.setPosition(100f, 216f);
            leftIcon.setVisible(true);
            goldCounter.setX(140f);
            goldCounter.setVisible(true);

            middleIcon.setPosition(275f, 213f);
            middleIcon.setVisible(true);
            elixirCounter.setX(middleIcon.getX() + 32f);
            elixirCounter.setVisible(true);

            thirdIcon.setPosition(450f, 216f);
            thirdIcon.setVisible(true);
            gemCounter.setX(thirdIcon.getX() + 35f);
            gemCounter.setVisible(true);
        } else {
            leftIcon.setPosition(100f, 216f);
            leftIcon.setVisible(true);
            goldCounter.setX(140f);
            goldCounter.setVisible(true);

            middleIcon.setPosition(340f, 213f);
            middleIcon.setVisible(true);
            elixirCounter.setX(middleIcon.getX() + 32f);
            elixirCounter.setVisible(true);

            thirdIcon.setVisible(false);
            gemCounter.setVisible(false);
        }

        // The dark-elixir icon and counter stay hidden in this layout in both branches.
        rightIcon.setVisible(false);
        darkElixirCounter.setVisible(false);
    }

    public void layoutWithoutBonus() {
        // All four resources show when hasBonus is set, spaced at x 100, 225, 350 and 468; without
        // it the gem pair is hidden and the other three spread out to 100, 275 and 450.
        if (hasBonus) {
            leftIcon.setPosition(100f, 216f);
            leftIcon.setVisible(true);
            goldCounter.setX(140f);
            goldCounter.setVisible(true);

            middleIcon.setPosition(225f, 213f);
            middleIcon.setVisible(true);
            elixirCounter.setX(middleIcon.getX() + 32f);
            elixirCounter.setVisible(true);

            rightIcon.setPosition(350f, 217f);
            rightIcon.setVisible(true);
            darkElixirCounter.setX(rightIcon.getX() + 35f);
            darkElixirCounter.setVisible(true);

            thirdIcon.setPosition(468f, 216f);
            thirdIcon.setVisible(true);
            gemCounter.setX(thirdIcon.getX() + 35f);
            gemCounter.setVisible(true);
        } else {
            leftIcon.setPosition(100f, 216f);
            leftIcon.setVisible(true);
            goldCounter.setX(140f);
            goldCounter.setVisible(true);

            middleIcon.setPosition(275f, 213f);
            middleIcon.setVisible(true);
            elixirCounter.setX(middleIcon.getX() + 32f);
            elixirCounter.setVisible(true);

            rightIcon.setPosition(450f, 217f);
            rightIcon.setVisible(true);
            darkElixirCounter.setX(rightIcon.getX() + 35f);
            darkElixirCounter.setVisible(true);

            thirdIcon.setVisible(false);
            gemCounter.setVisible(false);
        }
    }

    public void populateBarSlots(AttackSession battle, TroopList units,
                                 ArrayList<SpellType> spells, TroopType hero,
                                 boolean hasHero, boolean hasClanCastle) {
        // Removes the fixed row and the scroll panel, so only this mode's actors remain.
        clearSlots();

        addActor(scrollPane);
        // The scroll is returned to its start, so a reused panel opens at the first slot.
        scrollPane.setScrollX(0f);
        scrollPane.setScrollY(0f);

        int unitCount = units.size();
        int spellCount = spells.size();
        int extraSlots = (hasHero ? 1 : 0) + (hasClanCastle ? 1 : 0);
        int totalSlots = unitCount + spellCount + extraSlots;
        int availableSlots = slots.length;

        // Fill order is hero, troops, clan castle, then spells. For example, a hero, 3 troop
        // kinds, a clan castle and 2 spells fill slots 0, 1 to 3, 4, and 5 to 6; slots 7 to 14 are
        // hidden, and the group width becomes 7 * 58 = 406.
        int offset = 0;

        if (hasHero) {
            TroopPortrait slot = slots[0];
            slot.setVisible(true);
            slot.setTarget(hero, null, null, false, 1, 1, true, true);
            ++offset;
        }

        for (int i = offset; i < unitCount + offset; i++) {
            // Entries past the 15 portraits are skipped and not shown.
            if (i < availableSlots) {
                TroopPortrait slot = slots[i];
                slot.setVisible(true);

                com.zenvonia.clashofclans.entity.troop.TroopType type = units.getTroop(i - offset);
                int count = units.getCount(i - offset);
                // A troop's count goes in the fifth argument; for spells the used count goes in
                // the sixth.
                slot.setTarget(null, type, null, false, count, 1, true, true);
            }
        }

        if (hasClanCastle) {
            TroopPortrait slot = slots[unitCount + offset];
            slot.setVisible(true);
            slot.setTarget(null, null, null, true, 1, 1, true, true);
        }

        int index = unitCount + offset + (hasClanCastle ? 1 : 0);
        for (int i = index; i < totalSlots; i++) {
            if (i < availableSlots) {
                TroopPortrait slot = slots[i];
                slot.setVisible(true);

                SpellType type = spells.get(i - index);
                int count = battle.getUsedSpells(type);
                slot.setTarget(null, null, type, false, 1, count, true, true);
            }
        }

        // Runs only when fewer than 15 entries were filled, and hides the rest.
        for (int i = totalSlots; i < availableSlots; ++i) {
            TroopPortrait slot = slots[i];
            slot.setVisible(false);
        }

        // The group is narrowed to the slots in use so that the scroll range ends at the last
        // entry.
        slotGroup.setWidth(totalSlots * 58f);
    }

    public void populateTroopSlots(AttackSession battle, TroopList units,
                                   ArrayList<SpellType> spells, TroopType hero,
                                   boolean hasHero, boolean hasClanCastle) {
        // Same fill order as populateBarSlots, with the nine portraits added straight to the
        // panel; populateSlots calls this only for nine or fewer entries.
        clearSlots();

        for (int i = 0; i < troopSlots.length; i++) {
            addActor(troopSlots[i]);
        }

        int unitCount = units.size();
        int spellCount = spells.size();
        int extraSlots = (hasHero ? 1 : 0) + (hasClanCastle ? 1 : 0);
        int totalSlots = unitCount + spellCount + extraSlots;
        int availableSlots = troopSlots.length;

        int offset = 0;

        if (hasHero) {
            TroopPortrait slot = troopSlots[0];
            slot.setVisible(true);
            // This mode passes false as the seventh argument, while the scrolling row passes true.
            slot.setTarget(hero, null, null, false, 1, 1, false, true);
            ++offset;
        }

        for (int i = offset; i < unitCount + offset; i++) {
            if (i < availableSlots) {
                TroopPortrait slot = troopSlots[i];
                slot.setVisible(true);

                com.zenvonia.clashofclans.entity.troop.TroopType type = units.getTroop(i - offset);
                int count = units.getCount(i - offset);
                slot.setTarget(null, type, null, false, count, 1, false, true);
            }
        }

        if (hasClanCastle) {
            TroopPortrait slot = troopSlots[unitCount + offset];
            slot.setVisible(true);
            slot.setTarget(null, null, null, true, 1, 1, false, true);
        }

        int index = unitCount + offset + (hasClanCastle ? 1 : 0);
        for (int i = index; i < totalSlots; i++) {
            if (i < availableSlots) {
                TroopPortrait slot = troopSlots[i];
                slot.setVisible(true);

                SpellType type = spells.get(i - index);
                int count = battle.getUsedSpells(type);
                slot.setTarget(null, null, type, false, 1, count, false, true);
            }
        }

        for (int i = totalSlots; i < availableSlots; ++i) {
            TroopPortrait slot = troopSlots[i];
            slot.setVisible(false);
        }

        // Centers the filled slots: with 9 entries the row is 8*8 + 50*9 = 514 wide and starts at
        // x 68.
        layoutTroopSlots(totalSlots);
    }

    public void clearSlots() {
        // Both modes are detached, so the next populate call starts from a panel with no slot
        // actors.
        removeActor(scrollPane);

        for (int i = 0; i < troopSlots.length; i++) {
            removeActor(troopSlots[i]);
        }
    }

    // ==================== Animation & Update ====================

    @Override
    public void act(float delta) {
        // The trigger fires when elapsed first exceeds 0.5. Pinning elapsed at 0.9 stops it from
        // growing any further, and the animated flag keeps the branch from running the animations
        // twice.
        super.act(delta);
        elapsed += delta;

        // Star and counter animations start once, half a second after the panel is shown
        if (elapsed > 0.5f) {
            elapsed = 0.9f;
            if (!animated) {
                playStarAnimation();
                updateCounters();
                animated = true;
            }
        }
    }

    public void playStarAnimation() {
        // For each filled star, the first action's argument grows by 0.4 per star (0, 0.4, 0.8),
        // and the scale targets come from SCALES: for the middle star they are 1.3, 0.95 and then
        // 1, while the side stars use 0.858, 0.627 and 0.66.
        for (int i = 0; i < filledStars; i++) {
            com.badlogic.gdx.f.a.a.d delay = Actions.d(i * 0.4f);
            com.badlogic.gdx.f.a.a.b_2 fadeOut = Actions.a(0f);
            com.badlogic.gdx.f.a.a.b_2 fadeIn = Actions.a(1f);
            com.badlogic.gdx.f.a.a.n move = Actions.b(0f, 0f);
            com.badlogic.gdx.f.a.a.n expand = Actions.c(SCALES[i] * 1.3f, SCALES[i] * 1.3f, 0.2f);
            com.badlogic.gdx.f.a.a.n shrink = Actions.c(SCALES[i] * 0.95f, SCALES[i] * 0.95f, 0.1f);
            com.badlogic.gdx.f.a.a.n scale = Actions.c(SCALES[i], SCALES[i], 0.05f);

            com.badlogic.gdx.f.a.a.o sequence = Actions.a(delay,
                    Actions.b(Actions.a(fadeOut, fadeIn), Actions.a(move, expand, shrink, scale)));
            sequence.a();
            sparkles[i].addAction(sequence);
        }
    }

    public void updateCounters() {
        goldCounter.clearActions();
        // Every counter starts from 0, which matches the "0" text updateResourceLabels set during
        // init.
        goldCounter.addAction(SizedActor.createMoveAction(0, goldAmount));

        elixirCounter.clearActions();
        elixirCounter.addAction(SizedActor.createMoveAction(0, elixirAmount));

        darkElixirCounter.clearActions();
        darkElixirCounter.addAction(SizedActor.createMoveAction(0, darkElixirAmount));

        topValueLabel.clearActions();
        topValueLabel.addAction(SizedActor.createMoveAction(0, goldCap));

        bottomValueLabel.clearActions();
        bottomValueLabel.addAction(SizedActor.createMoveAction(0, elixirCap));

        // Without a hero the gem counter gets no action and keeps "0"; the layouts also hide it in
        // that case.
        if (hasBonus) {
            gemCounter.clearActions();
            gemCounter.addAction(SizedActor.createMoveAction(0, gemAmount));
        }
    }

    public void setSparkleAlpha(float alpha) {
        // init calls this with 0. In this class, only the actions added by playStarAnimation can
        // change the stars' appearance afterwards.
        int total = sparkles.length;
        for (int i = 0; i < total; i++) {
            sparkles[i].setColor(1f, 1f, 1f, alpha);
        }
    }

    @Override
    public void reset() {
        // All counter, star and panel actions are cleared, so a panel that is hidden mid-animation
        // does not carry count-ups or star sequences into its next showing.
        super.reset();

        goldCounter.clearActions();
        elixirCounter.clearActions();
        darkElixirCounter.clearActions();
        gemCounter.clearActions();
        topValueLabel.clearActions();
        bottomValueLabel.clearActions();

        int total = sparkles.length;
        for (int i = 0; i < total; i++) {
            sparkles[i].clearActions();
        }

        clearActions();
    }
}
