/*
 * Builds the exit-game confirmation: a title and three TroopLevelBar buttons for ok, cancel and
 * more games, each given this dialog and its own ActionType. The constructor creates the widgets,
 * adds them as overlays and applies the dialog's values. init then reapplies the button labels and
 * a second set of placements each time the dialog opens. playEntryEffect and showExit run the same
 * action sequence with 1.0f and 0.0f, and showExit first sends message 502 through GameContext.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.newbie.ui.LabelActor;

public class ExitGameDialog extends AbstractPanel {

    protected LabelActor titleLabel;

    protected TroopLevelBar okButton;

    protected TroopLevelBar cancelButton;

    protected TroopLevelBar moreGameButton;

    protected ActionType closeAction;

    private boolean interactive = false;

    public ExitGameDialog(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        // initAll must run before addButtons, which hands the four fields it creates to
        // addOverlay.
        initAll();
        addButtons();
        setSizes();
    }

    public void initAll() {
        initTitle();
        // Each button is built with setState(Touchable.disabled) and -7 as its second placement
        // value; layoutButtons later passes 133 and true to all three.
        initCancelButton();
        initOkButton();
        initMoreGameButton();
    }

    public void addButtons() {
        addOverlay(titleLabel);
        addOverlay(cancelButton);
        addOverlay(okButton);
        addOverlay(moreGameButton);
    }

    public void initTitle() {
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.exitTitle, GameResources.commonFontCache,
            0, 410,
            800, 50, 
            1.111111111f,
            1.111111111f);
        titleLabel.b(1);
        titleLabel.a(Touchable.disabled);
    }

    public void initCancelButton() {
        com.badlogic.gdx.graphics.g2d.p drawable = resources.dialogButton;
        cancelButton = new TroopLevelBar(drawable,
            TextManager.skyFrames11, GameResources.commonFontCache,
            0, 44,
            0.7222222f, 0.7222222f,
            1);
        cancelButton.setTroop(this);
        cancelButton.setActionType(ActionType.EXIT_GAME_CANCEL_BUTTON);
        cancelButton.setState(Touchable.disabled);

        // The ok button repeats this order: scaleLabelToRegion first, then growFromImageSize(12,
        // 15).
        cancelButton.scaleLabelToRegion(drawable);
        cancelButton.growFromImageSize(12, 15);

        cancelButton.a(455, -7);
    }

    public void initOkButton() {
        com.badlogic.gdx.graphics.g2d.p drawable = resources.dialogButton;
        okButton = new TroopLevelBar(drawable,
            TextManager.skyFrames8, GameResources.commonFontCache,
            0, 44,
            0.666666666f, 0.666666666f,
            1);
        okButton.setTroop(this);
        okButton.setActionType(ActionType.EXIT_GAME_OK_BUTTON);
        okButton.setState(Touchable.disabled);
        okButton.scaleLabelToRegion(drawable);
        okButton.growFromImageSize(12, 15);

        okButton.a(135, -7);
    }

    public void initMoreGameButton() {
        com.badlogic.gdx.graphics.g2d.p drawable = resources.moreGameIcon;
        // Built with skyFrames8, the ok button's text, until layoutButtons sets skyFrames13.
        moreGameButton = new TroopLevelBar(drawable, 
            TextManager.skyFrames8, GameResources.commonFontCache,
            0, 44,
            0.666666666f, 0.666666666f,
            1);
        moreGameButton.setTroop(this);
        moreGameButton.setActionType(ActionType.MORE_GAME);
        moreGameButton.setState(Touchable.disabled);

        // Unlike ok and cancel, this button skips scaleLabelToRegion and gets setLabelScale after
        // it is placed.
        moreGameButton.growFromImageSize(12, 15);

        moreGameButton.a(295, -7);
        // w falls back to 0 when moreGameIcon is missing, giving setLabelScale 8; a 100-wide icon
        // gives 108.
        float w = drawable != null ? drawable.s() : 0;
        moreGameButton.setLabelScale(8 + w);
    }

    public void setSizes() {
        e(400, 240);
        c(800, 800);
    }

    @Override
    public void init() {
        super.init();
        layoutButtons();
    }

    /**
     * Runs on every init, so labels are reapplied from TextManager each time. The first values
     * 135, 295 and 455 match those set at construction, while the second changes from -7 to 133.
     */
    public void layoutButtons() {
        okButton.setLabelText(TextManager.skyFrames8);
        cancelButton.setLabelText(TextManager.skyFrames11);
        moreGameButton.setLabelText(TextManager.skyFrames13);
        titleLabel.f(295);
        okButton.a(135, 133);
        cancelButton.a(455, 133);
        moreGameButton.a(295, 133);
        okButton.a(true);
        cancelButton.a(true);
        moreGameButton.a(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void setCloseAction(ActionType a) {
        this.closeAction = a;
    }

    @Override
    public void release() {
        super.release();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void playEntryEffect() {
        // Builds the same action as showExit, but from 1.0f rather than 0.0f.
        e();
        b(1, 1, 1, 0);
        com.badlogic.gdx.f.a.a.b_2 action = com.badlogic.gdx.f.a.a.a_2.a(1.0f);
        action.a();
        a(action);
    }

    @Override
    public void showExit() {
        // The dialog closes without exiting (cancel or back): the small ad shown with it goes too.
        gameContext.sendMessage502();
        e();
        com.badlogic.gdx.f.a.a.b_2 action = com.badlogic.gdx.f.a.a.a_2.a(0.0f);
        action.a();
        a(action);
    }
}
