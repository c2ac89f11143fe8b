/*
 * Builds a fixed 370 by 260 message box from a stretched background, a centered headline, a
 * wrapped body and one button whose ActionType is set when the button is created. The constructor
 * creates and attaches the widgets once. init, after the superclass setup, refills the headline,
 * body and button label from the TextManager mismatch title, message and OK strings, so these
 * texts are read again each time the dialog is shown.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.newbie.ui.LabelActor;

/**
 * The Class DialogBox.
 */
public class ConfirmDialog extends AbstractPanel {

  /** The background widget. */
  protected TouchSprite heroWidget;

  /** The confirm button. */
  protected ImageButton dialogTitle;

  /** The dialog headline. */
  protected LabelActor headline;

  /** The dialog body. */
  protected LabelActor bodyLabel;

  // -------------------------------------------------------------------------
  /**
   * Instantiates a new dialog box.
   * 
   * @param gameContext
   *          the game context
   * @param commonCustomizer
   *          the resources
   */
  public ConfirmDialog(GameContext gameContext, GameResources commonCustomizer) {
    super(gameContext, commonCustomizer);
    // The widgets are created and attached before the anchor and size calls, and all of these use
    // the same 370 by 260 that the background is given.
    createDialog();
    alignToCenter();
    setSize(370, 260);
  }

  // -------------------------------------------------------------------------
  /**
   * Creates the dialog box.
   */
  public void createDialog() {

    // Create an instance of all widgets
    createBackground();
    createHeadline();
    createBody();
    createButton();

    // Add the widgets to the UI
    addOverlay(heroWidget);
    addOverlay(headline);
    addOverlay(bodyLabel);
    addOverlay(dialogTitle);

  }

  // -------------------------------------------------------------------------
  /**
   * Creates the background widget.
   */
  public void createBackground() {
    // The background takes the dialogBackground image and the four LAYOUT_WIDTHS_A values, then
    // 370, 260 to match the dialog size.
    heroWidget = new TouchSprite(resources.dialogBackground,
        LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1],
        LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
    heroWidget.c(370, 260);
  }

  // -------------------------------------------------------------------------
  /**
   * Creates the dialog headline.
   */
  public void createHeadline() {
    headline = WidgetFactory.createStyledLabel("", GameResources.HEADER_FONT, 0, 200, 370, 50,
        0.5F, 0.5F);
    headline.b(1);
    headline.a(GameResources.TITLE_COLOR);
    headline.a(n.disabled);
  }

  // -------------------------------------------------------------------------
  /**
   * Creates the dialog body.
   */
  public void createBody() {
    bodyLabel = WidgetFactory.createStyledLabel("", GameResources.BODY_FONT, 30, 150, 310, 50,
        0.6666667F, 0.6666667F);
    bodyLabel.b(3);
    bodyLabel.a(GameResources.MESSAGE_COLOR);
    bodyLabel.a(n.disabled);
    bodyLabel.r(-4);
  }

  // -------------------------------------------------------------------------
  /**
   * Creates the confirm button.
   */
  public void createButton() {
    dialogTitle = new ImageButton(
        resources.dialogButton, "",
        GameResources.HEADER_FONT, 0, 27, 0.5F, 0.5F, 1);
    dialogTitle.setActionType(ActionType.FACEBOOK_NOT_MATCH_OK);
    dialogTitle.setState(n.disabled);
    dialogTitle.setLabelScale(128);
    dialogTitle.growFromImageSize(12, 15);
    dialogTitle.a(115, 18);
  }

  // -------------------------------------------------------------------------
  /**
   * Sets the dialog origin and size.
   */
  public void alignToCenter() {
    // 235 - 50 and 110 + 20 work out to 185 and 130, exactly half of 370 and 260.
    e(235 - 50, 110 + 20);
    c(370, 260);
  }

  // -------------------------------------------------------------------------
  /** {@inheritDoc} */
  @Override
  public void init() {
    super.init();
    // updateContent runs after super.init, so the texts are set last.
    updateContent();
  }

  // -------------------------------------------------------------------------
  /**
   * Update content.
   */
  public void updateContent() {
    headline.a(TextManager.FACEBOOK_MISMATCH_TITLE);
    // The body is wrapped to the value of bodyLabel.l() rather than to a fixed width.
    bodyLabel.a(TextLayout.wrapText(
        TextManager.FACEBOOK_MISMATCH_MESSAGE, bodyLabel.l(), bodyLabel));
    dialogTitle.setLabelText(TextManager.OK_LABEL);
  }

  // -------------------------------------------------------------------------
  /**
   * Update.
   * 
   * @param delta
   *          the delta
   */
  @Override
  public void act(float delta) {
    super.act(delta);
  }

}
