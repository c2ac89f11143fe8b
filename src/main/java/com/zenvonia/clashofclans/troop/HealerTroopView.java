/*
 * Displays the flying healer on the SKY move layer and draws its body through a GlowImage that
 * also serves as targetGroup. It binds to a Troop model, advances the glow image in each act
 * variant and resets the glow after each update. On strike creation it shifts the launch point by
 * facing, works out the angle from launch point to target and spawns a plain pulse. On resolution
 * it spawns a ring, six scattered drop shadows and the heal sound at the target. Level changes
 * reload the animation, and entity removal releases the view.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.actor.troop.MoveLayer;
import com.zenvonia.newbie.ui.GlowImage;

public class HealerTroopView extends FlyingTroop implements Updatable, TargetListener, StorageListener, EntityListener {
  /**
   * Created in the constructor by initRenderer and also assigned to targetGroup, so this class and
   * the base class share one object; drawBody draws through it.
   */
  private GlowImage glowTarget;

  public HealerTroopView() {
    buildingType = BuildingType.Healer;
    unitCategory = d.Healer;
    o_3 = GameResources.forCategory(unitCategory);

    // The sky layer is set here and set again in setup.
    setMoveLayer( MoveLayer.SKY );
    initRenderer();
  }

  public void initRenderer() {
    glowTarget = new GlowImage();
    targetGroup = glowTarget;
  }

  /**
   * setAnimation binds the target before initLayers receives the frames and fixed layout numbers;
   * drawFrame runs last because it sets the facing from that target.
   */
  public void setup(GameContext game, Village village, Troop troop, p shadowFrame,
      p[][] frames,
      p flagFrame, p pouchFrame, p emblemFrame,
      p spikesFrame) {
    setMoveLayer( MoveLayer.SKY );
    setAnimation(troop);
    initLayers(game, village, frames, pouchFrame, emblemFrame, spikesFrame, -20, 85, shadowFrame, -15, -10.5f, 30,
        21, 0.5f);

    drawFrame(flagFrame);
  }

  public void setAnimation(Troop troop) {
    this.target = troop;
    this.target.setData((Object) this);
    registerListeners();
  }

  /**
   * Places the frame at (-33, 10) inside the glow image, sets the facing, then sets the glow
   * offset that updatePosition keeps.
   */
  public void drawFrame(p frame) {
    glowTarget.setFrame(frame, -33, 10);
    setFacingFromDirection(target);

    glowTarget.setOffset(-19, 15);
  }

  @Override
  public void updatePosition(Sided entity) {
    float gridX = entity.getGridX();
    float gridY = entity.getGridY();

    float x = IsoCoordinates.gridToPixelX(gridX, gridY);
    float y = IsoCoordinates.gridToPixelY(gridX, gridY);

    if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE || facing == Facing.LEFT_BOTTOM)
      glowTarget.setOffset(-19, 15);
    else
      glowTarget.setOffset(-19, 15);

    a(x, y);
  }

  @Override
  public void actNormal(float delta) {
    // All three variants run the base step first and then the glow animation; only actBattle
    // also advances the flash timer.
    super.actNormal(delta);

    glowTarget.a(delta);
  }

  @Override
  public void actIdle(float delta) {
    super.actIdle(delta);

    glowTarget.a(delta);
  }

  @Override
  public void actBattle(float delta) {
    super.actBattle(delta);

    glowTarget.a(delta);
  }

  @Override
  public void onStorageChanged(ResourceStorage storage) {
    onAnimationProgress(storage);
    triggerHit();
  }

  @Override
  public void onStorageAdded(ResourceStorage storage) {
    applyBlink();
  }

  @Override
  public void onStorageRemoved(ResourceStorage storage) {
    super.die();
    SoundEffects.playSound3(gameResources.deploySound);
  }

  @Override
  public void onAdded(Entity entity) {
  }

  @Override
  public void onRemoved(Entity entity) {
    releaseView();
  }

  @Override
  public void onLevelChanged(LevelTracker track) {
    loadAnimation(track.getLevel());
  }

  @Override
  public void showDeathEffect() {
    GraphicsQuality quality = gameContext.getQuality();

    if (quality == GraphicsQuality.LOW_QUALITY)
      return;

    Sided unit = getTarget();

    if (unit != null) {
      BuildingType buildingType = unit.getType();
      float cx = unit.getGridX();
      float cy = unit.getGridY();

      float height = gameResources.heightFor(buildingType);
      EffectSpawner spawner = EffectSpawner.getInstance();

      spawner.spawnMarker(cx, cy, height);
      spawner.spawnDustTrail(cx + 0.1f, cy - 0.1f, height, 0.4f, 0.75f, 6);
    }
  }

  @Override
  public void onTargetChanged(TargetSeeker thisTarget) {
    super.spawnDeathEffects(thisTarget);
  }

  @Override
  public void onEngaged(TargetSeeker thisTarget) {
    startAttack();
  }

  @Override
  public void onStrikeCreated(TargetSeeker thisTarget, Strike strike) {
    // Without a shift the launch point is the healer's own cell at height 45; the facing cases
    // below override the x shift (offset), the y shift (delta) and the height.
    float startGridX = target.getGridX();
    float startGridY = target.getGridY();
    float startZ = 45;

    float delta;
    float offset = 0.2f;

    ensureAnimator();

    // Launch point offsets and height for each facing
    switch (facing) {
      case RIGHT_BOTTOM:
        delta = 0.2f;
        startZ = 40;
        offset = 0;
        break;
      case RIGHT_SIDE:
        delta = 0.4f;
        startZ = 46;
        break;
      case RIGHT_TOP:
        delta = 0.55f;
        startZ = 49f;
        offset = 0;
        break;
      case LEFT_BOTTOM:
        offset = 0.1f;
        delta = -0.4f;
        break;
      case LEFT_SIDE:
        offset = -0.5f;
        delta = -0.2f;
        break;
      case LEFT_TOP:
        offset = -0.5f;
        delta = -0.05f;
        startZ = 48;
        break;
      default:
        startZ = 15;
        offset = 0;
        delta = 0;
        break;
    }

    // For example, RIGHT_SIDE at (5, 5) keeps offset 0.2 and launches from (5.2, 5.4) at height
    // 46, and the default case launches from (5, 5) at height 15.
    startGridX += offset;
    startGridY += delta;

    if (strike.getTarget() != null) {
      // The end point comes from the strike's getTargetPixelX/Y as they are, at height 0, and the
      // delay in milliseconds becomes seconds.
      float endGridX = strike.getTargetPixelX();
      float endGridY = strike.getTargetPixelY();
      float duration = strike.getDelay() / 1000f;

      // Both points go through ShapeUtil.makeVector, the start at its height and the end at 0, and
      // the angle comes from the difference of their g and h components.
      ag startVector = ShapeUtil.makeVector(startGridX, startGridY, startZ);
      float sx = startVector.g;
      float sy = startVector.h;

      ag vector = ShapeUtil.makeVector(endGridX, endGridY, 0);
      float vx = vector.g - sx;
      float vy = vector.h - sy;

      float angle = ActorUtil.angleOf(vx, vy);
      EffectSpawner.getInstance().spawnPlainPulse(startGridX, startGridY, startZ, endGridX, endGridY, 0,
          angle, duration, 0);
    }
  }

  @Override
  public void onStrikeResolved(TargetSeeker thisTarget, Strike strike) {
    if (strike.getTarget() != null) {
      float gridX = strike.getTargetPixelX();
      float gridY = strike.getTargetPixelY();

      // The strike's target coordinates are run through the grid-to-pixel conversion to place the
      // ring.
      float x = IsoCoordinates.gridToPixelX(gridX, gridY);
      float y = IsoCoordinates.gridToPixelY(gridX, gridY);

      EffectSpawner spawner = EffectSpawner.getInstance();
      spawner.spawnRing(x, y, 0.8f, 1.5f, 1.0f, 0, 0.3f);

      // Each of the six shadows lands up to 50 px either side of the impact in x and y, and the
      // fifth argument grows with the index: 0.05, 0.10 and so on up to 0.30.
      for (int i = 0; i < 6; ++i)
        spawner.spawnDropShadow(x + 100 * (float) (Math.random() - 0.5), y + 100 * (float) (Math.random() - 0.5), 35,
            1, 0.05f * i + 0.05f, 0.5f);

      // The heal sound plays only when the strike has a target.
      SoundEffects.playSound3(gameResources.healSound);
    }
  }

  @Override
  public void drawBody(h canvas, float parentAlpha) {
    // The whole body is drawn by the glow image, so the base drawing of the body is replaced.
    glowTarget.draw(canvas, parentAlpha, j(), k());
  }

  @Override
  public void update() {
    super.update();

    // After the base update the glow image runs y, is cleared, and gets white with alpha 0 and a
    // scale of 1.
    glowTarget.y();
    glowTarget.clearGlow();
    glowTarget.setGlowColor(1f, 1f, 1f, 0f);
    glowTarget.setGlowScale(1.0f, 1.0f);
  }
}
