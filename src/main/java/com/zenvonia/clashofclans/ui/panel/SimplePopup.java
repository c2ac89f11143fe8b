/*
 * Popup that behaves the same as UpgradeDialog2; its init only calls the parent's init.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;

public class SimplePopup extends UpgradeDialog2 {

	public SimplePopup(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
	}

	@Override
	public void init() {
		super.init();

	}

}
