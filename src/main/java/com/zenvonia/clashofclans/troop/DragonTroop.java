/*
 * Drives the on-screen side of one Dragon unit by binding to a Troop model, converting the model's
 * grid position into isometric pixels, and answering storage, entity and targeting callbacks with
 * animation, effects and sound. The constructor sets the unit's type, category and resources.
 * initSprites then has to run before the actor is used, because setModel is what stores the model
 * in target, and most methods here read target. Strikes are handled in two steps: onStrikeCreated
 * sends a projectile trail from a launch point that depends on facing, and onStrikeResolved spawns
 * impact effects at a height chosen by what was hit.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.actor.troop.MoveLayer;

/**
 * Actor for the flying Dragon troop.
 */
public class DragonTroop extends FlyingTroop implements Updatable, TargetListener, StorageListener, EntityListener {

   /**
    * Sets the type and category and looks up the category's resources into o_3 before any sprites
    * exist.
    */
   public DragonTroop() {
      buildingType = BuildingType.Dragon;
      this.unitCategory = com.badlogic.gdx.f.a.d.Dragon;
      o_3 = GameResources.forCategory(unitCategory);
      setMoveLayer( MoveLayer.SKY );
         }

   // ---- explicit initialization ----
   public void initSprites( GameContext ctx, Village villageRef, Troop dragonModel,
                            p shadowFrame, p[][] dragonFrames,
                            p projectileBullet, p projectileTrail,
                            p fireBurst ) {
      // setModel runs before resetTransform because resetTransform reads the model through target.
      setMoveLayer( MoveLayer.SKY );
      setModel( dragonModel );
      initLayers( ctx, villageRef, dragonFrames, projectileBullet, projectileTrail, fireBurst,
                  -25f, 105f, shadowFrame, -25f, -17.5f, 50f, 35f, 0.5f );
      resetTransform();
   }

   /**
    * Links both ways: target points at the model, and the model's data points back at this actor.
    * registerListeners is called only after target is assigned.
    */
   public void setModel( Troop dragonModel ) {
      this.target = dragonModel;
      target.setData( this );
      registerListeners();
   }

   /**
    * The default content offset (-57, 15) equals the right-facing offset in updatePosition.
    */
   public void resetTransform() {
      setFacingFromDirection( target );
      group.setContentPosition( -57f, 15f );
   }

   /**
    * Converts the model's grid position to pixels each call. Any of the three LEFT facings shifts
    * the content to x = -52, and every other facing uses -57. For example, LEFT_BOTTOM gives (-52,
    * 15), and RIGHT_TOP gives (-57, 15).
    */
   @Override
   public void updatePosition( Sided target ) {
      float px = target.getGridX();
      float py = target.getGridY();
      float ix = IsoCoordinates.gridToPixelX( px, py );
      float iy = IsoCoordinates.gridToPixelY( px, py );

      if ( facing == Facing.LEFT_TOP
         || facing == Facing.LEFT_SIDE
         || facing == Facing.LEFT_BOTTOM ) {
         group.setContentPosition( -52f, 15f );
      }
      else {
         group.setContentPosition( -57f, 15f );
      }
      a(ix, iy);
   }

   // ---- StorageListener ----

   @Override
   public void onStorageChanged( ResourceStorage units ) {
      // Animation progress is applied before triggerHit.
      onAnimationProgress( units );
      triggerHit();
   }

   @Override
   public void onStorageAdded( ResourceStorage units ) {
      applyBlink();
   }

   @Override
   public void onStorageRemoved( ResourceStorage units ) {
      // die runs first, and then the death sound plays.
      super.die();
      SoundEffects.playSound3( gameResources.sfxDeath );
   }

   // ---- EntityListener ----

   @Override
   public void onAdded( Entity entity ) { }

   /**
    * onAdded does nothing; only removal releases the view.
    */
   @Override
   public void onRemoved( Entity entity ) {
      releaseView();
   }

   /**
    * Reloads the animation for the tracker's new level.
    */
   @Override
   public void onLevelChanged( LevelTracker entity ) {
      loadAnimation( entity.getLevel() );
   }

   // ---- targeting / attack ----

   @Override
   public void showDeathEffect() {
      // On low quality the whole effect is skipped. Otherwise a marker appears at the target's
      // grid position, raised by heightFor its type, and a dust trail is offset by (+0.1, -0.1) in
      // grid units.
      GraphicsQuality quality = gameContext.getQuality();
      if ( quality == GraphicsQuality.LOW_QUALITY )
         return;

      Sided sided = getTarget();
      if ( sided != null ) {
         BuildingType type = sided.getType();
         float x = sided.getGridX();
         float y = sided.getGridY();
         float yOffset = gameResources.heightFor( type );

         EffectSpawner fx = EffectSpawner.getInstance();
         fx.spawnMarker( x, y, yOffset );
         fx.spawnDustTrail( x + 0.1f, y - 0.1f, yOffset, 0.4f, 0.8f, 6 );
      }
   }

