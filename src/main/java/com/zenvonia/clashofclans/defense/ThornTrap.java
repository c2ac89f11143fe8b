/*
 * Shows a thorn trap bound to a Trap model and reacts to that trap's events. attachTarget must
 * come before setup, spawnSparkles and the trap callbacks, because each of them reads target. Once
 * attached, the view registers as a listener. The first trigger spawns flames and plays a sound,
 * and every trigger swaps the animator to the second frame. Hits with targets in range spawn
 * sparkles, throttled by flashTimer, which only actBattle counts down. Only one of drawIdle and
 * drawBody draws the animator, depending on selection. update clears the throttle and the
 * animator.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.trap.TrapFactory;
import com.zenvonia.clashofclans.trap.TrapListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.List;

/**
 * view of the thorn trap; sparkles while targets are in range
 */
public class ThornTrap extends AbstractBuildingView implements Updatable, TrapListener {
  
  /**
   * The field is static and mutable, so every thorn trap shares it and a change affects them all.
   */
  public static AnchorCorner defaultCorner = AnchorCorner.RIGHT_BOTTOM;
  
  // frames of animation
  private k[] frames;
  
  /**
   * The animator is advanced in every act method, drawn by drawIdle or drawBody, and given
   * frames[1] when the trap triggers.
   */
  private SpriteActor animator;
  
  /**
   * The target is null until attachTarget runs. setup, registerTarget, onResetHook, spawnSparkles
   * and both trap callbacks all dereference it.
   */
  private Trap target;
  
  /**
   * These values are taken from frames[0] in setFrames, and updateSize widens them to at least
   * 47.305.
   */
  private float frameWidth, frameHeight;
  
  // no new sparkle while this is above zero
  private float flashTimer = -1.0f;
  
  public ThornTrap() {
    super(BuildingType.Thorn.getId());
    unitCategory = com.badlogic.gdx.f.a.d.Traps;
    o_3 = GameResources.forCategory(unitCategory);
    initOutline();
    createAnimator();
    info = TrapType.THORN;
    flagged = true;
  }
  
  public void createAnimator() {
    animator = new SpriteActor();
  }
  
  /**
   * actNormal and actIdle do not call decayFlash, so outside battle a running flashTimer stays
   * positive until update resets it.
   */
  @Override
  public void actNormal(float delta) {
    updateEffect(delta);
    animator.a(delta);
  }
  
  @Override
  public void actIdle(float delta) {
    updateEffect(delta);
    animator.a(delta);
  }

  @Override
  public void actBattle(float delta) {
    decayFlash(delta);
    animator.a(delta);
  }
  
  /**
   * Once the countdown reaches zero it is pinned at -1. onTrapHit only checks whether the timer is
   * above zero, so any non-positive value re-enables sparkles.
   */
  public void decayFlash(float delta) {
    flashTimer -= delta;
    if (flashTimer <= 0.0f) {
      flashTimer = -1.0f;
    }
  }
  
  /**
   * The trap's width and range are read here, so attachTarget must already have set target.
   */
  public void setup(p baseImage, k[] defaultMaterial,
      p secondaryMaterial) {
    setLoot(TextManager.THORN_NAME);
    setFrames(defaultMaterial);
    setBounds(0, 0, 50, 35);
    setTextures(null, baseImage, null, null, null, null, null,
        null, null);
    
    int damage = target.getState().getWidth();
    // The range is scaled to a fraction and then by 0.75. For example, a range of 200 gives 200 /
    // 100 * 0.75 = 1.5.
    placeFrontSprites(secondaryMaterial, damage, damage, target.getTrapType().getRange() / 100.f * 0.75f);  
    setSecondaryFrame((p[]) defaultMaterial);
    updateSize();
    updateVisibility();
    setHitbox();
    updateTint();
  }
  
  /**
   * The array is stored even when it is null or empty. The frame size is updated only when a first
   * frame exists, so otherwise the earlier size stays.
   */
  public void setFrames(k[] textures) {
    frames = textures;
    if (textures != null && textures.length > 0 && textures[0] != null) {
      frameWidth = textures[0].s();
      frameHeight = textures[0].t();
    }
  }

  // overlay the second frame on the animator
  public void setSecondaryFrame(p[] secondaryTextures) {
    p secondaryTexture = null;
    // Only index 1 is used, so an array with fewer than two entries, or a null second entry,
    // leaves the animator unchanged.
    if (secondaryTextures != null && secondaryTextures.length > 1 && secondaryTextures[1] != null) {
      secondaryTexture = secondaryTextures[1];
    }
    if (secondaryTexture != null) {
      drawSprite(animator, secondaryTexture, 0.0f, 0.0f, 0.5f, 0.5f);
      animator.a(1.0f, 1.0f);
      // The animator is given half of the texture's width and height.
      animator.e(secondaryTexture.s() * 0.5f, secondaryTexture.t() * 0.5f);
    }
  }

  public void updateSize() {
    // Each side is at least 47.305. For example, a 40 x 60 frame gives a size of 47.305 x 60.
    setSize(Math.max(47.305f, frameWidth),
        Math.max(47.305f, frameHeight));
  }

  public void setHitbox() {
    setRotation(25.0f);
    setShadowRotation(50.0f);
  }
  
