/*
 * Abstract base for the on-screen view of a village tile object. It carries optional decorations:
 * an outline, a shadow bar, a glow that shows upgrade progress, and badge and status sprites. It
 * reacts to upgrade and storage callbacks, runs edit-mode and placement tinting through the shared
 * VillageEditor, and sends visual effects to the EffectSpawner singleton. Subclasses supply the
 * tile model through getVillageObject, along with the type and a reset hook. Each frame a(delta)
 * advances an alarm state machine and the timers. update() recycles the view by detaching the
 * tile, restoring defaults and then calling onResetHook. The static sharedArray buffer is rebuilt
 * by several methods, so a result taken from it must be used before the next such call.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.c_2;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.factory.BuildingButtonFactory;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.CountBadge;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureHolder;
import com.zenvonia.newbie.ui.TextureImage;
import com.zenvonia.newbie.ui.TextureOverlay;

/**
 * Sizes across the class come from the tile footprint width, the first value of
 * getState().getWidth(), multiplied by fixed factors such as 47.305, 33.468 and 16.734.
 */
public abstract class VillageObject extends BuildingSprite implements TimedModelHolder, Updatable, UpgradeListener, StorageListener
{
  /**
   * One instance is shared by every VillageObject. initGlow, getCostIcons, createState and
   * updateUpgradeProgress clear it with b(0), so whatever it held before is replaced by the next
   * of these calls from any object.
   */
  protected static com.badlogic.gdx.utils.ap sharedArray = new com.badlogic.gdx.utils.ap();
  protected TextureOverlay outline;
  protected TextureHolder shadow;
  protected CountBadge glow;
  protected SpriteActor badgeSprite;
  protected SpriteActor statusSprite;
  protected CountIcon listener;
  protected Village village;
  protected GameContext game;
  protected GameResources config;
  protected BuildingUpgrade effectsView;
  protected TrapType info;
  protected UpdateMode villageType;
  protected float width;
  protected float height;
  protected com.badlogic.gdx.f.a.a_2 highlightEffect;
  /**
   * Per-object text buffer. setLoot replaces its content, and createState puts it ahead of the
   * level text.
   */
  protected com.badlogic.gdx.utils.ap loot = new com.badlogic.gdx.utils.ap();

  protected ListPanel animations = new ListPanel();

  /**
   * Drives branching in updateTint, refreshButtons and updateAlarm. BROKEN_STATUS, set by destroy,
   * stops the alarm from advancing.
   */
  protected BuildingStatus status = BuildingStatus.NORMAL_STATUS;
  protected CountdownTimer particles = new CountdownTimer();

  protected SimpleWall sparkles = new SimpleWall();
  protected float rotation = 0.0F;
  /**
   * Set to 0.4 by triggerAlarm and resetState. Each frame it is decremented and, once at or below
   * zero, pinned at -0.1.
   */
  protected float cooldown = 0.4F;

  protected boolean selected = false;

  protected boolean flagged = false;

  /**
   * Holds the latest placement result from checkPlacement. In updateTint, true selects the green
   * grid texture and false the red one.
   */
  protected boolean idle = true;

  protected boolean touchable = true;

  /**
   * True while an upgrade is shown. drawGlow and drawSelectionGlow draw nothing unless it is set.
   */
  protected boolean active = false;

  protected boolean broken = false;

  public VillageObject()
  {
    m_3 = c_2.BUILDING_ACTOR;

    // Runs before any decoration is created, so it only puts flags, sizes and status back to their
    // defaults.
    resetState();

    setOutlineBounds(10.0F, 10.0F, 40.0F, 40.0F);
  }

  /**
   * Must run before anything that reads game or config, such as focusOnTile, setGridTexture,
   * destroy or onUpgradeComplete, because those dereference the two fields directly.
   */
  public void setGame(GameContext gameContext)
  {
    this.game = gameContext;
    this.config = gameContext.getViewRoot();
  }

  public void initOutline()
  {
    this.outline = new TextureOverlay();
  }

  /**
   * The label width is the footprint width times 47.305. For example, size 3 gives 141.915. The
   * shared buffer is passed in and cleared right afterwards, so the next user starts from empty.
   */
  public void initGlow(int size)
  {
    this.glow = new CountBadge();
    this.glow.initLabel(sharedArray, GameResources.commonFontCache, size * 47.305F, 20.0F, 0.5F, 0.5F);
    sharedArray.b(0);
  }

  public void initShadow(int size, float x, float y)
  {
    this.shadow = new TextureHolder();
    this.shadow.a(x, y);
  }

  public void initBadgeSprite()
  {
    this.badgeSprite = new SpriteActor();
  }

  public void initStatusSprite(int size)
  {
    this.statusSprite = new SpriteActor();
  }

  /**
   * Each setter ignores a decoration that was never created by its init method. glowRegion goes in
   * as the drawn region and glowRegion2 as the checked one. pulse() runs last, so buildings
   * restart both timers once the textures are set.
   */
  public void setTextures(com.badlogic.gdx.graphics.g2d.p outlineRegion, com.badlogic.gdx.graphics.g2d.p outlineRegion2, com.badlogic.gdx.graphics.g2d.p glowRegion2, com.badlogic.gdx.graphics.g2d.p glowRegion, com.badlogic.gdx.graphics.g2d.p badgeRegion, com.badlogic.gdx.graphics.g2d.p shadowRegion, com.badlogic.gdx.graphics.g2d.p shadowRegion2, com.badlogic.gdx.graphics.g2d.p shadowRegion3, com.badlogic.gdx.graphics.g2d.p statusRegion)
  {
    setOutlineTextures(outlineRegion, outlineRegion2);
    setGlowTextures(glowRegion, glowRegion2);
    setShadowTextures(shadowRegion, shadowRegion2, shadowRegion3);
    setBadgeTexture(badgeRegion);
    setStatusTexture(statusRegion);
    pulse();
  }

  /**
   * A null region drops the sprite itself. After that, setBadgeVisible, setBadgePosition and the
   * per-frame tick skip it for good.
   */
  public void setBadgeTexture(com.badlogic.gdx.graphics.g2d.p region)
  {
    if (this.badgeSprite != null)
    {
      if (region != null)
      {
        drawSprite(this.badgeSprite, region, 0.0F, 0.0F, 0.5F, 0.5F);
        this.badgeSprite.a(false);
      }
      else
      {
        this.badgeSprite = null;
      }
    }
  }

