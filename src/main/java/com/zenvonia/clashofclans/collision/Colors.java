/*
 * Shared constants built from four floats each. white and opaqueWhite hold identical values, and
 * transparent differs from white only in its last component, which is 0.
 */
package com.zenvonia.clashofclans.collision;

import com.badlogic.gdx.graphics.b_2;

public class Colors {
    public static final b_2 red = new b_2(1.0F, 0.0F, 0.0F, 1.0F);
    public static final b_2 darkRed = new b_2(0.78F, 0.12F, 0.12F, 1.0F);
    public static final b_2 white = new b_2(1.0F, 1.0F, 1.0F, 1.0F);
    public static final b_2 transparent = new b_2(1.0F, 1.0F, 1.0F, 0.0F);
    /**
     * createShieldActor uses this for head hits and opaqueWhite for every other part.
     */
    public static final b_2 orange = new b_2(1.0F, 0.21F, 0.0F, 1.0F);
    public static final b_2 opaqueWhite = new b_2(1.0F, 1.0F, 1.0F, 1.0F);
}
