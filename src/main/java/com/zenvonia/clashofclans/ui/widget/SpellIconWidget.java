/*
 * Shows one icon over a background with an optional level label, and is reused for troops, unit
 * stats, spells or the earthquake case. The constructor builds the background, then the icon, then
 * the count label, and none of them is added to the group here; the getters expose them. setUnit
 * first resets the icon to 24 by 25. It then applies each non-null argument in turn, so a later
 * branch overrides an earlier branch's texture and its a(boolean) call on the label.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpellIconWidget extends ActorGroup {

	private SpriteActor background;
	private SpriteActor icon;
	private LabelActor countLabel;

	private GameResources assets;

	public SpellIconWidget(GameResources assets) {
		this.assets = assets;
		layoutParts();
		c(605, 25);
		e(605, 25);
	}
	

	public void layoutParts() {
		buildBackground();
		buildIcon();
		buildCountLabel();
	}

	public SpriteActor getIcon() {
		return this.icon;
	}

	public SpriteActor getBackground() {
		return this.background;
	}

	public LabelActor getCountLabel() {
		return this.countLabel;
	}

	public void buildBackground() {
		background= new SpriteActor(assets.spellIconBackground);
		background.m(0.5f);
	}

	public void buildIcon() {
		// The icon starts with the first spellIcons region, so assets.spellIcons must hold at
		// least one entry before this widget is built.
		icon = new SpriteActor(assets.spellIcons[0]);
		icon.c(24, 25);
		icon.setSize(24, 25);
		icon.a(n.disabled);
		icon.a(0, 28);
		icon.a(n.disabled);
	}

	public void buildCountLabel() {
		countLabel = WidgetFactory.createStyledLabel("",
				GameResources.smallFontCache, 0, 3, 20, 50,
				0.45833334f, 0.45833334f);
		countLabel.b(1);
		countLabel.a(GameResources.colorAzure);
		countLabel.a(n.disabled);
	}

	public void setUnit(TroopType type, com.zenvonia.clashofclans.troop2.TroopType statsType,
			SpellType spellType, boolean isEarthQuake, int level,
			int levelSpell, float act_scaleX, float scaleY) {
		icon.c(24, 25);
		icon.setSize(24, 25);
		// icon.a receives this widget's j() and scaleY, and the spell branches below add their own
		// offsets to both.
		icon.a(j(), scaleY);
		 if (type != null) {
			 p region = assets.getTroopIcon(type);
			 icon.setTexture(region);
			 countLabel.a(false);
		 }
		 if (statsType != null) {
			 p region = assets.getUnitIcon(statsType);
			 icon.setTexture(region);
			 countLabel.a(true);
			 ap countText = TextTemplate.fillCount(TextManager.textIndexFormat,level);
			 countLabel.a(countText);
		 }
		 if(spellType != null) {
			 p region =assets.getSpellIcon(spellType);
			 icon.setTexture(region);
			 countLabel.a(true);
			 ap countText = TextTemplate.fillCount(TextManager.textIndexFormat, levelSpell);
			 countLabel.a(countText);
			 // Healing and lightning spells shrink and shift the icon. Healing uses 15 by 15 with
			 // offsets 4.5 and 6. Lightning uses 18 by 18 with offsets 3.6 and 4.5. Other spells
			 // keep 24 by 25.
			 if(spellType == SpellType.HealingSpell) {
				 icon.c(15,15); 
				 icon.setSize(15, 15);
				 icon.a(j()+ 4.5f, scaleY + 6);
			 } else if(spellType == SpellType.LightningSpell) {
				 icon.c(18,18); 
				 icon.setSize(18, 18);
				 icon.a(j()+ 3.6f, scaleY + 4.5f);
			 }
		 }
		 
		 // This is checked last, so isEarthQuake replaces any texture chosen above with
		 // assets.uiClan and passes false to the label's a.
		 if(isEarthQuake) {
			 icon.setTexture(assets.uiClan);
			 countLabel.a(false);
		 }
		 countLabel.b(1);
	}
	
	public void setIconScale(float pscale) {
		icon.g(pscale);
		icon.setWidth(pscale);
	}
	
	

	@Override
	public void a(boolean isVisible) {
		super.a(isVisible);
		background.a(isVisible);
		icon.a(isVisible);
		countLabel.a(isVisible);
	}
	
	

}
