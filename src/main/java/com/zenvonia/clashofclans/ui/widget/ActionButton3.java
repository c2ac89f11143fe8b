/*
 * Wraps a VisitPanel around a single TimedItemWidget built from the battleLogReplay region and the
 * kick-off label. setStartTime, setEndTime and setExtraText each run the VisitPanel version first
 * and then forward the same value to the button, so the panel and its button keep matching timing
 * and extra data.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.newbie.ui.FontCache;

// Referenced classes of package com.zenvonia.clashofclans.ui.widget:
//			VisitPanel, TimedItemWidget, ActionType

public class ActionButton3 extends VisitPanel {

    private TimedItemWidget button;

    public ActionButton3(GameResources gameresources)
    {
        super(gameresources);
        // The button field stays null until initButton runs, so it has to be built here before it
        // is handed to b.
        initButton();
        b(button);
    }

    public void initButton()
    {
        com.badlogic.gdx.graphics.g2d.p buttonRegion = resources.battleLogReplay;
        FontCache fontCache = GameResources.fontCache;

        // The widget starts with KICK_OFF as its action but in the disabled state; setAction can
        // later replace the action type without rebuilding it.
        button = new TimedItemWidget(buttonRegion, TextManager.kickOffLabel, fontCache, 0.0F, 27F, 0.44444445F, 0.44444445F, 1);
        button.growBy(12F, 15F);
        button.setActionType(ActionType.KICK_OFF);
        button.setState(com.badlogic.gdx.f.a.n.disabled);
        button.scaleLabelToRegion(buttonRegion);
    }

    public void setButtonPosition(float f, float f1)
    {
        button.a(f, f1);
    }

    public void handleDrag(com.badlogic.gdx.utils.ap worldCoords, com.badlogic.gdx.utils.ap actorCoords)
    {
        // The first value goes to the panel's own label text and the second to the button's, so
        // the two can show different values.
        super.setLabelText(worldCoords);
        button.setLabelText(actorCoords);
    }

    public void setAction(ActionType actiontype)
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
    public void setExtraText(com.badlogic.gdx.utils.ap coords)
    {
        super.setExtraText(coords);
        button.setIcon(coords);
    }
}
