/*
 * Spins one sprite by a fixed random step on each update. setupImage sizes the sprite from a
 * region and a scale, resets the angle and picks a step of 5 to 15 with a random sign.
 * update(float) places the sprite at the point ShapeUtil.makeVector gives for the actor's x, y and
 * z, applies the current angle and then advances it. The step is taken once per call and is not
 * scaled by the argument.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpinningActor extends BaseActor implements Updatable
{
   private SpriteActor image;
   private float spinSpeed;
   private float angle;

   public SpinningActor()
   {
      super();
      this.spinSpeed = 10.0f;
      this.angle = 0.0f;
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

   public void setupImage(p image, float scale, ActorLayer layer, ActorRole role)
   {
      this.layer = layer;
      this.role = role;
      // A null image leaves the angle and speed from earlier use.
      if (image != null)
      {
         float temp1 = image.s();
         float temp2 = image.t();
         this.image.setTexture(image);
         this.image.setRegionSize(scale * temp1, scale * temp2);
         this.image.setSize(scale * temp1, scale * temp2);
         this.image.setCenter(0.5f * temp1, 0.5f * temp2);
         this.angle = 0.0f;
         // This call replaces the unscaled centre set above: a 20 by 10 region at scale 2 ends
         // with its centre at 20, 10.
         this.image.setCenter(temp1 * (0.5f * scale), temp2 * (0.5f * scale));
         // random spin speed and direction
         float tempRange = MathUtils.random(5, 15);
         // The sign is chosen at random, so the sprite turns either way.
         if (MathUtils.randomBoolean())
            this.spinSpeed = tempRange;
         else
            this.spinSpeed = -tempRange;
      }
   }

   @Override
   public void update(float alpha)
   {
      ag temp = ShapeUtil.makeVector(this.x, this.y, this.z);
      this.image.setPosition(temp.g, temp.h);
      this.image.setRotation(this.angle);
      // The angle goes back to 0 once it reaches ±360. At speed 15 it reaches 360 after 24 updates
      // and is reset on the next one.
      if (this.angle >= 360.0f || this.angle <= -360.0f)
         this.angle = 0.0f;
      this.angle += this.spinSpeed;
   }

   @Override
   public void update()
   {
      super.update();
   }
}
