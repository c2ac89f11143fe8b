/*
 * Drives the on-screen side of one Giant unit: it binds to a Troop model, mirrors the model's grid
 * position in pixels, loops its movement frames and plays attack frames once per attack.
 * initSprites has to run first, because setModel stores the model in target, which the transform
 * and position code then read. Strike feedback comes only from onStrikeResolved and only for
 * building targets. There, a random gem shower plays, and a per-building CountdownTimer, found
 * through the building's data, gates extra effects and the attack sound so that they fire at most
 * once per timer period.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.defense.CountdownTimer;
import com.zenvonia.clashofclans.defense.TimedModelHolder;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.newbie.ui.FrameAnimation;

/**
 * Actor for the Giant troop.
 */
public class GiantTroop extends com.zenvonia.clashofclans.troop.Troop implements Updatable, TargetListener, StorageListener, EntityListener {

   /**
    * Sets the type and category and looks up the category's resources into o_3.
    */
   public GiantTroop() {
      buildingType = BuildingType.Giant;
      this.unitCategory = com.badlogic.gdx.f.a.d.Giant;
      o_3 = GameResources.forCategory(unitCategory);
   }

   // ---- explicit initialization ----
   public void initSprites( GameContext ctx, Village villageRef, Troop giantModel,
                            p[][] giantFrames, p hitEffect1, p hitEffect2, p hitEffect3 ) {
      // setModel runs before resetTransform because resetTransform reads the model through target.
      setModel( giantModel );
      initTroop( ctx, villageRef, giantFrames, hitEffect1, hitEffect2, hitEffect3, -20f, 62f, 0.5f );
      resetTransform();
   }

   /**
    * Links the model and this actor both ways. registerListeners is called after target is set.
    */
   public void setModel( Troop giant ){
      this.target = giant;
      target.setData( this );
      registerListeners();
   }

   /**
    * The default offset (-32, -20) equals the right-facing offset in updatePosition.
    */
   public void resetTransform(){
      this.setFacingFromDirection( target );
      group.setContentPosition( -32f, -20f );
   }

   /**
    * determineState runs even when frameAnimation is null. Non-attack animations loop: animTime
    * resets to 0 once it passes frameCount × frameDuration. For example, 8 frames of 0.1 reset
    * after 0.8. The comparison is strict, so a time of exactly 0.8 does not reset.
    */
   @Override
   public void animateFrames( Sided units ) {
      AnimState state = determineState( units );
      if ( frameAnimation == null )
         return;
      FrameAnimation anim = frameAnimation.getSprite( facing, state );

      if ( state != AnimState.ATTACK ) {
         if ( anim != null ) {
            k keyFrame = (k) anim.getKeyFrame( animTime );
            group.setContentRegion( keyFrame );
            float time = animTime;
            float frameSpacing = anim.getFrameDuration();
            if ( time > anim.getKeyFrameCount() * frameSpacing )
               animTime = 0;
         }
      }
      else {
         // Attack frames are drawn only while attackPending is true. When the attack animation
         // completes, both animTime and attackPending are cleared. While nothing is pending, the
         // group's region is left unchanged.
         if ( anim != null && attackPending ) {
            k keyFrame = (k) anim.getKeyFrame( animTime );
            group.setContentRegion( keyFrame );

            float time = animTime;
            float frameSpacing = anim.getFrameDuration();
            if ( time > anim.getKeyFrameCount() * frameSpacing ) {
               animTime = 0;
               attackPending = false;
            }
         }
      }
   }

   /**
    * The three LEFT facings use x = -48 and the others use -32, with y always -20.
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
         group.setContentPosition( -48f, -20f );
      }
      else {
         group.setContentPosition( -32f, -20f );
      }

      a(ix, iy);
   }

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

   /**
    * die runs first, and then the Giant's own death sound plays.
    */
   @Override
   public void onStorageRemoved( ResourceStorage units ) {
      super.die();
      SoundEffects.playSound3( gameResources.sfxGiantDeath );
   }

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

