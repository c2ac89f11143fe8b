/*
 * Shows two cards beside a village object being added, routes pointer events to them and steers
 * the tutorial guide. placeCards ties both cards, through setBuilding, to an object in ADD_STATUS,
 * and the other card methods need both cards set by setCards first. Each a(float) call copies the
 * village editor's camera, then in guide mode sends a point for the phase's barracks or builder
 * hut to the home screen. The pointer handlers share deployed: the four-argument a records the hit
 * actor, the three-argument a releases it when the pointer leaves it, and b clicks it when the
 * pointer ends over it.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.BuilderHut;
import com.zenvonia.clashofclans.defense.BuildingStatus;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;

public class DeployLayer extends SizedActor {
   /**
    * Static, so all instances share one vector, which moveHighlight overwrites on each call.
    */
   public static ag scratchVector = new ag();
   /**
    * Type of the last object placeCards accepted; clearSelection and resetState leave it set.
    */
   private BuildingType target;
   private GameContext game;
   // actor pressed by each pointer, indexed by pointer
   private com.badlogic.gdx.f.a.b_2[] deployed = new com.badlogic.gdx.f.a.b_2[20];
   /**
    * The card moveHighlight centers on for objects in ADD_STATUS, and the only card draw renders.
    */
   private PressableImage leftCard;
   private PressableImage rightCard;
   /**
    * Reused by the pointer handlers: it is set from screenX and screenY and passed to this.a, then
    * its g and h feed the hit lookup b.
    */
   private ag worldPoint = new ag();

   public DeployLayer(GameContext game, GameResources res, float width, float height,
                      boolean addBackground, com.badlogic.gdx.graphics.g2d.h spriteBatch) {
      super(width, height, addBackground, spriteBatch);
      this.game = game;
      this.width = width;
      this.height = height;
      this.initBackground();
   }

   /**
    * When k() is a j, sets o and a fixed position; syncCamera overwrites both with the editor
    * camera's values on the next a(float) call.
    */
   public void initBackground() {
      com.badlogic.gdx.graphics.a_2 camera = this.k();
      if (camera instanceof com.badlogic.gdx.graphics.j) {
         com.badlogic.gdx.graphics.j orthoCamera = (com.badlogic.gdx.graphics.j)camera;
         orthoCamera.o = ScreenScale.leftMargin;
         orthoCamera.position.set(204.0F, 152.40001F, 0.0F);
      }
   }

   /**
    * placeCards returns at once here because its object is null. Null cards are skipped, yet
    * setBuilding, setCardsEnabled and setOkIcon use the cards unchecked, so they need both set.
    */
   public void setCards(com.zenvonia.clashofclans.ui.widget.PressableImage leftImage,
                        PressableImage rightImage) {
      this.leftCard = leftImage;
      this.rightCard = rightImage;
      this.placeCards(null, 0.0F, 0.0F);
      if (leftImage != null) {
         this.a(leftImage);
         leftImage.a(false);
      }

      if (rightImage != null) {
         this.a(rightImage);
         rightImage.a(false);
      }
   }

   /**
    * Requires a non-null object in ADD_STATUS and both cards. Example: offsetX 100 with
    * leftCard.l() of 40 puts leftCard at x 110 and rightCard at x 50.
    */
   public void placeCards(VillageObject building, float offsetX, float offsetY) {
      if (building != null && this.leftCard != null && this.rightCard != null) {
         if (building.getStatus() == BuildingStatus.ADD_STATUS) {
            this.setBuilding(building);
            this.leftCard.a(offsetX + 10.0F, offsetY);
            this.rightCard.a(offsetX - this.leftCard.l() - 10.0F, offsetY);
            this.target = building.getType();
         }
      }
   }

   /**
    * Swaps the icon on the OK card, placed as when the card was built.
    */
   public void setOkIcon(com.badlogic.gdx.graphics.g2d.k icon) {
      this.leftCard.updateRegion(icon);
      this.leftCard.setOffsetFromRegion(icon, 10.0F, 10.0F);
   }

   public void setBuilding(VillageObject building) {
      this.leftCard.setGroup(building);
      this.rightCard.setGroup(building);
   }

   public void draw(com.badlogic.gdx.graphics.g2d.p batch) {
      if (this.leftCard != null) {
         this.leftCard.a(batch);
      }
   }

   public void setCardsEnabled(boolean enabled) {
      this.leftCard.a(enabled);
      this.rightCard.a(enabled);
   }

   public void setCardsVisible(boolean visible) {
      this.leftCard.a(visible);
      this.rightCard.a(visible);
      ActorGroup actor = this.leftCard.getGroup();
      if (actor != null) {
         actor.a(visible);
      }

   }

   public BuildingType getTarget() {
      return this.target;
   }

   @Override
   public void a(float dt) {
      super.a(dt);
      this.syncCamera(dt);
      this.updateTutorialHighlight();
   }

   // follows the world stage's camera
   public void syncCamera(float dt) {
      // position.set copies the coordinates, so later moves of the editor camera reach this layer
      // only on the next call.
      com.badlogic.gdx.graphics.a_2 camera = this.k();
      com.badlogic.gdx.graphics.a_2 worldCamera = this.game.getScreenManager().getVillageEditor().k();
      if (camera instanceof com.badlogic.gdx.graphics.j
              && worldCamera instanceof com.badlogic.gdx.graphics.j) {
         com.badlogic.gdx.graphics.j orthoCamera = (com.badlogic.gdx.graphics.j)camera;
         com.badlogic.gdx.graphics.j worldOrthoCamera = (com.badlogic.gdx.graphics.j)worldCamera;
         orthoCamera.o = worldOrthoCamera.o;
         orthoCamera.position.set(worldOrthoCamera.position);
      }

   }

   /**
    * In BARRACK_ADD and TRAINING_BARBARIAN it targets the first BarracksView in the editor's
    * ground layer, and in BUILDER_ADD the first BuilderHut still in ADD_STATUS; with no match it
    * returns without reaching refreshGuide.
    */
   public void updateTutorialHighlight() {
      if (this.game.isGuideMode()) {
         TutorialPhase guide = this.game.getGuidePhase();
         an actorIter;
         int count;
         int index;
         if (guide == TutorialPhase.BARRACK_ADD || guide == TutorialPhase.TRAINING_BARBARIAN) {
            actorIter = this.game.getScreenManager().getVillageEditor().getGroundLayer()
                    .A();
            count = actorIter.b;
            index = 0;
            BarracksView building;

            while (true) {
               if (index >= count) {
                  building = null;
                  break;
               }

               com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) actorIter.a(index);
               if (actor instanceof BarracksView) {
                  building = (BarracksView) actor;
                  break;
               }

               ++index;
            }

            if (building == null) {
               return;
            }

            // The action type matters only in EDIT_STATUS, where moveHighlight searches the
            // object's widgets for it.
            if (guide == TutorialPhase.BARRACK_ADD) {
               this.moveHighlight(building,
                     ActionType.BUILDING_UPGRADE_FINISH);
            } else if (guide == TutorialPhase.TRAINING_BARBARIAN) {
               this.moveHighlight(building, ActionType.TRAIN);
            }
         }

         if (guide == TutorialPhase.BUILDER_ADD) {
            actorIter = this.game.getScreenManager().getVillageEditor().getGroundLayer()
                    .A();
            count = actorIter.b;
            index = 0;
            BuilderHut hut;

            while (true) {
               if (index >= count) {
                  hut = null;
                  break;
               }

               com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) actorIter
                     .a(index);
               // Huts past ADD_STATUS are passed over, so moveHighlight points at leftCard.
               if (actor instanceof BuilderHut
                     && ((BuilderHut) actor).getStatus() == BuildingStatus.ADD_STATUS) {
                  hut = (BuilderHut) actor;
                  break;
               }

               ++index;
            }

            if (hut == null) {
               return;
            }

            if (guide == TutorialPhase.BUILDER_ADD) {
               this.moveHighlight(hut,
                     ActionType.BUILDER_ADD_FINISH);
            }
         }

      }
   }

   /**
    * Picks an anchor by status, converts it with this.b, mirrors h against
    * com.badlogic.gdx.h.b.d() and sends it to setGuidePosition. Other statuses send nothing but
    * still reach refreshGuide; only a null getAnimations() skips it.
    */
   public void moveHighlight(VillageObject bldg, ActionType type) {
      HomeScreen hs = this.game.getScreenManager().getHomeScreen();
      BuildingStatus status = bldg.getStatus();
      float x;
      float y;
      if (status == BuildingStatus.ADD_STATUS) {
         x = this.leftCard.j();
         y = this.leftCard.k();
         float w = this.leftCard.l();
         float h = this.leftCard.m();
         // Example: j 100, k 40, l 60, m 20 gives (130, 50) before conversion.
         this.b(
               scratchVector.a(x + w * 0.5F, y + 0.5F * h));
         // With d() of 480, an h of 50 becomes 430.
         scratchVector.h = com.badlogic.gdx.h.b.d()
               - scratchVector.h;
         hs.setGuidePosition(scratchVector);
      } else if (status == BuildingStatus.NORMAL_STATUS) {
         x = bldg.l();
         y = bldg.m();
         float xx = bldg.j();
         float yy = y + bldg.k();
         // Example: j 200, k 100, l 80, m 60 gives (l * 0.5 + j, m + k) = (240, 160).
         this.b(
               scratchVector.a(x * 0.5F + xx, yy));
         scratchVector.h = com.badlogic.gdx.h.b.d()
               - scratchVector.h;
         hs.setGuidePosition(scratchVector);
      } else if (status == BuildingStatus.EDIT_STATUS) {
         ListPanel list = bldg.getAnimations();
         if (list == null) {
            return;
         }

         an itr = list.A();
         int len = itr.b;

         for (int i = 0; i < len; ++i) {
            ActionWidget aw = (ActionWidget) itr.a(i);
            if (aw.getActionType() == type) {
               // Stops at the first match; with none, no position is sent. Every child must be an
               // ActionWidget or the cast throws.
               scratchVector.g = aw.j() + aw.l() * 0.5F;
               scratchVector.h = aw.k() + aw.m() - 25;
               this.b(scratchVector);
               scratchVector.h = com.badlogic.gdx.h.b.d()
                     - scratchVector.h;
               hs.setGuidePosition(scratchVector);
               break;
            }
         }
      }

      this.game.refreshGuide();
   }

   @Override
   public boolean a(int screenX, int screenY, int pointer, int button) {
      // Needs input enabled and pointer in 0 to 19. A hit is recorded and forwarded only if no
      // pointer already holds one, so a second pointer cannot press meanwhile.
      if (this.game.isInputEnabled() && pointer >= 0 && pointer < this.deployed.length) {
         this.a(this.worldPoint.a(screenX, screenY));
         com.badlogic.gdx.f.a.b_2 hit = this
               .b(this.worldPoint.g, this.worldPoint.h, true);
         if (hit != null && !this.hasActors()) {
            this.deployed[pointer] = hit;
            super.a(screenX, screenY, pointer, button);
         }
      }

      return true;
   }

   @Override
   public boolean a(int screenX, int screenY, int pointer) {
      if (pointer >= 0 && pointer < this.deployed.length) {
         this.a(this.worldPoint.a(screenX, screenY));
         com.badlogic.gdx.f.a.b_2 hit = this
               .b(this.worldPoint.g, this.worldPoint.h, true);
         if (this.deployed[pointer] != null) {
            if (this.deployed[pointer] != hit) {
               this.releaseSlot(pointer);
            }

            super.a(screenX, screenY, pointer);
         }
      }

      return true;
   }

   @Override
   public boolean b(int screenX, int screenY, int pointer, int button) {
      if (pointer >= 0 && pointer < this.deployed.length) {
         this.a(this.worldPoint.a(screenX, screenY));
         com.badlogic.gdx.f.a.b_2 hit = this
               .b(this.worldPoint.g, this.worldPoint.h, true);
         if (this.deployed[pointer] != null) {
            if (this.deployed[pointer] == hit) {
               this.notifyClicked(hit);
            }

            this.deployed[pointer] = null;
            // Passes the raw screen position and button to the superclass.
            super.b(screenX, screenY,
                  pointer, button);
         }
      }

      return true;
   }

   /**
    * Only PressableImage actors are reset; pointer must lie in 0 to 19.
    */
   public void releaseSlot(int pointer) {
      if (this.deployed[pointer] instanceof PressableImage) {
         PressableImage pi = (PressableImage) this.deployed[pointer];
         pi.setPressed(false);
         pi.playReleaseEffect();
      }

   }

   /**
    * Actors that are not PressableImage are ignored.
    */
   public void notifyClicked(com.badlogic.gdx.f.a.b_2 actor) {
      if (actor instanceof PressableImage) {
         PressableImage pi = (PressableImage) actor;
         HomeScreen screen = this.game.getScreenManager().getHomeScreen();
         screen.fireClick(pi, ClickKind.CLICKED);
      }

   }

   /**
    * Gives null for a pointer with nothing recorded.
    */
   public com.badlogic.gdx.f.a.b_2 getSlot(int index) {
      return this.deployed[index];
   }

   // true while any pointer is holding an actor
   public boolean hasActors() {
      boolean has = false;

      for (int i = 0; i < this.deployed.length; ++i) {
         if (this.deployed[i] != null) {
            has = true;
            break;
         }
      }

      return has;
   }

   /**
    * Leaves target and the pointer slots unchanged.
    */
   public void clearSelection() {
      this.setCardsEnabled(false);
      this.setBuilding(null);
   }

   public void reset() {
      this.resetState();
   }

   public void resetState() {
      this.setCardsEnabled(false);
      this.setBuilding(null);
   }
}
