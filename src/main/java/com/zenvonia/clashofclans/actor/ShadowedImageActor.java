/*
 * Shows one sprite at its region size, centred on a recorded draw point, with an alpha supplied at
 * setup. Positioning is deferred: setDrawPosition stores the point, and update(float) moves the
 * sprite there and copies the actor's scale. update(float) also sets the colour alpha from t().a,
 * so the setup alpha holds only until the first update.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShadowedImageActor extends BaseActor
{
   private SpriteActor image;

   public ShadowedImageActor()
   {
      super();
      this.createImage();
      this.addImage();
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void setupImage(p image, float alpha,
         ActorLayer layer, ActorRole role)
   {
      super.resetTime();
      this.layer = layer;
      this.role = role;
      this.setImage(image, alpha);
   }

   public void setImage(p image, float alpha)
   {
      // A null image skips the alpha as well, so the previous colour stays.
      if (image != null)
      {
         this.width = image.s();
         this.height = image.t();
         this.image.setTexture(image);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
         this.image.setCenter(0.5f * this.width, 0.5f * this.height);
         this.image.setColor(1.0f, 1.0f, 1.0f, alpha);
      }
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
   }

   @Override
   public void a(h batch, float parentAlpha)
   {
      // Drawing is limited to the single sprite through drawIfVisible.
      this.drawIfVisible(batch, parentAlpha, this.image);
   }

   @Override
   public void update(float alpha)
   {
      // Centring uses the unscaled width and height, and the actor's scale is applied to the
      // sprite afterwards.
      this.image.setPosition(this.drawX - 0.5f * this.width, this.drawY - 0.5f * this.height);
      this.image.setScale(this.scaleX, this.scaleY);
      this.image.setColor(1.0f, 1.0f, 1.0f, this.t().a);
   }

   @Override
   public void update()
   {
      super.update();
   }
}
