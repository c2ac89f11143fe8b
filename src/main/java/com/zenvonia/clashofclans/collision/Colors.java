package com.zenvonia.clashofclans.collision;

import com.badlogic.gdx.graphics.Color;

public class Colors {
    /**
     * Shared mutable Color instances; changing one in place changes it for every user.
     */
    public static final Color red = new Color(1.0F, 0.0F, 0.0F, 1.0F);
    public static final Color darkRed = new Color(0.78F, 0.12F, 0.12F, 1.0F);
    public static final Color white = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    /**
     * White with zero alpha, used where a colour must be fully invisible.
     */
    public static final Color transparent = new Color(1.0F, 1.0F, 1.0F, 0.0F);
    public static final Color orange = new Color(1.0F, 0.21F, 0.0F, 1.0F);
    /**
     * Same RGBA as white but a separate instance, so tinting one leaves the other untouched.
     */
    public static final Color opaqueWhite = new Color(1.0F, 1.0F, 1.0F, 1.0F);
}
