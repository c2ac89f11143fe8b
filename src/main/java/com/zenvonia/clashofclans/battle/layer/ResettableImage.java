/*
 * setupImage passes the region, gives opacity to m(), x and y to a() and n.disabled to a() in one
 * call. update, from Updatable, sets the region to null.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.TextureImage;

public class ResettableImage extends TextureImage implements Updatable {
    public ResettableImage() {
    }

    public void setupImage(k region, float x, float y, float opacity){
        this.setRegion(region);
        m(opacity);
        a(x, y);
        a(n.disabled);
    }

    @Override
    public void update() {
        this.setRegion((k)null);
    }
}
