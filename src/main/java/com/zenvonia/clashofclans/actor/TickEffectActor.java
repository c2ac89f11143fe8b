/*
 * Shows a sprite shifted left by half its width and spawns a spark cluster through EffectSpawner
 * each time elapsed time enters a new 0.06-second interval. update(float) adds its argument to
 * elapsed. setDrawPosition turns elapsed into an interval index, compares it with the index from
 * the previous call and, when they differ, converts the pixel point to grid coordinates with
 * IsoCoordinates for the spawn. The no-argument update zeroes elapsed and both indices, so the
 * next use starts again at interval 0.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.newbie.ui.SpriteActor;

public class TickEffectActor extends BaseActor implements Updatable
{
   private SpriteActor image;
   private int frameIndex;
   private int lastFrame;
   private float frameInterval;
   private float scale;
   private float elapsed;

   public TickEffectActor()
   {
      super();
      // Length of one spark interval in seconds: about 16 or 17 clusters per second of elapsed
      // time if setDrawPosition runs in every interval.
      this.frameInterval = 0.06f;
      this.lastFrame = 0;
      this.frameIndex = 0;
      this.elapsed = 0.0f;
      this.createImage();
      this.addImage();
   }

   public void setupImage(p image, VillageEditor village,
         float scale, ActorLayer layer)
   {
      super.resetTime();
      this.layer = layer;
      this.scale = scale;
      this.setImage(image);
   }

   public void setImage(p frame)
   {
      if (frame != null)
      {
         // Width and height include the setup scale, so later centring uses the scaled size.
         this.width = this.scale * frame.s();
         this.height = this.scale * frame.t();
         this.image.setTexture(frame);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
         this.image.setCenter(0.5f * this.width, 0.0f);
      }
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   @Override
   public void update(float alpha)
   {
      super.update(alpha);
      // The base update runs first, then elapsed grows by the same amount. The spark check reads
      // elapsed later, in setDrawPosition.
      this.elapsed += alpha;
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
      // Width already includes the scale, so half of it centres the image; at scale 2 a
      // width of 40 shifts left by 20.
      this.image.setPosition(gridPX - 0.5f * this.width, gridPY);
      // Truncating division: an elapsed of 0.13 gives 0.13 / 0.06 = 2.17, so index 2.
      this.frameIndex = (int) (this.elapsed / this.frameInterval);
      // spawn a spark each time a new frame interval starts
      if (this.frameIndex != this.lastFrame)
      {
         // If several intervals pass between calls, only one cluster is spawned, because only
         // inequality with the last index is tested.
         float rawWorldX = IsoCoordinates.pixelToGridX(gridPX, gridPY);
         float rawWorldY = IsoCoordinates.pixelToGridY(gridPX, gridPY);
         int caseNum = 1;
         int extent = 1;
         EffectSpawner.getInstance().spawnSparkCluster(caseNum,
               rawWorldX, rawWorldY, 0.0f, extent, 0.0f, 0.0f, 0.0f, 0.0f, 1.5f,
               3.0f, 0.3f, 0.5f, 0.6f, 0.0f, 0.5f);
      }
      // Updated on every call, so the next comparison is made against this call's index.
      this.lastFrame = this.frameIndex;
   }

   @Override
   public void setRotation(float rotation)
   {
      this.image.setRotation(rotation);
   }

   @Override
   public void update()
   {
      super.update();
      this.elapsed = 0.0f;
      this.lastFrame = 0;
      this.frameIndex = 0;
   }
}
