/*
 * Sets up a cost dialog as the shop entry prompt: a title, a message wrapped to the label's width,
 * the SHOP_ENTER action and a cost text.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;

public class ShopEnterPanel extends TreasureCostDialog {

	public ShopEnterPanel(GameContext engineContext,
			GameResources gameResources) {
		super(engineContext, gameResources);
		setup();
	}

	public void setup() {
		titleLabel.setText(TextManager.shopTitle);
		messageLabel.setText(TextLayout.wrapText(TextManager.shopMessage,
				messageLabel.getWidth(), messageLabel));
		setActionType(ActionType.SHOP_ENTER);
		if (costLabel != null) {
			SHARED_POOL.b(0);
			SHARED_POOL.a(TextManager.shopCostText);
			costLabel.setText(SHARED_POOL);
			costLabel.setScale(0.41666666f, 0.44444445f);
		}
	}

	@Override
	public void init() {
		super.init();
		// setup runs again after super.init, so the texts and the action type are reapplied on
		// each init.
		setup();
	}
}
