/*
 * Extends KickOffButton with one TimedItemWidget built from the battleLogReplay region and
 * kickOffText. The constructor builds the widget and then passes it to b(). The start-time,
 * end-time and extra-text overrides each pass the value to the superclass first and then to the
 * widget, so both hold the same values. handleDrag sends three texts to the superclass and the
 * fourth to the widget's label.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.newbie.ui.FontCache;

public class KickOffPanel extends KickOffButton {
	private TimedItemWidget timedWidget;

	public KickOffPanel(GameResources resources) {
		super(resources);
		// The widget has to be built before b(timedWidget), which would otherwise receive null.
		buildKickOffButton();
		b(timedWidget);
	}

	public void buildKickOffButton() {
		com.badlogic.gdx.graphics.g2d.p arrowRegion = resources.battleLogReplay;
		FontCache commonCache = GameResources.commonFontCache;

		timedWidget = new TimedItemWidget(arrowRegion, TextManager.kickOffText, commonCache, 0, 27, 0.44444445f, 0.44444445f, 1);
		timedWidget.growBy(12, 15);
		// The widget starts with the KICK_OFF action type and the disabled state; setLastAction
		// can replace the type later.
		timedWidget.setActionType(ActionType.KICK_OFF);
		timedWidget.setState(com.badlogic.gdx.f.a.n.disabled);
		timedWidget.scaleLabelToRegion(arrowRegion);
	}

	public void setLastButtonPosition(float x, float y) {
		timedWidget.a(x, y);
	}

	public void handleDrag(ap headerText, ap bodyText, ap smallText, ap labelText) {
		super.handleDrag(headerText, bodyText, smallText);
		timedWidget.setLabelText(labelText);
	}

	public void setLastAction(ActionType action) {
		timedWidget.setActionType(action);
	}

	@Override
	public void setStartTime(long startTime) {
		super.setStartTime(startTime);
		timedWidget.setStartTime(startTime);
	}

	@Override
	public void setEndTime(long endTime) {
		super.setEndTime(endTime);
		timedWidget.setEndTime(endTime);
	}

	@Override
	public void setExtraText(ap value) {
		super.setExtraText(value);
		// The extra text becomes the widget's icon through setIcon, not a label.
		timedWidget.setIcon(value);
	}
}
