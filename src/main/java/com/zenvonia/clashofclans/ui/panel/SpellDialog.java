/*
 * Builds and refreshes a fixed 700 by 450 dialog about one spell. It shows the title and
 * description, two bar rows, a four-row stat table, and groups for starting an upgrade, finishing
 * a running upgrade and finishing a recovery. The constructor creates every actor through the init
 * methods and then hands them to the panel in a fixed order. setSpell, setOwner and setImageGroup
 * supply the spell, skill kind and troop that the content depends on, and init reads the current
 * village and writes level, bars, stats and control visibility into the actors. onAct polls the
 * upgrade and recovery timers each frame and calls init again when either one stops, and init
 * leaves the upgrade controls hidden unless the current scene is the main scene.
 */
package com.zenvonia.clashofclans.ui.panel;

import static com.zenvonia.clashofclans.assets.GameResources.colorAzure;
import static com.zenvonia.clashofclans.assets.GameResources.colorDarkText;
import static com.zenvonia.clashofclans.assets.GameResources.colorDescription;
import static com.zenvonia.clashofclans.assets.GameResources.colorTitle;
import static com.zenvonia.clashofclans.assets.GameResources.commonFontCache;
import static com.zenvonia.clashofclans.assets.GameResources.normalFontCache;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.ArrayPair;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.text.DecimalFormat;

/**
 * Most content depends on the spell field: with spell null, init keeps its default values and the
 * bars and stat rows keep whatever they last showed.
 */
public class SpellDialog extends AbstractPanel {

    /**
     * Going by their text assets, upgradeButton shows upgradingText and recoveryButton shows
     * finishRecoveryText; both are LabelActors shown and hidden with their groups.
     */
    protected LabelActor recoveryButton, upgradeButton;
    /**
     * Holds the remaining upgrade time as formatted by TimeFormat, written by showTimeProgress and
     * updateUpgradeTimer.
     */
    protected LabelActor upgradeCostLabel;
    protected LabelActor recoveryBoostButton;
    /**
     * Holds the remaining recovery time; its initial "10s" text is overwritten by
     * updateRecoveryDisplay and updateRecoveryTimer.
     */
    protected LabelActor recoveryTimeLabel;
    protected SpriteActor upgradeIcon;
    protected SpriteActor recoveryIcon;
    protected SpriteActor upgradeBadge;
    protected SpriteActor recoveryBadge;
    protected TouchSprite backgroundFrame, detailFrame;
    protected TouchSprite topSpellFrame, bottomSpellFrame;
    protected LabelActor topValueLabel, bottomValueIcon, bottomValueLabel;
    protected SpriteActor heroPortrait;
    protected SpriteActor upgradeProgressIcon;
    protected SpriteActor topSpellSlot, bottomSpellSlot;
    protected SpriteActor topSpellImage, bottomSpellImage;
    protected SpriteActor heroBanner;
    /**
     * Each bar row has its own p instance built from spellRegionTexture, so updateSpellBar can
     * reset one row's region without touching the other.
     */
    protected p topSpellTexture, bottomSpellTexture;
    protected SpellKind heroSkill;
    /**
     * Troop checked by canUpgrade with isUnlocked and named in its requirement message; set
     * through setImageGroup.
     */
    protected TroopType spellTarget = null;
    protected SpellType spell = null;
    /**
     * Values from the previous timer poll, used to detect the step from running to stopped; init
     * sets both to false so a fresh refresh is not itself read as that step.
     */
    protected boolean previouslyReady = false, previouslyRecovered = false;
    /**
     * Formats radii given in hundredths with one decimal, e.g. 250 becomes 2.5 and then "2.5".
     */
    protected DecimalFormat timeFormat = new DecimalFormat("0.0");

    protected TroopHolder upgradeGroup, closeGroup, upgradeSpellGroup, recoveryGroup;
    protected TroopImage backButton;
    protected LabelActor titleLabel, descriptionLabel, topValueIcon;
    protected LabelActor[] statLabels, statValueLabels;
    protected LabelActor upgradeTimeLabel, recoveryTimeLabel2, upgradeSpellButton;

    /**
     * The call order matters: initComponents must create every field before addActors reads them,
     * and initHook runs last so an override can reach all actors.
     */
    public SpellDialog(GameContext baseScreen, GameResources resources) {
        super(baseScreen, resources);
        paused = true;
        initComponents();
        addActors();
        initHook();
        c(700f, 450f);
        e(350f, 225f);
        setSize(700f, 450f);
    }

    /**
     * initTopSpellSlot must run before initBottomSpellSlot, because the bottom row reads
     * topValueIcon. The stat label arrays must exist before addActors positions them.
     */
    public void initComponents() {
        initBackground();
        initCloseButton();
        initTitle();
        initDescription();

        initSpellPortrait();
        initTopSpellSlot();
        initBottomSpellSlot();

        initBackButton();

        initStatLabels();

        initDetailPanel();
        initSpellUpgradeButton();
        initUpgradeButtons();

        initUpgradeGroup();
        initRecoveryGroup();

        initHeroBanner();
    }

    /**
     * Creates the upgrade heading with its time label and the recovery heading with its time
     * label; the time labels are filled later from the running timers.
     */
    public void initUpgradeButtons() {

        upgradeButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradingText, normalFontCache,
            120f, 185f, 40f, 57f,
            0.5833333f, 0.5833333f
        );
        upgradeButton.b(1);
        upgradeButton.a(colorAzure);
        upgradeCostLabel = WidgetFactory.createStyledLabel("",
            commonFontCache, 85f, 163f, 110f, 55f,
            0.5555556f, 0.5555556f
        );
        upgradeCostLabel.b(1);
        upgradeCostLabel.a(colorDarkText);

        recoveryBoostButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.recoveringText, normalFontCache,
            350f, 105f, 40f, 57f,
            0.5833333f, 0.5833333f
        );
        recoveryBoostButton.b(1);
        recoveryBoostButton.a(colorAzure);
        recoveryTimeLabel = WidgetFactory.createStyledLabel("10s",
            commonFontCache, 315f, 72f, 110f, 55f,
            0.5555556f, 0.5555556f
        );
        recoveryTimeLabel.b(1);
        recoveryTimeLabel.a(colorDarkText);
    }

    /**
     * Builds the group bound to SPELL_UPGRADE_FINISH. upgradeTimeLabel shows the gem count that
     * gemsForTime gives for the remaining upgrade time.
     */
    public void initUpgradeGroup() {
        upgradeGroup = new TroopHolder();

        upgradeSpellButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.finishUpgradeText, normalFontCache,
            40f, 140f, 198f, 54f,
            0.5833333f, 0.5833333f
        );
        upgradeSpellButton.b(1);
        upgradeSpellButton.a(colorAzure);

        upgradeBadge = new SpriteActor(resources.badgeNormal);
        upgradeBadge.a(n.disabled);

        upgradeTimeLabel = WidgetFactory.createStyledLabel("",
            commonFontCache, 0f, 135f, 110f, 50f,
            0.6111111f, 0.6111111f
        );
        // The first offset given here is replaced by the a(-18f, 17f) call below, once the label
        // is inside the group.
        upgradeTimeLabel.a(-30f, 0f);
        upgradeTimeLabel.b(16);
        upgradeTimeLabel.b(1f, 1f, 1f, 1f);
        upgradeTimeLabel.a(n.disabled);

        upgradeIcon = new SpriteActor(resources.iconNormal);
        upgradeIcon.a(85f, 2f);
        upgradeIcon.a(n.disabled);

        upgradeIcon.c(26f, 34f);
        upgradeIcon.g(26f, 34f);

        upgradeGroup.b(upgradeBadge);

        upgradeGroup.b(upgradeIcon);
        upgradeGroup.b(upgradeTimeLabel);

        upgradeBadge.a(12f, 15f);
        upgradeIcon.a(97f, 21f);
        upgradeTimeLabel.a(-18f, 17f);

        // The group's size is derived from bigButtonBlue2 plus padding, e.g. a 100 by 40 texture
        // gives 124 by 70 and 62, 35 for the second call. If the texture is null, neither value is
        // set.
        p buttonTexture = resources.bigButtonBlue2;
        if (buttonTexture != null) {
            float w = buttonTexture.s();
            float h = buttonTexture.t();
            upgradeGroup.c(w + 24f, h + 30f);
            upgradeGroup.e(w * 0.5f + 12f, h * 0.5f + 15f);
        }

        // Registers this dialog and the SPELL_UPGRADE_FINISH action type on the group.
        upgradeGroup.setTroop(this);
        upgradeGroup.setActionType(ActionType.SPELL_UPGRADE_FINISH);
        upgradeGroup.a(63f, 92f);
    }

    /**
     * Mirrors initUpgradeGroup for SPELL_RECOVERY_FINISH with the same child offsets. The texture
     * pairing is reversed against the names there: recoveryIcon takes badgeNormal and
     * recoveryBadge takes iconNormal.
     */
    public void initRecoveryGroup() {
        recoveryGroup = new TroopHolder();

        recoveryIcon = new SpriteActor(resources.badgeNormal);
        recoveryIcon.a(n.disabled);
        recoveryButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.finishRecoveryText, normalFontCache,
            440f, 105f, 198f, 54f,
            0.5833333f, 0.5833333f
        );
        recoveryButton.b(1);
        recoveryButton.a(colorAzure);

        // Shows the gem count for the remaining recovery time, written by updateRecoveryDisplay
        // and updateRecoveryTimer.
        recoveryTimeLabel2 = WidgetFactory.createStyledLabel("",
            commonFontCache, 0f, 135f, 110f, 50f,
            0.6111111f, 0.6111111f
        );
        recoveryTimeLabel2.a(-30f, 0f);
        recoveryTimeLabel2.b(16);
        recoveryTimeLabel2.b(1f, 1f, 1f, 1f);
        recoveryTimeLabel2.a(n.disabled);

        recoveryBadge = new SpriteActor(resources.iconNormal);
        recoveryBadge.a(85f, 2f);
        recoveryBadge.a(n.disabled);
        recoveryBadge.c(26f, 34f);
        recoveryBadge.g(26f, 34f);

        recoveryGroup.b(recoveryIcon);

        recoveryGroup.b(recoveryBadge);
        recoveryGroup.b(recoveryTimeLabel2);

        recoveryIcon.a(12f, 15f);
        recoveryBadge.a(97f, 21f);
        recoveryTimeLabel2.a(-18f, 17f);

        p buttonTexture = resources.bigButtonBlue2;
        if (buttonTexture != null) {
            float w = buttonTexture.s();
            float h = buttonTexture.t();
            recoveryGroup.c(w + 24f, h + 30f);
            recoveryGroup.e(w * 0.5f + 12f, h * 0.5f + 15f);
        }

        recoveryGroup.setTroop(this);
        recoveryGroup.setActionType(ActionType.SPELL_RECOVERY_FINISH);
        recoveryGroup.a(463f, 55f);
    }

    public void initBackground() {
        // LAYOUT_WIDTHS_A supplies the four extra TouchSprite arguments; the frame is then given
        // the full 700 by 450 panel size.
        backgroundFrame = new TouchSprite(resources.backgroundTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        backgroundFrame.c(700f, 450f);
    }

    /**
     * The group gets its action type and position whether or not closeIcon exists; the icon child
     * and the two size calls are added only when the texture is present.
     */
    public void initCloseButton() {
        closeGroup = new TroopHolder();
        closeGroup.setTroop(this);
        closeGroup.setActionType(ActionType.DIALOG_CLOSE);
        closeGroup.a(620f, 367f);

        if (resources.closeIcon != null) {
            SpriteActor closeIcon = new SpriteActor(resources.closeIcon);
            closeGroup.e(40f, 40f);
            closeGroup.c(80f, 80f);
            closeGroup.b(closeIcon);
            closeIcon.a(15f, 15f);
            closeIcon.a(n.disabled);
        }
    }

    /**
     * When backIcon is present, the button's two size values are taken from the icon's own
     * dimensions, with the first call given half of each, e.g. a 60 by 40 icon gives 30, 20 and
     * 60, 40.
     */
    public void initBackButton() {
        backButton = new TroopImage();
        backButton.setTroop(this);
        backButton.setActionType(ActionType.DIALOG_BACK);
        backButton.a(19f, 382f);

        if (resources.backIcon != null) {
            SpriteActor backIcon = new SpriteActor(resources.backIcon);
            float iconWidth = resources.backIcon.s();
            float iconHeight = resources.backIcon.t();
            backButton.e(0.5f * iconWidth, 0.5f * iconHeight);
            backButton.c(iconWidth, iconHeight);
            backButton.b(backIcon);
            backIcon.a(n.disabled);
        }
    }

    /**
     * Stores the panel on backButton through setItem; getPanelOwner returns that same button.
     */
    public void addToBackButton(AbstractPanel panel) {
        backButton.setItem(panel);
    }

    public void initTitle() {
        // Spans the full 700 width. Its text is set by updateSpellCost as skill name plus level.
        titleLabel = WidgetFactory.createStyledLabel("",
            commonFontCache, 0f, 388f, 700f, 50f,
            0.7777778f, 0.7777778f
        );
        titleLabel.a(colorTitle);
        titleLabel.b(1);
    }

    public void initHeroBanner() {
        heroBanner = new SpriteActor(resources.heroBannerTexture);
        heroBanner.a(30f, 375f);
    }

    public void initDescription() {
        // updateSpellCost wraps the description against descriptionLabel.l(), so the 660 width
        // given here takes part in the line breaks.
        descriptionLabel = WidgetFactory.createStyledLabel("",
            normalFontCache, 20f, 25f, 660f, 50f,
            0.6666667f, 0.6666667f
        );
        descriptionLabel.b(3);
        descriptionLabel.a(colorDescription);
        descriptionLabel.r(-2f);
    }

    /**
     * heroPortraits must have at least one entry. Element 0 is shown until updateHeroIcon replaces
     * it with the portrait for heroSkill.
     */
    public void initSpellPortrait() {
        p portraitRegion = resources.heroPortraits[0];
        heroPortrait = new SpriteActor(portraitRegion);
        heroPortrait.c(100f, 100f);
        heroPortrait.g(100f, 100f);
        heroPortrait.a(90f, 225f);
    }

    /**
     * Builds the top bar row: slot icon, frame, bar image, heading and value. The font and scale
     * depend on the graphics quality setting.
     */
    public void initTopSpellSlot() {
        topSpellTexture = new p(resources.spellRegionTexture);
        topSpellSlot = new SpriteActor(resources.lightningSpellSlot);
        topSpellSlot.a(271f, 326f);
        topSpellSlot.c(32f, 32f);
        topSpellSlot.g(32f, 32f);

        topSpellFrame = new TouchSprite(resources.spellFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        topSpellFrame.a(306f, 321f, 344f, 43f);

        topSpellImage = new SpriteActor(topSpellTexture);
        topSpellImage.a(315f, 331f);

        // Outside LOW_QUALITY the row uses commonFontCache at 0.444 scale with a dark value text.
        // LOW_QUALITY uses normalFontCache at 0.667 scale with both texts azure.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            topValueLabel = WidgetFactory.createStyledLabel("",
                commonFontCache, 8f, 290f, 300f, 50f,
                0.44444445f, 0.44444445f
            );
            topValueIcon = WidgetFactory.createStyledLabelFromAsset(TextManager.spellEffectText, commonFontCache,
                0f, 111f, 248f, 44f,
                0.44444445f, 0.44444445f
            );
            // The value label's offset is derived from topValueIcon, so the icon must exist first;
            // the show methods recompute it after replacing the heading text.
            topValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);

            topValueIcon.a(colorAzure);
            topValueLabel.a(colorDarkText);
        } else {
            topValueLabel = WidgetFactory.createStyledLabel("",
                normalFontCache, 8f, 290f, 300f, 50f,
                0.6666667f, 0.6666667f
            );
            topValueIcon = WidgetFactory.createStyledLabelFromAsset(TextManager.spellEffectText, normalFontCache,
                0f, 111f, 248f, 44f,
                0.6666667f, 0.6666667f
            );
            topValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);

            topValueIcon.a(colorAzure);
            topValueLabel.a(colorAzure);
        }
        topValueIcon.a(316f, 346f);
        topValueIcon.a(8, 1);
        topValueLabel.a(316f, 343f);
        topValueLabel.a(8, 1);
    }

    /**
     * Mirrors initTopSpellSlot 175 units lower. The value label's first offset is taken from
     * topValueIcon, and the show methods recompute it from bottomValueIcon when the spell is
     * unlocked.
     */
    public void initBottomSpellSlot() {
        bottomSpellTexture = new p(resources.spellRegionTexture);
        bottomSpellSlot = new SpriteActor(resources.bottomSpellSlotTexture);
        bottomSpellSlot.a(271f, 151f);
        bottomSpellSlot.c(32f, 32f);
        bottomSpellSlot.g(32f, 32f);

        bottomSpellFrame = new TouchSprite(resources.spellFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        bottomSpellFrame.a(306f, 146f, 344f, 43f);

        bottomSpellImage = new SpriteActor(bottomSpellTexture);
        bottomSpellImage.a(315f, 156f);

        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            bottomValueLabel = WidgetFactory.createStyledLabel("",
                commonFontCache, 8f, 290f, 300f, 50f,
                0.44444445f, 0.44444445f
            );
            bottomValueIcon = WidgetFactory.createStyledLabelFromAsset(TextManager.spellStockText, commonFontCache,
                0f, 111f, 300f, 46f,
                0.44444445f, 0.44444445f
            );
            bottomValueIcon.a(colorAzure);
            bottomValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);
            bottomValueLabel.a(colorDarkText);
        } else {
            bottomValueLabel = WidgetFactory.createStyledLabel("",
                normalFontCache, 8f, 290f, 300f, 50f,
                0.6666667f, 0.6666667f
            );
            bottomValueIcon = WidgetFactory.createStyledLabelFromAsset(TextManager.spellStockText, normalFontCache,
                0f, 111f, 300f, 46f,
                0.6666667f, 0.6666667f
            );
            bottomValueIcon.a(colorAzure);
            bottomValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);
            bottomValueLabel.a(colorAzure);
        }
        bottomValueIcon.a(316f, 171f);
        bottomValueIcon.a(8, 1);
        bottomValueLabel.a(316f, 168f);
        bottomValueLabel.a(8, 1);
    }


    public void initDetailPanel() {
        // Frames the four-row stat table; shown and hidden with the table by setDetailVisible.
        detailFrame = new TouchSprite(resources.spellFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        detailFrame.a(306f, 201f, 344f, 113f);
    }

    /**
     * Builds the group bound to SPELL_UPGRADE. updateUpgradeButtons swaps upgradeProgressIcon
     * between badgeAlt and badgeNormal depending on whether the village level meets the
     * requirement.
     */
    public void initSpellUpgradeButton() {
        upgradeSpellGroup = new TroopHolder();

        upgradeProgressIcon = new SpriteActor(resources.bigButtonBlue2);
        upgradeProgressIcon.g(105f, 35f);

        LabelActor labelActor = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradeText, commonFontCache,
            0f, -5f, 105f, 54f,
            0.44444445f, 0.44444445f
        );
        labelActor.b(1);

        upgradeProgressIcon.a(n.disabled);
        labelActor.a(n.disabled);

        upgradeSpellGroup.b(upgradeProgressIcon);

        upgradeSpellGroup.b(labelActor);

        upgradeProgressIcon.a(12f, 15f);
        labelActor.a(12f, 10f);

        // The size is set only when upgradeSpellDecor exists; the second call then uses half of
        // it, e.g. 129 by 65 gives 64.5, 32.5.
        if (resources.upgradeSpellDecor != null) {
            upgradeSpellGroup.c(129f, 65f);
            upgradeSpellGroup.e(upgradeSpellGroup.l() * 0.5f, upgradeSpellGroup.m() * 0.5f);
        }

        upgradeSpellGroup.setTroop(this);
        upgradeSpellGroup.setActionType(ActionType.SPELL_UPGRADE);
        upgradeSpellGroup.a(76f, 165f);
    }

    /**
     * Creates four stat name labels and four value labels with no positions yet; addActors places
     * them in rows. The two arrays must keep the same length, since both are indexed 0 to 3 by
     * updateStatLabels.
     */
    public void initStatLabels() {
        int i;
        statLabels = new LabelActor[4];

        for (i = 0; i < statLabels.length; i++) {
            statLabels[i] = WidgetFactory.createStyledLabel("",
                normalFontCache, 0f, 40f, 50f, 62f,
                0.625f, 0.625f
            );
            statLabels[i].a(colorAzure);
            statLabels[i].a(8, 1);
        }
        statValueLabels = new LabelActor[4];

        for (i = 0; i < statValueLabels.length; i++) {
            statValueLabels[i] = WidgetFactory.createStyledLabel("",
                normalFontCache, 0f, 40f, 45f, 62f,
                0.625f, 0.625f
            );
            statValueLabels[i].a(16, 1);
            statValueLabels[i].a(colorDarkText);
        }
    }

    /**
     * Hands each actor created by initComponents to b in this order. The stat labels are the
     * exception: they go through addOverlay after their positions are set, so every field must
     * already be non-null.
     */
    public void addActors() {
        int i;
        b(backgroundFrame);
        b(heroBanner);

        b(heroPortrait);

        b(closeGroup);

        b(topSpellSlot);
        b(topSpellFrame);
        b(topSpellImage);
        b(bottomSpellSlot);
        b(bottomSpellFrame);
        b(bottomSpellImage);

        b(backButton);

        b(detailFrame);

        b(upgradeGroup);
        b(recoveryGroup);
        b(upgradeSpellGroup);

        b(titleLabel);
        b(descriptionLabel);

        b(upgradeButton);
        b(upgradeCostLabel);
        b(recoveryBoostButton);
        b(recoveryTimeLabel);
        b(upgradeSpellButton);
        b(recoveryButton);
        b(recoveryButton);

        b(topValueIcon);
        b(topValueLabel);
        b(bottomValueIcon);
        b(bottomValueLabel);

        for (i = 0; i < statLabels.length; i++) {
            // Rows are 22 units apart starting at 197: i = 0 gives 213 - 16 = 197 and i = 3 gives
            // 263. The value column uses the same rows at x 586.
            statLabels[i].a(325f, i * 22f + 213f - 16f);
            addOverlay(statLabels[i]);
        }
        for (i = 0; i < statValueLabels.length; i++) {
            statValueLabels[i].a(586f, i * 22f + 213f - 16f);
            addOverlay(statValueLabels[i]);
        }
    }

    /**
     * Empty hook called by the constructor after addActors. An override in a subclass runs before
     * that subclass's own field initializers.
     */
    public void initHook() {
    }

    /**
     * Fills the content before showContent runs, so the panel is never shown with stale values
     * from an earlier spell.
     */
    @Override
    public void enter() {
        init();
        showContent();
    }

    /**
     * Runs on each entry after init and sets the panel's animation and display state again.
     */
    @Override
    public void showContent() {
        setAnimating(true);
        a(true);
        b(1f, 1f, 1f, 1f);
        f(1f, 1f);
        a(n.enabled);
    }

    /**
     * The upgrade timer is polled before the recovery timer. If the first one calls init,
     * previouslyRecovered is already false when the second one runs, so one frame triggers at most
     * one init from recovery that way.
     */
    @Override
    public void onAct(float dt) {
        updateUpgradeTimer();
        updateRecoveryTimer();
    }

    /**
     * Nothing happens outside the main scene, and previouslyReady is then left unchanged. While
     * the producer is started, the time and gem labels are rewritten every frame.
     */
    public void updateUpgradeTimer() {
        Operation timed = null;
        Village currentScene = gameContext.getGameState().getCurrentScene();
        Village mainScene = gameContext.getGameState().getMainScene();

        if (currentScene != mainScene) {
            return;
        }
        long remaining = 0;
        boolean ready = false;

        // With spell null, timed stays null and the whole update is skipped.
        if (this.spell != null) {
            timed = currentScene.getSpellProducer(this.spell);
        }
        if (timed != null) {
            remaining = timed.getProgress().getRemaining();
            ready = timed.isStarted();

            if (ready) {
                upgradeCostLabel.a(TimeFormat.formatDuration(remaining, true));
                upgradeTimeLabel.a(TextTemplate.formatInt(ResourceConversion.gemsForTime(remaining)));
            }

            // Only the step from started to not started triggers the refresh: the action
            // controller is refreshed first, then init rebuilds the dialog at the new level.
            if (previouslyReady && !ready) {
                gameContext.getScreenManager().getActionController().refresh();
                init();
            }
            previouslyReady = ready;
        }
    }

    /**
     * Follows the same pattern as updateUpgradeTimer, but the restore timer object is used only as
     * a presence check; the remaining time comes from getSpellRestoreTime.
     */
    public void updateRecoveryTimer() {
        Object recovery = null;
        Village currentScene = gameContext.getGameState().getCurrentScene();
        Village mainScene = gameContext.getGameState().getMainScene();

        if (currentScene != mainScene) {
            return;
        }
        long remaining = 0;
        boolean healing = false;

        if (this.spell != null) {
            recovery = currentScene.getSpellRestoreTimer(this.spell);
        }
        if (recovery != null) {
            remaining = currentScene.getSpellRestoreTime(this.spell);
            // Any remaining time of 0 or less counts as finished, e.g. 0 after the last tick makes
            // healing false.
            if (remaining > 0) {
                healing = true;
            } else {
                healing = false;
            }

            if (healing) {
                recoveryTimeLabel.a(TimeFormat.formatDuration(remaining, true));
                recoveryTimeLabel2.a(TextTemplate.formatInt(ResourceConversion.gemsForTime(remaining)));
            }

            // Fires once when recovery ends, because previouslyRecovered is set to false right
            // after, and init resets it as well.
            if (previouslyRecovered && !healing) {
                gameContext.getScreenManager().getActionController().refresh();
                init();
            }
            previouslyRecovered = healing;
        }
    }

    @Override
    public void init() {
        // super.init runs first so the AbstractPanel state is ready before these values are
        // written.
        super.init();
        GameSession gameState = gameContext.getGameState();
        Village currentScene = gameState.getCurrentScene();
        Village mainScene = gameState.getMainScene();

        SpellType spellType = this.spell;
        TimeProgress timeProgress = null;

        boolean inProgress = false;
        boolean ready = false;
        int currrentLevel = 1;
        int available = 0;
        int nextLevelHealth = 0;
        Operation timed = null;

        // getSpellProducer must return non-null whenever a spell is set, because getProgress is
        // called on it without a check. ready means the spell is at max level, and inProgress
        // means its level is at least 1.
        if (spellType != null) {
            currrentLevel = currentScene.getSpellLevel(spellType);
            int maxLevel = spellType.getUnitType().getMaxLevel();
            ready = currrentLevel >= maxLevel;

            timed = currentScene.getSpellProducer(spellType);
            timeProgress = timed.getProgress();

            inProgress = currrentLevel >= 1;
            available = currentScene.getLevel();
            // The requirement is for the next level, or for the max level once maxed, e.g. level 2
            // of 5 asks getRequiredHeroLevel(3).
            nextLevelHealth = ready ? spellType.getRequiredHeroLevel(maxLevel) : spellType.getRequiredHeroLevel(currrentLevel + 1);
        }

        previouslyReady = false;
        previouslyRecovered = false;
        // Clamps to at least 1, so a spell at level 0 shows the title and stats for level 1.
        int level = currrentLevel > 1 ? currrentLevel : 1;

        updateSpellCost(level);

        updateHeroIcon();

        applySpell(level, currentScene);

        updateUpgradeButtons(level, available, nextLevelHealth, inProgress, ready, timed, timeProgress);

        // resetIfStateChanged runs last so it can hide the upgrade controls that
        // updateUpgradeButtons may have just shown.
        updateRecoveryState(currentScene, mainScene);

        resetIfStateChanged(currentScene, mainScene);
    }

    /**
     * Only stores the spell; nothing changes on screen until init or enter runs.
     */
    public void setSpell(SpellType spellType) {
        this.spell = spellType;
    }

    /**
     * Leaves the current portrait in place when heroSkill is null.
     */
    public void updateHeroIcon() {
        if (heroSkill != null) {
            heroPortrait.a(resources.getPortrait(heroSkill));
        }
    }

    /**
     * Despite its name, this sets the title and the description. The title is skill name text plus
     * levelFormat with level filled in, e.g. level 3 puts 3 in the count slot. It is set before
     * SHARED_POOL is reloaded with the description for wrapping, and if getSkillTexts returns null
     * both labels keep their old text.
     */
    public void updateSpellCost(int level) {
        ArrayPair arrayPair = resources.getSkillTexts(this.heroSkill);
        if (arrayPair != null) {
            SHARED_POOL.b(0);
            SHARED_POOL.a(arrayPair.first);
            SHARED_POOL.a(TextManager.levelFormat);
            titleLabel.a(TextTemplate.fillCount(SHARED_POOL, level));

            SHARED_POOL.b(0);
            SHARED_POOL.a(arrayPair.second);

            ap text = TextLayout.wrapText(SHARED_POOL, descriptionLabel.l(), descriptionLabel);
            descriptionLabel.a(text);
        }
    }

    public void applySpell(int level, Village currentScene) {
        if (spell != null) {
            // Only LightningSpell and HealingSpell have layouts; any other SpellType throws
            // AssertionError, which would abort init.
            switch (spell) {
                case LightningSpell:
                    showLightningSpell(level, spell, currentScene);
                    break;
                case HealingSpell:
                    showHealingSpell(level, spell, currentScene);
                    break;

                default:
                    throw new AssertionError("init spell failed!");
            }
        }
    }

    /**
     * Picks one of three states. Maxed or level below 1 hides both upgrade groups; a started
     * producer shows the finish group with its time; otherwise the start group is shown.
     */
    public void updateUpgradeButtons(int level, int available, int health, boolean hasSpell, boolean isMaxLevel, Operation<?> timed, TimeProgress timeProgress) {
        if (isMaxLevel || !hasSpell) {
            setUpgradeSpellVisible(false);
            setUpgradeVisible(false);
        } else {
            boolean isUpgrading = timed != null && timed.isStarted();
            if (isUpgrading) {
                setUpgradeSpellVisible(false);
                setUpgradeVisible(true);

                showTimeProgress(timeProgress);
            } else {
                setUpgradeSpellVisible(true);
                setUpgradeVisible(false);

                // available is the village level and health the required one, e.g. 4 against 5
                // selects badgeAlt, and 5 against 5 selects badgeNormal.
                if (available < health) {
                    upgradeProgressIcon.a(resources.badgeAlt);
                } else {
                    upgradeProgressIcon.a(resources.badgeNormal);
                }
            }
        }
    }

    /**
     * Shows the recovery controls only for a set spell in the main scene with remaining time above
     * 0, and writes the current time once, since the per-frame updates come from
     * updateRecoveryTimer.
     */
    public void updateRecoveryState(Village currentScene, Village mainScene) {
        if (spell != null && currentScene == mainScene) {
            long remaining = currentScene.getSpellRestoreTime(spell);
            boolean isRecovering = remaining > 0;

            if (isRecovering) {
                setRecoveryVisible(true);
                updateRecoveryDisplay(remaining);
            } else {
                setRecoveryVisible(false);
            }
        } else {
            setRecoveryVisible(false);
        }
    }

    /**
     * Only hides the upgrade controls when the scenes differ; recovery is already hidden in that
     * case by updateRecoveryState.
     */
    public void resetIfStateChanged(Village currentScene, Village mainScene) {
        if (currentScene != mainScene) {
            setUpgradeSpellVisible(false);
            setUpgradeVisible(false);
        }
    }

    /**
     * With a null progress the labels keep their previous text.
     */
    public void showTimeProgress(TimeProgress timeProgress) {
        if (timeProgress != null) {
            long remaining = timeProgress.getRemaining();

            upgradeCostLabel.a(TimeFormat.formatDuration(remaining, true));
            upgradeTimeLabel.a(TextTemplate.formatInt(ResourceConversion.gemsForTime(remaining)));

        }
    }

    public void updateRecoveryDisplay(long remaining) {
        recoveryTimeLabel.a(TimeFormat.formatDuration(remaining, true));
        recoveryTimeLabel2.a(TextTemplate.formatInt(ResourceConversion.gemsForTime(remaining)));
    }

    /**
     * Returns true when spellTarget is unlocked in the main scene and the village level, held in
     * spellType, reaches the requirement for the next spell level. Otherwise it shows a
     * requirement message. At max level the requirement is the max-level one plus 1, e.g. 7 plus 1
     * gives 8. With spell null it returns false and shows nothing.
     */
    public boolean canUpgrade() {
        GameSession gameState = gameContext.getGameState();
        Village mainScene = gameState.getMainScene();
        ActionController modeController = gameContext.getScreenManager().getActionController();

        boolean can = false;
        int level;
        int spellType;

        if (spell != null) {
            level = mainScene.getSpellLevel(this.spell);
            spellType = mainScene.getLevel();
            if (level < spell.getUnitType().getMaxLevel()) {
                level = this.spell.getRequiredHeroLevel(level + 1);
            } else {
                level = this.spell.getRequiredHeroLevel(this.spell.getUnitType().getMaxLevel()) + 1;
            }

            // Both checks must pass. The message names the spellTarget troop and the required
            // level held in level.
            if (mainScene.isUnlocked(spellTarget) && spellType >= level) {
                can = true;
            } else {
                modeController.showText(TextTemplate.fillNameCount(TextManager.requirementFormat, resources.getHeroName(spellTarget), level));
            }
        }
        return can;
    }

    /**
     * The top bar compares damage times count at this level with the same product at max level,
     * e.g. 150 times 1 against 300 times 1 gives a ratio of 0.5. maxLevel is reused first for that
     * product and then for the spell capacity.
     */
    public void showLightningSpell(int level, SpellType spell, Village scene) {
        setTopVisible(true);
        setBottomVisible(true);

        topSpellSlot.a(resources.lightningSpellSlot);

        SpellType lightningSpell = SpellType.LightningSpell;
        int maxLevel = lightningSpell.getUnitType().getMaxLevel();
        int currentTotal = lightningSpell.getStrikeDamageForLevel(level) * lightningSpell.getCountForLevel(level);
        maxLevel = lightningSpell.getStrikeDamageForLevel(maxLevel) * lightningSpell.getCountForLevel(maxLevel);

        topValueIcon.a(TextManager.lightningDamageText);

        topValueLabel.a(TextTemplate.formatInt(currentTotal));
        topValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);

        updateSpellBar(topSpellImage, topSpellTexture, currentTotal, maxLevel);

        int spellLevel = scene.getSpellLevel(spell);
        // The lock test uses the scene's level for the spell parameter, while the bar values
        // always use the LightningSpell constant.
        boolean isSpellLocked = spellLevel <= 0;

        bottomSpellSlot.a(resources.bottomSpellSlotTexture);

        currentTotal = scene.getAvailableSpells(lightningSpell);
        maxLevel = scene.getSpellCapacity(lightningSpell);

        updateSpellBar(bottomSpellImage, bottomSpellTexture, currentTotal, maxLevel);

        // When locked, the bottom heading shows the unlock requirement for level spellLevel + 1
        // and the count label is hidden. Otherwise it shows available against capacity, e.g. 2 of
        // 3, with the offset recomputed from the restored heading.
        if (isSpellLocked) {
            int healing = lightningSpell.getRequiredHeroLevel(spellLevel + 1);

            ap text = TextTemplate.fillCount(TextManager.unlockLevelFormat, healing);
            bottomValueIcon.a(text);
            bottomValueLabel.a(false);
        } else {
            bottomValueIcon.a(TextManager.spellStockText);
            bottomValueLabel.a(TextTemplate.fillTwoCounts(TextManager.stockCountFormat, currentTotal, maxLevel));
            bottomValueLabel.e(bottomValueIcon.j() + bottomValueIcon.E().width + 5f);
            bottomValueLabel.a(true);
        }

        setDetailVisible(true);

        updateStatLabels(TextManager.targetsLabel, TextManager.durationLabel,
            TextManager.lightningEffectLabel, TextManager.radiusLabel, level
        );
    }

    /**
     * Same layout as showLightningSpell with the healing slot icon, healing amount heading and
     * healing effect label.
     */
    public void showHealingSpell(int level, SpellType spell, Village scene) {
        setTopVisible(true);
        setBottomVisible(true);

        topSpellSlot.a(resources.healingSpellSlot);

        SpellType healingSpell = SpellType.HealingSpell;
        int maxLevel = healingSpell.getUnitType().getMaxLevel();
        int spellTotal = healingSpell.getStrikeDamageForLevel(level) * healingSpell.getCountForLevel(level);
        maxLevel = healingSpell.getStrikeDamageForLevel(maxLevel) * healingSpell.getCountForLevel(maxLevel);

        topValueIcon.a(TextManager.healingAmountText);

        // Healing amounts come out negative from getStrikeDamageForLevel here, so they are negated for
        // display. The bar call below negates both values, so the ratio stays positive and
        // nonzero.
        topValueLabel.a(TextTemplate.formatInt(-spellTotal));
        topValueLabel.e(topValueIcon.j() + topValueIcon.E().width + 5f);

        updateSpellBar(topSpellImage, topSpellTexture, -spellTotal, -maxLevel);

        int spellLevel = scene.getSpellLevel(spell);

        boolean isSpellLocked = spellLevel <= 0;

        bottomSpellSlot.a(resources.bottomSpellSlotTexture);

        // The stock bar is not negated: available and capacity come straight from the scene.
        spellTotal = scene.getAvailableSpells(healingSpell);
        maxLevel = scene.getSpellCapacity(healingSpell);

        updateSpellBar(bottomSpellImage, bottomSpellTexture, spellTotal, maxLevel);

        if (isSpellLocked) {
            int nextLevel = healingSpell.getRequiredHeroLevel(spellLevel + 1);

            ap text = TextTemplate.fillCount(TextManager.unlockLevelFormat, nextLevel);
            bottomValueIcon.a(text);
            bottomValueLabel.a(false);
        } else {
            bottomValueIcon.a(TextManager.spellStockText);
            bottomValueLabel.a(TextTemplate.fillTwoCounts(TextManager.stockCountFormat, spellTotal, maxLevel));
            bottomValueLabel.e(bottomValueIcon.j() + bottomValueIcon.E().width + 5f);
            bottomValueLabel.a(true);
        }

        setDetailVisible(true);

        updateStatLabels(TextManager.targetsLabel, TextManager.durationLabel,
            TextManager.healingEffectLabel, TextManager.radiusLabel, level
        );
    }

    /**
     * Writes the four row names in the order given. The values are target layers, duration, area
     * or single effect, and radius, all computed for the clamped level; with spell null they fall
     * back to ground only, a zero duration, single effect and none.
     */
    public void updateStatLabels(ap defaultLabel, ap healingLabel, ap areaLabel, ap timeLabel, int level) {
        long duration = 0;
        int radius = 0;
        boolean affectsAir = false;
        boolean affectsGroud = false;

        if (spell != null) {
            duration = spell.getDuration();
            radius = spell.getRadiusForLevel(level);
            affectsAir = spell.getTargetType().accepts(Layer.Air);
            affectsGroud = spell.getTargetType().accepts(Layer.Ground);
        }

        statLabels[0].a(defaultLabel);
        statLabels[1].a(healingLabel);
        statLabels[2].a(areaLabel);
        statLabels[3].a(timeLabel);

        // Both layers give airAndGroundText and air alone gives airOnlyText; ground alone and the
        // case of neither layer both give groundOnlyText.
        if (affectsAir && affectsGroud) {
            statValueLabels[0].a(TextManager.airAndGroundText);
        } else if (affectsAir) {
            statValueLabels[0].a(TextManager.airOnlyText);
        } else {
            statValueLabels[0].a(TextManager.groundOnlyText);
        }
        statValueLabels[1].a(TimeFormat.formatDuration(duration, true));
        if (radius > 0) {
            statValueLabels[2].a(TextManager.areaEffectText);
        } else {
            statValueLabels[2].a(TextManager.singleEffectText);
        }
        // Radii are in hundredths: 300 divides evenly and shows 3 through radiusWholeFormat, while
        // 250 is formatted as "2.5" and filled into radiusDecimalFormat.
        if (radius > 0) {
            if (radius % 100 == 0) {
                radius /= 100;
                statValueLabels[3].a(TextTemplate.fillCount(TextManager.radiusWholeFormat, radius));
            } else {
                String s1 = timeFormat.format(radius / 100f);
                statValueLabels[3].a(TextTemplate.fillName(TextManager.radiusDecimalFormat, s1));
            }
        } else {
            statValueLabels[3].a(TextManager.noneText);
        }
    }

    /**
     * A zero value or maximum passes 0 to both g and q, which also avoids dividing by zero.
     * Otherwise the ratio is computed in float, so 1 of 2 gives 0.5 rather than 0.
     */
    public void updateSpellBar(SpriteActor spellImage, p spellTexture, int dClip, int maxClip) {
        if (dClip != 0 && maxClip != 0) {
            float u = GameResources.dialogProgressU;
            float v = GameResources.glowY;
            // The end coordinate grows from dialogProgressU by ratio times glowScale and is capped
            // at glowMax, e.g. a ratio of 0.5 with glowScale 100 adds 50 unless that passes the
            // cap.
            u += ((float) dClip / maxClip * GameResources.glowScale);
            if (u >= GameResources.glowMax) {
                u = GameResources.glowMax;
            }
            float v2 = GameResources.glowV2;
            spellTexture.c(GameResources.dialogProgressU, v, u, v2); // 设置比例
            // This value is read after the region has been reset on the line above, so it reflects
            // the new bar length.
            float fullWidth = spellTexture.s();
            spellImage.g(fullWidth);
            spellImage.q(fullWidth);
        } else {
            spellImage.g(0f);
            spellImage.q(0f);
        }
    }

    /**
     * topValueLabel is not toggled here; it keeps its own visibility.
     */
    public void setTopVisible(boolean visible) {
        topSpellSlot.a(visible);
        topSpellFrame.a(visible);
        topSpellImage.a(visible);

        topValueIcon.a(visible);
    }

    /**
     * bottomValueLabel is left out here because the show methods set it from the lock state.
     */
    public void setBottomVisible(boolean visible) {
        bottomSpellSlot.a(visible);
        bottomSpellFrame.a(visible);
        bottomSpellImage.a(visible);

        bottomValueIcon.a(visible);
    }

    /**
     * Gold and Elixir get their own icons; any other value, Gem included, gets defaultIcon.
     */
    public p getResourceIcon(ResourceType resourceType) {
        return resourceType == ResourceType.Gold ? resources.goldIcon : resourceType == ResourceType.Elixir ? resources.elixirIcon : resources.defaultIcon;
    }

    /**
     * Unlike getResourceIcon, Gem has its own alternate icon, and any other type yields null.
     */
    public p getResourceIconAlt(ResourceType resourceType) {
        return resourceType == ResourceType.Gold ? resources.goldIconAlt : resourceType == ResourceType.Elixir ? resources.elixirIconAlt : resourceType == ResourceType.Gem ? resources.gemIconAlt : null;
    }

    public void setUpgradeSpellVisible(boolean visible) {
        upgradeSpellGroup.a(visible);
    }

    /**
     * Also toggles the upgrade heading, the remaining time label and the finish upgrade text
     * label, so they appear and disappear with the finish group.
     */
    public void setUpgradeVisible(boolean visible) {
        upgradeGroup.a(visible);
        upgradeButton.a(visible);
        upgradeCostLabel.a(visible);
        upgradeSpellButton.a(visible);
    }

    /**
     * Toggles the finish recovery group together with its time label and both recovery text
     * labels.
     */
    public void setRecoveryVisible(boolean visible) {
        recoveryGroup.a(visible);
        recoveryTimeLabel.a(visible);
        recoveryButton.a(visible);
        recoveryBoostButton.a(visible);
    }

    /**
     * Shows or hides the frame with all eight stat labels.
     */
    public void setDetailVisible(boolean visible) {
        detailFrame.a(visible);

        for (LabelActor label : statLabels) {
            label.a(visible);
        }
        for (LabelActor label : statValueLabels) {
            label.a(visible);
        }
    }

    @Override
    public SpellType getTextGroup() {
        return this.spell;
    }

    @Override
    public void setImageGroup(TroopType troopType) {
        this.spellTarget = troopType;
    }

    @Override
    public TroopType getImageGroup() {
        return this.spellTarget;
    }

    /**
     * Stores the skill kind used for the portrait and texts; the spell itself is chosen by
     * applyHeroSkill.
     */
    @Override
    public void setOwner(SpellKind spellKind) {
        this.heroSkill = spellKind;
    }

    /**
     * Maps WITCH_SPELL to LightningSpell and ARCHER_SPELL to HealingSpell through setSpell; any
     * other kind throws AssertionError and null changes nothing. heroSkill itself is not set here.
     */
    public void applyHeroSkill(SpellKind spellKind) {
        if (spellKind != null) {
            switch (spellKind) {
                case WITCH_SPELL:
                    setSpell(SpellType.LightningSpell);
                    break;
                case ARCHER_SPELL:
                    setSpell(SpellType.HealingSpell);
                    break;
                default:
                    throw new AssertionError("init hero skill failed!");
            }
        }
    }

    public SpellKind getHeroSkill() {
        return this.heroSkill;
    }

    /**
     * Returns the back button, the same one that addToBackButton gives a panel to.
     */
    @Override
    public TroopImage getPanelOwner() {
        return backButton;
    }

    /**
     * Only delegates to AbstractPanel; spell, heroSkill and spellTarget keep their values.
     */
    @Override
    public void reset() {
        super.reset();
    }
}
