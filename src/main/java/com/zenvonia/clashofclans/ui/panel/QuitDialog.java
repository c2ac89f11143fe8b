/*
 * Builds a fixed 370 by 260 dialog placed at (185, 130), holding a title, a wrapped message, a
 * subtitle, a countdown label and a quit button. The constructor adds only the background.
 * reattachChildren adds the texts and the button, after the background, so they draw on top of it.
 * Fonts come from addActors and texts from refreshTexts. setEndTime stores the deadline that onAct
 * turns into a countdown each frame.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;

public class QuitDialog extends AbstractPanel {
	
	protected LabelActor infoLabel;
	protected TouchSprite background;
	protected ImageButton quitButton;
	protected LabelActor titleLabel;
	protected LabelActor messageLabel;
	protected LabelActor subtitleLabel;
	/**
	 * Kept in the same units as Clock.now(). onAct subtracts 1000 times the frame delta, which
	 * points to milliseconds. While it stays 0, the countdown shows the zero text.
	 */
	private long endTime = 0;
	
	public QuitDialog(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		initComponents();
		layoutDialog();
		setSize(370.0F, 260.0F);
	}
	
	public void initComponents() {
		createBackground();
		createTitleLabel();
		createMessageLabel();
		createSubtitleLabel();
		createInfoLabel();
		createQuitButton();
		// Only the background is attached here; the labels and the button wait for
		// reattachChildren.
		addActor(background);
	}
	
	public void createBackground() {
		background = new TouchSprite(resources.dialogBackground, LAYOUT_WIDTHS_A[0], 
				LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		background.setSize(370.0F, 260.0F);
	}
	
	public void createTitleLabel() {
		titleLabel = WidgetFactory.createLabel("", 0.0F, 200.0F, 370.0F, 50.0F, 0.5F, 0.5F);
		titleLabel.setAlignment(1);
		titleLabel.setColor(GameResources.colorDisabledText);
		titleLabel.setTouchable(n.disabled);
	}
	
	public void createMessageLabel() {
		messageLabel = WidgetFactory.createLabel("", 30.0F, 150.0F, 310.0F, 50.0F, 0.6666667F, 0.6666667F);
		messageLabel.setAlignment(3);
		messageLabel.setColor(GameResources.colorDisabledTextAlt);
		messageLabel.setTouchable(n.disabled);
		messageLabel.shiftY(-4.0F);
	}
	
	public void createSubtitleLabel() {
		subtitleLabel = WidgetFactory.createLabel("", 30.0F, 100.0F, 310.0F, 50.0F, 0.5F, 0.5F);
		subtitleLabel.setAlignment(1);
		subtitleLabel.setColor(GameResources.colorDisabledText);
		subtitleLabel.setTouchable(n.disabled);
	}
	
	public void createInfoLabel() {
		infoLabel = WidgetFactory.createLabel("", 30.0F, 70.0F, 310.0F, 50.0F, 0.6666667F, 0.6666667F);
		infoLabel.setAlignment(1);
		infoLabel.setTouchable(n.disabled);
	}
	
	public void createQuitButton() {
		quitButton = new ImageButton(resources.quitIcon, 
				"", null, 0.0F, 27.0F, 0.5F, 0.5F, 1);
		quitButton.setActionType(ActionType.QUIT_GAME);
		quitButton.setState(n.disabled);
		quitButton.setLabelScale(127.0F);
		quitButton.growBy(12.0F, 15.0F);
		quitButton.setPosition(107.0F, 10.0F);
	}
	
	public void layoutDialog() {
		setPosition(185.0F, 130.0F);
		setSize(370.0F, 260.0F);
	}
	
	/**
	 * The message label gets the second font. The title, subtitle, info text and the button's
	 * label get the first, and the button's label only when the button has one.
	 */
	public void addActors(FontCache font, FontCache messageFont) {
		titleLabel.setStyle(font);
		messageLabel.setStyle(messageFont);
		subtitleLabel.setStyle(font);
		infoLabel.setStyle(font);
		LabelActor label = quitButton.getLabel();
		if (label != null) {
			label.setStyle(font);
		}
	}
	
	// Detaches the texts and the button and attaches them again
	public void reattachChildren() {
		removeActor(titleLabel);
		removeActor(messageLabel);
		removeActor(subtitleLabel);
		removeActor(infoLabel);
		removeActor(quitButton);
		// Re-adding puts each child at the end of the child list, so the texts and the button draw
		// above the background and any other earlier children.
		addActor(titleLabel);
		addActor(messageLabel);
		addActor(subtitleLabel);
		addActor(infoLabel);
		addActor(quitButton);
	}
	
	public void refreshTexts() {
		titleLabel.setText(TextManager.quitTitle);
		messageLabel.setText(
				TextLayout.wrapText(TextManager.quitMessage, messageLabel.getWidth(), messageLabel));
		subtitleLabel.setText(TextManager.quitSubtitle);
		quitButton.setLabelText(TextManager.quitButtonText);
		// Cleared here; the next onAct fills it with the countdown.
		infoLabel.setText((CharSequence) "");
	}
	
	public void setEndTime(long l) {
		this.endTime = l;
	}
	
	@Override
	public void init() {
		super.init();
	}
	
	@Override
	public void act(float f) {
		super.act(f);
		// onAct runs right after the parent's act, so the countdown updates once per frame.
		onAct(f);
	}
	
	@Override
	public void onAct(float f) {
		// Remaining time is the end time minus now, minus the frame delta in milliseconds. With
		// the end 10,000 ms ahead and f = 0.016, this gives 9,984 ms. Zero or less shows the zero
		// text with a count of 0.
		long l = endTime - Clock.now() - (long) (1000.0F * f);
		if (l > 0) {
			ap timeText = TimeFormat.formatFullDuration(l, true);
			infoLabel.setText(timeText);
		} else {
			infoLabel.setText(TextTemplate.fillCount(TextManager.quitZeroText, 0));
		}
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
