/*
 * Shows one clan flag image inside a group. The constructor looks up the region for the given
 * flag, places the image at a fixed offset and sizes the group from the region when one exists. It
 * then makes the image ignore touches and adds it as the only child. Because initListeners uses
 * badgeImage, initImage must run first.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Simple picture component, only has one image
 */
public class ClanBadgeWidget extends ActorGroup {
   private TextureImage badgeImage;
   private GameResources assets;
   private Flag badge;

   public ClanBadgeWidget(GameResources resources, Flag flag) {
      this.assets = resources;
      this.badge = flag;
      this.initImage();
      this.initListeners();
   }

   public void initImage() {
      k region = this.assets.getFlagRegion(this.badge);
      this.badgeImage = new TextureImage(region);
      this.badgeImage.setPosition(4.0F, 4.5F);
      // The widget takes the size of the flag region
      if (region != null) {
         this.setSize(region.g, region.h);
      }

   }

   public void initListeners() {
      this.badgeImage.setTouchable(Touchable.disabled);
      this.addActor(this.badgeImage);
   }

   public Flag getBadge() {
      return this.badge;
   }
}
