/*
 * Static factory methods that build libGDX scene2d-style widgets from regions of type p and text,
 * combining background images, icons and labels into ActionWidget, TroopHolder or CategoryItem
 * objects. The button builders share the label and image helpers further down, which pass
 * Touchable.disabled to each piece before returning it. Every method is static, keeps no state,
 * and returns newly constructed objects, so calls can come in any order.
 */
package com.zenvonia.clashofclans.factory;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextLabel;

public class WidgetFactory {

	
	/**
	 * The background region mainBack drives both size calls, the search image goes to x 70 (10+60)
	 * and y 11 with 32 by 32, the caption goes to x 15, and moneyNum starts with empty text at x
	 * 102.
	 */
	public static ActionWidget createBattleNextButton(p mainBack,p pic){
		ActionWidget button=new ActionWidget(ActionType.BATTLE_NEXT);
		button.setSizeFromRegion(mainBack);
		button.setHalfSizeFromRegion(mainBack);
		
		PressableImage mainBackImage=createImage(mainBack);
		
		PressableImage searchImage=createPositionedImage(pic, 10+60, 11);
		searchImage.setSize(32,32);
		// button.l() is passed as the width argument and is read after the two size calls above;
		// both labels use the same 5/9 fraction (about 0.556) on each axis.
		TextLabel searchLabel=createStyledTextLabelFromAsset(TextManager.battleNextText,GameResources.defaultFont,5+10,5,button.l(),50,5.0f/9,5.0f/9);

		LabelActor moneyNum=createStyledLabel("",GameResources.defaultFont,102,5,button.l(),50,5.0f/9,5.0f/9);
		
		moneyNum.a("coinNeedNumberName");
		mainBackImage.a("coinNeedBackgroundName");
		searchImage.a("coinNeedSearchName");
		
		button.b(mainBackImage);
		button.b(searchImage);
		
		button.b(searchLabel);
		button.b(moneyNum);
		return button;	
	}
	
	/**
	 * Follows the same pattern as the next button but with the FPS_BATTLE_ATTACK type and a
	 * caption at x 0 and y 7.
	 */
	public static ActionWidget createBattleAttackButton(p backImg,p image1){
		ActionWidget button=new ActionWidget(ActionType.FPS_BATTLE_ATTACK);
		button.setSizeFromRegion(backImg);
		button.setHalfSizeFromRegion(backImg);
		
		PressableImage backGroundImg=createImage(backImg);
		
		PressableImage heroImg=createImage(image1);
		heroImg.a("hero");
		
		// The TextLabel returned here is held as a LabelActor, which compiles only because
		// TextLabel is a subtype of LabelActor.
		LabelActor heroLabel=createStyledTextLabelFromAsset(TextManager.battleAttackText,GameResources.defaultFont,0,7,button.l(),50,5.0f/9,5.0f/9);
		heroLabel.b(1); // centered
		
		button.b(backGroundImg);
		button.b(heroImg);
		button.b(heroLabel);
		return button;
	}
	
	/**
	 * The image here is a plain SpriteActor rather than a PressableImage, and the label is placed
	 * height units above the image's inset of (12,15).
	 */
	public static ActionWidget createClanSearchButton(p image, float width2, float height, float position_x, float position_y, float label_width, float label_height){
		ActionWidget clanSearch=new ActionWidget();
		SpriteActor actor1=new SpriteActor(image);
		LabelActor label1=createStyledTextLabelFromAsset(TextManager.clanSearchText,GameResources.defaultFont,0,height,width2,50,label_width,label_height);
		label1.b(1); // centered
		actor1.a(Touchable.disabled);
		label1.a(Touchable.disabled);
		clanSearch.setActionType(ActionType.CLAN_SEARCH);
		clanSearch.b(actor1);
		clanSearch.b(label1);
		/*start position*/
		float x1 = 12;
		float y1 = 15;
		actor1.a(x1,y1);
		label1.a(x1,y1+height);
		// With a null image the widget keeps both children but none of the three calls below run.
		// Example: a 100 by 40 image gives 124 by 70 (adding 12 twice and 15 twice), then half of
		// that, 62 by 35, and position (200,300) becomes (188,285), offset by the same inset given
		// to the image.
		if (null!=image){
			float actorW=image.s();
			float actorH=image.t();
			clanSearch.c(actorW+x1*2,actorH+y1*2);
			clanSearch.e(actorW*0.5f+x1, actorH*0.5f+y1);
			clanSearch.a(position_x-x1, position_y-y1);
		}
		return clanSearch;
	}
	
