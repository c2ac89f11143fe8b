/*
 * A button widget made of a SpriteActor image with a LabelActor on top of it, where the label
 * comes from WidgetFactory using either a plain String or an ap value. Each constructor runs three
 * steps in a fixed order: the init method creates both children, setupChildren adds them, and
 * fitToRegion sizes the widget from the region. setupChildren must run after the init method,
 * because it adds whatever image and label currently hold. fitToRegion stores the base width and
 * height that growBy later builds on.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;

public class ImageButton extends ActionWidget {
  private com.zenvonia.newbie.ui.SpriteActor image;
  private com.zenvonia.newbie.ui.LabelActor label;

  /**
   * Base size from the last non-null fitToRegion call; growBy grows from this value, not from the
   * current size.
   */
  private float width;
  private float height;

  public ImageButton(p imgRegion, String text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.initWithText(imgRegion, text, fontCache, fontScale, fontWidth, fontHeight, fontRotation, alignment);

    this.setupChildren();

    this.fitToRegion(imgRegion);
  }

  public ImageButton(p imgRegion, ap text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.initWithLocalizedText(imgRegion, text, fontCache, fontScale, fontWidth, fontHeight, fontRotation, alignment);

    this.setupChildren();

    this.fitToRegion(imgRegion);
  }

  /**
   * A null region leaves size, origin and the stored base size unchanged.
   */
  public void fitToRegion(final p imgRegion) {
    if (imgRegion != null) {
      this.width = imgRegion.s();
      this.height = imgRegion.t();

      this.setSize(this.width, this.height);
      // The origin is set to the centre, so any rotation or scale happens around the middle of the
      // button.
      this.setOrigin(this.width * 0.5F, this.height * 0.5F);
    }
  }

  public void initWithText(final p imgRegion, String text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.createImage(imgRegion);
    this.createLabel(text, fontCache, fontScale, fontWidth, fontHeight, fontRotation, alignment);
  }

  public void initWithLocalizedText(final p imgRegion, ap text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.createImage(imgRegion);
    this.createLocalizedLabel(text, fontCache, fontScale, fontWidth, fontHeight, fontRotation, alignment);
  }

  public void createImage(final p imgRegion) {
    this.image = new com.zenvonia.newbie.ui.SpriteActor(imgRegion);
  }

  public void createLabel(String text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.label = WidgetFactory.createStyledLabel(text, fontCache, fontScale, fontWidth, 0.0F, 0.0F, fontHeight, fontRotation);
    this.label.setAlignment(alignment);
  }

  public void createLocalizedLabel(ap text, com.zenvonia.newbie.ui.FontCache fontCache, float fontScale, float fontWidth, float fontHeight, float fontRotation, int alignment) {
    this.label = WidgetFactory.createStyledLabelFromAsset(text, fontCache, fontScale, fontWidth, 0.0F, 0.0F, fontHeight, fontRotation);
    this.label.setAlignment(alignment);
  }

  /**
   * The image is added before the label, so the label comes later in child order and is drawn over
   * the image.
   */
  public void setupChildren() {
    this.addActor(this.image);
    this.addActor(this.label);
  }

  public void setLabelText(ap text) {
    this.label.setText(text);
  }

  public void setLabelScale(float scale) {
    this.label.g(scale);
  }

  public void scaleLabelToRegion(final p imgRegion) {
    if (imgRegion != null) {
      this.label.g(imgRegion.s());
    }
  }

  public void setImageRegion(final p imgRegion) {
    this.image.setTexture(imgRegion);
  }

  public void setImageSize(float width, float height) {
    this.image.setOrigin(width, height);
    this.image.setSize(width, height);
  }

  public void setImagePosition(float x, float y) {
    this.image.setPosition(x, y);
  }

  public void setImageState(com.badlogic.gdx.f.a.n state) {
    this.image.setTouchable(state);
  }

  public void setLabelState(com.badlogic.gdx.f.a.n state) {
    this.label.setTouchable(state);
  }

  /**
   * Applies the same state to both children so they behave alike.
   */
  public void setState(com.badlogic.gdx.f.a.n state) {
    this.setImageState(state);
    this.setLabelState(state);
  }

  /**
   * Grows the button by dw on each side and dh at top and bottom, leaving the children fixed on
   * screen. The children move by +dw and +dh, and the widget moves by -dw and -dh, so the two
   * shifts cancel out. Example: a base width of 100 with dw 10 gives a width of 120. Because the
   * size comes from the stored base width, calling it again with the same values gives the same
   * size again. Child positions, however, shift again on every call.
   */
  public void growBy(float dw, float dh) {
    this.image.setPosition(this.image.getX() + dw, this.image.getY() + dh);
    this.label.setPosition(this.label.getX() + dw, this.label.getY() + dh);

    this.setSize(this.width + 2.0F * dw, this.height + 2.0F * dh);
    this.setOrigin(this.width * 0.5F + dw, this.height * 0.5F + dh);

    this.setPosition(this.getX() - dw, this.getY() - dh);
  }

  /**
   * Works like growBy, but the new size comes from the image's current width and height instead of
   * the stored base size.
   */
  public void growFromImageSize(float dw, float dh) {
    float w = this.image.getWidth();
    float h = this.image.getHeight();

    this.image.setPosition(this.image.getX() + dw, this.image.getY() + dh);
    this.label.setPosition(this.label.getX() + dw, this.label.getY() + dh);

    this.setSize(2.0F * dw + w, 2.0F * dh + h);
    this.setOrigin(w * 0.5F + dw, h * 0.5F + dh);

    this.setPosition(this.getX() - dw, this.getY() - dh);
  }

  public com.zenvonia.newbie.ui.LabelActor getLabel() {
    return this.label;
  }
}
