/*
 * Groups a NinePatchPanel, a TextureImage and a styled label, with setters that place each part
 * and a setLabelSkin that rewraps text through TextLayout before showing it.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

public class IconLabel extends ActorGroup {
	
	private TextureImage frame;
	private NinePatchPanel portrait;
	
	private LabelActor label;
	
	public IconLabel() {
		initChildren();
		addChildren();
		
		a(n.disabled);
	}
	
	public void initChildren() {
		portrait = new NinePatchPanel(); 
		frame = new TextureImage();
		// The label starts empty with 0, 0, 200, 60 and two 2/3 factors; setLabelBounds later
		// passes it other bounds.
		label = WidgetFactory.createStyledLabel("", 
				GameResources.normalFontCache, 
				0, 0, 200, 60, 2f/3f, 2f/3f);
	
		// An empty string is wrapped against label.l(), so the label holds wrapped text from the
		// start, just as it does after setLabelSkin.
		ap labelText = TextLayout.wrapString("", label.l(), label);
		
		label.b(1);
		label.a(labelText);
		label.a(GameResources.labelColor);
		label.r(-4.0f);
	}
	
	public void addChildren() {
		b(portrait);
		b(frame);
		b(label);
	}
	
	/**
	 * 设置图标
	 */
	public void setIcon(k portraitRegion, p frameRegion, int leftWidth, int rightWidth, int topHeight, int bottomHeight) {
		// The regions cross over: portraitRegion goes to the frame image, while frameRegion and
		// the four edge sizes go to the nine-patch portrait panel.
		frame.setRegion(portraitRegion);
		portrait.setRegion(frameRegion, leftWidth, rightWidth, topHeight, bottomHeight);
	}
	
	/**
	 * 设置文字标签边界
	 */
	public void setLabelBounds(float x, float y, float width, float height) {
		label.a(x, y);
		label.c(width, height);
	}
	
	/**
	 * 设置图框边界
	 */
	public void setPortraitBounds(float x, float y, float width, float height) {
		portrait.a(x, y);
		portrait.c(width, height);
	}
	
	/**
	 * 设置图框位置
	 */
	public void setFramePosition(float x, float y) {
		frame.a(x, y);
	}
	
	/**
	 * 设置图框角度
	 */
	public void setFrameRotation(float degrees) {
		frame.n(degrees);
	}
	
	/**
	 * 动态设置文字显示
	 */
	public void setLabelSkin(ap text) {
		// Wrapping is redone on each call, against whatever label.l() returns at that moment.
		ap labelText = TextLayout.wrapText(text, label.l(), label);
		label.a(labelText);
	}
}
