/*
 * Assembles a panel from a background TextureImage and five IconLabels, one hero portrait and four
 * cards, each placed by fixed numbers. The constructor creates and attaches every child, but
 * regions are only stored by setTextures and handed to the children when layout runs. setTextures
 * therefore belongs before layout, or the children get null regions. The label setters and
 * setHeroType can be called any time after construction.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.collision.SpriteSizes;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.TextureImage;

public class HeroSelectPanel extends ActorGroup {
	
	private TextureImage background;
	private k backgroundRegion;
	
	private k borderRegion;
	
	private k highlightRegion;
	
	private IconLabel heroPortrait;
	private IconLabel cardOne;	
	private IconLabel cardTwo;
	private IconLabel cardThree;
	private IconLabel cardFour;
	
	public HeroSelectPanel() {
		// initChildren has to run first: addChildren passes each field to b, and before
		// initialisation all six are null.
		initChildren();
		addChildren();
		
		c(800, 480);
	}
	
	public void initChildren() {
		// 初始化背景
		initBackground();
		// 初始化英雄肖像
		initHeroPortrait();
		// 初始化方块一
		initCardOne();
		// 初始化方块二
		initCardTwo();
		// 初始化方块三
		initCardThree();
		// 初始化方块四
		initCardFour();
	}
	
	public void initBackground() {
		background = new TextureImage();
		background.a(n.disabled);
		background.b(1, 1, 1, 0.5f);
	}
	
	public void initHeroPortrait() {
		heroPortrait = new IconLabel();
		// The label box sits 10 in from each side of the 250-wide portrait box (-115 against -125,
		// 230 against 250) and 5 further along y.
		heroPortrait.setPortraitBounds(-125, 0, 250, 60);
		heroPortrait.setLabelBounds(-115, 5, 230, 60);
		heroPortrait.setFramePosition(h_3, i_3);
		// Only the hero portrait turns its frame image, by -90 degrees; the cards make neither
		// this call nor setFramePosition.
		heroPortrait.setFrameRotation(-90.0f);
		heroPortrait.a(180, 280);
	}
	
	public void initCardOne() {
		cardOne = new IconLabel();
		cardOne.setPortraitBounds(-250, -25, 250, 60);
		cardOne.setLabelBounds(-240, -22, 230, 60);
		// Y is given as 480 minus an offset, matching the 480 in the constructor: 480 - 353 = 127.
		cardOne.a(630, 480 - 353);
	}
	
	public void initCardTwo() {
		cardTwo = new IconLabel();
		cardTwo.setPortraitBounds(-250, -25, 250, 60);
		cardTwo.setLabelBounds(-240, -22, 230, 60);
		cardTwo.a(485, 480 - 428);
	}
	
	public void initCardThree() {
		cardThree = new IconLabel();
		cardThree.setPortraitBounds(-250, -25, 250, 60);
		cardThree.setLabelBounds(-240, -22, 230, 60);
		cardThree.a(650, 480 - 258);
	}
	
	public void initCardFour() {
		cardFour = new IconLabel();
		cardFour.setPortraitBounds(-250, -25, 250, 60);
		cardFour.setLabelBounds(-240, -22, 230, 60);
		cardFour.a(650, 480 - 160);
	}
	
	public void addChildren() {
		b(background);
		b(heroPortrait);
		b(cardOne);
		b(cardTwo);
		b(cardThree);
		b(cardFour);
	}
	
	public void layout() {
		// Re-applies the stored regions to every child, so calling it again after setTextures
		// picks up new regions.
		b(1, 1, 1, 1f);
		
		layoutBackground();
		layoutHeroPortrait();
		layoutCardOne();
		layoutCardTwo();
		layoutCardThree();
		layoutCardFour();
	}
	
	public void layoutBackground() {
		background.setRegion(backgroundRegion);
		background.c(800, 480);
		background.setOrigin(800, 480);
	}	
	
	public void layoutHeroPortrait() {
		// Through IconLabel.setIcon, highlightRegion lands on the frame image and borderRegion on
		// the nine-patch panel, with sizeWideAlt[0..3] as its left, right, top and bottom sizes;
		// all five children share these values.
		heroPortrait.setIcon(highlightRegion, borderRegion, 
				SpriteSizes.sizeWideAlt[0], SpriteSizes.sizeWideAlt[1], 
				SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);
	}
	
	public void layoutCardOne() {
		cardOne.setIcon(highlightRegion, borderRegion, 
				SpriteSizes.sizeWideAlt[0], SpriteSizes.sizeWideAlt[1], 
				SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);		
	}
	
	public void layoutCardTwo() {
		cardTwo.setIcon(highlightRegion, borderRegion, 
				SpriteSizes.sizeWideAlt[0], SpriteSizes.sizeWideAlt[1], 
				SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);				
	}
	
	public void layoutCardThree() {
		cardThree.setIcon(highlightRegion, borderRegion, 
				SpriteSizes.sizeWideAlt[0], SpriteSizes.sizeWideAlt[1], 
				SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);				
	}
	
	public void layoutCardFour() {
		cardFour.setIcon(highlightRegion, borderRegion, 
				SpriteSizes.sizeWideAlt[0], SpriteSizes.sizeWideAlt[1], 
				SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);				
	}
	
	/**
	 * Only stores the regions; children see them at the next layout call.
	 */
	public void setTextures(k backgroundRegion, k borderRegion, k highlightRegion) {
		this.backgroundRegion = backgroundRegion;
		this.borderRegion = borderRegion;
		this.highlightRegion = highlightRegion;
	}
	
	public void setHeroLabel(ap label) {
		heroPortrait.setLabelSkin(label);
	}
	
	/**
	 * 设置英雄种类
	 */
	public void setHeroType(TroopType heroType) {
		// Alice reapplies the starting (180, 280) from initHeroPortrait and Bob uses (180, 260);
		// any other type makes no call and keeps whatever was set before.
		if (heroType == TroopType.Alice) {
			heroPortrait.a(180, 280);
		}
		else if (heroType == TroopType.Bob) {
			heroPortrait.a(180, 260);
		}
	}
	
	public void setCardOneLabel(ap label) {
		cardOne.setLabelSkin(label);
	}
	
	public void setCardTwoLabel(ap label) {
		cardTwo.setLabelSkin(label);
	}	
	
	public void setCardThreeLabel(ap label) {
		cardThree.setLabelSkin(label);
	}
	
	public void setCardFourLabel(ap label) {
		cardFour.setLabelSkin(label);
	}
}
