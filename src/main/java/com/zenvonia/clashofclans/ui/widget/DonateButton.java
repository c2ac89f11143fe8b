/*
 * A TimedItemWidget subtype whose constructor passes every argument unchanged to the parent,
 * adding no state or behaviour.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.newbie.ui.FontCache;

public class DonateButton extends TimedItemWidget {

   public DonateButton(p region, ap text, FontCache font, float x, float y, float scaleX, float scaleY, int align) {
      super(region, text, font, x, y, scaleX, scaleY, align);
   }
}
