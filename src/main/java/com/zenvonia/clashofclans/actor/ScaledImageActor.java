/*
 * Shows one sprite sized from a region, the setup scale and the actor's stored scaleX and scaleY,
 * centred on the draw point. setScale folds the setup scale into the stored factors but passes the
 * raw factors to the sprite, so calling setScale before or after setupImage changes the computed
 * size. The no-argument update resets draw position and setup scale.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class ScaledImageActor extends BaseActor implements Updatable
{
   private SpriteActor image;
   private float scale;

   public ScaledImageActor()
   {
      super();
      this.scale = 1.0f;
      this.createImage();
      this.addImage();
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   public void setupImage(p image, ActorLayer layer, float scale)
   {
      super.resetTime();
      this.layer = layer;
      this.scale = scale;
      this.setImage(image);
   }

   public void setImage(p image)
   {
      if (image != null)
      {
         // Width includes both scaleX and scale: a region 50 wide with scale 2 and a stored scaleX
         // of 1.5 gives 150.
         this.width = this.scaleX * this.scale * image.s();
         this.height = this.scaleY * this.scale * image.t();
         this.image.setTexture(image);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
         // Half of the computed size, for example 75 by 40 for a 150 by 80 sprite.
         this.image.setCenter(0.5f * this.width, 0.5f * this.height);
      }
   }

   @Override
   public void update(float alpha)
   {
      super.update(alpha);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
      this.image.setPosition(gridPX - 0.5f * this.width, gridPY - 0.5f * this.height);
   }

   @Override
   public void setScale(float scaleX, float scaleY)
   {
      // With scale 2, setScale(1.5, 1.5) stores 3 while the sprite itself receives 1.5.
      this.scaleX = this.scale * scaleX;
      this.scaleY = this.scale * scaleY;
      this.image.setScale(scaleX, scaleY);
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
      this.drawX = 0.0f;
      this.drawY = 0.0f;
      this.scale = 1.0f;
   }
}
