/*
 * Builds and fills a stats panel for a trap that has been placed in the village. The constructor
 * creates every widget first and then adds each one to the overlay. When the panel opens, init()
 * checks that the overlay is a VillageObject whose tile is a trap. It then fills the inherited
 * header (icon, title, body), a primary row, a cost row and four fixed label/value rows. These
 * values come from the trap's TrapType. One shared DecimalFormat renders the hundredths-based
 * numbers.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;

import java.text.DecimalFormat;

public class BuildingStatsPanel
  extends TimedProgressPanel
{
  /**
   * The order of these four labels sets the order of the rows on screen. It also sets the
   * rightTabs indexes 0 to 3 that updateStats writes: category, targets, splash, range.
   */
  private static final ap[] tabIcons;

  /**
   * The "0.0" pattern always gives one fractional digit, so a hundredths value such as 1234
   * (12.34) is shown as "12.3".
   */
  private DecimalFormat decimalFormat;

  private TouchSprite okButton;
  private TouchSprite primaryButton;
  private TouchSprite secondaryButton;

  private ActorGroup primaryPanel;
  private ActorGroup secondaryPanel;
  private SpriteActor primaryIcon;
  private SpriteActor secondaryIcon;
  private SpriteActor primaryIconBg;
  private SpriteActor secondaryIconBg;
  private LabelActor[] leftTabs;
  private LabelActor[] rightTabs;
  private LabelActor primaryLabel;
  private LabelActor secondaryLabel;
  private LabelActor primaryValue;
  private LabelActor secondaryValue;
  private p primaryIconRegion;
  private p secondaryIconRegion;

  static
  {
    tabIcons = new ap[] {
      TextManager.categoryLabel,
      TextManager.targetsLabel,
      TextManager.splashLabel,
      TextManager.rangeLabel
    };
  }

  /**
   * initComponents must run before layoutComponents, because layout adds fields that only
   * initComponents assigns.
   */
  public BuildingStatsPanel(GameContext context, GameResources resources)
  {
    super(context, resources);
    this.decimalFormat = new DecimalFormat("0.0");
    this.primaryIconRegion = new p();
    this.secondaryIconRegion = new p();
    initComponents();
    layoutComponents();
  }

  public void initComponents()
  {
    initTabs();
    initPrimaryPanel();
    initSecondaryPanel();
    initOkButton();
  }

  public void initOkButton()
  {
    this.okButton = new TouchSprite(
      resources.panelPatch,
      loadingBackground[0],
      loadingBackground[1],
      loadingBackground[2],
      loadingBackground[3]);

    // This places the button at x 300, y 113, with a width of 344 and a height of 113.
    this.okButton.setBounds(300.0f, 113.0f, 344.0f, 113.0f);
  }

  public void initTabs()
  {
    // There is one left-hand label per entry in tabIcons, each showing that entry's text in
    // labelColor.
    this.leftTabs = new LabelActor[tabIcons.length];
    for (int hi = 0; hi < this.leftTabs.length; hi++)
    {
      this.leftTabs[hi] = WidgetFactory.createStyledLabel(
        tabIcons[hi],
        GameResources.defaultFont,
        0.00f,
        40,
        50,
        62,
        0.625f,
        0.625f);

      this.leftTabs[hi].setColor(GameResources.labelColor);
      this.leftTabs[hi].setAlignment(8, 1);
    }

    // The right-hand labels start with the same tab text. updateStats later replaces each one with
    // the trap's value, right-aligned, in valueColor.
    this.rightTabs = new LabelActor[tabIcons.length];
    for (int hi = 0; hi < this.rightTabs.length; hi++)
    {
      this.rightTabs[hi] = WidgetFactory.createStyledLabel(
        tabIcons[hi],
        GameResources.defaultFont,
        0.00f,
        40,
        45,
        62,
        0.625f,
        0.625f);

      this.rightTabs[hi].setTextAlignment(16);
      this.rightTabs[hi].setColor(GameResources.valueColor);
    }
  }

  public void initPrimaryPanel()
  {
    this.primaryPanel = new ActorGroup();
    this.primaryIcon = new SpriteActor(resources.statIcon);
    this.primaryIcon.setSize(40, 33);
    this.primaryIcon.setImageSize(36, 29);
    this.primaryIcon.setPosition(-34.0f, 6.0f);

    this.primaryButton = new TouchSprite(
      resources.panelPatch,
      loadingBackground[0],
      loadingBackground[1],
      loadingBackground[2],
      loadingBackground[3]);

    this.primaryButton.setSize(344, 43);

    this.primaryIconRegion.a(resources.barFill);
    this.primaryIconBg = new SpriteActor(this.primaryIconRegion);
    this.primaryIconBg.setPosition(9.0f, 10.0f);

    // Every quality except LOW uses the smaller detailFont at a scale of 0.444. In this branch the
    // label and the value get different colours.
    if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
    {
      this.primaryLabel = WidgetFactory.createStyledLabel(
        "",
        GameResources.detailFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.44444445f,
        0.44444445f);

      this.primaryValue = WidgetFactory.createStyledLabel(
        TextManager.primaryStatLabel,
        GameResources.detailFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.44444445f,
        0.44444445f);
      this.primaryValue.setColor(GameResources.labelColor);
      this.primaryLabel.setColor(GameResources.valueColor);

      // The label's x is placed 5 units past the end of the value's text. This only works because
      // the value already holds its text at this point.
      this.primaryLabel.setX(this.primaryValue.getX() + this.primaryValue.getTextBounds().width + 5.0f);
    }
    else
    {
      // LOW_QUALITY uses defaultFont at a scale of 0.667 and colours both labels with labelColor.
      this.primaryLabel = WidgetFactory.createStyledLabel(
        "",
        GameResources.defaultFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.6666667f,
        0.6666667f);

      this.primaryValue = WidgetFactory.createStyledLabelFromAsset(
        TextManager.primaryStatLabel,
        GameResources.defaultFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.6666667f,
        0.6666667f);
      this.primaryValue.setColor(GameResources.labelColor);
      this.primaryLabel.setColor(GameResources.labelColor);

      this.primaryLabel.setX(this.primaryValue.getX() + this.primaryValue.getTextBounds().width + 5.0f);
    }

    this.primaryPanel.addActor(this.primaryIcon);
    this.primaryPanel.addActor(this.primaryButton);
    this.primaryPanel.addActor(this.primaryIconBg);
    this.primaryPanel.addActor(this.primaryValue);
    this.primaryPanel.addActor(this.primaryLabel);

    // The primary row sits at y 273, and the secondary row sits 47 units lower at y 226.
    this.primaryPanel.setPosition(300.0f, 273.0f);
  }

  public void initSecondaryPanel()
  {
    this.secondaryPanel = new ActorGroup();
    this.secondaryIcon = new SpriteActor(resources.goldIcon);
    this.secondaryIcon.setSize(32, 32);
    this.secondaryIcon.setImageSize(32, 32);
    this.secondaryIcon.setPosition(-34.0f, 6.0f);

    this.secondaryButton = new TouchSprite(
      resources.panelPatch,
      loadingBackground[0],
      loadingBackground[1],
      loadingBackground[2],
      loadingBackground[3]);
    this.secondaryButton.setSize(344, 43);

    this.secondaryIconRegion.a(resources.barFill);
    this.secondaryIconBg = new SpriteActor(this.primaryIconRegion);
    this.secondaryIconBg.setPosition(9.0f, 10.0f);

    if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
    {
      this.secondaryLabel = WidgetFactory.createStyledLabel(
        "",
        GameResources.detailFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.44444445f,
        0.44444445f);

      this.secondaryValue = WidgetFactory.createStyledLabel(
        TextManager.costLabel,
        GameResources.detailFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.44444445f,
        0.44444445f);
      this.secondaryValue.setColor(GameResources.labelColor);
      this.secondaryLabel.setColor(GameResources.valueColor);

      this.secondaryLabel.setX(this.secondaryValue.getX() + this.secondaryValue.getTextBounds().width + 5.0f);
    }
    else
    {
      this.secondaryLabel = WidgetFactory.createStyledLabel(
        "",
        GameResources.defaultFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.6666667f,
        0.6666667f);

      this.secondaryValue = WidgetFactory.createStyledLabelFromAsset(
        TextManager.costLabel,
        GameResources.defaultFont,
        8.0f, 22.0f,
        300.0f, 50.0f,
        0.6666667f,
        0.6666667f);
      this.secondaryValue.setColor(GameResources.labelColor);
      this.secondaryLabel.setColor(GameResources.labelColor);

      this.secondaryLabel.setX(this.secondaryValue.getX() + this.secondaryValue.getTextBounds().width + 5.0f);
    }

    this.secondaryPanel.addActor(this.secondaryIcon);
    this.secondaryPanel.addActor(this.secondaryButton);
    this.secondaryPanel.addActor(this.secondaryIconBg);
    this.secondaryPanel.addActor(this.secondaryValue);
    this.secondaryPanel.addActor(this.secondaryLabel);

    this.secondaryPanel.setPosition(300.0f, 226.0f);
  }

  public void layoutComponents()
  {
    // Each widget is added to the overlay only here. Widgets created in initComponents but not
    // added would not appear.
    addOverlay(this.okButton);

    for (int hi = 0; hi < this.leftTabs.length; hi++)
    {
      // Each row is 22 units below the one before it. For hi 0 to 3 this gives y = 109, 131, 153
      // and 175. The left column sits at x 319 and the right column at x 580.
      this.leftTabs[hi].setPosition(319.0f, 125.0f + hi * 22.0f - 16.0f);
      addOverlay(this.leftTabs[hi]);
    }

    for (int hi = 0; hi < this.rightTabs.length; hi++)
    {
      this.rightTabs[hi].setPosition(580.0f, 125.0f + hi * 22.0f - 16.0f);
      addOverlay(this.rightTabs[hi]);
    }

    addOverlay(this.primaryPanel);
    addOverlay(this.secondaryPanel);
  }

  @Override
  public void init()
  {
    super.init();

    // Overlays that are not a VillageObject skip the whole refresh. The labels then keep whatever
    // text they held before.
    if (this.overlay instanceof VillageObject)
    {
      resetScroll();
      setTextGroup((VillageObject)this.overlay);
    }
  }

  public void resetScroll()
  {
    // No scroller is built in this panel's chain, so there is no offset to reset.
  }

  public void updateStats(Trap trap, TrapType trapType)
  {
    // The targets text depends only on which layers the trap type accepts. A splash radius greater
    // than 0 counts as splash.
    boolean attackAir = trapType.getTargets().accepts(Layer.Air);
    boolean attackGround = trapType.getTargets().accepts(Layer.Ground);
    int splashRadius = trapType.getRadius();

    if (this.rightTabs != null)
    {
      this.rightTabs[0].setText(TextManager.categoryValue);

      // Air plus ground gives the combined text, and air alone gives the air text. Any other case,
      // including a type that accepts neither layer, shows the ground text.
      if ((attackAir) && (attackGround))
      {
        this.rightTabs[1].setText(TextManager.targetsAirAndGround);
      }
      else if (attackAir)
      {
        this.rightTabs[1].setText(TextManager.targetsAir);
      }
      else
      {
        this.rightTabs[1].setText(TextManager.targetsGround);
      }

      if (splashRadius > 0)
      {
        this.rightTabs[2].setText(TextManager.splashYes);
      }
      else
      {
        this.rightTabs[2].setText(TextManager.splashNo);
      }

      if ((this.rightTabs.length > 3) &&
          (this.rightTabs[3] != null))
      {
        // stored in hundredths; whole values are shown without a decimal part
        int range = trapType.getRange();
        // For example, a range of 300 gives 300 / 100 = 3, which fills the whole-number template.
        // A range of 250 gives 2.5f, which is formatted as "2.5" and fills the decimal template.
        if (range % 100 == 0)
        {
          int wholeRange = range / 100;
          this.rightTabs[3].setText(TextTemplate.fillCount(TextManager.wholeValueFormat, wholeRange));
        }
        else
        {
          String rangeText = this.decimalFormat.format(range / 100.0F);
          this.rightTabs[3].setText(TextTemplate.fillName(TextManager.decimalValueFormat, rangeText));
        }
      }
    }
  }

  public void setTextGroup(VillageObject village)
  {
    TileHolder tile = village.getVillageObject();

    // Tiles that are not traps are left untouched. The cast below is only reached after the type
    // reports isTrap().
    if (tile.getType().isTrap())
    {
      Trap trap = (Trap)tile;
      TrapType trapType = trap.getTrapType();

      // The header and the two rows are filled first, then the four value tabs. Neither step reads
      // what the other one writes.
      updateLabels(trap, trapType);
      updateStats(trap, trapType);
    }
  }

  public void updateLabels(Trap trap, TrapType trapType)
  {
    updateCapacity(trap, trapType);
    updateHitpoints(trap, trapType);
    updateCost(trap, trapType);
  }

  public void updateCapacity(Trap trap, TrapType trapType)
  {
    // The number in the title comes from the trap type's damage, while the body shows
    // capacityLabel.
    int capacity = trapType.getDamage();

    this.iconImage.setTexture(resources.capacityIcon);
    this.titleLabel.setText(TextTemplate.formatInt(capacity));
    this.bodyLabel.setText(TextManager.capacityLabel);

    // The body text is set before its width is measured. This lets the title start 5 units after
    // the end of the current body text.
    this.titleLabel.setX(this.bodyLabel.getX() + this.bodyLabel.getTextBounds().width + 5.0f);
  }

  public void updateHitpoints(Trap trap, TrapType trapType)
  {
    // This value is read from the trap type's radius and shown in the primary row with the same
    // hundredths rule as the range. For example, 150 is shown as "1.5".
    int hitpoints = trapType.getRadius();

    // stored in hundredths; whole values are shown without a decimal part
    if (hitpoints % 100 == 0)
    {
      int wholeHitpoints = hitpoints / 100;
      this.primaryLabel.setText(TextTemplate.fillCount(TextManager.wholeValueFormat, wholeHitpoints));
    }
    else
    {
      String hitpointsText = this.decimalFormat.format(hitpoints / 100.0F);
      this.primaryLabel.setText(TextTemplate.fillName(TextManager.decimalValueFormat, hitpointsText));
    }
  }

  public void updateCost(Trap trap, TrapType trapType)
  {
    Price price = trapType.getCost();
    ResourceType costType = price.getResource();

    // Only Gold and Elixir change the icon. Any other resource keeps whatever texture the icon
    // already has, which starts as goldIcon.
    if (costType == ResourceType.Gold)
    {
      this.secondaryIcon.setTexture(resources.goldIcon);
    }
    else if (costType == ResourceType.Elixir)
    {
      this.secondaryIcon.setTexture(resources.elixirIcon);
    }

    // The amount is always written, whatever the resource type is.
    this.secondaryLabel.setText(TextTemplate.formatInt(price.getAmount()));
  }
}