   /**
    * Skipped on low quality. The dust trail uses 0.75 where the dragon uses 0.8.
    */
   @Override
   public void showDeathEffect() {
      GraphicsQuality quality = gameContext.getQuality();
      if ( quality == GraphicsQuality.LOW_QUALITY )
         return;

      Sided units = getTarget();
      if ( units != null ) {
         BuildingType type = units.getType();
         float x = units.getGridX();
         float y = units.getGridY();
         float yOffset = gameResources.heightFor( type );

         EffectSpawner fx = EffectSpawner.getInstance();
         fx.spawnMarker( x, y, yOffset );
         fx.spawnDustTrail( x + 0.1f, y - 0.1f, yOffset, 0.4f, 0.75f, 6 );
      }
   }

   // ---- targeting / attack ----

   @Override
   public void onTargetChanged(TargetSeeker seeker ) {
      super.spawnDeathEffects( seeker );
   }

   @Override
   public void onEngaged(TargetSeeker target ) {
      startAttack();
   }

   /**
    * Left empty, so a Giant shows nothing when a strike starts.
    */
   @Override
   public void onStrikeCreated( TargetSeeker seeker, Strike strike ) {
   }

   @Override
   public void onStrikeResolved( TargetSeeker seeker, Strike strike ) {
      // only hits on buildings produce effects
      Drawable impacted = strike.getTarget();
      if ( impacted == null )
         return;
      BuildingType impactType = impacted.getType();
      if ( !impactType.isBuilding() )
         return;

      // Assumes that any drawable whose type isBuilding is a Structure.
      Structure building = (Structure) impacted;
      float originX = building.getGridX();
      float originY = building.getGridY();
      // Math.random is in [0, 1), so scale falls in [0.6, 1.2).
      float scale = 0.6f * (float) Math.random() + 0.6f;
      // An ArmyCamp's origin moves by half its width: x decreases and y increases. A width of 4,
      // for example, shifts it by (-2, +2).
      if ( impactType == BuildingType.ArmyCamp ) {
         originX -= BuildingType.ArmyCamp.getWidth() * 0.5f;
         originY += BuildingType.ArmyCamp.getWidth() * 0.5f;
      }
      EffectSpawner fx = EffectSpawner.getInstance();
      float zOrigin = 40f + 0f;
      if ( gameContext.getQuality() != GraphicsQuality.LOW_QUALITY ) {
         fx.spawnGemShower( originX, originY, zOrigin, 1, -0.01f, 0.01f, 0f, 50f,
                            scale, 0.1f + scale, 1f, 1.5f, scale, 0.05f, 0.25f );
      }

      // The data, when present, is assumed to be a TimedModelHolder. Effects run only once the
      // timer has expired, and restarting it right away holds off the next round until it expires
      // again.
      Object data = impacted.getData();
      if ( data != null ) {
         TimedModelHolder timed = (TimedModelHolder)data;
         CountdownTimer timer = timed.getTimer();
         if ( timer != null && timer.isExpired() ) {
            timer.restart();
            // A null baseOffset skips the icon, the sparks and the sound.
            ag sprite = gameResources.baseOffset( impactType );
            if ( sprite != null ) {
               if ( gameContext.getQuality() != GraphicsQuality.LOW_QUALITY ) {
                  // The icon appears with a 50% chance. Its end point is jittered by up to ±half
                  // of sprite.g and sprite.h around the building's pixel position.
                  boolean iconPlaced = Math.random() > 0.5;
                  if ( iconPlaced ) {
                     float cx = IsoCoordinates.gridToPixelX( originX, originY );
                     float cy = IsoCoordinates.gridToPixelY( originX, originY );
                     float ex = (float)( Math.random() - 0.5 ) * sprite.g + cx;
                     float ey = cy + (float)( Math.random() - 0.5 ) * sprite.h;
                     fx.spawnTimerIcon( originX, originY, 0f, ex, ey, 0f, 1f, 0.5f );
                  }
                  // Sparks are jittered by ±0.5 grid units, at a height between 0 and 20.
                  fx.spawnSparkCluster( 1, originX + (float)( Math.random() - 0.5 ), originY + (float)( Math.random() - 0.5 ),
                                        0f + (float)Math.random() * 20f,
                                        2, 1f, 1.5f, -100f, 100f, 0.6f, 0.8f, 0.2f, 0.4f, 0.2f, 0f, 0.6f );
               }
               // Plays at any quality once the timer gate and the null check pass.
               SoundEffects.playSound3( gameResources.sfxGiantAttack );
            }
         }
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