	/**
	 * Returns a TroopHolder with the CHAT_SEND type; the image actor's two dimension arguments
	 * come from icon_width and icon_height rather than from the region.
	 */
	public static TroopHolder createChatSendButton(p image, float width2, float height, float position_x, float position_y, float label_width, float label_height, float icon_width, float icon_height){
		TroopHolder clanSearch=new TroopHolder();
		SpriteActor actor1=new SpriteActor(image);
		LabelActor label1=createStyledTextLabelFromAsset(TextManager.chatSendText,GameResources.defaultFont,0,height,width2,50,label_width,label_height);
		label1.b(1); // centered
		actor1.a("sendBackground");
		actor1.f(icon_width,icon_height);
		actor1.e(actor1.l() *0.5f,actor1.m() * 0.5f);
		actor1.a(Touchable.disabled);
		label1.a(Touchable.disabled);
		clanSearch.setActionType(ActionType.CHAT_SEND);
		
		// When image is null, neither child is attached and the holder gets only its action type.
		// No inset is applied here, so the values come straight from the region: an 80 by 30 image
		// gives 80,30 and then 40,15.
		if (null!=image){
			float actorW=image.s();
			float actorH=image.t();
			clanSearch.b(actor1);
			clanSearch.b(label1);
			clanSearch.a(position_x, position_y);
			clanSearch.c(actorW,actorH);
			clanSearch.e(actorW*0.5f,actorH*0.5f);
		}
		return clanSearch;
	}
	/**
	 * Nests a second group holding the number background and an empty label inside the button.
	 * width2 and height go to that group, pic_x and pic_y go to the picture, and icon_x and icon_y
	 * go to the button itself.
	 */
	public static ActionWidget createNumberedButton(p mainBack,p pic,p numBack,float icon_x, float icon_y, float pic_x, float pic_y, float width2,float height,float num_width,float num_height,ActionType type) {
		ActionWidget button=new ActionWidget();
		
		button.setSizeFromRegion(mainBack);
		button.setHalfSizeFromRegion(mainBack);
		
		SpriteActor mainBackImage=new SpriteActor(mainBack);
		SpriteActor picImage=new SpriteActor(pic);
		ActorGroup numBackGroup=new ActorGroup();
		SpriteActor numBackImage=new SpriteActor(numBack);
		// The label starts with fixed values (x 0, y 35, width 24, height 52, 1/3 on each axis);
		// num_width and num_height are passed to it later.
		LabelActor numberLabel=createStyledLabel("",GameResources.defaultFont,0,35,24,52,0.33333334f,0.33333334f);
		numBackGroup.b(numBackImage);
		numBackGroup.b(numberLabel);
		mainBackImage.a(Touchable.disabled);
		picImage.a(Touchable.disabled);
		numBackImage.a(Touchable.disabled);
		numberLabel.a(Touchable.disabled);			
		numberLabel.b(1); // centered
		numberLabel.a("labelName");
		numBackImage.a("numberBackgroundName");
		numBackGroup.a(width2,height);	
		numberLabel.a(num_width,num_height);
		picImage.a(pic_x,pic_y);
		
		button.setActionType(type);	
		button.b(mainBackImage);
		button.b(picImage);
		button.b(numBackGroup);
		
		button.a(icon_x,icon_y);
		return button;
	}
	
	/*two-image button, there are two images and no label on it, these
	 * images do not receive touch events.*/
	public static ActionWidget createTwoImageButton(p mainBack,p pic,float width2,float height,float icon_x, float icon_y,ActionType type){
		ActionWidget button=new ActionWidget();
		button.setSizeFromRegion(mainBack);
		button.setHalfSizeFromRegion(mainBack);		
		SpriteActor mainBackImage=new SpriteActor(mainBack);
		SpriteActor picImage=new SpriteActor(pic);
		mainBackImage.a(Touchable.disabled);
		picImage.a(Touchable.disabled);
		picImage.a(icon_x,icon_y);			
		button.setActionType(type);	
		button.b(mainBackImage);
		button.b(picImage);
		button.a(width2,height);
		return button;
	}
	
