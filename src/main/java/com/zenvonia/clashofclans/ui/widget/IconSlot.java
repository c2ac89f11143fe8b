package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.entity.troop.TroopType;

/**
 * Slot showing an image that does not take touch input, so touches reach this widget. It also
 * holds an optional TroopType and a b_2 reference.
 */
public class IconSlot extends ActionWidget {
  private com.badlogic.gdx.f.a.b_2 button;
  private com.zenvonia.newbie.ui.SpriteActor image;
  private TroopType data;

  public IconSlot(p img, float x, float y) {
    this.initImage(img, x, y);
  }

  public void initImage(p img, float x, float y) {
    this.image = new com.zenvonia.newbie.ui.SpriteActor(img);
    this.image.setTouchable(com.badlogic.gdx.f.a.n.disabled);
    this.image.setPosition(x, y);
    this.addActor(this.image);
  }

  public void setData(TroopType d) {
    this.data = d;
  }

  public TroopType getData() {
    return this.data;
  }

  public void setButton(com.badlogic.gdx.f.a.b_2 b) {
    this.button = b;
  }

  public com.badlogic.gdx.f.a.b_2 getButton() {
    return this.button;
  }
}
