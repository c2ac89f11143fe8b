/*
 * Builds one slot of a building unlock panel from a backdrop, a portrait, a building image and a
 * caption label, all drawn from the panel's resources. The slot does not hold these pieces as
 * children. Each layout method adds the slot's own j() and k() values to a piece and hands it to a
 * parent group, so the caller decides which group gets which pieces. Once the slot is placed, bind
 * applies the active look, fits the building image for one AddEffectKind and writes the caption.
 * showInactive switches the backdrop to the inactive region.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.BuildingUnlockPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class BuildingSlot extends ActorGroup {
	
	private SpriteActor backdrop;
	private LabelActor captionLabel;
	private SpriteActor buildingImage;
	private SpriteActor buildingIcon;
	
	/**
	 * setup builds new actors and reassigns all four fields, so calling it again leaves any actors
	 * already added to a parent in place there.
	 */
	public BuildingSlot(BuildingUnlockPanel panel) {
		this.setup(panel);
	}

	public void setup(BuildingUnlockPanel panel) {
		
		// backdrop stays null when the panel has no slotBackdrop region, because createBackdrop
		// only builds an actor when that region exists.
		backdrop = createBackdrop(panel);
		buildingIcon = createPortrait(panel);
		
		//caption
		captionLabel = WidgetFactory.createStyledLabel("", GameResources.mainFont, 7, -14, 90, 50, 0.2777778F, 0.2777778F);
		captionLabel.e(7F);
		
		// The image starts with no region. sizeBuildingImage later gives it one and replaces these
		// starting values.
		buildingImage = new SpriteActor();
		buildingImage.c(40F, 40F);
		buildingImage.g(40F, 40F);
		buildingImage.a(10F, -5F);
		buildingIcon.a(0F, 0F);
		buildingIcon.g(60F, 60F);
	}

	public void layoutIcons(ActorGroup parent) {
		// Every call adds the offset again, so call it once per slot and only after the slot's j()
		// and k() are final.
		float dx = this.j();
		float dy = this.k();
		this.backdrop.a(this.backdrop.j() + dx, this.backdrop.k() + dy);
		this.buildingIcon.a(this.buildingIcon.j() + dx, this.buildingIcon.k() + dy);
		
		parent.b(backdrop);
		parent.b(buildingIcon);
	}

	
	/**
	 * Same offset rule as layoutIcons. The caption is kept apart so the caller can add it to a
	 * different group.
	 */
	public void layoutCaption(ActorGroup parent) {
		//layout label
		float dx = this.j();
		float dy = this.k();
		
		this.captionLabel.a(this.captionLabel.j() + dx, this.captionLabel.k() + dy);
		
		parent.b(captionLabel);
	}
	
	public void layoutBuildingImage(ActorGroup parent) {
		float dx = this.j();
		float dy = this.k();
		
		this.buildingImage.a(this.buildingImage.j() + dx, this.buildingImage.k() + dy);
		parent.b(buildingImage);
	}
	
	//slot icon
	public SpriteActor createBackdrop(BuildingUnlockPanel panel) {
		SpriteActor re = null;
		// A null slotBackdrop makes this method return null instead of an actor.
		if (panel.resources.slotBackdrop != null) {
			re = new SpriteActor(panel.resources.slotBackdrop);
			re.a(Touchable.disabled);
			re.c(60F, 60F);
			re.g(60F, 60F);
		}
		
		return re;
	}
	
	//building icon
	public SpriteActor createPortrait(BuildingUnlockPanel panel) {
		return new SpriteActor(panel.resources.slotPortrait);
	}
	
	/**
	 * The order is showActive, then the image, then the caption.
	 */
	public void bind(BuildingUnlockPanel panel, AddEffectKind effect, int level, boolean sealed) {
		showActive(panel);
		sizeBuildingImage(panel, effect);
		setCaption(level, sealed);
	}

	/**
	 * Starts from a 40 by 40 box and, when the panel has an icon for the effect, sizes and places
	 * buildingImage from that region.
	 */
	public void sizeBuildingImage(BuildingUnlockPanel panel, AddEffectKind effect) {
		float width = 40f;
		float height = 40f;
		
		float fixedWidth = 40f;
		float fixedHeight = 40f;
		
		p re = panel.resources.getActiveIcon(effect);
		// With no region for the effect, the image keeps whatever region and values it had before.
		if (re != null) {
			float actualWidth = re.s();
			float actualHeight = re.t();
			
			// fit larger regions into 40x40 keeping the aspect ratio
			if (actualWidth > 40f || actualHeight > 40f) {
				float r2 = actualWidth / actualHeight;
				
				if (r2 > 1f) { 
					height = fixedHeight / r2;				
				} else {
					
					width = fixedWidth * r2; 
				}
			} else {
				// Regions no larger than 40 on both sides keep their own size, for example 30x20.
				width = actualWidth;
				height = actualHeight;
			}
			
			float dx = 0;
			float dy = 0;
			
			// Each listed kind throws away the fitted size and sets fixed width, height, dx and
			// dy. Kinds not listed keep the fitted size with zero offset.
			if (effect == AddEffectKind.ELIXIR_COLLECTOR_ADD) {
				width = 66;
				height = 60f;
				
				dx = -3f;
				dy = 7.7f;
			} 
			
			if (effect == AddEffectKind.GOLDMINE_ADD) {
				width = 46.3f;
				height = 42f;
				
				dx = 2.6f;
				dy = 16.3f;
			}
			
			if (effect == AddEffectKind.ELIXIR_STORAGE_ADD) {
				width = 51.4f;
				height = 51.4f;
				
				dx = 0.8f;
				dy = 9.4f;
			}
			
			if (effect == AddEffectKind.GOLD_STORAGE_ADD) {
				width = 42.f;
				height = 36f;
				
				dx = 7.7f;
				dy = 14.6f;
			}
			
			if (effect == AddEffectKind.WALL_ADD) {
				width = 32.6f;
				height = 31.7f;
				
				dx = 12.8f;
				dy = 16.3f;
			}			
			
			if (effect == AddEffectKind.ARMY_CAMP_ADD) {
				width = 36f;
				height = 38.5f;
				
				dx = 11.1f;
				dy = 12.8f;
			}
			
			if (effect == AddEffectKind.MORTAR_ADD) {
				width = 34.3f;
				height = 35.2f;
				
				dx = 12.f;
				dy = 14.6f;
			}
			
			if (effect == AddEffectKind.BOMB_ADD) {
				width = 25.7f;
				height = 17.1f;
				
				dx = 14.6f;
				dy = 22.3f;
			}
			
			if (effect == AddEffectKind.BARRACKS_A_ADD) {
				width = 37f;
				height = 37f;
				
				dx = 9.4f;
				dy = 13.7f;
			}
			
			if (effect == AddEffectKind.ARCHER_TOWER_ADD) {
				width = 43f;
				height = 46f;
				
				dx = 6.9f;
				dy = 11.1f;
			}
			
			if (effect == AddEffectKind.AIRDEFENSE_ADD) {
				width = 37.7f;
				height = 43f;
				
				dx = 6.9f;
				dy = 12.8f;
			}
			
			if (effect == AddEffectKind.AIR_BOMB_ADD) {
				width = 16.3f;
				height = 21.4f;
				
				dx = 21.4f;
				dy = 20.6f;
			}
			
			if (effect == AddEffectKind.CANNON_ADD) {
				width = 42.8f;
				height = 42.8f;
				
				dx = 7.7f;
				dy = 12f;
			}
			
			if (effect == AddEffectKind.WIZARD_TOWER_ADD) {
				width = 36.8f;
				height = 46.2f;
				
				dx = 9.4f;
				dy = 12f;
			}
			
			if (effect == AddEffectKind.GIANT_BOMB_ADD) {
				width = 21.4f;
				height = 27.4f;				
				dx = 18f;
				dy = 17.1f;
			}
			
			if (effect == AddEffectKind.THORN_ADD) {
				width = 27.4f;
				height = 26.6f;
				
				dx = 15.4f;
				dy = 18.8f;
			}
			
			if (effect == AddEffectKind.HIDDEN_TESLA_ADD) {
				width = 18.0f;
				height = 36.0f;
				
				dx = 20.6f;
				dy = 15.4f;
			}
			
			buildingImage.a(re);
			buildingImage.g(width , height);
			// The position is computed from the slot's j() and k() plus dx and dy, not from the
			// image's current value, so calling this method again does not accumulate.
			buildingImage.a(j() + dx, k() + dy);
		}
	}

	/**
	 * When sealed is true, the level is ignored and the sealed caption is shown.
	 */
	public void setCaption(int level, boolean sealed) {
		CharSequence text = "";
		if (sealed) {
			text = TextManager.sealedCaption;
		} else {
			text = TextTemplate.fillCount(TextManager.levelCaptionFormat, level);
		}
		
		captionLabel.a((CharSequence) text);
	}

	public void showActive(BuildingUnlockPanel panel) {
		backdrop.b(1, 1, 1, 1);
		backdrop.a(panel.resources.slotBackdrop);
		
		buildingImage.a(true);
		captionLabel.a(true);
		buildingIcon.a(true);
	}
	
	public void showInactive(BuildingUnlockPanel panel) {
		// The backdrop gets 0.5 as the fourth value here, where showActive passes 1.
		backdrop.b(1, 1, 1, 0.5f);
		backdrop.a(panel.resources.slotBackdropInactive);
		
		buildingImage.a(false);
		captionLabel.a(false);
		buildingIcon.a(false);
	}
}
