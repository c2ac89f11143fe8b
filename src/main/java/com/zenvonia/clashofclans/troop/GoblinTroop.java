/*
 * Drives the on-screen side of one Goblin unit: it binds to a Troop model, mirrors the model's
 * grid position in pixels, and answers storage, entity and targeting callbacks. initSprites has to
 * run first, because setModel stores the model in target, which the transform and position code
 * read. Strikes produce no visuals here; each resolved strike only plays a hit sound.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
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
import com.zenvonia.clashofclans.assets.GameResources;

/**
 * Actor for the Goblin troop.
 */
public class GoblinTroop extends com.zenvonia.clashofclans.troop.Troop implements Updatable, TargetListener, StorageListener, EntityListener {

   /**
    * Sets the type and category and looks up the category's resources into o_3.
    */
   public GoblinTroop() {
      buildingType = BuildingType.Goblin;
      this.unitCategory = com.badlogic.gdx.f.a.d.Goblin;
      o_3 = GameResources.forCategory(unitCategory);
   }

   // ---- explicit initialization ----
   public void initSprites( GameContext ctx, Village villageRef, Troop goblinModel,
                            p[][] goblinFrames, p hitEffect1, p hitEffect2, p hitEffect3 ) {
      // setModel runs before resetTransform because resetTransform reads target.
      setModel( goblinModel );
      initTroop( ctx, villageRef, goblinFrames, hitEffect1, hitEffect2, hitEffect3, -22f, 35f, 0.5f );
      resetTransform();
   }

   /**
    * Links both ways; registerListeners is called after target is set.
    */
   public void setModel( Troop goblin ){
      this.target = goblin;
      target.setData( this );
      registerListeners();
   }

   /**
    * The default offset (-12, -11) equals the right-facing offset below.
    */
   public void resetTransform(){
      this.setFacingFromDirection( target );
      group.setContentPosition( -12, -11 );
   }

   /**
    * The three LEFT facings shift the content to x = -39, and the others use -12.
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
         group.setContentPosition( -39, -11 );
      }
      else {
         group.setContentPosition( -12, -11 );
      }

      a(ix, iy);
   }

   /**
    * Animation progress is applied before triggerHit.
    */
   @Override
   public void onStorageChanged( ResourceStorage units ) {
      onAnimationProgress( units );
      triggerHit();
   }

   @Override
   public void onStorageAdded( ResourceStorage units ) {
      applyBlink();
   }

   /**
    * Uses playSound1 with the small death sound after die.
    */
   @Override
   public void onStorageRemoved( ResourceStorage units ) {
      super.die();
      SoundEffects.playSound1( gameResources.sfxDeathSmall );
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

   // ---- targeting / attack ----

   @Override
   public void onTargetChanged(TargetSeeker seeker ) { super.spawnDeathEffects( seeker ); }

   @Override
   public void onEngaged(TargetSeeker target ) {
      startAttack();
   }

   /**
    * Empty, so nothing happens when a strike starts.
    */
   @Override
   public void onStrikeCreated( TargetSeeker seeker, Strike strike ) {
   }

   /**
    * The hit sound plays on every resolution without checking the strike's target.
    */
   @Override
   public void onStrikeResolved( TargetSeeker seeker, Strike strike ) {
      SoundEffects.playSound1( gameResources.sfxGoblinHit );
   }

   /**
    * Adds nothing to the superclass update.
    */
   @Override
   public void update() { super.update(); }
}
