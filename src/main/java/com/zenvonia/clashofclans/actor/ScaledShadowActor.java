/*
 * Shows one sprite at 1.2 times its region size, centred on a recorded draw point. setDrawPosition
 * only stores the point. update(float) moves the sprite there, copies the actor's scale to it and
 * sets its alpha from t().a, so a new position shows only after the next update. Drawing passes
 * only this sprite to drawIfVisible.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.SpriteActor;

public class ScaledShadowActor extends BaseActor
{
   private SpriteActor image;

   public ScaledShadowActor()
   {
      super();
      this.createImage();
      this.addImage();
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void setupImage(p image, ActorLayer layer, ActorRole role)
   {
      super.resetTime();
      this.layer = layer;
      this.role = role;
      this.setImage(image);
   }

   public void setImage(p image)
   {
      // A null image keeps the previous texture and size.
      if (image != null)
      {
         // The 1.2 factor is applied to the size here only, so the on-screen size is 1.2 times
         // the texture.
         this.width = image.s() * 1.2f;
         this.height = image.t() * 1.2f;
         this.image.setTexture(image);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
         this.image.setCenter(0.5f * this.width, 0.5f * this.height);
      }
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   @Override
   public void update(float alpha)
   {
      // Centring uses the 1.2-sized bounds, while the actor scale acts about the pivot set at
      // setup.
      this.image.setPosition(this.drawX - 0.5f * this.width, this.drawY - 0.5f * this.height);
      this.image.setScale(this.scaleX, this.scaleY);
      // The colour alpha is read from t().a on every update, not from the float argument.
      this.image.setColor(1.0f, 1.0f, 1.0f, this.t().a);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      // Only records the point, and the sprite moves at the next update(float).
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
   public void update()
   {
      super.update();
   }
}
