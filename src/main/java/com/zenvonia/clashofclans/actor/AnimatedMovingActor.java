/*
 * Puts a RotatingActor inside a clipped ActorGroup and places the group around a draw point,
 * squashed vertically to 0.7. Rotation requests go to the inner actor, offset by elapsed, which
 * starts at zero and is set back to zero by the no-argument update.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.RotatingActor;

public class AnimatedMovingActor extends BaseActor implements Updatable
{
   private ActorGroup image;
   private RotatingActor animation;
   private float speed;
   private float elapsed;

   public AnimatedMovingActor()
   {
      super();
      this.speed = 1.0f;
      this.elapsed = 0.0f;
      this.createImages();
      this.addImage();
   }

   public void createImages()
   {
      this.animation = new RotatingActor();
      (this.image = new ActorGroup()).setClipEnabled(true);
      this.image.addActor(this.animation);
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   @Override
   public void update(float alpha)
   {
      super.update(alpha);
   }

   @Override
   public void a(h batch, float parentAlpha)
   {
      super.a(batch, parentAlpha);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
      // The 0.35 offset is half of the 0.7 vertical scale set next, so a height of 100 is shifted
      // by 35, half the squashed height.
      this.image.setPosition(gridPX - 0.5f * this.width, gridPY - 0.35f * this.height);
      this.image.setScale(1.0f, 0.7f);
   }

   @Override
   public void setRotation(float rotation)
   {
      // Adds elapsed to the requested rotation, and the no-argument update resets elapsed to 0.
      this.animation.setRotation(this.elapsed + rotation);
   }

   @Override
   public void update()
   {
      super.update();
      this.drawX = 0.0f;
      this.drawY = 0.0f;
      this.elapsed = 0.0f;
   }
}