  /**
   * Centres the region over the footprint. For example, size 3 with a 60x40 region gives x =
   * (141.915 - 60) * 0.5 = 40.9575 and y = (100.404 - 40) * 0.5 = 30.202. Walls sit 7 units
   * higher. A null region drops the sprite, like setBadgeTexture does.
   */
  public void setStatusTexture(com.badlogic.gdx.graphics.g2d.p region)
  {
    if (this.statusSprite != null)
    {
      if (region != null)
      {
        drawSprite(this.statusSprite, region, 0.0F, 0.0F, 0.5F, 0.5F);

        int size = getVillageObject().getState().getWidth();
        float x = (47.305F * size - region.s()) * 0.5F;
        float y = (33.468F * size - region.t()) * 0.5F;
        if ((this instanceof WallBuilding))
          y += 7.0F;
        this.statusSprite.a(x, y);
        this.statusSprite.a(false);
      }
      else
      {
        this.statusSprite = null;
      }
    }
  }

  /**
   * Both regions must be non-null, but only region is used. The padding centres it across the full
   * width. For example, size 2 gives 94.61, and a 50-wide region gets padding 22.305. The label
   * starts as a zero duration. With a missing region the glow is kept but its textures are set to
   * null.
   */
  public void setGlowTextures(com.badlogic.gdx.graphics.g2d.p region, com.badlogic.gdx.graphics.g2d.p checkRegion)
  {
    if (this.glow != null)
    {
      if ((checkRegion != null) && (region != null))
      {
        float fullWidth = getVillageObject().getState().getWidth() * 47.305F;

        float regionWidth = region.s();
        float regionHeight = region.t();
        this.glow.setTextures(region, region);
        this.glow.c(regionWidth, regionHeight);
        this.glow.setPadding((fullWidth - regionWidth) * 0.5F);
        this.glow.styleLabel(fullWidth, TimeFormat.formatDuration(0L, true), 1);
        this.glow.a(false);
      }
      else
      {
        this.glow.setTextures(null, null);
      }
    }
  }

  /**
   * All three regions must be non-null, yet checkRegion is only tested. Whichever branch runs, the
   * same two calls on shadow follow.
   */
  public void setShadowTextures(com.badlogic.gdx.graphics.g2d.p region, com.badlogic.gdx.graphics.g2d.p fillRegion, com.badlogic.gdx.graphics.g2d.p checkRegion)
  {
    if (this.shadow != null)
    {
      if ((checkRegion != null) && (region != null) && (fillRegion != null))
      {
        float regionWidth = region.s();
        float regionHeight = region.t();
        this.shadow.a(region, fillRegion);
        this.shadow.c(regionWidth, regionHeight);
        this.shadow.m(0.5F);
      }
      else
      {
        this.shadow.a(null, null);
      }

      this.shadow.e();
      this.shadow.b(1.0F, 1.0F, 1.0F, 0.0F);
    }
  }

  public void setOutlineTextures(com.badlogic.gdx.graphics.g2d.p region, com.badlogic.gdx.graphics.g2d.p region2)
  {
    if (this.outline != null)
      this.outline.setRegions(region, region2);
  }

  public void setOutlineBounds(float x, float y, float width, float height) {
    if (this.outline != null)
      this.outline.setBounds(x, y, width, height);
  }

