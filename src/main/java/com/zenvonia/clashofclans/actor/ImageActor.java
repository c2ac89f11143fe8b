/*
 * Shows one sprite sized from a region times a setup scale. Each update applies the float argument
 * as the sprite's alpha and stretches the sprite by the actor's scaleX and scaleY. setDrawPosition
 * centres the sprite using the same stretched bounds.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.SpriteActor;

public class ImageActor extends BaseActor implements Updatable
{
   private SpriteActor image;

   public ImageActor()
   {
      super();
      this.createImage();
      this.addImage();
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void setupImage(p image, float scale,
         ActorLayer layer, ActorRole role)
   {
      this.layer = layer;
      this.role = role;
      this.setImage(image, scale);
   }

   public void setImage(p image, float scale)
   {
      // A null image leaves the texture and size from earlier use unchanged.
      if (image != null)
      {
         this.width = image.s() * scale;
         this.height = image.t() * scale;
         this.image.setTexture(image);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
      }
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   @Override
   public void update(float alpha)
   {
      // Width and height already include the setup scale, and scaleX and scaleY multiply on top of
      // it, so a region 40 wide with scaleX 1.5 is drawn 60 wide.
      super.update(alpha);
      this.image.setAlpha(alpha);
      this.image.setRegionSize(this.scaleX * this.width, this.scaleY * this.height);
      this.image.setSize(this.scaleX * this.width, this.scaleY * this.height);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.image.setPosition(gridPX - 0.5f * this.scaleX * this.width,
            gridPY - 0.5f * this.scaleY * this.height);
   }

   @Override
   public void update()
   {
      super.update();
   }
}
