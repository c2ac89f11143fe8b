/*
 * Displays the archer hero as a PulseTroop bound to a Troop model: it places itself at the model's
 * isometric pixel position and reacts to storage and targeting callbacks. When a strike is created
 * it sets the pulse effect's position and rotation from the current facing and asks EffectSpawner
 * for a ground-glow projectile from a facing-shifted launch point to the strike's target. When the
 * strike resolves it plays the hit sound and spawns sparks and a flash at the target, using the
 * same army-camp shift as the aim. setup needs setTroop before the base setup and initPose after
 * it, because initPose reads the bound target.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.troop.PulseTroop;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Sided;

public class ArcherTroopView extends PulseTroop implements Updatable, TargetListener, StorageListener {
  private int currentFrame = -1;

  /**
   * Fixes the building type to Bob and the category to Hero_Archer, and loads that category's
   * resources into o_3 before setType runs.
   */
  public ArcherTroopView() {
    buildingType = BuildingType.Bob;
    unitCategory = d.Hero_Archer;
    o_3 = GameResources.forCategory(unitCategory);
    keepTarget = true;

    setType(BuildingType.Bob);
  }

  /**
   * Order matters: the troop is bound and listeners are registered before the base setup receives
   * the frames and the fixed values -33 and 70; initPose then sets the facing from the bound
   * target.
   */
  public void setup(GameContext game, Village village, Troop troop, p[][] frames,
      p shadowFrame, p flagFrame, p pouchFrame, k[] emblemFrame,
      p spikesFrame) {
    setTroop(troop);
    setup(game, village, frames, shadowFrame, flagFrame, pouchFrame, emblemFrame,
        spikesFrame, -33, 70);
    initPose();
  }

  /**
   * Links both ways: the view keeps the troop as target and stores itself in the troop through
   * setData; registerListeners runs only after target is set.
   */
  public void setTroop(Troop troop) {
    this.target = troop;
    this.target.setData((Object) this);
    registerListeners();
  }

  public void initPose() {
    setFacingFromDirection(target);
    // The same content offset is the default that updatePosition uses for right-facing poses.
    group.setContentPosition(-20, -13);
  }

  @Override
  public void updatePosition(Sided entity) {
    float gridX = entity.getGridX();
    float gridY = entity.getGridY();

    float x = IsoCoordinates.gridToPixelX(gridX, gridY);
    float y = IsoCoordinates.gridToPixelY(gridX, gridY);

    if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE || facing == Facing.LEFT_BOTTOM)
      group.setContentPosition(-20 - 20, -13);
    else
      group.setContentPosition(-20, -13);

    a(x, y);
  }

  @Override
  public void onStorageChanged(ResourceStorage storage) {
    onAnimationProgress(storage);
    triggerHit();
  }

  @Override
  public void onStorageRemoved(ResourceStorage storage) {
    // The base death handling runs before the death sound plays.
    super.die();
    SoundEffects.playSound3(gameResources.deathSound);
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
    SoundEffects.playSound3(gameResources.fireSound);

    // The launch point starts at the archer's own grid cell; startZ 6 is kept only when the facing
    // matches no case below.
    float startGridX = target.getGridX();
    float startGridY = target.getGridY();
    float startZ = 6;

    float rotation = 0;
    float offsetX = 0;
    float offsetY = 0;

    // The animator must exist before pulseEffect is configured below.
    ensureAnimator();

    // Launch point, height and effect rotation for each facing
    switch (facing) {
      case LEFT_TOP:
        pulseEffect.setFxPosition(-16, 60);
        rotation = 125;
        offsetX = -1.6f;
        offsetY = -0.4f;
        startZ = 39;
        break;
      case LEFT_SIDE:
        pulseEffect.setFxPosition(-40, 49);
        rotation = 180;
        offsetX = -0.7f;
        offsetY = -0.1f;
        startZ = 24;
        break;
      case LEFT_BOTTOM:
        pulseEffect.setFxPosition(-35, 27);
        rotation = 215;
        offsetX = -0.2f;
        offsetY = -1.3f;
        startZ = 20;
        break;
      case RIGHT_BOTTOM:
        pulseEffect.setFxPosition(20, -1);
        rotation = -35;
        offsetX = 1.2f;
        offsetY = 0.5f;
        startZ = 16;
        break;
      case RIGHT_SIDE:
        pulseEffect.setFxPosition(38, 16);
        rotation = 0;
        offsetX = 0.1f;
        offsetY = 1.3f;
        startZ = 12;
        break;
      case RIGHT_TOP:
        pulseEffect.setFxPosition(42, 44);
        rotation = 45;
        offsetX = 0.1f;
        offsetY = 1.5f;
        startZ = 33;
        break;
      default:
        break;
    }

    // For example, facing LEFT_SIDE at grid (10, 10) launches from (9.3, 9.9) at height 24.
    startGridX += offsetX;
    startGridY += offsetY;

    // The strike delay is in milliseconds and becomes the flight time in seconds, so 500 gives
    // 0.5.
    float duration = strike.getDelay() / 1000f;
    float endGridZ = 0;

    Structure building = null;
    Drawable seeker = strike.getTarget();
    // Without a target no effect is spawned, although the fire sound has already played.
    if (seeker != null) {
      BuildingType targetType = seeker.getType();
      float targetGridX = 0;
      float targetGridY = 0;
      float targetGridZ = 0;

      if (targetType.isBuilding()) {
        building = (Structure) seeker;

        targetGridX = building.getGridX();
        targetGridY = building.getGridY();
        targetGridZ = gameResources.spriteOffset(targetType);

        // Army camps are aimed at a point shifted by half their width (-x, +y) instead of their
        // anchor. onStrikeResolved applies the same shift so the hit matches the aim.
        if (seeker.getType() == BuildingType.ArmyCamp) {
          targetGridX -= BuildingType.ArmyCamp.getWidth() * 0.5f;
          targetGridY += BuildingType.ArmyCamp.getWidth() * 0.5f;
        }
      } else if (targetType.isRoleUnit()) {
        Sided troop = (Sided) seeker;

        targetGridX = troop.getGridX();
        targetGridY = troop.getGridY();
        targetGridZ = gameResources.heightFor(targetType);
      } else
        targetGridZ = startZ;

      pulseEffect.setFxScale(rotation);
      pulseEffect.setElapsed(0);
      pulseEffect.resetFx();
      pulseEffect.setAnimating(true);
      pulseEffect.a(true);
      // The projectile carries the strike with it, and its end Z is 0.
      EffectSpawner.getInstance().spawnGroundGlow(
          startGridX, startGridY, startZ, // Start
          targetGridX, targetGridY, targetGridZ, // End
          duration, endGridZ, // Timing/Target Z
          true, strike);
    }
  }

  @Override
  public void onStrikeResolved(TargetSeeker thisTarget, Strike strike) {
    // The target is read again from the strike at resolution, so the impact follows where the
    // target is now.
    SoundEffects.playSound3(gameResources.hitSound);

    Drawable target = strike.getTarget();

    if (target != null) {
      float gridX = target.getGridX();
      float gridY = target.getGridY();

      if (target.getType() == BuildingType.ArmyCamp) {
        gridX -= BuildingType.ArmyCamp.getWidth() * 0.5f;
        gridY += BuildingType.ArmyCamp.getWidth() * 0.5f;
      }

      // The pixel y is raised by the target's sprite offset for buildings or by its height for
      // role units; for any other type it is not raised.
      float x = IsoCoordinates.gridToPixelX(gridX, gridY);
      float y = IsoCoordinates.gridToPixelY(gridX, gridY);

      float cz = 0;
      BuildingType targetType = target.getType();
      if (targetType.isBuilding()) {
        cz = gameResources.spriteOffset(targetType);
      } else if (targetType.isRoleUnit()) {
        cz = gameResources.heightFor(targetType);
      }

      y += cz;
      EffectSpawner spawner = EffectSpawner.getInstance();
      float radius = 10;
      float elevation = 0;
      float alpha = 0.8f;

      // The spark cluster is skipped at low quality, while the shield flash below is spawned at
      // every quality.
      if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
        spawner.spawnSparkCluster(
            1, gridX, gridY, radius + elevation,
            1,
            -1f, 1f,
            radius, 50f, 2f,
            2f,
            1f,
            1.3f,
            1f,
            0f,
            alpha);
      // The flash is drawn 5 px left of the impact pixel and at the raised y.
      spawner.spawnShieldFlash(gameResources.glowSprite, gridX, gridY, 0, x + -5, y, 1.2f, 0.08f);
    }
  }

  @Override
  public void update() {
    super.update();
  }
}
