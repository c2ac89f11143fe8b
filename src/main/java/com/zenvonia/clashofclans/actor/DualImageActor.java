/*
 * Shows two sprites, a shadow sized from its own region and a main image held at a fixed 35 by 25,
 * and places both from a grid position through ShapeUtil.makeVector. setupImages zeroes time,
 * stores the layer and assigns the textures. placeAt then computes one point with the given y0 and
 * another with 0, so the main image sits apart from the shadow by whatever makeVector makes of
 * that third argument. The main sprite is attached before the shadow sprite.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class DualImageActor extends BaseActor implements Updatable
{
   private final float imageWidth;
   private final float imageHeight;
   private SpriteActor mainImage;
   private SpriteActor shadowImage;

   public DualImageActor()
   {
      super();
      // Fixed size of the main image, also passed as its origin in setImages.
      this.imageWidth = 35.0f;
      this.imageHeight = 25.0f;
      this.createImages();
      this.addImages();
   }

   public void createImages()
   {
      this.shadowImage = new SpriteActor();
      this.mainImage = new SpriteActor();
   }

   public void addImages()
   {
      this.addActor(this.mainImage);
      this.addActor(this.shadowImage);
   }

   public void setupImages(p shadow,
         p image, ActorLayer layer)
   {
      this.time = 0.0f;
      this.layer = layer;
      this.setImages(shadow, image);
   }

   public void setImages(p shadow, p image)
   {
      // A null shadow keeps width and height from earlier use, and placeAt still uses them for the
      // shadow's offset.
      if (shadow != null)
      {
         this.width = shadow.s();
         this.height = shadow.t();
         this.shadowImage.setTexture(shadow);
         this.shadowImage.setRegionSize(this.width, this.height);
         this.shadowImage.setSize(this.width, this.height);
      }
      if (image != null)
      {
         this.mainImage.setTexture(image);
         // The origin is the full 35 by 25, not half of it.
         this.mainImage.setOrigin(this.imageWidth, this.imageHeight);
      }
   }

   @Override
   public void placeAt(float gridPosition, float alt, float y0)
   {
      ag temp1 = ShapeUtil.makeVector(gridPosition, alt, y0);
      this.shadowImage.setPosition(temp1.g, temp1.h - 0.5f * this.height);
      ag temp2 = ShapeUtil.makeVector(gridPosition, alt, 0.0f);
      // 12.5 is half of the 25 image height, so the main image is centred vertically on the
      // computed point.
      this.mainImage.setPosition(temp2.g - 2.0f, temp2.h - 12.5f);
      // The size is applied again on every placement, after the position.
      this.mainImage.setRegionSize(this.imageWidth, this.imageHeight);
      this.mainImage.setSize(this.imageWidth, this.imageHeight);
   }

   @Override
   public void update()
   {
      super.update();
   }
}
