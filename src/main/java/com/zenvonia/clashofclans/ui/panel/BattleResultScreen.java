/*
 * Shows the end-of-battle result panel on an 800 by 480 layout: a victory or defeat banner, a tier
 * badge or defeat image, four stat rows, a total score, and two countdown groups, one for skipping
 * and one for continuing. init resets the counters and flags, then calls refresh, which reads the
 * current Battle and rebuilds every widget from heroAlive, guide mode and the gem balance. Each
 * act frame runs the intro delay, which starts the count-ups once, and then both countdowns. When
 * the continue countdown runs out it calls requestContinue, whose actionTaken flag lets its
 * effects run only once until init or setActionTaken clears it.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.battle.sim.BattleStats;
import com.zenvonia.clashofclans.collision.SpriteSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.session.ClanHolder;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * The Class BattleResultScreen.
 */
public class BattleResultScreen extends AbstractPanel {

  /** The Constant buttonIcons. */
  private static final ap[] buttonIcons = new ap[] { TextManager.HITS_CAPTION,
      TextManager.HEADSHOTS_CAPTION, TextManager.DESTRUCTION_CAPTION, TextManager.PEAK_STREAK_CAPTION };

  /** The timer icon. */
  private SpriteActor timerIcon;

  /** The continue icon. */
  private SpriteActor continueIcon;

  /** The continue background. */
  private SpriteActor continueBackground;

  /** The stat slot backgrounds. */
  private NinePatchPanel[] heroSlots;

  /** The loot label. */
  private LabelActor lootLabel;

  /** The message label. */
  private LabelActor messageLabel;

  /** The timer label. */
  private LabelActor timerLabel;

  /** The cooldown label. */
  private LabelActor cooldownLabel;

  /** The gem label. */
  private LabelActor gemLabel;

  /** The continue label. */
  private LabelActor continueLabel;

  /** The gem cost label. */
  private LabelActor gemCostLabel;

  /** The percent label. */
  private LabelActor percentLabel;

  /** The loot labels. */
  private LabelActor[] lootButtons;

  /** The value labels. */
  private LabelActor[] valueLabels;

  /** The timer group. */
  private ActionWidget timerGroup;

  /** The continue group. */
  private ActionWidget continueGroup;

  /** The banner image. */
  private SpriteActor bannerImage;

  /** The hero image. */
  private SpriteActor heroImage;

  /** The hero portrait. */
  private SpriteActor heroPortrait;

  /** The win. */
  private boolean heroAlive = true;

  /** The ended. */
  private boolean endTriggered = false;

  /** The timer paused. */
  private boolean timerPaused = false;

  /** The cooldown paused. */
  private boolean cooldownPaused = false;

  /** The action taken. */
  private boolean actionTaken = false;

  /** The has enough diamond. */
  private boolean hasEnoughGems = true;

  /** The allow action. */
  private boolean buttonsEnabled = true;

  /** The active ticker. */
  private float elapsedTime = 0f;

  /** The time left. */
  private long timerRemaining = 3700;

  /** The cooldown less. */
  private long cooldownRemaining = 10500;

  /** The loot counter. */
  private int[] lootAmounts = new int[4];

  /** The gold counter. */
  private int goldAmount = 0;

  /** The assets. */
  private FpsResources assets;