	/**
	 * Adds no children; the returned item holds only the two coordinate arguments, the two
	 * dimensions and the category.
	 */
	public static CategoryItem createPopupMenu(float height,float width,float margin_left,float margin_bottom,MainMenuItem type_background) {
		CategoryItem mainMenu=new CategoryItem();
		mainMenu.a(margin_left,margin_bottom);
		mainMenu.c(height,width);	
		mainMenu.setCategory(type_background);
		return mainMenu;
	}
	
	/**
	 * The image comes back with Touchable.disabled already applied, so a caller that wants it to
	 * take touches must change that afterwards.
	 */
	public static PressableImage createImage(p mainBack){
		PressableImage mainBackImage=new PressableImage(mainBack);
		mainBackImage.a(Touchable.disabled);
		return mainBackImage;
	}
	
	/**
	 * Works like createImage, plus the two coordinates.
	 */
	public static PressableImage createPositionedImage(p mainBack, float x2, float y2){
		PressableImage mainBackImage=new PressableImage(mainBack);
		mainBackImage.a(Touchable.disabled);
		mainBackImage.a(x2,y2);
		return mainBackImage;
	}
	
	/**
	 * A null label is skipped without an exception.
	 */
	public static void setCenterAlignment( LabelActor label){
		if (null != label){
			label.b(1); // centered
		}
	}
	/**
	 * The font decides the type: a null font yields a no-arg TextLabel with the text set
	 * afterwards, otherwise a LabelActor built with the font. Both branches get the same geometry
	 * calls and Touchable.disabled.
	 */
	public static LabelActor createStyledLabel(CharSequence text, FontCache font,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		LabelActor searchLabel=null;
		if (null==font){
			TextLabel actor2=new TextLabel();
			actor2.a(text);
			actor2.c(width,height);
			actor2.a(label_x,label_y);
			actor2.g(frac_width,frac_height);
			actor2.a(Touchable.disabled);
			searchLabel=actor2;
		}else{
			LabelActor actor2=new LabelActor(text,font);
			actor2.c(width,height);
			actor2.a(label_x,label_y);
			actor2.g(frac_width,frac_height);
			actor2.a(Touchable.disabled);
			searchLabel=actor2;
		}
		return searchLabel;
	}
	/**
	 * Always builds a TextLabel with the given font, with no null-font branch, and runs the same
	 * steps as createStyledTextLabelFromAsset.
	 */
	public static TextLabel createStyledTextLabel(CharSequence text, FontCache font,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		TextLabel searchLabel=null;
		TextLabel actor2=new TextLabel(text,font);
		actor2.c(width,height);
		actor2.a(label_x,label_y);
		actor2.g(frac_width,frac_height);
		actor2.a(Touchable.disabled);
		searchLabel=actor2;
		return searchLabel;
	}
	
	/**
	 * Matches the non-null branch of createStyledLabel, passing the font straight to the
	 * LabelActor constructor whatever its value.
	 */
	public static LabelActor createStyledLabelFromAsset(CharSequence text, FontCache font,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		LabelActor actor2=new LabelActor(text,font);
		actor2.c(width,height);
		actor2.a(label_x,label_y);
		actor2.g(frac_width,frac_height);
		actor2.a(Touchable.disabled);
		return actor2;
	}
	
	public static TextLabel createStyledTextLabelFromAsset(CharSequence text, FontCache font,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		TextLabel actor2=new TextLabel(text,font);
		actor2.c(width,height);
		actor2.a(label_x,label_y);
		actor2.g(frac_width,frac_height);
		actor2.a(Touchable.disabled);
		return actor2;
	}
	
	/**
	 * Takes no font and uses the no-arg TextLabel, as in the null-font branch of
	 * createStyledLabel, but returns it typed as LabelActor.
	 */
	public static LabelActor createLabel(CharSequence text,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		TextLabel actor2=new TextLabel();
		actor2.a(text);
		actor2.c(width,height);
		actor2.a(label_x,label_y);
		actor2.g(frac_width,frac_height);
		actor2.a(Touchable.disabled);
		return actor2;
	}
	

	/**
	 * Runs the same steps as createLabel, except the text has type ap and so goes through a
	 * different a overload.
	 */
	public static LabelActor createLabelFromAsset(ap text,float label_x,float label_y,float width,float height,float frac_width,float frac_height){
		TextLabel actor2=new TextLabel();
		actor2.a(text);
		actor2.c(width,height);
		actor2.a(label_x,label_y);
		actor2.g(frac_width,frac_height);
		actor2.a(Touchable.disabled);
		return actor2;
	}

}
