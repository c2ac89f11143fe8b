/*
 * Shows one mission as a button, up to three effect images fanned above it and a title label
 * below. The constructor builds them and puts the button and images into effectGroup. Callers move
 * them into outer groups with addChildrenTo and addTitleTo, which add the group's j() and k().
 * setModel then takes the button's texture and flag from the mission's unlock state, the title
 * from its mission number, and how many images to show from its stars. playBounceEffect acts on
 * effectGroup as a whole.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SingleTextBuffer;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class UnitQueueGroup extends ActorGroup {
   /**
    * Offsets are indexed by image position and chosen by how many images are shown, pairing with
    * the angle table of the same count; showSlots adds the group's j() and k() to them.
    */
   private static final com.badlogic.gdx.math.ag[] singleSlotOffsets = new com.badlogic.gdx.math.ag[]{new com.badlogic.gdx.math.ag(1.0F, 36.0F)};
   private static final com.badlogic.gdx.math.ag[] twoSlotOffsets = new com.badlogic.gdx.math.ag[]{
      new com.badlogic.gdx.math.ag(-12.0F, 36.0F), new com.badlogic.gdx.math.ag(13.0F, 36.0F)
   };
   private static final com.badlogic.gdx.math.ag[] threeSlotOffsets = new com.badlogic.gdx.math.ag[]{
      new com.badlogic.gdx.math.ag(-20.0F, 29.0F), new com.badlogic.gdx.math.ag(1.0F, 38.0F), new com.badlogic.gdx.math.ag(22.0F, 29.0F)
   };
   private static final float[] singleAngles = new float[]{0.0F};
   private static final float[] twoAngles = new float[]{20.0F, -20.0F};
   private static final float[] threeAngles = new float[]{45.0F, 0.0F, -45.0F};
   private SelectableButton mainButton;
   private GameResources config;
   private ActorGroup effectGroup;
   private SpriteActor[] slotImages;
   private LabelActor titleLabel;
   /**
    * Handed to the button as its index, and returned by getSlotIndex.
    */
   private int slotIndex;
   private Mission model;

   public UnitQueueGroup(GameResources config, int slotIndex) {
      this.config = config;
      this.slotIndex = slotIndex;
      this.buildChildren();
   }

   public void buildChildren() {
      this.initMainButton();
      this.initSlotImages();
      this.initTitleLabel();
      this.effectGroup = new ActorGroup();
      this.effectGroup.b(this.mainButton);
      int index = 0;

      for (int count = this.slotImages.length; index < count; index++) {
         this.effectGroup.b(this.slotImages[index]);
      }
   }

   public void shiftActor(com.badlogic.gdx.f.a.b_2 actor, float offsetX, float offsetY) {
      actor.a(actor.j() + offsetX, actor.k() + offsetY);
   }

   /**
    * Only effectGroup is added, since it already holds the button and images; each call shifts
    * them again by the group's j() and k().
    */
   public void addChildrenTo(ActorGroup group) {
      float x = this.j();
      float y = this.k();
      this.shiftActor(this.mainButton, x, y);

      for (int index = 0; index < this.slotImages.length; index++) {
         this.shiftActor(this.slotImages[index], x, y);
      }

      group.b(this.effectGroup);
   }

   public void addTitleTo(ActorGroup group) {
      float x = this.j();
      float y = this.k();
      this.shiftActor(this.titleLabel, x, y);
      group.b(this.titleLabel);
   }

   /**
    * Forwards the value to the title label's a; no image is touched.
    */
   public void setIconTexture(com.badlogic.gdx.graphics.b_2 color) {
      this.titleLabel.a(color);
   }

   public void initMainButton() {
      this.mainButton = new SelectableButton(this.config.slotTexture, this.slotIndex);
   }

   public void initSlotImages() {
      this.slotImages = new SpriteActor[3];

      for (int index = 0; index < this.slotImages.length; index++) {
         this.slotImages[index] = new SpriteActor(this.config.effectTexture);
         this.slotImages[index].a(index * 24, 40.0F);
         this.slotImages[index].a(com.badlogic.gdx.f.a.n.disabled);
         // The e call reads from the texture, so it is skipped when effectTexture is null.
         if (this.config.effectTexture != null) {
            this.slotImages[index].e(this.config.effectTexture.s() * 0.5F, this.config.effectTexture.t() * 0.5F);
         }
      }
   }

   public void initTitleLabel() {
      this.titleLabel = WidgetFactory.createStyledLabel(
         "", GameResources.commonFontCache, -8.0F, -30.0F, 43.0F, 50.0F, 0.33333334F, 0.33333334F
      );
      this.titleLabel.b(1);
      this.titleLabel.a(com.badlogic.gdx.f.a.n.disabled);
      this.titleLabel.a(GameResources.nameColor);
   }

   /**
    * updateHero and updateSlots do nothing for a null mission.
    */
   public void setModel(Mission mission) {
      this.model = mission;
      this.updateHero(mission);
      this.updateIcon(mission);
      this.updateSlots(mission);
   }

   public void updateHero(Mission mission) {
      if (null != mission) {
         // The button receives the group's j() and k() through a on each update.
         this.mainButton.a(this.j(), this.k());
         boolean unlocked = mission.isUnlocked();
         // The button's flag is the inverse of the unlock state: an unlocked mission gets false,
         // the enabled state and slotTexture, and a locked one gets true, the disabled state and
         // slotDisabledTexture.
         if (unlocked) {
            this.mainButton.setEnabled(false);
            this.mainButton.a(com.badlogic.gdx.f.a.n.enabled);
            this.mainButton.a(this.config.slotTexture);
         } else {
            this.mainButton.setEnabled(true);
            this.mainButton.a(com.badlogic.gdx.f.a.n.disabled);
            this.mainButton.a(this.config.slotDisabledTexture);
         }
      }
   }

   public void updateIcon(Mission mission) {
      int missionNumber = mission.getMissionNumber();
      // With no text for the mission number, the title keeps its previous text.
      SingleTextBuffer texts = TextManager.singleTaskMap.get(missionNumber);
      if (null != texts) {
         this.titleLabel.a(texts.messages);
      }
   }

   public void updateSlots(Mission mission) {
      if (null != mission) {
         int stars = mission.getStars();
         // Images show only for unlocked missions with at least one star; locked or starless
         // missions hide all three.
         if (!mission.isUnlocked()) {
            this.setSlotsVisible(false);
         } else if (stars > 0) {
            this.setSlotsVisible(true);
            this.showSlots(stars);
         } else {
            this.setSlotsVisible(false);
         }
      }
   }

   public void setSlotsVisible(boolean visible) {
      int index = 0;

      for (int count = this.slotImages.length; index < count; index++) {
         this.slotImages[index].a(visible);
      }
   }

   // Rotation and offset of each image depend on how many are shown; the rest are cleared.
   public void showSlots(int shown) {
      // For example, 2 stars give images 0 and 1 the angles 20 and -20 and the offsets (-12, 36)
      // and (13, 36) plus the group's j() and k(), then clear image 2's texture.
      float x = this.j();
      float y = this.k();

      for (int index = 0; index < shown; index++) {
         this.slotImages[index].setTexture(this.config.effectTexture);
         if (shown == 1) {
            this.slotImages[index].n(singleAngles[index]);
            this.slotImages[index].a(singleSlotOffsets[index].g + x, singleSlotOffsets[index].h + y);
         } else if (shown == 2) {
            this.slotImages[index].n(twoAngles[index]);
            this.slotImages[index].a(twoSlotOffsets[index].g + x, twoSlotOffsets[index].h + y);
         } else if (shown == 3) {
            this.slotImages[index].n(threeAngles[index]);
            this.slotImages[index].a(threeSlotOffsets[index].g + x, threeSlotOffsets[index].h + y);
         }
      }

      int index = shown;

      for (int count = this.slotImages.length; index < count; index++) {
         this.slotImages[index].setTexture((com.badlogic.gdx.graphics.g2d.p)null);
      }
   }

   public void playBounceEffect() {
      // Calls stopAnimations and passes 0, 0 to effectGroup's a first, so each bounce starts from
      // the same state; the action is then built from two steps with values (0, 10, 0.5) and (0,
      // -10, 0.5).
      this.stopAnimations();
      this.effectGroup.a(0.0F, 0.0F);
      com.badlogic.gdx.f.a.a_2 bounce = com.badlogic.gdx.f.a.a.a_2.b(
         com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.0F, 10.0F, 0.5F), com.badlogic.gdx.f.a.a.a_2.b(0.0F, -10.0F, 0.5F))
      );
      bounce.a();
      this.effectGroup.a(bounce);
   }

   public void stopAnimations() {
      this.mainButton.e();
      int index = 0;

      for (int count = this.slotImages.length; index < count; index++) {
         this.slotImages[index].e();
      }

      this.effectGroup.e();
   }

   public int getSlotIndex() {
      return this.slotIndex;
   }

   public Mission getModel() {
      return this.model;
   }
}