  /**
   * binds the trap from the server, or creates a new one when bought in the shop
   */
  public void attachTarget(AddMenuType menuType, TileHolder targetTile) {
    // A server add reuses the given tile, which must be a Trap for the cast to succeed. A shop add
    // builds a fresh Thorn trap and marks the view as being added. For any other menu type target
    // keeps its previous value, which must already be set.
    if (menuType == AddMenuType.ADD_SERVER) {
      target = (Trap) targetTile;
    } else if (menuType == AddMenuType.ADD_SHOP) {
      status = BuildingStatus.ADD_STATUS;
      target = TrapFactory.create(com.zenvonia.clashofclans.trap.TrapType.Thorn);
    }
    // This links the trap back to this view, and registerTarget subscribes the view so that
    // trigger and hit callbacks reach it.
    target.setData(this);
    registerTarget();
  }

  public void drawIdle(h batch, float parentAlpha) {
    // draw differently when selected
    if (!selected) {
      // drawIdle draws only when the view is not selected and drawBody only when it is, so the
      // animator is drawn by exactly one of them.
      drawActorAt(batch, parentAlpha, animator, j(), k());
    }
  }
  
  @Override
  public void drawBody(h batch, float parentAlpha) {
    // draw differently when selected
    if (selected) {
      drawActorAt(batch, parentAlpha, animator, j(), k());
    }
  }
  
  @Override
  public void refreshActive() {
  }

  @Override
  public void spawnSparkles() {
    // The ring is placed at the target's grid coordinates, so this needs an attached target.
    TileHolder tile = getVillageObject();
    float px = tile.getGridX();
    float py = tile.getGridY();
    
    EffectSpawner spawner = EffectSpawner.getInstance();
    spawner.spawnRingOrbit(px, py, -15.0f, 0.5f, 1.5f, 1.0f, 2.0f, 0.2f, 0.4f, 5);
  }
  
  @Override
  public com.badlogic.gdx.utils.ap createState() {
    return loot;
  }

  @Override
  public TileHolder getVillageObject() {
    return target;
  }
  
  @Override
  public BuildingType getType() {
    return BuildingType.Thorn;
  }

  public void registerTarget() {
    // onResetHook undoes this registration. Without that, a reset view would keep receiving trap
    // events.
    target.addListener(this);
  }

  @Override
  public void onResetHook() {
    // unregister from the trap
    target.removeListener(this);
  }

  @Override
  public void onTrapTriggered(Trap trap) {
    // The flames, the reveal and the sound happen once; later triggers only swap the frame.
    if (!i()) {
      spawnFlames(target.getGridX(), target.getGridY(), 0.8f, 0.8f, 3, 0.f);
      a(true);
      
      SoundEffects.playSound1(config.trapTriggerSound);
    }
    
    // This runs on every trigger. If there are fewer than two frames, the animator keeps its
    // current texture.
    if (frames != null && frames.length > 1 && frames[1] != null) {
      animator.setTexture(frames[1]);
    }
  }

  @Override
  public void onTrapHit(Trap trap, List<Drawable> inRange) {
    // A burst needs a non-empty list and a timer that is not above zero, and each burst sets the
    // timer to 0.2. For example, a hit at time 0 sparkles, a hit 0.1 later is skipped, and once
    // decayFlash has taken off 0.2 the next hit sparkles again.
    if (inRange.size() != 0 && !(flashTimer > 0.0f)) {
      float px = target.getGridX();
      float py = target.getGridY();
      EffectSpawner spawner = EffectSpawner.getInstance();
      
      spawner.spawnSparkleLoop(px, py, 0.f, 4, 0.02f);

      flashTimer = 0.2f;
    }
  }
  
  @Override
  public void enterEditMode(FourRegionActor selectionMarker, StatusBanner uiContainer) {
    super.enterEditMode(selectionMarker, uiContainer);
    super.startHighlight(animator);
    animator.a(1.0f, 1.0f);
    uiContainer.b(false);
    // The placement sound plays every time the view enters edit mode.
    SoundEffects.playSound1(config.trapPlaceSound);
  }
  
  @Override
  public void updateBannerText() {
  }
  
  @Override
  public void exitEditMode(FourRegionActor selectionMarker, StatusBanner uiContainer) {
    super.exitEditMode(selectionMarker, uiContainer);
    super.stopHighlight(animator);
    uiContainer.b(false);
    animator.a(1.0f, 1.0f);
  }
  
  /**
   * setup with the second frame of the thorn texture
   */
  @Override
  public void onAttach(ActorGroup selectionMarker, TextureImage referenceImage,
      TextureImage selectionFiller) {
    // When frames has no usable second entry, nothing in the selection widgets is changed.
    k defaultTexture;
    if (frames != null && frames.length > 1 && frames[1] != null) {
      defaultTexture = frames[1];
    } else {
      defaultTexture = null;
    }
    if (defaultTexture != null) {
      drawFrame(referenceImage, defaultTexture, 0.0f, 60.0f, 0.5f, 0.5f);
      selectionFiller.setRegion((k) null);
      // The marker is sized to the frame, with 20 added to its height.
      selectionMarker.c(defaultTexture.s(), defaultTexture.t() + 20.0f);
    }
  }

  @Override
  public void onDetach(ActorGroup selectionMarker, TextureImage referenceImage,
      TextureImage selectionFiller) {
    
  }
  
  @Override
  public void update() {
    super.update();
    // Setting flashTimer to -1 lets the first hit after an update sparkle at once.
    resetFlash();
    resetAnimator();
  }

  public void resetFlash() {
    flagged = true;
    flashTimer = -1.0f;
  }

  public void resetAnimator() {
    super.stopHighlight(animator);
    animator.e();
    animator.a(1.0f, 1.0f);
  }
}