  public void setDimensions(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public float getWidth() {
    return this.width;
  }

  public float getHeight() {
    return this.height;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isActive() {
    return this.active;
  }

  /**
   * Clears active and then rebuilds the button skin and the buttons. It hides the badge and
   * refreshes the level text before the subclass hook afterUpgrade runs. Dust from
   * config.dustTexture and the finish sound are each optional.
   */
  public void onUpgradeComplete(BuildingUpgrade upgrade, boolean showDust, boolean playSound)
  {
    if (this.glow != null)
    {
      this.glow.a(false);
    }
    this.active = false;

    applyButtonSkin();
    refreshButtons();

    setBadgeVisible(false);
    updateBannerText();

    afterUpgrade();

    if (showDust)
    {
      spawnDust(this.config.dustTexture);
    }

    if (playSound)
      SoundEffects.playSound1(this.config.upgradeDoneSound);
  }

  public void setVillage(Village village)
  {
    this.village = village;
    this.villageType = village.getGameMode();
  }

  /**
   * Puts the object in EDIT_STATUS. Both widgets are optional. The banner is bound to this
   * building and filled with the loot text and the level text, then given a fresh 0.2-second
   * action from a_2.c. The footprint widget is handled only while the tile state reports visible.
   * Debris and camera focus always follow. Decorations and obstacles skip turning on the editor's
   * edit mode.
   */
  public void enterEditMode(FourRegionActor fourRegionActor, StatusBanner statusBanner)
  {
    this.status = BuildingStatus.EDIT_STATUS;

    if (statusBanner != null)
    {
      statusBanner.b(true);
      statusBanner.setBuilding(this);
      int size = getVillageObject().getState().getWidth();
      if (getLevel() <= 0);
      statusBanner.f(this.rotation);

      statusBanner.updateIconLabel(size * 47.305F, getLoot(), GameResources.LABEL_COLOR, 1);

      // getCostIcons returns the shared buffer, so the banner receives whatever that buffer holds
      // at this moment.
      statusBanner.updateValueLabel(size * 47.305F, getCostIcons(), 1);

      statusBanner.b(1.0F, 1.0F, 1.0F, 0.0F);

      com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.2F);
      fadeIn.a();

      statusBanner.b(1.0F, 1.0F, 1.0F, 0.0F);
      statusBanner.e();
      statusBanner.a(fadeIn);
    }

    if ((fourRegionActor != null) && (getVillageObject().getState().isVisible()))
    {
      fourRegionActor.setOverlay(this);
      fourRegionActor.setUniformSize(getVillageObject().getState().getWidth());

      com.badlogic.gdx.f.a.a.b_2 footprintFadeIn = a_2.c(0.2F);
      footprintFadeIn.a();

      fourRegionActor.b(1.0F, 1.0F, 1.0F, 0.0F);
      fourRegionActor.e();
      fourRegionActor.a(footprintFadeIn);
    }

    spawnDebris();
    focusOnTile();
    if ((!(this instanceof DecorationActor)) && (!(this instanceof ObstacleView)))
      refreshEditor();
  }

  /**
   * Like the footprint part of enterEditMode, but with no action attached.
   */
  public void showFootprint(FourRegionActor fourRegionActor)
  {
    if ((fourRegionActor != null) && (getVillageObject().getState().isVisible()))
    {
      fourRegionActor.setOverlay(this);
      fourRegionActor.setUniformSize(getVillageObject().getState().getWidth());

      fourRegionActor.b(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }

  /**
   * Mirrors enterEditMode with the a_2.b action. It also resets idle to true, so the next
   * updateTint starts from the green grid.
   */
  public void exitEditMode(FourRegionActor fourRegionActor, StatusBanner statusBanner)
  {
    this.status = BuildingStatus.NORMAL_STATUS;
    this.idle = true;

    if (statusBanner != null)
    {
      statusBanner.b(true);
      statusBanner.setBuilding(this);
      int size = getVillageObject().getState().getWidth();
      if (getLevel() <= 0);
      statusBanner.f(this.rotation);

      statusBanner.updateIconLabel(size * 47.305F, getLoot(), GameResources.LABEL_COLOR, 1);

      statusBanner.updateValueLabel(size * 47.305F, getCostIcons(), 1);

      com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.2F);
      fadeOut.a();

      statusBanner.b(1.0F, 1.0F, 1.0F, 1.0F);
      statusBanner.e();
      statusBanner.a(fadeOut);
    }

    if ((fourRegionActor != null) && (getVillageObject().getState().isVisible()))
    {
      fourRegionActor.setOverlay(this);
      fourRegionActor.setUniformSize(getVillageObject().getState().getWidth());

      com.badlogic.gdx.f.a.a.b_2 footprintFadeOut = a_2.b(0.2F);
      footprintFadeOut.a();

      fourRegionActor.b(1.0F, 1.0F, 1.0F, 1.0F);
      fourRegionActor.e();
      fourRegionActor.a(footprintFadeOut);
    }
  }

  /**
   * Does nothing when there is no tile or no tile state. Otherwise the editor centres on the tile
   * coordinates.
   */
  public void focusOnTile()
  {
    VillageEditor editor = this.game.getViewRoot().getVillageEditor();

    TileHolder tileHolder = getVillageObject();

    if (tileHolder != null)
    {
      TileState tileState = tileHolder.getState();
      if (tileState != null)
        editor.focusTile(tileState.getTileX(), tileState.getTileY());
    }
  }

  /**
   * Edit mode is switched on only while the current screen is a VillageScreen.
   */
  public void refreshEditor()
  {
    VillageEditor editor = this.game.getViewRoot().getVillageEditor();

    if ((this.game.getScreen() instanceof VillageScreen)) {
      editor.setEditMode(true);
    }
  }

  /**
   * Keeps the action in highlightEffect so that stopHighlight can remove that same action later.
   */
  public void startHighlight(com.badlogic.gdx.f.a.b_2 actor)
  {
    if (actor != null)
    {
      this.highlightEffect = createHighlightAction();
      actor.a(this.highlightEffect);
    }
  }

  /**
   * Removes the stored action, calls the actor with fixed values and forgets the action.
   */
  public void stopHighlight(com.badlogic.gdx.f.a.b_2 actor) {
    if (actor != null) {
      actor.b(this.highlightEffect);
      actor.b(1.0F, 1.0F, 1.0F, 1.0F);
      actor.a(0.0F, 0.0F);
      actor.f(1.0F, 1.0F);
      this.highlightEffect = null;
    }
  }

  /**
   * Math.random() * 2 truncated, plus 2, gives 2 or 3 pieces. Each piece starts within half the
   * footprint width of the grid centre. For example, size 3 allows offsets in [-1.5, 1.5).
   * Horizontal velocity falls in [-80, 80) and vertical velocity in [100, 220). The spawn point is
   * raised by 20 on screen.
   */
  public void spawnDebris() {
    int count = (int)(Math.random() * 2.0D) + 2;

    for (int index = 0; index < count; index++)
    {
      TileHolder tileHolder = getVillageObject();
      if (tileHolder != null) {
        int size = tileHolder.getState().getWidth();

        float centerX = tileHolder.getGridX();
        float centerY = tileHolder.getGridY();
        float tileX = centerX + (float)((Math.random() - 0.5D) * size);
        float tileY = centerY + (float)((Math.random() - 0.5D) * size);

        float screenX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float screenY = IsoCoordinates.gridToPixelY(tileX, tileY);

        float velocityX = (float)(Math.random() - 0.5D) * 160.0F;
        float velocityY = 120.0F * (float)Math.random() + 100.0F;
        float angle = (float)(Math.random() * 360.0D);
        float spin = (float)(Math.random() * 200.0D);
        EffectSpawner.getInstance().spawnDebris(screenX, screenY + 20.0F, velocityX, velocityY, -500.0F, angle, spin, 0.6F);
      }
    }
  }

  public void spawnResource(ResourceType resourceType, float startX, float startY, float endX, float endY, float delay, int amount, boolean fromBuilding, boolean toStorage, boolean playSound) {
    EffectSpawner.getInstance().spawnResourceGain(resourceType, startX, startY, endX, endY, delay, amount, fromBuilding, toStorage, playSound);
  }

  /**
   * The tint goes to the highlight colour and back over 0.65 s per half, paired with a 10-unit
   * move up and down over 0.1 s per half.
   */
  public com.badlogic.gdx.f.a.a.i createHighlightAction() {
    com.badlogic.gdx.f.a.a.c tintIn = a_2.a(GameResources.highlightColor, 0.65F);
    com.badlogic.gdx.f.a.a.c tintOut = a_2.a(com.badlogic.gdx.graphics.b_2.WHITE, 0.65F);

    com.badlogic.gdx.f.a.a.f moveUp = a_2.b(0.0F, 10.0F, 0.1F);
    com.badlogic.gdx.f.a.a.f moveDown = a_2.b(0.0F, -10.0F, 0.1F);

    com.badlogic.gdx.f.a.a.i action = a_2.b(a_2.b(a_2.a(tintIn, tintOut)), a_2.a(moveUp, moveDown));
    action.a();
    return action;
  }

  public com.badlogic.gdx.f.a.a.b_2 createFadeIn() {
    return a_2.c(0.18F);
  }

  public com.badlogic.gdx.f.a.a.b_2 createFadeOut() {
    return a_2.b(0.18F);
  }

  public com.badlogic.gdx.f.a.a_2 createPulseAction() {
    return a_2.a(a_2.c(1.2F, 1.2F, 0.08F), a_2.c(1.0F, 1.0F, 0.08F));
  }

  public void setAddStatus() {
    this.status = BuildingStatus.ADD_STATUS;
  }

  public void setStatus(BuildingStatus status) {
    this.status = status;
  }

  public BuildingStatus getStatus() {
    return this.status;
  }

  @Override
  public com.badlogic.gdx.f.a.b_2 a(float x, float y, boolean checkTouchable)
  {
    if (checkTouchable)
    {
      if (h() != com.badlogic.gdx.f.a.n.enabled)
        return null;
    }
    if ((x >= 0.0F) && (x < l()) && (y >= 0.0F) && (y < m())) {
      return this;
    }

    return null;
  }

  @Override
  public void a(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha)
  {
    drawBody(batch, parentAlpha);
  }

  /**
   * The window depends on ScreenScale. For example, with offsetX 0 an x from -240 up to
   * designWidth + 10 passes.
   */
  public void drawOutline(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha)
  {
    if (this.outline != null)
    {
      float x = j();
      float y = k();

      // only draw while the position lies inside the visible screen area
      if ((x >= -240.0F + ScreenScale.offsetX) && (x <= 10.0F + ScreenScale.designWidth) && (y >= -200.0F + ScreenScale.offsetY) && (y <= 10.0F + ScreenScale.designHeight))
      {
        this.outline.setOffset(x, y);
        this.outline.a(batch, parentAlpha);
      }
    }
  }

  public void drawBadge(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha)
  {
    if (this.statusSprite != null)
      drawActorAt(batch, parentAlpha, this.statusSprite, j(), k());
  }

  /**
   * Needs a positive parentAlpha, active set and a glow. It goes through glow.b, while drawGlow
   * under the same conditions goes through glow.c.
   */
  public void drawSelectionGlow(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha)
  {
    if ((parentAlpha <= 0.0F) || (!this.active) || (this.glow == null))
      return;
    this.glow.setOffset(j(), k());
    this.glow.b(batch, parentAlpha);
  }

  @Override
  public void drawShadow(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha)
  {
    // Drawn while the alarm timer elapsed is not below zero, or while shadow.d().b is above zero.
    if ((this.shadow != null) && ((this.elapsed >= 0.0F) || (this.shadow.d().b > 0))) {
      this.shadow.g(j(), k());
      this.shadow.a(batch, parentAlpha);
    }
  }

  public void drawGlow(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
    if (parentAlpha <= 0.0F)
    {
      return;
    }

    float x = j();
    float y = k();

    if ((this.active) && (this.glow != null)) {
      this.glow.setOffset(x, y);
      this.glow.c(batch, parentAlpha);
    }
  }

  /**
   * Needs i() to hold on both this object and the actor. The actor is moved by (dx, dy), culled
   * with the same window as drawOutline, drawn and then restored. For example, an actor at (5, 10)
   * with offset (100, 200) is drawn at (105, 210). A culled actor is never moved.
   */
  public void drawActorAt(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha, com.badlogic.gdx.f.a.b_2 actor, float dx, float dy)
  {
    if ((i()) && (actor.i()))
    {
      float oldX = actor.j();
      float oldY = actor.k();
      float x = oldX + dx;
      float y = oldY + dy;

      if ((x >= -240.0F + ScreenScale.offsetX) && (x <= 10.0F + ScreenScale.designWidth) && (y >= -200.0F + ScreenScale.offsetY) && (y <= 10.0F + ScreenScale.designHeight))
      {
        actor.a(x, y);
        actor.a(batch, parentAlpha);

        // put the actor back where it was
        actor.a(oldX, oldY);
      }
    }
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public float getRotation() {
    return this.rotation;
  }

  public void setGlowRotation(float rotation) {
    if (this.glow != null)
      this.glow.f(rotation);
  }

  public void setBadgePosition(float x, float y)
  {
    if (this.badgeSprite != null)
      this.badgeSprite.a(x, y);
  }

  public void setShadowRotation(float rotation) {
    if (this.shadow != null)
      this.shadow.f(rotation);
  }

  public boolean isIdle()
  {
    return this.idle;
  }

  public void setIdle(boolean idle) {
    this.idle = idle;
  }

  /**
   * Selection always goes with ADD_STATUS, so the grid tint is chosen by idle.
   */
  public void select() {
    setSelected(true);
    setAddStatus();

    updateTint();
  }

  /**
   * The ADD_STATUS and selected branches do the same thing. The outline is hidden and the grid is
   * green when idle, red otherwise. Only an unselected object outside ADD_STATUS shows its outline
   * and clears the grid texture.
   */
  public void updateTint()
  {
    if (this.status == BuildingStatus.ADD_STATUS)
    {
      if (this.idle)
      {
        setOutlineVisible(false);
        setGridTexture(this.config.movingGreen);
      }
      else
      {
        setOutlineVisible(false);
        setGridTexture(this.config.movingRed);
      }
    }
    else if (this.selected)
    {
      if (this.idle)
      {
        setOutlineVisible(false);
        setGridTexture(this.config.movingGreen);
      }
      else
      {
        setOutlineVisible(false);
        setGridTexture(this.config.movingRed);
      }
    }
    else
    {
      setOutlineVisible(true);
      setGridTexture(null);
    }
  }

  public void setGlowState(boolean state) {
    if (this.glow != null)
      this.glow.setOverlayVisible(state);
  }

  public boolean isFlagged() {
    return this.flagged;
  }

  public TrapType getInfo() {
    return this.info;
  }

  public void setOutlineVisible(boolean visible) {
    if (this.outline != null)
      this.outline.a(visible);
  }

  /**
   * A null region is passed through to the grid helper. Nothing happens when the view root has no
   * editor.
   */
  public void setGridTexture(com.badlogic.gdx.graphics.g2d.p region)
  {
    VillageEditor editor = this.game.getViewRoot().getVillageEditor();
    if (editor != null)
      editor.gridHelper.setRegion(region);
  }

  /** The editor's footprint while it lies under this object, else null. */
  public com.badlogic.gdx.f.a.b_2 getLinkedActor()
  {
    FourRegionActor footprint = this.game.getViewRoot().getVillageEditor().gridHelper;
    return footprint.getOverlay() == this ? footprint : null;
  }

  public void setListener(CountIcon countIcon)
  {
    this.listener = countIcon;
  }

  /**
   * Only tiles whose type reports isBuilding have a level, read from the Structure tracker. Every
   * other tile reports 0.
   */
  public int getLevel() {
    if (getVillageObject().getType().isBuilding()) {
      Structure structure = (Structure)getVillageObject();
      return structure.getTracker().getLevel();
    }
    return 0;
  }

  public void startUpgrade()
  {
    showUpgrade(false);
  }

  /**
   * Queues an upgradeBuilding command for the main scene, keyed by the tile id.
   */
  public void openDetails() {
    TileHolder tileHolder = getVillageObject();
    this.game.addBuildingAction(CommandFactory.upgradeBuilding(this.game.getGameState().getMainScene(), tileHolder.getId()));
  }

  /**
   * With silent set, the smoke and start sound are skipped. refreshActive uses this to restore the
   * upgrading look without effects.
   */
  public void showUpgrade(boolean silent) {
    if (this.glow != null) {
      this.glow.a(true);
    }
    this.active = true;
    setBadgeVisible(true);

    if (!silent)
    {
      spawnUpgradeSmoke();

      SoundEffects.playSound1(this.config.upgradeStartSound);
    }
  }

  /**
   * Clears active first, even when it later returns false. It returns true only for a building
   * that is not maxed and is upgrading. In that case it hides the badge, reports a first build
   * (level at most 0) to the editor unless the building is a ClanCastle, and queues a
   * speedUpBuilding command.
   */
  public boolean finishUpgrade()
  {
    if (this.glow != null) {
      this.glow.a(false);
    }
    this.active = false;

    TileHolder tileHolder = getVillageObject();
    if (tileHolder != null) {
      BuildingType buildingType = tileHolder.getType();
      if (buildingType.isBuilding()) {
        Structure structure = (Structure)tileHolder;
        int buildingId = structure.getId();
        if ((!structure.getTracker().isMaxed()) && (structure.getUpgrade().isUpgrading())) {
          setBadgeVisible(false);
          if ((buildingType != BuildingType.ClanCastle) && (structure.getTracker().getLevel() <= 0))
          {
            this.game.getViewRoot().getVillageEditor().onBuildingBuilt(this);
          }
          this.game.addBuildingAction(CommandFactory.speedUpBuilding(this.game.getGameState().getMainScene(), buildingId));
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Only in EDIT_STATUS. When the factory returns a ListPanel, every child receives the same fixed
   * set of calls, ending with a(n.enabled).
   */
  public void refreshButtons()
  {
    if (this.status == BuildingStatus.EDIT_STATUS)
    {
      ActorGroup buttons = BuildingButtonFactory.getInstance().prepareButtons(this.game, this.game.getViewRoot(), this, this.village, true);
      if ((buttons != null) && (buttons instanceof ListPanel))
      {
        com.badlogic.gdx.utils.an children = ((ListPanel)buttons).A();
        for (int index = 0; index < children.b; index++)
        {
          com.badlogic.gdx.f.a.b_2 child = (com.badlogic.gdx.f.a.b_2)children.a(index);
          child.e();
          child.f(5.0F);
          child.b(1.0F, 1.0F, 1.0F, 1.0F);
          child.f(1.0F, 1.0F);
          child.a(com.badlogic.gdx.f.a.n.enabled);
        }
      }
    }
  }

  public void setBadgeVisible(boolean visible)
  {
    if (this.badgeSprite != null)
      this.badgeSprite.a(visible);
  }

  public void setStatusSpriteVisible(boolean visible)
  {
    if (this.statusSprite != null)
      this.statusSprite.a(visible);
  }

  public void afterUpgrade()
  {
  }

  /**
   * Spreads 12 bursts at random across the footprint. Walls and army camps use size 2. Army camp
   * bursts are raised by 15 + 2 * 16.734 = 48.468. The delays are 0.05 * index, so the last burst
   * starts at 0.55 s.
   */
  public void spawnDust(com.badlogic.gdx.graphics.g2d.p region)
  {
    TileHolder tileHolder = getVillageObject();
    if (tileHolder != null) {
      BuildingType buildingType = tileHolder.getType();
      int size = tileHolder.getState().getWidth();
      if ((buildingType == BuildingType.Wall) || (buildingType == BuildingType.ArmyCamp)) {
        size = 2;
      }
      float centerX = tileHolder.getGridX();
      float centerY = tileHolder.getGridY();
      float left = centerX - 0.5F * size;
      float bottom = centerY - 0.5F * size;
      for (int index = 0; index < 12; index++) {
        float tileX = (float)Math.random() * size + left;
        float tileY = (float)Math.random() * size + bottom;
        float screenX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float screenY = IsoCoordinates.gridToPixelY(tileX, tileY);
        if (buildingType == BuildingType.ArmyCamp) {
          screenY += 15.0F + size * 16.734F;
        }
        EffectSpawner.getInstance().spawnSpriteBurst(region, screenX, screenY, 0.2F, 0.4F, 2.0F, 1.2F, 0.05F * index, 0.3F);
      }
    }
  }

  /**
   * Level 0 is shown as 1. The banner is updated only while it is bound to this object.
   */
  public void updateBannerText()
  {
    int level = getLevel();
    int shownLevel = level <= 0 ? 1 : level;
    com.badlogic.gdx.utils.ap text = TextTemplate.fillCount(TextManager.levelFormat, shownLevel);
    StatusBanner banner = this.game.getViewRoot().getVillageEditor().statusBanner;
    if (banner.getBuilding() == this) {
      banner.setValueLabelTexture(text);
    }
  }

  /**
   * Nothing happens without a glow, and that includes the listener update. The ratio is elapsed
   * over duration as a float. For example, 30 of 120 gives 0.25, and a zero duration gives
   * Infinity or NaN. The listener shows the gem cost of the remaining time.
   */
  public void updateUpgradeProgress(BuildingUpgrade upgrade) {
    if (this.glow != null) {
      TimeProgress timeProgress = upgrade.getProgress();
      long remaining = timeProgress.getRemaining();
      float ratio = (float)timeProgress.getElapsed() / timeProgress.getDuration();
      this.glow.setLabelFont(TimeFormat.formatDuration(remaining, true));

      this.glow.setProgress(ratio);
      if (this.listener != null) {
        sharedArray.b(0);
        this.listener.setCountValue(ResourceConversion.gemsForTime(remaining));
      }
    }
  }

  /**
   * The ratio is amount over capacity. For example, 1500 of 6000 gives 0.25. The second argument
   * is the inverse of hidden.
   */
  public void updateStorageBar(ResourceStorage storage) {
    if (this.shadow != null) {
      float ratio = (float)storage.getAmount() / storage.getCapacity();
      if (this.hidden)
        this.shadow.a(ratio, false);
      else
        this.shadow.a(ratio, true);
    }
  }

  public void setLoot(com.badlogic.gdx.utils.ap text)
  {
    this.loot.b(0);
    this.loot.a(text);
  }

  public com.badlogic.gdx.utils.ap getLoot() {
    return this.loot;
  }

  /**
   * Rebuilds the shared buffer with the level text, showing level 0 as 1, and returns the buffer
   * itself.
   */
  public com.badlogic.gdx.utils.ap getCostIcons() {
    sharedArray.b(0);

    int level = getLevel();
    if (level <= 0) {
      level = 1;
    }

    sharedArray.a(TextTemplate.fillCount(TextManager.levelFormat, level));
    return sharedArray;
  }

  /**
   * Passes false to a(...) in Battle, Static and Guide modes. In Visit mode it passes true only
   * for the player's own village or while isCollecting holds. Any other mode passes true.
   */
  public void updateVisibility()
  {
    if ((this.villageType == UpdateMode.Battle) || (this.villageType == UpdateMode.Static) || (this.villageType == UpdateMode.Guide))
    {
      a(false);
    }
    else if (this.villageType == UpdateMode.Visit)
    {
      if ((isOwnVillage()) || (isCollecting()))
        a(true);
      else
        a(false);
    }
    else
      a(true);
  }

  /**
   * Requires both scenes to exist and share a non-zero id. A main scene id of 0 never counts as
   * the player's own.
   */
  public boolean isOwnVillage()
  {
    boolean own = false;
    GameSession gameSession = this.game.getGameState();
    if (gameSession != null) {
      Village visitedVillage = gameSession.getCurrentScene();
      Village mainVillage = gameSession.getMainScene();
      if ((visitedVillage != null) && (mainVillage != null)) {
        long visitedId = visitedVillage.getId();
        long mainId = mainVillage.getId();
        if ((mainId != 0L) && (mainId == visitedId)) {
          own = true;
        }
      }

    }

    return own;
  }

  public void applyButtonSkin()
  {
    BuildingButtonFactory.getInstance().applySkin(this, createState());
  }

  /**
   * Returns the shared buffer holding loot followed by the button level text. applyButtonSkin
   * consumes it at once.
   */
  public com.badlogic.gdx.utils.ap createState()
  {
    int level = getLevel();
    if (level <= 0) {
      level = 1;
    }
    sharedArray.b(0);

    sharedArray.a(this.loot);
    sharedArray.a(TextTemplate.fillCount(TextManager.levelButtonFormat, level));
    return sharedArray;
  }

  public void fadeInShadow() {
    if (this.shadow != null) {
      com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.05F);
      this.shadow.e();
      this.shadow.a(fadeIn);
    }
  }

  public void fadeOutShadow()
  {
    if (this.shadow != null) {
      com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(0.5F);
      this.shadow.e();
      this.shadow.a(fadeOut);
    }
  }

  public void checkCurrentPlacement() {
    TileState tileState = getVillageObject().getState();
    checkPlacement(tileState.getTileX(), tileState.getTileY());
  }

  /**
   * idle and the glow overlay both follow the result of canPlaceAt for the given tile.
   */
  public void checkPlacement(int tileX, int tileY) {
    setIdle(this.village.canPlaceAt(getVillageObject(), tileX, tileY));
    setGlowState(this.village.canPlaceAt(getVillageObject(), tileX, tileY));
  }

  public void setImageRegion(TextureImage image, com.badlogic.gdx.graphics.g2d.k region)
  {
    if ((region != null) && (image != null)) {
      float regionWidth = region.s();
      float regionHeight = region.t();
      image.setRegion(region);
      image.c(regionWidth, regionHeight);
      image.c(regionWidth, regionHeight);
    }
  }

  /**
   * Only buildings restart the timers, with durations 1.0 and 1.4.
   */
  public void pulse()
  {
    TileHolder tileHolder = getVillageObject();
    if ((tileHolder != null) && (tileHolder.getType().isBuilding())) {
      this.particles.setDuration(1.0F);
      this.sparkles.setDuration(1.4F);
    }
  }

  public void onAttach(ActorGroup group, TextureImage image, TextureImage image2)
  {
  }

  public void onDetach(ActorGroup group, TextureImage image, TextureImage image2)
  {
  }

  @Override
  public void a(float delta)
  {
    updateAlarm(delta);
    updateCooldown(delta);

    if (this.badgeSprite != null)
      this.badgeSprite.a(delta);
    if (this.statusSprite != null)
      this.statusSprite.a(delta);
    if (this.particles != null)
      this.particles.tick(delta);
    if (this.sparkles != null)
      this.sparkles.tick(delta);
  }

  public void updateCooldown(float delta)
  {
    this.cooldown -= delta;
    if (this.cooldown <= 0.0F)
      this.cooldown = -0.1F;
  }

  public void triggerAlarm()
  {
    // Re-arming mid-alarm resets elapsed to 3 but does not fade in again, because finished is
    // still true.
    pressed = true;
    elapsed = 3.0F;
    cooldown = 0.4F;
  }

  /**
   * The alarm is a small state machine. pressed is set by triggerAlarm, elapsed counts down
   * from 3 seconds, and finished remembers last frame's pressed. The shadow therefore fades in
   * only on the first pressed frame and fades out once the timer passes zero. A broken building
   * freezes all three values.
   */
  public void updateAlarm(float delta)
  {
    // Trace with delta 1: on frame 1, pressed is true and finished false, so the shadow fades in,
    // elapsed becomes 2 and finished becomes true. Frames 2 and 3 only count down. On frame 4
    // elapsed is -1, so pressed clears, the shadow fades out and finished returns to false.
    if (this.status != BuildingStatus.BROKEN_STATUS)
    {
      if (pressed)
      {
        if (!finished)
        {
          fadeInShadow();
        }
        elapsed -= delta;
        if (elapsed < 0.0F)
        {
          pressed = false;

          fadeOutShadow();
        }

      }

      finished = pressed;
    }
  }

  /**
   * BROKEN_STATUS is set first, which freezes the alarm, before the shadow reset, the explosion
   * and the sprite changes. The editor then removes the view and is told of the loss, and the
   * destroy sound plays.
   */
  public void destroy(boolean withDebris)
  {
    this.broken = true;
    setStatus(BuildingStatus.BROKEN_STATUS);

    resetShadow();
    spawnExplosion(withDebris);
    setBadgeVisible(false);
    setStatusSpriteVisible(true);

    VillageEditor editor = this.game.getViewRoot().getVillageEditor();
    editor.removeBuilding((BuildingSprite)this);
    editor.onBuildingDestroyed(this);

    SoundEffects.playSound4(this.config.destroySound);
  }

  public void setAnimationsVisible(boolean visible)
  {
    this.animations.a(visible);
  }

  /**
   * Centres the effect on the footprint. For example, size 3 at tile (10, 20) gives (11.5, 21.5).
   * Army camps are shifted by half their type width. The piece count is 13, except 10 for walls
   * and 18 for town halls. At LOW_QUALITY nothing is spawned.
   */
  public void spawnExplosion(boolean withDebris) {
    TileHolder tileHolder = getVillageObject();

    if (tileHolder != null) {
      TileState tileState = tileHolder.getState();
      BuildingType buildingType = tileHolder.getType();

      int size = tileState.getWidth();
      float x = tileState.getTileX() + 0.5F * size;
      float y = tileState.getTileY() + size * 0.5F;
      if (buildingType == BuildingType.ArmyCamp) {
        x = x - BuildingType.ArmyCamp.getWidth() * 0.5F;
        y = y + BuildingType.ArmyCamp.getWidth() * 0.5F;
      }

      int pieces = 13;
      if (buildingType == BuildingType.Wall) {
        pieces = 10;
      } else if (buildingType == BuildingType.TownHall) {
        pieces = 18;
      }

      EffectSpawner effectSpawner = EffectSpawner.getInstance();

      if (this.game.getQuality() != GraphicsQuality.LOW_QUALITY)
      {
        effectSpawner.spawnExplosion(x, y, 0.0F, pieces, 0.0F, 3.5F, 0.0F, 3.5F, 1.4F, 2.5F, -3000.0F, withDebris, false, 0.0F, 0.0F, 0.0F, 0.0F);

        effectSpawner.emitDebris(0, x, y, 0.0F, 2, 0.4F, 1.2F, -30.0F, 70.0F, 1.1F, 2.0F, 1.0F, 1.8F, 1.0F, 0.0F, 1.0F);
      }
    }
  }

  /**
   * Only tiles that are LevelHosts qualify, and shouldShowSmoke must pass. By default that rules
   * out level 0, so a first build has no smoke. Six puffs land within half a tile of the centre at
   * heights from 0 to 30. Army camps use the corner (tileX, tileY + size).
   */
  public void spawnUpgradeSmoke()
  {
    TileHolder tileHolder = getVillageObject();
    if ((tileHolder instanceof LevelHost)) {
      LevelHost levelHost = (LevelHost)tileHolder;

      BuildingType buildingType = tileHolder.getType();
      if (!shouldShowSmoke(buildingType, levelHost.getTracker().getLevel())) {
        return;
      }

      TileState tileState = tileHolder.getState();

      int size = tileState.getWidth();
      float x = 0.5F * size + tileState.getTileX();
      float y = tileState.getTileY() + 0.5F * size;
      if (buildingType == BuildingType.ArmyCamp) {
        x = tileState.getTileX();
        y = tileState.getTileY() + size;
      }

      for (int index = 0; index < 6; index++) {
        float smokeX = x + (float)(Math.random() - 0.5D);
        float smokeY = y + (float)(Math.random() - 0.5D);
        float height = 30.0F * (float)Math.random();
        EffectSpawner.getInstance().emitDebris(1, smokeX, smokeY, height, 1, 0.2F, 0.5F, -20.0F, 20.0F, 1.2F, 1.8F, 1.3F, 1.6F, 0.8F, 0.0F, 0.6F);
      }
    }
  }

  public boolean shouldShowSmoke(BuildingType buildingType, int level)
  {
    return level > 0;
  }

  /**
   * The dominant axis decides. A tie goes to the dx branch because the comparison is strict. For
   * example, from (0, 0) to (3, 1) gives BOTTOM, and to (1, -3) gives LEFT.
   */
  public Direction getDirection(float fromX, float fromY, float toX, float toY)
  {
    float dx = toX - fromX;
    float dy = toY - fromY;
    if (Math.abs(dy) > Math.abs(dx)) {
      if (dy >= 0.0F) {
        return Direction.RIGHT;
      }
      return Direction.LEFT;
    }
    if (dx >= 0.0F) {
      return Direction.BOTTOM;
    }
    return Direction.TOP;
  }

  public ListPanel getAnimations()
  {
    return this.animations;
  }

  public boolean isTouchable() {
    return this.touchable;
  }

  /**
   * Walls and traps: once one is placed from the shop, the next one starts placing beside it.
   */
  public boolean isRepeatable() {
    return (getType() == BuildingType.Wall) || getType().isTrap();
  }

  @Override
  public CountdownTimer getTimer() {
    return this.particles;
  }

  @Override
  public SimpleWall getModel() {
    return this.sparkles;
  }

  /**
   * The last step of making a view (the building factories call it once the textures are set):
   * the view stands where its building's tiles are.
   */
  public void initialize()
  {
    TileHolder tileHolder = getVillageObject();
    a(IsoCoordinates.screenXOf(tileHolder), IsoCoordinates.screenYOf(tileHolder));
  }

  /**
   * Restores active and the badge from the model without effects. Non-buildings are left
   * untouched.
   */
  public void refreshActive() {
    TileHolder tileHolder = getVillageObject();
    if (tileHolder.getType().isBuilding()) {
      Structure structure = (Structure)tileHolder;
      if (structure.getUpgrade().isUpgrading()) {
        this.active = true;
        showUpgrade(true);
      }
      else {
        this.active = false;
      }
    }
  }

  /**
   * True only for a building whose upgrade reports isUpgrading. updateVisibility relies on it in
   * Visit mode.
   */
  public boolean isCollecting() {
    TileHolder tileHolder = getVillageObject();
    boolean collecting = false;
    if (tileHolder.getType().isBuilding()) {
      Structure structure = (Structure)tileHolder;
      collecting = structure.getUpgrade().isUpgrading();
    }
    return collecting;
  }

  public void spawnSparkles() {
    TileHolder tileHolder = getVillageObject();
    float x = tileHolder.getGridX();
    float y = tileHolder.getGridY();
    EffectSpawner.getInstance().spawnRingOrbit(x, y, 0.0F, 0.8F, 1.5F, 1.0F, 2.0F, 0.5F, 1.0F, 5);
  }

  /**
   * Makes count calls, each jittered within half of spreadX and spreadY around (x, y).
   */
  public void spawnFlames(float x, float y, float spreadX, float spreadY, int count, float lifetime) {
    for (int index = 0; index < count; index++) {
      float flameX = x + (float)(Math.random() - 0.5D) * spreadX;
      float flameY = y + (float)(Math.random() - 0.5D) * spreadY;
      EffectSpawner.getInstance().spawnGemShower(flameX, flameY, 0.0F, 3, -0.01F, 0.01F, 0.0F, 40.0F, 1.0F, 1.5F, 0.5F, 1.0F, 1.0F, lifetime, 0.4F);
    }
  }

  public void onLevelChanged(int level)
  {
  }

  @Override
  public void onStorageAdded(ResourceStorage storage)
  {
  }

  @Override
  public void onStorageRemoved(ResourceStorage storage)
  {
  }

  @Override
  public void onStorageChanged(ResourceStorage storage)
  {
  }

  @Override
  public void onUpgradeStarted(BuildingUpgrade upgrade)
  {
  }

  @Override
  public void onUpgradeCancelled(BuildingUpgrade upgrade)
  {
  }

  @Override
  public void onUpgradeCompleted(BuildingUpgrade upgrade)
  {
  }

  /**
   * Returns k() plus the footprint width times 16.734. For example, width 3 adds 50.202.
   */
  @Override
  public float w()
  {
    return getVillageObject().getState().getWidth() * 16.734F + k();
  }

  @Override
  public void update()
  {
    super.update();
    detachTile();
    resetState();
    resetActor();
    onResetHook();
  }

  public void detachTile() {
    TileHolder tileHolder = getVillageObject();
    if (tileHolder != null)
      tileHolder.setData((Object)null);
  }

  /**
   * Touches only flags, sizes, status and animations, which is why the constructor can call it
   * before any decoration exists.
   */
  public void resetState()
  {
    clearAnimations();
    if (this.status != BuildingStatus.NORMAL_STATUS) {
      this.status = BuildingStatus.NORMAL_STATUS;
    }
    this.cooldown = 0.4F;

    this.width = 0.0F;
    this.height = 0.0F;

    this.selected = false;

    this.idle = true;

    this.flagged = false;

    this.active = false;
  }

  /**
   * After clearItems, it keeps passing element 0 of A() to c(...) while A().b is above zero. It
   * stops only if each call lowers that count.
   */
  public void clearAnimations() {
    if (this.animations != null) {
      this.animations.clearItems();
      while (this.animations.A().b > 0)
        this.animations.c(this.animations.A().a(0));
    }
  }

  /**
   * Forces NORMAL_STATUS, then resets the shadow and sprites and restarts both timers.
   */
  public void resetActor()
  {
    this.status = BuildingStatus.NORMAL_STATUS;
    a(true);

    e();
    resetShadow();
    resetSprites();
    resetTimer();
    resetModel();
  }

  public void resetShadow() {
    if (this.shadow != null) {
      this.shadow.e();
      this.shadow.b(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }

  public void resetSprites() {
    if (this.badgeSprite != null) {
      this.badgeSprite.e();
      this.badgeSprite.b(1.0F, 1.0F, 1.0F, 1.0F);
    }
    if (this.statusSprite != null) {
      this.statusSprite.e();
      this.statusSprite.b(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }

  /**
   * Clears the tile's data again before updating the timer. resetModel follows the same pattern.
   */
  public void resetTimer() {
    TileHolder tileHolder = getVillageObject();
    if (tileHolder != null) {
      tileHolder.setData((Object)null);
      if (this.particles != null)
        this.particles.update();
    }
  }

  public void resetModel() {
    TileHolder tileHolder = getVillageObject();
    if (tileHolder != null) {
      tileHolder.setData((Object)null);
      if (this.sparkles != null)
        this.sparkles.update();
    }
  }

  /**
   * Called last in update, after all base state is restored.
   */
  public abstract void onResetHook();

  /**
   * Callers such as spawnDust and focusOnTile check for null. getLevel, isCollecting,
   * refreshActive, initialize and w dereference it directly, so it must be non-null whenever they
   * run.
   */
  public abstract TileHolder getVillageObject();

  public abstract BuildingType getType();
}
