/*
 * Builds a fixed 600 by 400 rating prompt from a background, a title, a wrapped message, an icon
 * and two buttons tagged RATE and RATE_LATER. The constructor creates every widget, adds them as
 * overlays, sets size and origin, then centers the panel. Each init swaps in the buttons' final
 * texts, puts them back in place, shows them and rewraps the message.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;

public class RateDialog extends AbstractPanel {
   /**
    * The steps must run in this order: addChildren adds the fields that initWidgets fills, and
    * centering uses the same 600 by 400 size that layoutDialog sets.
    */
   protected TouchSprite okButton; protected LabelActor titleLabel; protected LabelActor rateNowButton; protected TroopLevelBar rateLaterButton; protected TroopLevelBar rateButton; protected SpriteActor iconImage; public RateDialog(final GameContext gameContext, final GameResources gameResources) { super(gameContext, gameResources); this.initWidgets(); this.addChildren(); this.layoutDialog(); this.centerOnScreen(600.0f, 400.0f); }
   public void initWidgets() { this.createOkButton(); this.createRateNowButton(); this.createTitleLabel(); this.createRateLaterButton(); this.createRateButton(); this.createIcon(); }
   /**
    * Widgets are added in this order, starting with the background.
    */
   public void addChildren() { this.addOverlay(this.okButton); this.addOverlay(this.rateNowButton); this.addOverlay(this.titleLabel); this.addOverlay(this.rateLaterButton); this.addOverlay(this.rateButton); this.addOverlay(this.iconImage); }
   /**
    * Nine-patch background using the four LAYOUT_WIDTHS_A split values, sized to the full 600 by
    * 400 panel so it covers the whole dialog.
    */
   public void createOkButton() { this.okButton = new TouchSprite(resources.dialogBackground, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]); this.okButton.setSize(600.0f, 400.0f); }
   /**
    * Title band spanning the full 600 width at y 335, so its 50-high box reaches the top edge at
    * 385 out of 400. Touch is disabled so it never catches taps.
    */
   public void createRateNowButton() { (this.rateNowButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.rateTitleText, GameResources.primaryFont, 0.0f, 335.0f, 600.0f, 50.0f, 0.7222222f, 0.7222222f)).setAlignment(1); this.rateNowButton.setColor(GameResources.titleColor); this.rateNowButton.setTouchable(Touchable.disabled); }
   /**
    * Message box at x 30 with width 540, which leaves a 30 margin on each side of the 600 panel.
    * The negative line spacing pulls the wrapped lines closer together.
    */
   public void createTitleLabel() { (this.titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.rateMessageText, GameResources.secondaryFont, 30.0f, 135.0f, 540.0f, 50.0f, 0.75f, 0.75f)).setAlignment(3); this.titleLabel.setColor(GameResources.messageColor); this.titleLabel.setTouchable(Touchable.disabled); this.titleLabel.setLineSpacing(-4.0f); }
   /**
    * Left button at x 70, starting in the disabled state with its initial text. Its label is
    * scaled to the icon region, and the button is then grown by 12 and 15 around the image.
    */
   public void createRateLaterButton() { final p icon = resources.rateLaterIcon; final ap text = TextManager.rateLaterInitialText; final FontCache font = GameResources.primaryFont; (this.rateLaterButton = new TroopLevelBar(icon, text, font, 0.0f, 44.0f, 0.7777778f, 0.7777778f, 1)).setTroop(this); this.rateLaterButton.setActionType(ActionType.RATE_LATER); this.rateLaterButton.setState(com.badlogic.gdx.f.a.n.disabled); this.rateLaterButton.scaleLabelToRegion(icon); this.rateLaterButton.growFromImageSize(12.0f, 15.0f); this.rateLaterButton.setPosition(70.0f, 15.0f); }
   /**
    * Built the same way as the left button but at x 310 with the RATE action, so both buttons sit
    * on the same y of 15.
    */
   public void createRateButton() { final p icon = resources.rateIcon; final ap text = TextManager.rateInitialText; final FontCache font = GameResources.primaryFont; (this.rateButton = new TroopLevelBar(icon, text, font, 0.0f, 44.0f, 0.7777778f, 0.7777778f, 1)).setTroop(this); this.rateButton.setActionType(ActionType.RATE); this.rateButton.setState(com.badlogic.gdx.f.a.n.disabled); this.rateButton.scaleLabelToRegion(icon); this.rateButton.growFromImageSize(12.0f, 15.0f); this.rateButton.setPosition(310.0f, 15.0f); }
   public void createIcon() { (this.iconImage = new SpriteActor(resources.rateDialogIcon)).setPosition(120.0f, 200.0f); }
   /**
    * The origin is half of 600 by 400, so any scaling or rotation pivots on the panel's center.
    */
   public void layoutDialog() { this.setOrigin(300.0f, 200.0f); this.setSize(600.0f, 400.0f); }
   /**
    * The parent init runs first, then the labels are refreshed, so each time the panel is shown it
    * gets the final button texts.
    */
   @Override
   public void init() { super.init(); this.updateLabels(); }
   /**
    * Texts and places are reapplied on every init, so the 310 and 70 x values here must stay in step
    * with those set in the create methods. The message is rewrapped to the label's current width.
    */
   public void updateLabels() { this.rateButton.setLabelText(TextManager.rateText); this.rateLaterButton.setLabelText(TextManager.rateLaterText); this.rateButton.setPosition(310.0f, 15.0f); this.rateLaterButton.setPosition(70.0f, 15.0f); this.rateButton.setVisible(true); this.rateLaterButton.setVisible(true); this.titleLabel.setText(TextLayout.wrapText(TextManager.rateMessageText, this.titleLabel.getWidth(), this.titleLabel)); }
   /**
    * No per-frame work.
    */
   @Override
   public void onAct(final float n) {}
   @Override
   public void hide() { super.hide(); }
}
