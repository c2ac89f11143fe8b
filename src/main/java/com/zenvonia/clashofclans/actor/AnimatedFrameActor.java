/*
 * Plays a frame sequence on one child sprite. playAnimation resets the base time, stores the layer
 * and scale, sizes the sprite from the first frame and gives the frames to a FrameAnimation at
 * 0.05 seconds per frame. Each update(float) adds its argument to time, takes the key frame for
 * that time and resizes the sprite to it, then clears the texture once the whole sequence has run.
 * The no-argument update puts draw position, scale and texture back to their defaults.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SpriteActor;

public class AnimatedFrameActor extends BaseActor implements Updatable
{
   private SpriteActor image;
   private FrameAnimation animation;
   private float frameDuration;
   private float scale;

   public AnimatedFrameActor()
   {
      super();
      // Seconds per key frame, so a 10-frame sequence lasts 0.5 seconds before update clears the
      // texture.
      this.frameDuration = 0.05f;
      this.scale = 1.0f;
      // The sprite has to exist before addImage attaches it, so it is created first.
      this.createImage();
      this.createAnimation();
      this.addImage();
   }

   public void createImage()
   {
      this.image = new SpriteActor();
   }

   public void createAnimation()
   {
      this.animation = new FrameAnimation();
   }

   public void addImage()
   {
      this.addActor(this.image);
   }

   public void playAnimation(p[] frames, float scale, ActorLayer layer)
   {
      super.resetTime();
      this.layer = layer;
      // Scale is stored before setFrames because setFrames multiplies the first frame's s() and
      // t() by it.
      this.scale = scale;
      this.setFrames(frames);
      this.setAnimationFrames(frames);
   }

   public void setFrames(p[] frames)
   {
      // Only the first entry is checked, and an empty array throws here. The texture is left
      // cleared, so nothing shows until the first update picks a frame.
      if (frames[0] != null)
      {
         this.width = this.scale * frames[0].s();
         this.height = this.scale * frames[0].t();
         this.image.setTexture((p) null);
         this.image.setRegionSize(this.width, this.height);
         this.image.setSize(this.width, this.height);
      }
   }

   public void setAnimationFrames(p[] frames)
   {
      this.animation.setKeyFrames(this.frameDuration, frames);
   }

   @Override
   public void update(float alpha)
   {
      // Time builds up across calls, and the key frame is chosen from that running total.
      this.time += alpha;
      p frame = this.animation.getKeyFrame(this.time);
      float temp1 = this.scale * frame.s();
      float temp2 = this.scale * frame.t();
      this.image.setTexture(frame);
      this.image.setRegionSize(temp1, temp2);
      this.image.setSize(temp1, temp2);
      // Once time reaches frame count times duration (for example 8 × 0.05 = 0.4 s), the texture
      // is cleared, so the finished animation is hidden even though getKeyFrame still returned a
      // frame.
      if (this.time >= this.frameDuration * this.animation.getKeyFrameCount())
         this.image.setTexture((p) null);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
      // Centres the sprite on the point using the scaled width and height that setFrames computed.
      this.image.setPosition(gridPX - 0.5f * this.width, gridPY - 0.5f * this.height);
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
      // Scale goes back to 1, so the next playAnimation has to supply its own.
      this.scale = 1.0f;
      this.image.setTexture((p) null);
   }
}
