/*
 * Fixed-size 370 by 260 message dialog with a dimmed backdrop, a panel, a title, a message and one
 * button. The constructor creates every actor and adds them with the backdrop first and the button
 * last. It then sets the position and size and centres the dialog. init fills in the confirm title
 * and the wrapped message each time the dialog is shown. onAct is empty, so the dialog does
 * nothing per frame.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ConfirmDialog2 extends AbstractPanel {

    protected SpriteActor background;
    protected TouchSprite panel;

    protected LabelActor titleLabel;
    protected LabelActor messageLabel;

    protected TroopLevelBar okButton;

    public ConfirmDialog2(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        // addComponents adds the actors that initComponents creates, so these two calls must run
        // in this order.
        this.initComponents();
        this.addComponents();
        this.setupPosition();
        this.centerOnScreen(370, 260);
    }

    public void initComponents() {
        this.createBackground();
        this.createPanel();
        this.createTitleLabel();
        this.createMessageLabel();
        this.createOkButton();

    }

    public void createBackground() {
        background = new SpriteActor(resources.dimOverlay);
        background.setColor(1, 1, 1, 0.5f);
        background.setOrigin(800, 480);
        background.setSize(800, 480);
        // The 800 by 480 overlay is offset by (-215, -110) from the dialog, so it reaches well
        // past the dialog's edges and dims the area around it.
        background.setPosition(-215, -110);
    }

    public void createPanel() {
        panel = new TouchSprite(resources.dialogPanel, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        panel.setOrigin(370, 260);
        panel.setSize(370, 260);
    }

    public void createTitleLabel() {
        titleLabel = WidgetFactory.createStyledTextLabel("", GameResources.TITLE_STYLE, 0, 200, 370, 50, 0.5f, 0.5f);
        titleLabel.setAlignment(1);
        titleLabel.setTextColor(GameResources.TITLE_TINT);
        titleLabel.setTouchable(n.disabled);
    }

    public void createMessageLabel() {
        // Starts at x 30 with width 310, which leaves a 30-unit margin on each side of the
        // 370-wide panel.
        messageLabel = WidgetFactory.createStyledTextLabel("", GameResources.BODY_STYLE, 30, 150, 310, 50, 0.6666667f, 0.6666667f);
        messageLabel.setAlignment(3);
        messageLabel.setTextColor(GameResources.BODY_TINT);
        messageLabel.setTouchable(n.disabled);
        messageLabel.setRotation(-4f);
    }

    public void createOkButton() {
        p upgradeButton = resources.upgrade;
        ap upgradeText = TextManager.skyFrames8;
        okButton = new TroopLevelBar(upgradeButton, upgradeText, GameResources.TITLE_STYLE, 0, 28, 0.5555556f, 0.5555556f,
                1);
        okButton.setTroop(this);
        okButton.setActionType(ActionType.ATTACK_DATA_EXCEPTION_OK_BUTTON);
        okButton.setState(n.disabled);
        okButton.setImageRegion(upgradeButton);
        okButton.setOffset(12, 15);
        okButton.setPosition(108, 15);
    }

    public void addComponents() {
        this.addActor(background);
        this.addActor(panel);
        this.addActor(titleLabel);
        this.addActor(messageLabel);
        this.addActor(okButton);
    }

    @Override
    public void init() {
        super.init();

        updateTexts();
    }

    public void updateTexts() {
        titleLabel.setText(TextManager.CONFIRM_TITLE);
        // Wrapping uses the message label's own wrap width, so the text breaks to fit that label.
        messageLabel.setText(TextLayout.wrapText(TextManager.CONFIRM_MESSAGE, messageLabel.getWrapWidth(), messageLabel));
    }

    @Override
    public void onAct(float delta) {
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void setupPosition() {
        // The size set here matches the 370 by 260 that the constructor then passes to
        // centerOnScreen.
        this.setPosition(185, 130);
        this.setSize(370, 260);
    }
}