  // -------------------------------------------------------------------------
  /**
   * Instantiates a new end game panel.
   *
   * @param cob the cob
   * @param resourceTable the screen resources
   */
  public BattleResultScreen(GameContext cob, FpsResources resourceTable) {
    // A null is passed up in place of a GameResources table; the images this class shows come from
    // assets and, for the continue button, from gameContext.getViewRoot().
    super(cob, null);
    this.assets = resourceTable;
    // addChildren only passes along the fields that the init methods create, so it must run after
    // initWidgets or it would pass nulls.
    initWidgets();
    addChildren();
    // 400, 240 is half of the 800 by 480 used here, and 800 is also the width the banner and badge
    // are centered against.
    c(800, 480);
    e(400, 240);
    setSize(800, 480);
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the widgets.
   */
  public void initWidgets() {
    // These methods only create and style widgets; their images, texts and most positions depend
    // on the battle outcome and are filled in later by refresh.
    initBackground();
    initHeroSlots();
    initBanners();
    initLootLabel();
    initValueLabels();
    initMessageLabel();
    initTimerPanel();
    initContinuePanel();
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the background.
   */
  public void initBackground() {
    bannerImage = new SpriteActor();
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the stat slots.
   */
  public void initHeroSlots() {
    // Four slots, arranged by updateHeroSlots as two columns of two rows.
    heroSlots = new NinePatchPanel[4];
    for (int i = 0, length = heroSlots.length; i < length; i++) {
      heroSlots[i] = new NinePatchPanel();
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the hero image.
   */
  public void initBanners() {
    heroImage = new SpriteActor();
    heroPortrait = new SpriteActor();
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the loot labels.
   */
  public void initLootLabel() {
    // Holds the total score; it starts empty and later counts up through populateLoot.
    lootLabel = WidgetFactory.createLabel("", 0, 192, 800, 50, 1f, 1f);
    lootLabel.b(1);
    lootLabel.a(GameResources.TITLE_COLOR);
    lootLabel.a(n.disabled);
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the loot values.
   */
  public void initValueLabels() {

    // buttonIcons is read backwards, so index 0 gets the peak-streak caption and index 3 the hits
    // caption; this matches lootAmounts, where updateLootIcons stores peak streak at 0 and hits at
    // 3.
    lootButtons = new LabelActor[buttonIcons.length];
    for (int i = 0, length = lootButtons.length; i < length; i++) {
      lootButtons[i] = WidgetFactory.createStyledLabelFromAsset(buttonIcons[length - i - 1],
          GameResources.BODY_FONT, 230, 210, 800, 50, 0.7f, 0.8f);
      lootButtons[i].a(n.disabled);
      lootButtons[i].a(GameResources.STAT_COLOR);
    }

    // One value label per caption, index for index, so valueLabels[i] counts up to lootAmounts[i].
    valueLabels = new LabelActor[lootButtons.length];
    for (int i = 0, length = valueLabels.length; i < length; i++) {
      valueLabels[i] = WidgetFactory.createStyledLabel("", GameResources.BODY_FONT, 200, 210, 280, 50,
          0.9f, 0.9f);
      valueLabels[i].a(n.disabled);
      valueLabels[i].a(GameResources.STAT_COLOR);
      valueLabels[i].b(16);
      // Only index 1, the destruction-percent value, gets this extra call with 260.
      if (i == 1) {
        valueLabels[i].g(260);
      }
    }

    // A fixed percent sign at 362, 104, on the first row at y 104, where the index 1 destruction
    // value also sits at x 101.
    percentLabel = WidgetFactory.createStyledLabel("%", GameResources.BODY_FONT, 362, 104, 280, 50,
        0.9f, 0.9f);

  }

  // -------------------------------------------------------------------------
  /**
   * Inits the message.
   */
  public void initMessageLabel() {
    messageLabel = WidgetFactory.createStyledLabel("", GameResources.BODY_FONT, 200, 30, 400, 50, 0.8f,
        0.8f);
    messageLabel.b(1);
    messageLabel.a(GameResources.MESSAGE_COLOR);
    messageLabel.r(-5);
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the timer panel.
   */
  public void initTimerPanel() {

    // Skip group: icon, countdown text and caption, given 612, 8 and a 174 by 60 box, and tagged
    // with ActionType.FPS_SKIP.
    timerGroup = new ActionWidget();
    timerIcon = new SpriteActor();
    timerLabel = WidgetFactory.createLabel("", 0, 42, 175, 50, 0.8f, 0.8f);

    gemLabel = WidgetFactory.createLabelFromAsset(TextManager.SKIP_LABEL, 0, 10, 175, 50, 0.8f, 0.8f);

    timerLabel.b(1);
    gemLabel.b(1);

    timerGroup.b(timerIcon);
    timerGroup.b(timerLabel);
    timerGroup.b(gemLabel);

    timerGroup.a(612, 8);
    timerGroup.c(174, 60);
    timerGroup.e(timerGroup.l() * 0.5f, timerGroup.m() * 0.5f);
    timerGroup.setActionType(ActionType.FPS_SKIP);

  }

  // -------------------------------------------------------------------------
  /**
   * Inits the gem panel.
   */
  public void initContinuePanel() {

    // The continue group uses the same 174 by 60 box as the skip group, but at x 170.
    // updateGemState swaps its background and gem icon images depending on the balance, and
    // gemCostLabel shows the wave price.
    continueGroup = new ActionWidget();
    continueBackground = new SpriteActor();
    continueIcon = new SpriteActor();

    cooldownLabel = WidgetFactory.createLabel("", 0, 42, 175, 50, 0.8f, 0.8f);
    gemCostLabel = WidgetFactory.createLabel("", 0, 9, 41, 50, 0.5555556f, 0.6111111f);
    continueLabel = WidgetFactory.createLabelFromAsset(new ap("Continue"), 0, 10, 160, 50,
        0.5555556f, 0.6111111f);
        
    cooldownLabel.b(1);
    gemCostLabel.b(16);
    continueLabel.b(16);
    
    continueIcon.m(0.7f);
    continueIcon.a(45f, 11f);
    
    continueGroup.b(continueBackground);
    continueGroup.b(continueIcon);
    continueGroup.b(cooldownLabel);
    continueGroup.b(gemCostLabel);
    continueGroup.b(continueLabel);
    
    continueGroup.a(170, 8);
    continueGroup.c(174, 60);
    continueGroup.e(continueGroup.l() * 0.5f, continueGroup.m() * 0.5f);
    continueGroup.setActionType(ActionType.FPS_CONTINUE);
  }

  // -------------------------------------------------------------------------
  /**
   * Add children.
   */
  public void addChildren() {
    // Children are attached in this order: the rays or defeat image and the banner come first, and
    // the two button groups come last.
    b(heroImage);
    b(bannerImage);
    for (int i = 0, length = heroSlots.length; i < length; i++) {
      b(heroSlots[i]);
    }
    b(heroPortrait);
    b(lootLabel);
    b(percentLabel);
    for (int i = 0, length = lootButtons.length; i < length; i++) {
      b(lootButtons[i]);
    }
    b(messageLabel);
    for (int i = 0, length = valueLabels.length; i < length; i++) {
      b(valueLabels[i]);
    }
    b(timerGroup);
    b(continueGroup);
  }

  // -------------------------------------------------------------------------
  /**
   * Pause timer.
   */
  public void setTimerPaused(boolean value) {
    timerPaused = value;
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the cooldown paused.
   */
  public void setCooldownPaused(boolean isPlaying) {
    this.cooldownPaused = isPlaying;
  }

  // -------------------------------------------------------------------------

  /**
   * Checks if is cooldown paused.
   */
  public boolean isCooldownPaused() {
    return cooldownPaused;
  }

  // -------------------------------------------------------------------------
  /**
   * Resets the panel state.
   */
  @Override
  public void init() {
    // Restores the starting values of the field initializers (3700 ms for skip, 10500 ms for
    // continue) so the panel can be shown again for another battle. heroAlive is not reset here;
    // refresh recomputes it.
    super.init();
    elapsedTime = 0f;
    timerRemaining = 3700;
    cooldownRemaining = 10500;
    endTriggered = false;
    timerPaused = false;
    hasEnoughGems = true;
    cooldownPaused = false;
    actionTaken = false;
    // refresh runs last because updateGemState inside it may set hasEnoughGems to false, and
    // resetting afterwards would overwrite that with true.
    refresh();
  }

  // -------------------------------------------------------------------------
  /**
   * Refresh.
   */
  public void refresh() {

    // With no current Battle, nothing below runs and the widgets keep whatever they showed before.
    Battle battle = gameContext.getGameState().getPlanner();

    if (battle != null) {
      // heroAlive is set first because every update below branches on it.
      heroAlive = (gameContext.getGameState().getPlanner().isWon());
      updateBanner();
      updateHeroSlots();
      setImageGroup(battle);
      updateGoldLabel(battle);
      updateLootIcons(battle);
      updateTimerPanel();
      updateContinuePanel();
      setOverlay(battle);
    }

  }

  // -------------------------------------------------------------------------
  /**
   * Update banner.
   */
  public void updateBanner() {
    p banner;
    float bannerY;
    if (heroAlive) {
      banner = assets.victoryBanner;
      bannerY = 330;
    } else {
      banner = assets.defeatBanner;
      bannerY = 285;
    }
    bannerImage.a(banner);
    // A null banner skips the placement. Otherwise the banner is centered on the 800-wide panel: a
    // 500-wide region gives x = (800 - 500) * 0.5 = 150, at y 330 for victory or 285 for defeat.
    if (banner != null) {
      float bannerWidth = banner.s();
      bannerImage.a((800 - bannerWidth) * 0.5f, bannerY);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Update hero slots.
   */
  public void updateHeroSlots() {
    for (int i = 0, length = heroSlots.length; i < length; i++) {
      heroSlots[i].setRegion(assets.statSlot, SpriteSizes.sizeWide[0],
          SpriteSizes.sizeWide[1], SpriteSizes.sizeWide[2], SpriteSizes.sizeWide[3]);
      // The second value passed to a() is (i / 2) * 33 + 115, which is 115 for slots 0 and 1 and
      // 148 for slots 2 and 3. Even indexes take 106 and odd ones 414.
      heroSlots[i].c(280, 22);
      if (heroAlive) {
        if (i % 2 == 0) {
          heroSlots[i].a(106, (i / 2) * 33 + 115);
        } else {
          heroSlots[i].a(414, (i / 2) * 33 + 115);
        }
      } else {
        if (i % 2 == 0) {
          heroSlots[i].a(106, (i / 2) * 33 + 115);
        } else {
          heroSlots[i].a(414, (i / 2) * 33 + 115);
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the image group.
   * 
   * @param battle the new image group
   */
  public void setImageGroup(Battle battle) {
    // On victory, the reward tier is stored in ClanHolder and, in guide mode, saved by its
    // ordinal. A defeat stores null and saves -1, so the saved grade tells the two outcomes apart.
    if (heroAlive) {
      Tier tier = battle.getLoot().getReward();

      ClanHolder.getInstance().setClan(tier);
      if (gameContext.isGuideMode()) {
        gameContext.saveFpsBattleGrade(tier.ordinal());
      }
      heroImage.a(assets.victoryRays);
      heroPortrait.a(true);
      p portrait = null;
      // Tiers S to D each map to a badge. Any other tier leaves portrait null, so the badge image
      // and position stay as they were.
      if (tier == Tier.S) {
        portrait = assets.tierSBadge;
      } else if (tier == Tier.A) {
        portrait = assets.tierABadge;
      } else if (tier == Tier.B) {
        portrait = assets.tierBBadge;
      } else if (tier == Tier.C) {
        portrait = assets.tierCBadge;
      } else if (tier == Tier.D) {
        portrait = assets.tierDBadge;
      }
      if (portrait != null) {
        float portraitWidth = portrait.s();
        heroPortrait.a(portrait);
        // Centered like the banner: a 200-wide badge gives x = (800 - 200) * 0.5 = 300, at y 240.
        heroPortrait.a((800 - portraitWidth) * 0.5f, 240);
      }

      heroImage.a(250, 132);
      heroImage.c(300, 300);
      heroImage.g(300, 300);
      heroImage.e(150, 150);
      heroImage.n(0);
      heroImage.e();
      heroImage.a(a_2.b(a_2.c(-360, 10)));
    } else {

      ClanHolder.getInstance().setClan(null);
      if (gameContext.isGuideMode()) {
        gameContext.saveFpsBattleGrade(-1);
      }
      heroImage.a(assets.defeatImage);
      heroPortrait.a(false);
      heroImage.a(270, 100);
      heroImage.n(0);
      // If the defeat image is missing, the size calls are skipped and the earlier size stays.
      if (assets.defeatImage != null) {
        float lw = assets.defeatImage.s();
        float lh = assets.defeatImage.t();
        heroImage.c(lw, lh);
        heroImage.g(lw, lh);
      }
      heroImage.b(1, 1, 1, 1);
      final d ro1 = a_2.d(0.8f);

      final k ro4 = a_2.b(a_2.a(a_2.d(0.3f, 2), a_2.d(1f, 2)));
      heroImage.e();
      heroImage.a(a_2.a(ro1, ro4));
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Update gold label.
   * 
   * @param battle the new gold label
   */
  public void updateGoldLabel(Battle battle) {
    // The score is kept in goldAmount while the label is set to 0 here; populateLoot later counts
    // it up from 0 to goldAmount once the intro delay has passed.
    goldAmount = battle.getLoot().getScore();
    lootLabel.a(GameResources.HEADER_FONT);
    lootLabel.a(TextTemplate.formatInt(0));
    if (heroAlive) {
      lootLabel.f(190);
    } else {
      lootLabel.f(204);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Update loot labels.
   * 
   * @param battle the new loot labels
   */
  public void updateLootIcons(Battle battle) {
    // Stats are stored in reverse caption order to match lootButtons: hits at 3, headshots at 2,
    // destruction percent at 1 and peak streak at 0.
    BattleStats stats = battle.getLoot();

    lootAmounts[3] = stats.getHits();
    lootAmounts[2] = stats.getHeadshots();
    lootAmounts[1] = stats.getDestructionPercent();
    lootAmounts[0] = stats.getPeakStreak();


    // Odd caption indexes use x 111 and even ones x 419; the values sit 10 to the left, at 101 and
    // 409. Rows come from (i / 2) * 33 + 104, so indexes 0 and 1 share y 104 and indexes 2 and 3
    // share y 137.
    for (int i = 0, length = lootButtons.length; i < length; i++) {
      if (i % 2 == 1) {
        lootButtons[i].a(111, (i / 2) * 33 + 104);
      } else {
        lootButtons[i].a(419, (i / 2) * 33 + 104);
      }
    }
    for (int i = 0, length = valueLabels.length; i < length; i++) {
      // Each refresh restarts the values at 0; the real numbers arrive through the count-up in
      // populateLoot.
      valueLabels[i].a(TextTemplate.formatInt(0));
      if (i % 2 == 1) {
        valueLabels[i].a(101, (i / 2) * 33 + 104);
      } else {
        valueLabels[i].a(409, (i / 2) * 33 + 104);
      }
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Update timer panel.
   */
  public void updateTimerPanel() {
    timerIcon.a(assets.skipButton);
    gemLabel.a(GameResources.HEADER_FONT);
    timerLabel.a(GameResources.HEADER_FONT);
    // A guide-mode defeat takes the victory layout at x 612, matching tickTimer, which also runs
    // in guide mode. Only a non-guide defeat swaps in SKIP_DEFEAT_LABEL at the smaller 0.5555556
    // by 0.6111111 scale of the continue labels, passes false to timerLabel and moves the group to
    // x 456.
    if (heroAlive) {
      timerLabel.a(true);
      gemLabel.a(TextManager.SKIP_LABEL);
      gemLabel.g(0.8f, 0.8f);
      timerGroup.a(612, 8);
    } else {
      if (gameContext.isGuideMode()) {
        timerLabel.a(true);
        gemLabel.a(TextManager.SKIP_LABEL);
        gemLabel.g(0.8f, 0.8f);
        timerGroup.a(612, 8);
      } else {
        gemLabel.a(TextManager.SKIP_DEFEAT_LABEL);
        gemLabel.g(0.5555556f, 0.6111111f);
        timerLabel.a(false);
        timerGroup.a(456, 8);
      }
    }
    
  }

  // -------------------------------------------------------------------------
  /**
   * Update continue panel.
   */
  public void updateContinuePanel() {

    continueLabel.a(GameResources.HEADER_FONT);
    cooldownLabel.a(GameResources.HEADER_FONT);
    gemCostLabel.a(GameResources.HEADER_FONT);
    
    // The continue group gets true only on a defeat outside guide mode. There the gem balance is
    // compared with the planner's wave price, and a balance equal to the price is enough: 50 gems
    // against a price of 50 gives insufficientBalance false.
    if (heroAlive) {
      continueGroup.a(false);
    } else {
      if (gameContext.isGuideMode()) {
        continueGroup.a(false);
      } else {
        continueGroup.a(true);
        int gemsOnAccount = gameContext.getGameState().getMainScene()
            .getResourceAmount(ResourceType.Gem);
        int currentBalance = gameContext.getGameState().getPlanner().getWavePrice()
            .getAmount();
        boolean insufficientBalance = (gemsOnAccount < currentBalance);
        updateGemState(insufficientBalance);
        gemCostLabel.a(TextTemplate.formatInt(currentBalance));
        // The cooldown label gets false when the player cannot pay, the same value tickCooldown
        // gives it once the countdown runs out.
        if (insufficientBalance) {
          cooldownLabel.a(false);
        } else {
          cooldownLabel.a(true);
        }
      }
    }

  }

  // -------------------------------------------------------------------------
  /**
   * Update diamond label.
   * 
   * @param insufficient whether the gems do not cover the continue cost
   */
  public void updateGemState(boolean insufficient) {
    // hasEnoughGems ends up as the inverse of insufficient; tickCooldown and canAffordContinue
    // both read it.
    if (insufficient) {
      hasEnoughGems = false;
    } else {
      hasEnoughGems = true;
    }
    // The button images come from the view root's GameResources, not from the FpsResources held in
    // assets.
    GameResources gameAssets = gameContext.getViewRoot();
    if (insufficient) {
      continueBackground.a(gameAssets.continueButtonDisabled);
      continueIcon.a(gameAssets.gemIconDisabled);
    } else {
      continueBackground.a(gameAssets.continueButton);
      continueIcon.a(gameAssets.gemIcon);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the overlay.
   * 
   * @param battle the new overlay
   */
  public void setOverlay(Battle battle) {
    // The victory text fills VICTORY_MESSAGE with the reward tier's threshold and wraps it to 500
    // against messageLabel. A guide-mode defeat clears the message, and any other defeat shows the
    // continue prompt, with 74 instead of 60 for the following call.
    if (heroAlive) {
      messageLabel.a(TextLayout.wrapText(
          TextTemplate.fillCount(
              TextManager.VICTORY_MESSAGE,
              battle.getLoot().getReward().getThreshold()), 
          500, messageLabel));
      messageLabel.f(60);
    } else {
      if (gameContext.isGuideMode()) {
        messageLabel.a((CharSequence) "");
      } else {
        messageLabel
            .a((CharSequence) "Use Diamonds to continue? Your hero will restore some HP!");
        messageLabel.f(74);
      }
    }

  }

  // -------------------------------------------------------------------------
  /**
   * Start.
   * 
   */
  @Override
  public void playEntryEffect() {
    e();
    b(1, 1, 1, 0);
    a(a_2.c(1.5f));
  }

  // -------------------------------------------------------------------------
  /**
   * Act.
   * 
   * @param delta the delta
   */
  @Override
  public void act(float delta) {
    // Each frame runs the superclass first, then the intro delay, then the skip and continue
    // countdowns. Both countdowns check heroAlive and guide mode themselves, so in guide mode both
    // of them run.
    super.act(delta);
    advanceIntro(delta);
    tickTimer(delta);
    tickCooldown(delta);
  }

  // -------------------------------------------------------------------------
  /**
   * Populate loot.
   */
  public void populateLoot() {
    // Each value label counts from 0 to its stat, using durations from createCountAction. e() is
    // called on each label first, as reset also does.
    for (int i = 0, length = lootAmounts.length; i < length; i++) {
      valueLabels[i].e();
      valueLabels[i].a(createCountAction(0, lootAmounts[i]));
    }
    lootLabel.e();
    lootLabel.a(createCountAction(0, goldAmount));
  }

  // -------------------------------------------------------------------------
  /**
   * Advance intro.
   * 
   * @param delta the delta
   */
  public void advanceIntro(float delta) {
    // elapsedTime builds up from frame deltas. Once it passes one second it is pinned at 1.4 so it
    // stops growing, and endTriggered makes populateLoot run only once per init. With a steady
    // delta of 0.25, the fifth frame reaches 1.25 and starts the count-up.
    elapsedTime += delta;
    if (elapsedTime > 1f) {
      elapsedTime = 1.4f;
      if (!endTriggered) {
        populateLoot();
        endTriggered = true;
      }
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Tick timer.
   * 
   * @param delta The delta
   */
  public void tickTimer(float delta) {
    // Runs on victory or in guide mode. Each tick subtracts the delta as truncated whole
    // milliseconds, so a delta of 0.0167 takes off 16. Counting down from 3700, the label shows
    // the real remaining time until 1000 and then holds at 1000, so it never shows less than one
    // second. At 0 or below, skipFpsIntro is called on the action controller.
    if (gameContext.isGuideMode() || (heroAlive)) {
      if (!timerPaused) {
        timerRemaining -= (int) (1000 * delta);
        if (timerRemaining <= 1000) {
          timerLabel
              .a(TimeFormat.formatDuration(1000,
                  true));
        } else {
          timerLabel
              .a(TimeFormat
                  .formatDuration(timerRemaining, true));
        }
        if (timerRemaining <= 0) {
          gameContext.getScreenManager().getActionController().skipFpsIntro();
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Tick continue.
   * 
   * @param delta The delta
   */
  public void tickCooldown(float delta) {
    // Runs on defeat or in guide mode, counting down from 10500 in the same truncated-millisecond
    // steps as tickTimer and holding the label at 1000 for the final second. At 0 or below, the
    // label gets false.
    if (gameContext.isGuideMode() || !heroAlive) {
      if (!cooldownPaused) {
        cooldownRemaining -= (int) (1000 * delta);
        if (cooldownRemaining <= 0) {
          cooldownLabel.a(false);
        } else if (cooldownRemaining <= 1000) {
          cooldownLabel.a(TimeFormat
              .formatDuration(1000,
                  true));
        } else {
          cooldownLabel.a(TimeFormat
              .formatDuration(cooldownRemaining, true));
        }
        // If the player could still pay, updateGemState(true) switches the button to its disabled
        // images and clears hasEnoughGems, which stops this branch from running again;
        // requestContinue(false) then ends the screen.
        if (cooldownRemaining <= 0 && hasEnoughGems) {
          updateGemState(true);
          requestContinue(false);
        }
      }
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Checks if the continue can be afforded.
   * 
   * @return true, if enough gems are available
   */
  public boolean canAffordContinue() {
    // Reflects the last updateGemState call, including the false that is forced when the continue
    // countdown expires.
    return hasEnoughGems;
  }

  // -------------------------------------------------------------------------
  /**
   * Stop.
   * 
   */
  @Override
  public void reset() {
    // Calls e() on the same actors that populateLoot and setImageGroup call it on before they
    // start new actions.
    lootLabel.e();
    heroImage.e();
    for (int i = 0, length = valueLabels.length; i < length; i++) {
      valueLabels[i].e();
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Handles the end of the result screen once.
   * 
   * @param nonNull true to stay on the current screen
   */
  public void requestContinue(boolean nonNull) {
    // actionTaken makes the body run once, so repeated calls do nothing until init or
    // setActionTaken(false) clears it.
    if (!actionTaken) {
      Battle battle = gameContext.getGameState().getPlanner();
      // Outside replay mode and guide mode, the result is sent through NetworkManager as 127, 1,
      // with data built from the main scene id and the planner's toMessage output.
      if (!BattleScreen.replayMode) {
        if (!gameContext.isGuideMode()) {
          NetworkManager.getInstance()
              .send(
                  127,
                  1,
                  ObjectFactory.createSpellData(
                      gameContext.getGameState()
                          .getMainScene().getId(),
                      gameContext.getGameState().getPlanner()
                          .toMessage()));
        }
      }
      // In replay mode, outside guide mode, a lost battle switches back to the battle screen
      // unless nonNull is true; the countdown expiry passes false.
      if (BattleScreen.replayMode) {
        if (!gameContext.isGuideMode()) {
          if (!battle.isWon() && !nonNull) {
            gameContext.setScreen(gameContext
                .getBattleScreen());
          }
        }
      }
      // loadResults on the current playback runs in every case, before the flag is set.
      gameContext.getGameState().getCurrentPlayback().loadResults();
      actionTaken = true;
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Creates the count action.
   * 
   * @param actualValue the actual value
   * @param targetValue the target value
   * @return the action
   */
  public static com.badlogic.gdx.f.a.a_2 createCountAction(int actualValue,
      int targetValue) {
    // The duration grows with the distance between the two values and is capped at one second:
    // diff = |target - actual|, scale = min(diff / 10, 1), time = 0.9 * scale + 0.1. Going from 0
    // to 4 gives 0.46, going from 0 to 0 gives 0.1, and any distance of 10 or more gives 1.0. The
    // start, the target and this time are then passed on to build the returned action.
    int diff = 0;
    if (targetValue >= actualValue) {
      diff = targetValue - actualValue;
    } else {
      diff = actualValue - targetValue;
    }
    float targetScale = (diff / 10f < 1f) ? (diff / 10f) : 1f;
    float actionTime = 0.9f * targetScale + 0.1f;
    return a_2.a(actualValue, targetValue,
        actionTime);
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the allow tap.
   * 
   * @param value the new allow tap
   */
  public void setButtonsEnabled(boolean value) {
    this.buttonsEnabled = value;
  }

  // -------------------------------------------------------------------------
  /**
   * Allow tap.
   * 
   * @return true, if successful
   */
  public boolean areButtonsEnabled() {
    return buttonsEnabled;
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the clicked.
   * 
   * @param clicked the new clicked
   */
  public void setActionTaken(boolean clicked) {
    // Clearing this lets requestContinue run again, and setting it blocks requestContinue.
    this.actionTaken = clicked;
  }

}
