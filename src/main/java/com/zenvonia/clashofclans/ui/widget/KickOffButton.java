/*
 * Adds a second kick-off TimedItemWidget next to the one ActionButton3 already creates, set up
 * with the same region, label, offsets and disabled KICK_OFF state. Its private button field is
 * separate from the superclass one. The timing and extra-text overrides therefore run
 * ActionButton3's versions first, which update the panel and the inherited button, and then update
 * this second button. The three-argument handleDrag sends its third value to the second button.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.newbie.ui.FontCache;

// Referenced classes of package com.zenvonia.clashofclans.ui.widget:
//			ActionButton3, TimedItemWidget, ActionType

public class KickOffButton extends ActionButton3 {

    private TimedItemWidget button;

    public KickOffButton(GameResources gameresources) {
        // super already builds and hands over ActionButton3's button, so initButton2 creates a
        // separate second one.
        super(gameresources);
        initButton2();
        b(button);
    }

    public void initButton2()
    {
        com.badlogic.gdx.graphics.g2d.p buttonRegion = resources.battleLogReplay;
        FontCache fontCache = GameResources.fontCache;

        button = new TimedItemWidget(buttonRegion, TextManager.kickOffLabel, fontCache, 0.0F, 27F, 0.44444445F, 0.44444445F, 1);
        button.growBy(12F, 15F);
        button.setActionType(ActionType.KICK_OFF);
        button.setState(com.badlogic.gdx.f.a.n.disabled);
        button.scaleLabelToRegion(buttonRegion);
    }

    /**
     * Moves only the second button; setButtonPosition still moves the inherited one.
     */
    public void setButtonPosition2(float f, float f1)
    {
        button.a(f, f1);
    }

    public void handleDrag(com.badlogic.gdx.utils.ap worldCoords, com.badlogic.gdx.utils.ap actorCoords, com.badlogic.gdx.utils.ap availableSize)
    {
        super.handleDrag(worldCoords, actorCoords);
        button.setLabelText(availableSize);
    }

    public void setAction2(ActionType actiontype)
    {
        button.setActionType(actiontype);
    }

    @Override
    public void setStartTime(long l)
    {
        super.setStartTime(l);
        button.setStartTime(l);
    }

    @Override
    public void setEndTime(long l)
    {
        super.setEndTime(l);
        button.setEndTime(l);
    }

    @Override
    public void setExtraText(com.badlogic.gdx.utils.ap availableSize)
    {
        super.setExtraText(availableSize);
        button.setIcon(availableSize);
    }
}