   /**
    * Passes the seeker straight to spawnDeathEffects.
    */
   @Override
   public void onTargetChanged(TargetSeeker seeker ) {
      super.spawnDeathEffects( seeker );
   }

   @Override
   public void onEngaged(TargetSeeker target ) {
      startAttack();
   }

   @Override
   public void onStrikeCreated( TargetSeeker seeker, Strike strike ) {
      // These defaults (-0.6, -0.4, height 60) are overridden per facing below. A facing not
      // listed zeroes ox and oy but keeps oz at 60. For example, LEFT_SIDE gives (gridX - 0.6,
      // gridY - 0.6) at height 50, and LEFT_TOP changes only ox, giving (-0.4, -0.4) at 60.
      float ox = -0.6f;
      float oy = -0.4f;
      float oz = 60f;

      // The launch point is taken from the model's position, not from the strike.
      float gridX = target.getGridX();
      float gridY = target.getGridY();

      ensureAnimator();
      // launch point offset depends on the facing
      switch ( facing ) {
         case LEFT_TOP :
            ox = -0.4f;
            break;
         case LEFT_SIDE :
            oz = 50f;
            oy = -0.6f;
            break;
         case LEFT_BOTTOM :
            oz = 30f;
            oy = -0.5f;
            ox = -0.5f;
            break;
         case RIGHT_TOP :
            ox = 0.2f;
            oy = 0.3f;
            break;
         case RIGHT_SIDE :
            ox = 0.4f;
            oy = 0.4f;
            oz = 45f;
            break;
         case RIGHT_BOTTOM :
            ox = 0.25f;
            oy = 0.25f;
            oz = 44f;
            break;
         default :
            oy = 0f;
            ox = 0f;
            break;
      }

      float startX = gridX + ox;
      float startY = gridY + oy;

      // Nothing is launched and no sound plays when the strike has no target. getDelay is divided
      // by 1000, so 500 becomes 0.5.
      if ( strike.getTarget() != null ) {
         float ex = strike.getTargetPixelX();
         float ey = strike.getTargetPixelY();
         float ez = 0f;
         float delay = strike.getDelay() / 1000f;

         // gridX and gridY are reused here to hold startVector's g and h. The angle comes from the
         // difference between the two vectors' components. The trail itself still receives the
         // unconverted start and end coordinates.
         ag startVector = ShapeUtil.makeVector( startX, startY, oz );
         gridX = startVector.g;
         gridY = startVector.h;

         ag targetVector = ShapeUtil.makeVector( ex, ey, ez );
         float cx = targetVector.g - gridX;
         float cy = targetVector.h - gridY;
         float angle = ActorUtil.angleOf( cx, cy );

         EffectSpawner fx = EffectSpawner.getInstance();
         fx.spawnTrailStep( 4, startX, startY, oz, ex, ey, ez, angle, 0.2f, delay );
         SoundEffects.playSound3( gameResources.sfxProjectileLaunch );
      }
   }

   /**
    * The impact height depends on the type hit: buildings use spriteOffset, role units use
    * heightFor, and anything else uses 0. That offset is added to the pixel y.
    */
   @Override
   public void onStrikeResolved( TargetSeeker seeker, Strike strike ) {
      Drawable dest = strike.getTarget();
      if ( dest != null ) {
         BuildingType type = dest.getType();

         float x = strike.getTargetPixelX();
         float y = strike.getTargetPixelY();
         // height of the impact depends on what was hit
         float offset;
         if ( type.isBuilding() )
            offset = gameResources.spriteOffset( type );
         else if ( type.isRoleUnit() )
            offset = gameResources.heightFor( type );
         else
            offset = 0f;
         float px = IsoCoordinates.gridToPixelX( x, y );
         float py = IsoCoordinates.gridToPixelY( x, y ) + offset;

         p[] fx = gameResources.boostFrames5;

         EffectSpawner effects = EffectSpawner.getInstance();
         GraphicsQuality quality = gameContext.getQuality();
         // Only the spark cluster, drawn at 20 + offset, depends on quality. The banner sway at
         // offset - 10 and the hit sound play at any quality.
         if ( quality != GraphicsQuality.LOW_QUALITY ) {
            effects.spawnSparkCluster( 1, x, y, 20f + offset, 2, -1f, 1f, 10f, 50f, 2f, 2f, 1.8f, 2.3f, 1f, 0f, 0.5f );
         }
         effects.spawnBannerSway( fx, x, y, offset - 10f, px, py, 1.6f, 0.08f );

         SoundEffects.playSound3( gameResources.sfxHit );
      }
   }

   /**
    * Adds nothing to the superclass update.
    */
   @Override
   public void update() {
      super.update();
   }

}
