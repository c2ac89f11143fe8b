/*
 * Builds and refreshes a task card whose actors are kept outside the panel: a frame, an image, a
 * name label, a wrapped body label, a reward slot per resourceTypes entry, a progress bar with a
 * count label, and an ActionButton. The constructor creates them all. addChildrenTo, addLabelsTo
 * and addLevelTo then shift each actor by the panel's j() and k() and add it to a caller's group,
 * so the a and f overrides must forward to every actor by hand. updateFromState fills text, image,
 * button task, progress and rewards from a Task, and expects setParentView to have run so the
 * button gets a view.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.ExtendedTextBuffers;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.i.w.condition.ConditionProgress;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.List;

public class BattleHudPanel extends AbstractPanel {
   private SpriteActor progressFill;
   /**
    * Cropped by updateProgress and then assigned to progressFill, which holds the full fill
    * texture until then.
    */
   private com.badlogic.gdx.graphics.g2d.p progressTexture;
   private LabelActor nameLabel;
   private ActorGroup rootGroup;
   private TextureImage heroImage;
   private LabelActor levelLabel;
   private ResourceLabel[] troopSlots;
   private TouchSprite headerFrame;
   private RewardType[] resourceTypes;
   private TouchSprite progressFrame;
   private LabelActor countLabel;
   private ActionButton heroSprite;
   private AbstractPanel parentView;

   public BattleHudPanel(GameContext gameContext, GameResources resources) {
      super(gameContext, resources);
      // Set before initLayout, since initTroopSlots sizes and fills the slot array from it; slot i
      // then handles resourceTypes[i].
      this.resourceTypes = new RewardType[]{RewardType.Exp, RewardType.Gem};
      this.initLayout();
   }

   public void setParentView(AbstractPanel parentView) {
      this.parentView = parentView;
   }

   /**
    * The add methods and the a and f overrides use every child without null checks, so this must
    * have run first.
    */
   public void initLayout() {
      this.initHeader();
      this.initHeroImage();
      this.initNameLabel();
      this.initLevelLabel();
      this.initTroopSlots();
      this.initProgressBar();
      this.initHeroSprite();
   }

   public void initHeader() {
      this.headerFrame = new TouchSprite(
         this.resources.headerFrameTexture, LAYOUT_HEIGHTS_A[0], LAYOUT_HEIGHTS_A[1], LAYOUT_HEIGHTS_A[2], LAYOUT_HEIGHTS_A[3]
      );
      this.headerFrame.a(10.0F, 0.0F, 600.0F, 88.0F);
   }

   public void initHeroImage() {
      this.heroImage = new TextureImage();
      this.heroImage.a(18.0F, 8.0F);
      this.heroImage.c(75.0F, 75.0F);
      this.heroImage.a(com.badlogic.gdx.f.a.n.disabled);
   }

   public void initNameLabel() {
      this.nameLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 100.0F, 43.0F, 320.0F, 50.0F, 0.5F, 0.5F);
      this.nameLabel.a(8, 1);
      this.nameLabel.a(GameResources.nameColor);
      this.nameLabel.a(com.badlogic.gdx.f.a.n.disabled);
   }

   public void initLevelLabel() {
      this.levelLabel = WidgetFactory.createStyledLabel(
         "", GameResources.normalFontCache, 100.0F, 23.0F, 260.0F, 34.0F, 0.5416667F, 0.5416667F
      );
      this.levelLabel.r(-3.0F);
      this.levelLabel.b(10);
      this.levelLabel.a(GameResources.levelColor);
      this.levelLabel.a(com.badlogic.gdx.f.a.n.disabled);
   }

   public void initTroopSlots() {
      this.troopSlots = new ResourceLabel[this.resourceTypes.length];
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index] = new ResourceLabel(this.gameContext, this.resources, this.resourceTypes[index]);
      }
   }

   public void initProgressBar() {
      this.rootGroup = new ActorGroup();
      this.progressFrame = new TouchSprite(
         this.resources.progressFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
      );
      this.progressFrame.a(370.0F, 6.0F, 216.0F, 43.0F);
      this.progressTexture = new com.badlogic.gdx.graphics.g2d.p(this.resources.progressFillTexture);
      this.progressFill = new SpriteActor();
      this.progressFill.setTexture(this.resources.progressFillTexture);
      // The fill gets the frame's j() plus 10 and k() plus 8, so the frame must get its values
      // first.
      this.progressFill.a(this.progressFrame.j() + 10.0F, this.progressFrame.k() + 8.0F);
      this.progressFill.c(this.progressFill.getTextureWidth(), this.progressFill.getTextureHeight());
      this.countLabel = WidgetFactory.createStyledLabel(
         "",
         GameResources.commonFontCache,
         this.progressFrame.j(),
         this.progressFrame.k() - 10.0F,
         216.0F,
         55.0F,
         0.44444445F,
         0.44444445F
      );
      this.countLabel.b(1);
      this.progressFrame.a(com.badlogic.gdx.f.a.n.disabled);
      this.progressFill.a(com.badlogic.gdx.f.a.n.disabled);
      this.countLabel.a(com.badlogic.gdx.f.a.n.disabled);
      this.rootGroup.a(110.0F, 6.0F);
   }

   public void initHeroSprite() {
      // The button starts with this panel as its troop; updateHeroSprite replaces that on every
      // update.
      this.heroSprite = new ActionButton(this.resources, null);
      this.heroSprite.setTroop(this);
      this.heroSprite.a(480.0F, -8.0F);
   }

   /**
    * Adds the offsets to the actor's j() and k() and writes the sums back, so two calls on one
    * actor shift it twice.
    */
   public void shiftActor(com.badlogic.gdx.f.a.b_2 actor, float offsetX, float offsetY) {
      actor.a(actor.j() + offsetX, actor.k() + offsetY);
   }

   /**
    * The shift and add happen once per call, so a second call moves every actor again. Labels are
    * left to addLabelsTo and addLevelTo, which take their own groups.
    */
   public void addChildrenTo(ActorGroup group) {
      float x = this.j();
      float y = this.k();
      this.shiftActor(this.heroSprite, x, y);
      this.shiftActor(this.heroImage, x, y);
      this.shiftActor(this.headerFrame, x, y);
      this.shiftActor(this.progressFrame, x, y);
      this.shiftActor(this.progressFill, x, y);
      group.b(this.headerFrame);
      group.b(this.heroSprite);
      group.b(this.heroImage);
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         SpriteActor icon = this.troopSlots[index].getIcon();
         this.shiftActor(icon, x, y);
         group.b(icon);
      }

      group.b(this.progressFrame);
      group.b(this.progressFill);
   }

   public void addLabelsTo(ActorGroup group) {
      float x = this.j();
      float y = this.k();
      this.shiftActor(this.countLabel, x, y);
      this.shiftActor(this.nameLabel, x, y);
      group.b(this.countLabel);
      group.b(this.nameLabel);
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         LabelActor amountLabel = this.troopSlots[index].getAmountLabel();
         this.shiftActor(amountLabel, x, y);
         group.b(amountLabel);
      }
   }

   public void addLevelTo(ActorGroup group) {
      float x = this.j();
      float y = this.k();
      this.shiftActor(this.levelLabel, x, y);
      group.b(this.levelLabel);
   }

   @Override
   public void a(boolean visible) {
      // Each child actor lives in an outside group, so it is switched here along with the panel.
      super.a(visible);
      this.heroSprite.a(visible);
      this.heroImage.a(visible);
      this.headerFrame.a(visible);
      this.progressFrame.a(visible);
      this.progressFill.a(visible);
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index].getIcon().a(visible);
      }

      this.countLabel.a(visible);
      this.nameLabel.a(visible);
      index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index].getAmountLabel().a(visible);
      }

      this.levelLabel.a(visible);
   }

   @Override
   public void f(float y) {
      // Each child gets y plus a fixed offset: y = 100 gives 108 to the frame, 105 to the image,
      // 155 to the reward icons and 142 to their amounts.
      super.f(y);
      this.heroSprite.f(-8.0F + y);
      this.heroImage.f(5.0F + y);
      this.headerFrame.f(y);
      this.progressFrame.f(8.0F + y);
      // The fill reads the frame's k() after the frame's own f call above, so that call must stay
      // first; the fill gets 9.5 more.
      this.progressFill.f(this.progressFrame.k() + 9.5F);
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index].getIcon().f(55.0F + y);
      }

      this.countLabel.f(4.0F + y);
      this.nameLabel.f(43.0F + y);
      index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index].getAmountLabel().f(55.0F + y - 13.0F);
      }

      this.levelLabel.f(23.0F + y);
   }

   @Override
   public void onAct(float value) {
   }

   public void updateFromState(Task task) {
      if (task != null) {
         super.init();
         ConditionProgress goal = task.getGoal();
         List<Reward> rewards = task.getObjectives();
         this.updateHeroInfo(task);
         this.updateHeroSprite(task);
         this.updateProgress(task, goal);
         this.updateTroopSlots(rewards);
      }
   }

   public void updateHeroInfo(Task task) {
      int taskId = task.getId();
      ExtendedTextBuffers texts = TextManager.taskMap.get(taskId);
      // Without texts for the task id, the image region is cleared and both labels are emptied.
      if (texts == null) {
         this.heroImage.setRegion((com.badlogic.gdx.graphics.g2d.k)null);
         this.nameLabel.a((CharSequence)"");
         this.levelLabel.a((CharSequence)"");
      } else {
         TroopType troopType = GameResources.findTroopType(texts.titles);
         // Hero tasks use the portrait of the hero selected in the main scene; only two hero types
         // have one, so any other sets a null region. Other troop types take their texture from
         // resources.
         if (troopType == TroopType.Hero) {
            com.badlogic.gdx.graphics.g2d.k portrait = null;
            com.zenvonia.clashofclans.troop2.TroopType heroType = this.gameContext.getGameState().getMainScene().getSelectedHero();
            if (heroType == com.zenvonia.clashofclans.troop2.TroopType.Bob) {
               portrait = this.resources.bobPortrait;
            } else if (heroType == com.zenvonia.clashofclans.troop2.TroopType.Alice) {
               portrait = this.resources.alicePortrait;
            }

            this.heroImage.setRegion(portrait);
         } else {
            com.badlogic.gdx.graphics.g2d.k troopTexture = this.resources.getTroopTexture(troopType);
            this.heroImage.setRegion(troopTexture);
         }

         this.heroImage.c(75.0F, 75.0F);
         this.heroImage.c(75.0F, 75.0F);
         this.nameLabel.a(texts.extras);
         // Only the body is wrapped, against the level label's own l() value; the name label gets
         // texts.extras as is.
         CharSequence wrappedBody = TextLayout.wrapText(texts.bodies, this.levelLabel.l(), this.levelLabel);
         this.levelLabel.a(wrappedBody);
      }
   }

   public void updateHeroSprite(Task task) {
      this.heroSprite.setTask(task);
      // Replaces the troop set in initHeroSprite with parentView, which is null unless
      // setParentView has run.
      this.heroSprite.setTroop(this.parentView);
   }

   public void updateProgress(Task task, ConditionProgress goal) {
      // Progress above the target is clamped, so 7 of 5 is treated as 5 of 5 with the bar at its
      // full fraction.
      int progress = goal.getProgress();
      int target = goal.getTarget();
      if (progress > target) {
         progress = target;
      }

      // A done task shows the button and hides the frame, fill and count label; an unfinished one
      // does the reverse.
      if (task.isDone()) {
         this.heroSprite.a(true);
         this.setProgressVisible(false);
      } else {
         this.heroSprite.a(false);
         this.setProgressVisible(true);
         CharSequence countText = TextTemplate.fillTwoCounts(TextManager.progressFormat, progress, target);
         this.countLabel.a((CharSequence) countText);
         // Crop the fill texture horizontally to the completed fraction.
         float fillEnd = (float)progress / target * GameResources.progressRange + GameResources.achieveProgressU;
         fillEnd = fillEnd >= GameResources.progressMax ? GameResources.progressMax : fillEnd;
         this.progressTexture
            .c(GameResources.achieveProgressU, GameResources.progressBottom, fillEnd, GameResources.progressHeight);
         this.progressFill.setTexture(this.progressTexture);
      }
   }

   public void setProgressVisible(boolean visible) {
      this.progressFrame.a(visible);
      this.progressFill.a(visible);
      this.countLabel.a(visible);
   }

   public void updateTroopSlots(List<Reward> rewards) {
      // Every slot is hidden first, so a slot whose type no reward carries stays hidden.
      int index = 0;

      for (int count = this.troopSlots.length; index < count; index++) {
         this.troopSlots[index].setContentVisible(false);
      }

      int shownCount = 0;

      // Slots run last to first, so with both rewards Gem takes order 0 (480) and Exp takes order
      // 1 (415); with Exp alone, Exp takes order 0. Two rewards of one type set that slot twice,
      // with the later amount and order winning.
      for (int slot = this.troopSlots.length - 1; slot >= 0; slot--) {
         RewardType slotType = this.troopSlots[slot].getResourceType();
         int rewardIndex = 0;

         for (int rewardCount = rewards.size(); rewardIndex < rewardCount; rewardIndex++) {
            Reward reward = rewards.get(rewardIndex);
            RewardType rewardType = reward.getType();
            if (slotType == rewardType) {
               int amount = reward.getAmount();
               this.troopSlots[slot].setContentVisible(true);
               this.troopSlots[slot].setResource(rewardType, amount);
               this.positionSlot(slot, shownCount);
               shownCount++;
            }
         }
      }
   }

   public void positionSlot(int slot, int order) {
      float x = this.j();
      // Each later order steps 65 lower: order 0 gives 480, and order 2 gives 350. The icon and
      // label offsets then add the panel's j() to the slot's j().
      this.troopSlots[slot].f(480 - order * 65);
      this.troopSlots[slot].setIconOffset(this.troopSlots[slot].j() + x);
      this.troopSlots[slot].setLabelOffset(x + this.troopSlots[slot].j());
   }

   @Override
   public void reset() {
      super.reset();
   }
}
