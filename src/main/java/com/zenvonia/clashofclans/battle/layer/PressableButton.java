/*
 * PressableImage that binds a PressableButtonListener. The listener reads normalImage and
 * pressedImage straight from these package-visible fields, so setImages decides which texture each
 * touch phase passes to a().
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.PressableImage;

public class PressableButton extends PressableImage {
    p normalImage;
    p pressedImage;
    /**
     * Starts false; only setInteractive changes it.
     */
    private boolean interactive;
    public PressableButton(p texture){
        super(texture);
        this.interactive = false;
    }

    public void setImages(p imageWhite, p upSingle){
        normalImage = imageWhite;
        pressedImage = upSingle;
    }

    public void setInteractive(boolean interactive){
        this.interactive = interactive;
    }

    public boolean isInteractive(){
        return this.interactive;
    }

    @Override
    public void bindListeners() {
        a(new PressableButtonListener(this));
    }
}
